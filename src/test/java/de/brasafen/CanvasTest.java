/*
 * Tests the drawing screen end to end. A sheet is opened from the start page through the template
 * dialog and driven by synthetic touch events and the menu key. Results are checked through the
 * drawing view's base bitmap, the paint, the static dirty state, the session's snapshots and
 * colours, dialogs, toasts and saved files. The static helpers newSheet, view, stroke, menu and
 * saveAs are also used by BildLadenTest to create and save pictures. The tests expect a new sheet
 * to be white with a red pen.
 */
package de.brasafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.BackgroundMusic;
import de.brasafen.core.DrawingSession;
import de.brasafen.dialoge.BrushSizeDialog;
import de.brasafen.dialoge.ColorPaletteDialog;
import de.brasafen.dialoge.PenPickerDialog;
import de.brasafen.dialoge.ProVersionDialog;
import de.brasafen.dialoge.SaveImageDialog;
import de.brasafen.dialoge.TemplateDialog;
import de.brasafen.dialoge.UsedColorsDialog;
import de.brasafen.enumerations.Dirty;
import de.brasafen.enumerations.Pinsel;
import de.brasafen.views.ColorPickerView;
import de.brasafen.views.DrawingView;
import de.brasafen.vo.PaintConfig;
import de.brasafen.vo.UsedColorsManager;
import de.brasafen.vo.VOVerwendeteFarben;
import java.io.File;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** New sheet, drawing, menu, brush, brush size, colour, undo and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasTest {

  /**
   * The menu flag is static, so each test resets it to start with the menu closed.
   */
  @Before
  public void phone() {
    Host.phone();
    Zeichenflaeche.menuOpen = false;
  }

  /** Start page, "new", then "new sheet" in the template dialog. */
  static Zeichenflaeche newSheet() {
    // newSheet requires the template dialog to be the latest dialog and showing, and returns only
    // after its new-sheet button has closed it.
    Zeichenflaeche canvas = Host.newCanvas();
    Dialog template = ShadowDialog.getLatestDialog();
    assertTrue(template instanceof TemplateDialog && template.isShowing());
    template.findViewById(R.id.btNeuesBlatt).performClick();
    assertFalse(template.isShowing());
    return canvas;
  }

  static DrawingView view(Zeichenflaeche canvas) {
    // The drawing view is taken as the first child of the content frame, and the menu test finds
    // the round button inside the last child, so both depend on that child order.
    return (DrawingView) ((ViewGroup) canvas.findViewById(android.R.id.content)).getChildAt(0);
  }

  static void touch(View view, int action, float x, float y) {
    // Down time and event time are the same and meta state is 0; dispatchTouchEvent sends the
    // event through the view's normal touch handling.
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  static void stroke(View view, float fromX, float toX, float y) {
    // Down at fromX, a move every 10 px while x stays at most toX, then up at toX; going from 100
    // to 200 gives moves at 110, 120 and so on up to 200, ten in all.
    touch(view, MotionEvent.ACTION_DOWN, fromX, y);
    for (float x = fromX + 10; x <= toX; x += 10) {
      touch(view, MotionEvent.ACTION_MOVE, x, y);
    }
    touch(view, MotionEvent.ACTION_UP, toX, y);
  }

  static void menu(Zeichenflaeche canvas, int button) {
    // The key event goes straight to onKeyDown; the button is then clicked with performClick,
    // which calls its listener.
    canvas.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    canvas.findViewById(button).performClick();
  }

  static <T extends Dialog> T shown(Class<T> type) {
    // The failure message carries the dialog's string form, which is "null" when no dialog has
    // been shown.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
    return type.cast(dialog);
  }

  @Test
  public void newSheetIsBlankAndBackInTheTemplateDialogReturnsToTheStartPage() {
    Zeichenflaeche canvas = newSheet();
    assertEquals(Color.WHITE, view(canvas).getBaseBitmap().getPixel(50, 50));
    assertFalse(canvas.isFinishing());

    Startseite start = Host.launch();
    start.findViewById(R.id.btBildNeu).performClick();
    Zeichenflaeche other = Host.next(start, Zeichenflaeche.class);
    // Back in the template dialog finishes the canvas and returns to the start page instead of
    // leaving an empty sheet.
    shown(TemplateDialog.class).onBackPressed();
    assertTrue(other.isFinishing());
    Host.next(other, Startseite.class);
  }

  @Test
  public void strokeLandsInTheBitmapInThePaintColourAndDirtiesTheSheet() {
    DrawingView view = view(newSheet());
    assertEquals(Dirty.CLEAN, DrawingView.dirtyState);
    stroke(view, 100, 200, 120);
    // The line on row 120 is red, a point 40 px below it stays white, and the first stroke turns
    // the static dirty state from CLEAN to ISDIRTY.
    assertEquals(Color.RED, view.getBaseBitmap().getPixel(150, 120));
    assertEquals(Color.WHITE, view.getBaseBitmap().getPixel(150, 160));
    assertEquals(Dirty.ISDIRTY, DrawingView.dirtyState);
    assertTrue(DrawingSession.getInstance().getIds().contains(Color.RED));
  }

  @Test
  public void tapDrawsADotAndOnlyThreeSnapshotsAreKept() {
    DrawingView view = view(newSheet());
    // A tap with no move still paints: the touch point and the point 8 px to its right are both
    // red.
    touch(view, MotionEvent.ACTION_DOWN, 300, 300);
    touch(view, MotionEvent.ACTION_UP, 300, 300);
    assertEquals(Color.RED, view.getBaseBitmap().getPixel(300, 300));
    assertEquals(Color.RED, view.getBaseBitmap().getPixel(308, 300));
    // That makes five drawings in all, yet the session keeps only three snapshots.
    for (int i = 0; i < 4; i++) {
      stroke(view, 50, 100, 400 + 30 * i);
    }
    assertEquals(3, DrawingSession.getInstance().getBitmaps().size());
  }

  @Test
  public void menuKeyAndRoundButtonShowTheMenuAndBackOnlyClosesIt() {
    Zeichenflaeche canvas = newSheet();
    KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
    // The menu key toggles: the first press shows the panel holding the palette button, and the
    // second hides it with GONE.
    canvas.onKeyDown(KeyEvent.KEYCODE_MENU, key);
    View menu = canvas.findViewById(R.id.btMalpalette);
    assertTrue(Zeichenflaeche.menuOpen);
    assertEquals(View.VISIBLE, ((View) menu.getParent()).getVisibility());
    canvas.onKeyDown(KeyEvent.KEYCODE_MENU, key);
    assertFalse(Zeichenflaeche.menuOpen);
    assertEquals(View.GONE, ((View) menu.getParent()).getVisibility());

    DrawingView view = view(canvas);
    // Draws the view once onto a mutable copy of its bitmap, so the sheet's own pixels are left
    // untouched.
    view.draw(new android.graphics.Canvas(view.getBaseBitmap().copy(
        android.graphics.Bitmap.Config.ARGB_8888, true)));
    ViewGroup content = canvas.findViewById(android.R.id.content);
    // The round button is the first child of the last content child; clicking it opens the menu,
    // and back then only closes the menu without finishing the activity.
    View round = ((LinearLayout) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    round.performClick();
    assertTrue(Zeichenflaeche.menuOpen);
    canvas.onBackPressed();
    assertFalse(Zeichenflaeche.menuOpen);
    assertFalse(canvas.isFinishing());
  }

  @Test
  public void brushesChangeThePaintAndShapesAreTheProGate() {
    Zeichenflaeche canvas = newSheet();
    Paint paint = view(canvas).getPaint();
    int[] buttons = {R.id.ButtonStiftPraegen, R.id.ButtonStiftSpraydose, R.id.ButtonStiftUebermalen,
        R.id.ButtonStiftLoeschen, R.id.ButtonStiftNormal};
    Pinsel[] brushes = {Pinsel.PRAEGEN, Pinsel.SPRAYDOSE, Pinsel.GEIST, Pinsel.RADIERER, Pinsel.NORMAL};
    // Each brush button closes the picker and sets both the configured brush and the paint: an
    // emboss filter, a blur filter, an xfermode with alpha 128, white without a mask filter, and
    // red again for the normal pen.
    for (int i = 0; i < buttons.length; i++) {
      menu(canvas, R.id.btPinsel);
      PenPickerDialog picker = shown(PenPickerDialog.class);
      picker.findViewById(buttons[i]).performClick();
      assertFalse(picker.isShowing());
      assertEquals(brushes[i], PaintConfig.getInstance().getBrush());
      if (brushes[i] == Pinsel.PRAEGEN) {
        assertTrue(paint.getMaskFilter() instanceof EmbossMaskFilter);
      } else if (brushes[i] == Pinsel.SPRAYDOSE) {
        assertTrue(paint.getMaskFilter() instanceof BlurMaskFilter);
      } else if (brushes[i] == Pinsel.GEIST) {
        assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);
        assertEquals(128, paint.getAlpha());
      } else if (brushes[i] == Pinsel.RADIERER) {
        assertEquals(Color.WHITE, paint.getColor());
        assertNull(paint.getMaskFilter());
      } else {
        assertEquals(Color.RED, paint.getColor());
      }
    }
    // Lines, circles and squares open the pro-version dialog instead. Cancelling it leaves the
    // picker open and the brush NORMAL, and the picker is dismissed so the next pass starts fresh.
    for (int shape : new int[] {R.id.ButtonStiftLinien, R.id.ButtonStiftKreise, R.id.ButtonStiftQuadrat}) {
      menu(canvas, R.id.btPinsel);
      PenPickerDialog picker = shown(PenPickerDialog.class);
      picker.findViewById(shape).performClick();
      shown(ProVersionDialog.class).findViewById(R.id.btAbbrechen).performClick();
      assertTrue(picker.isShowing());
      assertEquals(Pinsel.NORMAL, PaintConfig.getInstance().getBrush());
      picker.dismiss();
    }
  }

  @Test
  public void brushSizeSaveAppliesTheWidthAndCancelKeepsIt() {
    Zeichenflaeche canvas = newSheet();
    menu(canvas, R.id.btPinselUndLineal);
    BrushSizeDialog dialog = shown(BrushSizeDialog.class);
    SeekBar bar = dialog.findViewById(R.id.seekbar);
    // The seek bar starts at 12, and saving at 30 sets the stroke width to 30.
    assertEquals(12, bar.getProgress());
    bar.setProgress(30);
    dialog.findViewById(R.id.btStiftstaerkeSpeichern).performClick();
    assertEquals(30f, view(canvas).getStrokeWidth(), 0f);

    menu(canvas, R.id.btPinselUndLineal);
    dialog = shown(BrushSizeDialog.class);
    ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(5);
    // Cancelling discards the bar moved to 5, so the width stays 30.
    dialog.findViewById(R.id.btStiftstaerkeAbbrechen).performClick();
    assertEquals(30f, view(canvas).getStrokeWidth(), 0f);
  }

  @Test
  public void paletteWheelPicksByItsCentreAndUsedColoursAreTheProGate() {
    Zeichenflaeche canvas = newSheet();
    menu(canvas, R.id.btMalpalette);
    ColorPaletteDialog palette = shown(ColorPaletteDialog.class);
    ViewGroup layout = (ViewGroup) palette.findViewById(android.R.id.content);
    LinearLayout column = (LinearLayout) ((ViewGroup) layout).getChildAt(0);
    ColorPickerView wheel = (ColorPickerView) column.getChildAt(0);
    // Child 1 of the palette column opens the used colours; before any stroke there are none, so
    // only a toast appears.
    column.getChildAt(1).performClick();
    assertEquals(canvas.getString(R.string.NochKeineFarbenAusgewaehlt), ShadowToast.getTextOfLatestToast());

    touch(wheel, MotionEvent.ACTION_DOWN, 210, 253.92f);
    touch(wheel, MotionEvent.ACTION_UP, 210, 253.92f);
    // The second tap, at (150, 150), closes the palette and leaves magenta in both the
    // configuration and the view's paint.
    touch(wheel, MotionEvent.ACTION_DOWN, 150, 150);
    touch(wheel, MotionEvent.ACTION_UP, 150, 150);
    assertFalse(palette.isShowing());
    assertEquals(Color.MAGENTA, (int) PaintConfig.getInstance().getColor());
    assertEquals(Color.MAGENTA, view(canvas).getPaint().getColor());

    // After one magenta stroke the used-colours grid holds exactly one colour; picking it opens
    // the pro-version dialog and leaves the paint colour unchanged.
    stroke(view(canvas), 100, 200, 120);
    menu(canvas, R.id.btMalpalette);
    column = (LinearLayout) ((ViewGroup) shown(ColorPaletteDialog.class)
        .findViewById(android.R.id.content)).getChildAt(0);
    column.getChildAt(1).performClick();
    GridView grid = shown(UsedColorsDialog.class).findViewById(R.id.verwendeteFarbenGgridview);
    assertEquals(1, grid.getAdapter().getCount());
    grid.performItemClick(null, 0, 0);
    shown(ProVersionDialog.class);
    assertEquals(Color.MAGENTA, view(canvas).getPaint().getColor());
  }

  @Test
  public void undoBringsTheLastSnapshotBackOrSaysThereIsNone() {
    Zeichenflaeche canvas = newSheet();
    // Undo before any stroke only reports that there is nothing to undo.
    menu(canvas, R.id.btUndo);
    assertEquals(canvas.getString(R.string.keineUndos), ShadowToast.getTextOfLatestToast());
    stroke(view(canvas), 100, 200, 120);
    stroke(view(canvas), 100, 200, 220);
    // After two strokes, undo restores the snapshot holding only the first line; one snapshot
    // remains and the sheet stays dirty.
    menu(canvas, R.id.btUndo);
    assertEquals(Color.RED, view(canvas).getBaseBitmap().getPixel(150, 120));
    assertEquals(Color.WHITE, view(canvas).getBaseBitmap().getPixel(150, 220));
    assertEquals(1, DrawingSession.getInstance().getBitmaps().size());
    assertEquals(Dirty.ISDIRTY, DrawingView.dirtyState);
  }

  static void saveAs(Zeichenflaeche canvas, String name) {
    // Opens the save dialog through the menu, types the bare name and presses save; the tests
    // expect .png to be added, e.g. haus is stored as haus.png.
    menu(canvas, R.id.btSpeichern);
    SaveImageDialog dialog = shown(SaveImageDialog.class);
    ((EditText) dialog.findViewById(R.id.name_field)).setText(name);
    dialog.findViewById(R.id.btBildSpeichern).performClick();
  }

  @Test
  public void firstSaveAsksForANameThenSavesAgainWithoutAsking() {
    Zeichenflaeche canvas = newSheet();
    stroke(view(canvas), 100, 200, 120);
    saveAs(canvas, "haus");
    // The first save writes haus.png inside, records red under the key haus.png|INTERN and leaves
    // the background player started.
    File file = canvas.getFileStreamPath("haus.png");
    assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(150, 120));
    Set colors = ((VOVerwendeteFarben) UsedColorsManager.getInstance().getColorMap()
        .getHmVerwendeteFarben().get("haus.png|INTERN")).getsVerwendeteFarben();
    assertTrue(colors.contains(Color.RED));
    Object player = ReflectionHelpers.getField(BackgroundMusic.getInstance(), "player");
    assertEquals(ShadowMediaPlayer.State.STARTED,
        shadowOf((android.media.MediaPlayer) player).getState());

    stroke(view(canvas), 100, 200, 220);
    // Resetting the dialog record first lets the null check prove that a named sheet saves again
    // without asking.
    ShadowDialog.reset();
    menu(canvas, R.id.btSpeichern);
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(150, 220));

    stroke(view(canvas), 100, 200, 320);
    // Back on a named dirty sheet saves once more, then returns to the start page.
    canvas.onBackPressed();
    assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(150, 320));
    Host.next(canvas, Startseite.class);
  }

  @Test
  public void saveDialogHandlesAFailedWriteATakenOrEmptyNameAndTheSdSetting() {
    Zeichenflaeche canvas = newSheet();
    stroke(view(canvas), 100, 200, 120);
    // A folder under the target name makes the write fail, which shows an error toast and keeps
    // the sheet dirty.
    assertTrue(canvas.getFileStreamPath("zelt.png").mkdirs());
    saveAs(canvas, "zelt");
    assertEquals(canvas.getString(R.string.fehlerBeimSpeichern), ShadowToast.getTextOfLatestToast());
    assertEquals(Dirty.ISDIRTY, DrawingView.dirtyState);
    saveAs(canvas, "baum");
    Object firstSong = ReflectionHelpers.getField(BackgroundMusic.getInstance(), "player");
    Zeichenflaeche second = newSheet();
    stroke(view(second), 100, 200, 120);
    // baum.png is already taken inside, so the second sheet gets the taken-name toast and an
    // emptied field in a dialog that stays open. Pressing save with the empty field closes it
    // without writing a .png file.
    saveAs(second, "baum");
    SaveImageDialog dialog = shown(SaveImageDialog.class);
    assertEquals(second.getString(R.string.dateinameExistiert), ShadowToast.getTextOfLatestToast());
    assertEquals("", ((EditText) dialog.findViewById(R.id.name_field)).getText().toString());
    dialog.findViewById(R.id.btBildSpeichern).performClick();
    assertFalse(dialog.isShowing());
    assertFalse(second.getFileStreamPath(".png").exists());

    // With the card preference on, the same name is saved in the card folder under the key
    // baum.png|SDCARD, and by then the first sheet's player has reached END.
    PreferenceManager.getDefaultSharedPreferences(second).edit()
        .putBoolean(second.getString(R.string.prefSdCard), true).commit();
    saveAs(second, "baum");
    File onCard = new File(Environment.getExternalStorageDirectory(), "Malen mit Ben/baum.png");
    assertTrue(onCard.exists());
    assertNotNull(UsedColorsManager.getInstance().getColorMap()
        .getHmVerwendeteFarben().get("baum.png|SDCARD"));
    assertEquals(ShadowMediaPlayer.State.END, shadowOf((android.media.MediaPlayer) firstSong).getState());
  }

  @Test
  public void backOnADirtyUnnamedSheetOpensTheSaveDialog() {
    Zeichenflaeche canvas = newSheet();
    stroke(view(canvas), 100, 200, 120);
    // Back on a dirty sheet without a name opens the save dialog and keeps the activity open.
    canvas.onBackPressed();
    shown(SaveImageDialog.class);
    assertFalse(canvas.isFinishing());
  }
}
