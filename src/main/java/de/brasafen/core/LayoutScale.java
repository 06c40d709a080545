/*
 * getInstance must run before any static getter. It stores the longer screen side from ScreenInfo
 * in a static field that every getter multiplies, and until then unboxing the null field throws
 * NullPointerException. The side is read once and kept for the life of the process. Static getters
 * return the truncated product as it is, while the three instance getters clamp it at fixed pixel
 * caps. Each params getter returns a fresh LayoutParams, so callers may change it.
 */
package de.brasafen.core;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableRow;

/** Sizes and margins computed as fractions of the longer screen side. */
public final class LayoutScale {

  private static LayoutScale INSTANCE      = null;
  private static Integer     longerSide    = null;
  /**
   * Caps for the instance getters: with a longer side of 1280, getLargePadding computes 32 and
   * returns 25.
   */
  private int                maxLargePadding  = 25;
  private int                maxSmallPadding  = 17;
  private int                maxMediumPadding = 17;

  public static LayoutScale getInstance(final Activity context) {
    if (INSTANCE == null) {
      INSTANCE = new LayoutScale();
    }
    if (longerSide == null) {
      longerSide = ScreenInfo.getInstance().getLongerSide(context);
    }
    return INSTANCE;
  }

  /**
   * Truncates toward zero: a longer side of 854 gives 21.35, returned as 21.
   */
  public static int getSmallPadding() {
    return (int) (longerSide * 0.025);
  }

  public static int getTinyPadding() {
    return (int) (longerSide * 0.0125);
  }

  public static LayoutParams getVerticalMarginParams() {
    final LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
    params.topMargin = (int) (longerSide * 0.014);
    params.bottomMargin = (int) (longerSide * 0.014);
    return params;
  }

  /**
   * Left-aligned and vertically centered, with 2% margins on the right, top and bottom but none on
   * the left.
   */
  public static LayoutParams getEndAlignedParams() {
    final LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    params.rightMargin = (int) (longerSide * 0.02);
    params.topMargin = (int) (longerSide * 0.02);
    params.bottomMargin = (int) (longerSide * 0.02);
    return params;
  }
  
  public static TableRow.LayoutParams getTableRowParams() {
    final TableRow.LayoutParams params = new TableRow.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
    params.rightMargin = (int) (longerSide * 0.029);
    params.leftMargin = (int) (longerSide * 0.029);
    params.bottomMargin = (int) (longerSide * 0.0125);    
    return params;
  }

  public int getLargePadding() {
    final int ret = (int) (longerSide * 0.025);
    return ret > maxLargePadding ? maxLargePadding : ret;
  }

  /**
   * Clamped by maxSmallPadding: 1280 gives 25.6, truncated to 25, then capped to 17.
   */
  public int getMaxPadding() {
    final int ret = (int) (longerSide * 0.02);
    return ret > maxSmallPadding ? maxSmallPadding : ret;
  }

  public int getMediumPadding() {
    // 480 gives 8.4, truncated to 8, which is under the cap of 17.
    final int ret = (int) (longerSide * 0.0175);
    return ret > maxMediumPadding ? maxMediumPadding : ret;
  }
  
  public static int getTextPadding() {
    return (int) (longerSide * 0.015);
  }

  /**
   * Like getTableRowParams, plus left, vertically centered gravity and a small top margin.
   */
  public static TableRow.LayoutParams getTableRowStartParams() {
    final TableRow.LayoutParams params = new TableRow.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    params.rightMargin = (int) (longerSide * 0.029);
    params.leftMargin = (int) (longerSide * 0.029);
    params.bottomMargin = (int) (longerSide * 0.0125);  
    params.topMargin = (int) (longerSide * 0.0025);
    return params;
  }
  
  public static LinearLayout.LayoutParams getFrameParams() {
    final LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
    final int margin = (int) (longerSide * 0.004);
    params.leftMargin = margin;
    params.rightMargin = margin;
    params.topMargin = margin;
    params.bottomMargin = margin;
    return params;
  }
}
