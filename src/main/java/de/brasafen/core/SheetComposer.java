/*
 * Stretches a drawable resource to the display's width and height, then paints each bitmap onto it
 * unscaled along the top edge and returns that new sheet.
 */
package de.brasafen.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Display;

import de.brasafen.R;

public final class SheetComposer {

  private static SheetComposer INSTANCE;
  private static Bitmap        cachedSheet = null;

  /** Draws the given bitmaps side by side onto a blank sheet the size of the display. */
  public static Bitmap compose(final Activity context, final Bitmap[] bitmaps) {

    final Display display = context.getWindowManager().getDefaultDisplay();
    final int width = display.getWidth();
    final int height = display.getHeight();

    final Bitmap background = BitmapFactory.decodeResource(
        context.getResources(), R.drawable.leeresblatt);
    // Filtering is off, and the stretch ignores the resource's aspect ratio.
    final Bitmap sheet = Bitmap.createScaledBitmap(background, width, height, false);
    final Canvas canvas = new Canvas(sheet);

    for (int i = 0; i < bitmaps.length; i++) {
      final Rect src = new Rect(0, 0, bitmaps[i].getWidth(), bitmaps[i].getHeight());
      final Rect dst = new Rect(src);
      // Each left edge is that bitmap's own width times its index: equal widths w give 0, w and
      // 2w, while widths 100 then 150 place the second at x 150.
      dst.offset(bitmaps[i].getWidth() * i, 0);
      canvas.drawBitmap(bitmaps[i], src, dst, null);
    }

    return sheet;
  }

  public static SheetComposer getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new SheetComposer();
    }

    return INSTANCE;
  }

  public static void clearCache(final Bitmap bitmap) {
    SheetComposer.cachedSheet = null;
  }

  public static Bitmap getCachedSheet() {
    return SheetComposer.cachedSheet;
  }

}
