/*
 * Keeps process-wide drawing state: one lazily created instance owns a bitmap list and an id set,
 * and static fields record the last successful save, which SaveImageDialog writes. getBitmaps and
 * getIds create their collection when it is null, so they never return null.
 */
package de.brasafen.core;

import android.graphics.Bitmap;

import de.brasafen.enumerations.Speicher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class DrawingSession {

  private static DrawingSession INSTANCE      = null;
  public static String          lastSavedName = null;
  public static boolean         saved         = false;
  public static Speicher        lastStorage   = null;
  public static String          lastFileName  = null;

  private List                  bitmaps       = new ArrayList();
  private Set                   sortedIds     = null;

  public static DrawingSession getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new DrawingSession();
    }
    return INSTANCE;
  }

  /**
   * Positions past the end are ignored instead of throwing.
   */
  public void removeBitmap(final int pos) {
    if (this.bitmaps != null && this.bitmaps.size() > pos) {
      this.bitmaps.remove(pos);
    }
  }

  public void addBitmap(final Bitmap e) {
    if (this.bitmaps == null) {
      this.initBitmaps();
    }
    this.bitmaps.add(e);
  }

  /**
   * A set created here is a TreeSet, so duplicate ids are dropped and iteration runs in ascending
   * order.
   */
  public void addId(final Integer id) {
    if (sortedIds == null) {
      this.initIds();
    }
    sortedIds.add(id);
  }

  public void setIds(final Set ids) {
    this.sortedIds = ids;    
  }
  
  public Set getIds() {
    if (sortedIds == null) {
      initIds();
    }
    return sortedIds;
  }
  
  public void initIds() {
    sortedIds = new TreeSet();
  }
  
  /**
   * Every bitmap is recycled before the list is replaced, so nothing recycled stays reachable
   * through getBitmaps.
   */
  public void recycleBitmaps() {
    if (this.bitmaps != null) {
      for (final Bitmap bmp : (List<Bitmap>) this.bitmaps) {
        bmp.recycle();
      }
    }
    this.bitmaps = new ArrayList();
  }

  public List getBitmaps() {
    if (this.bitmaps == null) {
      this.initBitmaps();
    }
    return this.bitmaps;
  }

  public void initBitmaps() {
    this.bitmaps = new ArrayList();
  }

}
