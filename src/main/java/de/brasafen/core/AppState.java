/*
 * Holds one global mutable flag, false until some code sets it.
 */
package de.brasafen.core;

public final class AppState {
  public static boolean tintStartButtons = false;
}
