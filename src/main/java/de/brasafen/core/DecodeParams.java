/*
 * Holder for the sample size and scale that computeSampling returns to ScaledBitmapLoader.
 */
package de.brasafen.core;

final class DecodeParams {
  int   sampleSize;
  float scale;
}
