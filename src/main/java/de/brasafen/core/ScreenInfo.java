/*
 * Reads the default display's width, height and density on the first getLongerSide call and caches
 * them in static fields for the process. getWidth and getDensityDpi unbox those fields, so they
 * throw NullPointerException until getLongerSide has run. Every member is static.
 */
package de.brasafen.core;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenInfo {

  private static Integer     height     = null;
  private static Integer     width      = null;
  private static Integer     densityDpi = null;

  private static ScreenInfo  INSTANCE;

  public static int getLongerSide(final Activity context) {
    if (height == null || width == null || densityDpi == null) {
      final WindowManager wm = context.getWindowManager();
      final Display display = wm.getDefaultDisplay();
      width = display.getWidth();
      height = display.getHeight();
      final DisplayMetrics metrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(metrics);
      densityDpi = metrics.densityDpi;
    }

    // A 480x800 display returns 800 in either orientation.
    return height > width ? height : width;
  }

  public static ScreenInfo getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new ScreenInfo();
    }
    return INSTANCE;
  }

  public static int getDensityDpi() {
    return densityDpi;
  }

  public static int getWidth() {
    return width;
  }
}
