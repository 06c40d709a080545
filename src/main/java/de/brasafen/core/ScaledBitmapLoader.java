/*
 * Loads a file as a bitmap at a given width in two passes. A bounds-only decode feeds
 * computeSampling. A second decode with that sample size is then stretched to the exact width,
 * with the height kept proportional.
 */
package de.brasafen.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ScaledBitmapLoader {

  private Bitmap bitmap;

  /** Loads the image file and scales it to the desired width, keeping the aspect ratio. */
  public ScaledBitmapLoader(final File file, final int desiredWidth) throws IOException {

    InputStream is = null;
    DecodeParams params = null;
    try {
      is = new FileInputStream(file);
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // Only the dimensions are read into outWidth and outHeight; no pixels are allocated.
      BitmapFactory.decodeStream(is, null, options);

      params = computeSampling(options.outWidth, options.outHeight, desiredWidth);

    } finally {
      if (is != null) {
        is.close();
      }
    }

    // The bounds pass consumed the first stream, so the file is opened again.
    try {
      is = new FileInputStream(file);
      final Matrix matrix = new Matrix();
      matrix.postScale(params.scale, params.scale);

      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = params.sampleSize;
      this.bitmap = BitmapFactory.decodeStream(is, null, options);
      final float width = this.bitmap.getWidth();
      final float height = this.bitmap.getHeight();
      final int newWidth = desiredWidth;
      final float ratio = width / newWidth;
      final float newHeight = (int) (height / ratio);
      final float scaleWidth = newWidth / width;
      final float scaleHeight = newHeight / height;
      final Matrix scale = new Matrix();
      scale.postScale(scaleWidth, scaleHeight);
      // The result is exactly desiredWidth wide; its height is the sampled height divided by the
      // width ratio, truncated.
      this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, (int) width, (int) height, scale, true);

    } finally {
      is.close();
    }
  }

  // halves the sample size step by step while the image stays at least as large as desired
  private static DecodeParams computeSampling(int width, int height, final int desiredWidth) {

    final DecodeParams params = new DecodeParams();

    // Integer division: a 1000 pixel wide image at desiredWidth 240 gets scale 4, not 4.17, and a
    // desiredWidth of 0 throws ArithmeticException.
    params.scale = width / desiredWidth;
    params.sampleSize = 1;
    int desiredHeight = (int) (height / params.scale);

    // For 1000x800 at width 240 (desiredHeight 200), two halvings reach 250x200 and give
    // sampleSize 4.
    while (width / 2 >= desiredWidth && height / 2 >= desiredHeight) {
      width /= 2;
      height /= 2;
      params.sampleSize <<= 1;
    }
    return params;
  }

  public final Bitmap getBitmap() {
    return this.bitmap;
  }
}
