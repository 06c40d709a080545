/*
 * Tests three things on the canvas: the task sound dialog, loading a picture from the gallery, and
 * the error dialog with its report. The host's media store is played by MediaStoreProvider, whose
 * static path is filled in by pickFromGallery before it is registered. writePhoto draws a JPEG
 * whose orientation is known, and assertTurnedPhoto samples the sheet to prove the picture was
 * turned and scaled. PhotoTest reuses both helpers. Results go back to the canvas with
 * receiveResult, using the same intent the canvas started.
 */
package de.brasafen;

import static de.brasafen.CanvasTest.shown;
import static de.brasafen.CanvasTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.dialoge.ImageSourceDialog;
import de.brasafen.dialoge.MyStandardAlertDialog;
import de.brasafen.dialoge.SoundTaskDialog;
import de.brasafen.dialoge.TemplateDialog;
import de.brasafen.enumerations.BildEnum;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Task sound, gallery start and error report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateStartTest {

  @Before
  public void phone() {
    Host.phone();
    // The static menu flag is cleared so every test opens the canvas in the same state.
    Zeichenflaeche.menuOpen = false;
  }

  private static ShadowMediaPlayer.State playing(SoundTaskDialog dialog) {
    // The dialog keeps its player in a private field named "player", read here by reflection.
    // Replaying can put a new player into that field, so the field is read again on every call.
    return shadowOf((MediaPlayer) ReflectionHelpers.getField(dialog, "player")).getState();
  }

  @Test
  public void taskSoundPlaysReplaysAtEachVolumeAndOkOpensABlankCanvas() {
    Zeichenflaeche canvas = Host.newCanvas();
    shown(TemplateDialog.class).findViewById(R.id.btAufgabeVonBen).performClick();
    SoundTaskDialog task = shown(SoundTaskDialog.class);
    assertEquals(ShadowMediaPlayer.State.STARTED, playing(task));
    // Keeps the first player, so the test can check that replay ends it and does not reuse it.
    MediaPlayer first = ReflectionHelpers.getField(task, "player");
    task.findViewById(R.id.btAbspielen).performClick();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertEquals(ShadowMediaPlayer.State.STARTED, playing(task));

    AudioManager audio = (AudioManager) canvas.getSystemService(Context.AUDIO_SERVICE);
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int[] buttons = {R.id.btLautstaerke50, R.id.btLautstaerke75, R.id.btLautstaerke100};
    // The expected volumes follow the same integer steps: for example, a max of 15 gives 7, then
    // 15 / 4 = 3 times 3 = 9, then 15. Each button must also start playback again.
    int[] volumes = {max / 2, max / 4 * 3, max};
    for (int i = 0; i < buttons.length; i++) {
      task.findViewById(buttons[i]).performClick();
      assertEquals(volumes[i], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
      assertEquals(ShadowMediaPlayer.State.STARTED, playing(task));
    }

    // Clears the dialog list, so the empty check after OK only sees dialogs shown after this
    // point.
    ShadowDialog.reset();
    task.findViewById(R.id.BtOk).performClick();
    assertFalse(task.isShowing());
    // OK with no template picture leaves a white sheet and no dialog open.
    assertEquals(Color.WHITE, view(canvas).getBaseBitmap().getPixel(50, 50));
    assertTrue(ShadowDialog.getShownDialogs().isEmpty());
  }

  @Test
  public void backInTheTaskEndsTheSoundAndReturnsToTheTemplateDialog() {
    Host.newCanvas();
    shown(TemplateDialog.class).findViewById(R.id.btAufgabeVonBen).performClick();
    SoundTaskDialog task = shown(SoundTaskDialog.class);
    // Back ends the player, and the template dialog must be showing again.
    task.onBackPressed();
    assertEquals(ShadowMediaPlayer.State.END, playing(task));
    shown(TemplateDialog.class);
  }

  /** The media store as the host has it: the picked row's file path. */
  public static class MediaStoreProvider extends ContentProvider {
    static String path;

    @Override public boolean onCreate() { return true; }
    /**
     * Returns a one-row cursor with just the data column, whatever URI or selection is asked for.
     * A picked row id and a query for the newest photo therefore both resolve to the same file.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      cursor.addRow(new Object[] {path});
      return cursor;
    }
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** A 200x100 JPEG, left half blue and right half green, with the given Exif orientation. */
  static void writePhoto(File file, int exifOrientation) throws Exception {
    // The ARGB bitmap is 200 by 100. Green fills all of it first, then the clip limits the blue to
    // x 0 to 99, so the left half is blue and the right half green.
    Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    Canvas draw = new Canvas(photo);
    draw.drawColor(Color.GREEN);
    draw.clipRect(0, 0, 100, 100);
    draw.drawColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }
    // The orientation tag is written into the saved JPEG afterwards, so the pixels stay unturned.
    // It is up to the code under test to read the tag and turn the picture.
    ExifInterface exif = new ExifInterface(file.getPath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
    exif.saveAttributes();
  }

  /** Checks the sheet holds the photo turned by 90 degrees and scaled to the 720 px screen width. */
  static void assertTurnedPhoto(Zeichenflaeche canvas) {
    Bitmap sheet = view(canvas).getBaseBitmap();
    assertEquals(720, sheet.getWidth());
    // Turning by 90 puts the blue left half on top and the green half below it. So x=180 must be
    // blue at y=180 and green at y=540, while x=600 lies beside the photo, where the sheet stays
    // white.
    int top = sheet.getPixel(180, 180);
    int bottom = sheet.getPixel(180, 540);
    assertTrue(Integer.toHexString(top), Color.blue(top) > 200 && Color.green(top) < 60);
    assertTrue(Integer.toHexString(bottom), Color.green(bottom) > 200 && Color.blue(bottom) < 60);
    assertEquals(Color.WHITE, sheet.getPixel(600, 180));
  }

  /** The host's gallery holds one photo turned by 90 degrees; the canvas asks for a pick. */
  private static Intent pickFromGallery(Zeichenflaeche canvas) throws Exception {
    // The file sits in the external storage directory, so the path served by the provider points
    // at a real, readable JPEG.
    File photo = new File(Environment.getExternalStorageDirectory(), "foto.jpg");
    writePhoto(photo, ExifInterface.ORIENTATION_ROTATE_90);
    MediaStoreProvider.path = photo.getPath();
    // Registers the fake under the MediaStore authority, so the canvas's query for the picked
    // content URI reaches it.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    shown(TemplateDialog.class).findViewById(R.id.btCamera).performClick();
    shown(ImageSourceDialog.class).findViewById(R.id.btGallerie).performClick();
    Intent pick = shadowOf(canvas).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // The canvas must ask for a pick from the external images collection.
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    return pick;
  }

  @Test
  public void galleryPickOrNewestPhotoIsTurnedScaledAndOpenedOnTheCanvas() throws Exception {
    Zeichenflaeche canvas = Host.newCanvas();
    Intent pick = pickFromGallery(canvas);
    // Row id 7 is arbitrary, since the provider ignores the URI and always returns the same path.
    shadowOf(canvas).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    assertTurnedPhoto(canvas);
    // The temporary copy in the app's folder on the card must be gone once the picture has loaded.
    assertFalse(new File(Environment.getExternalStorageDirectory(), "Malen mit Ben/tmpFile.jpg").exists());

    // Without a picked row the newest photo is taken; no closed cursor is left for a restart to requery.
    Zeichenflaeche newest = Host.newCanvas();
    pick = pickFromGallery(newest);
    // An empty result intent carries no data URI, which sends the canvas down its newest-photo
    // path.
    shadowOf(newest).receiveResult(pick, Activity.RESULT_OK, new Intent());
    assertTurnedPhoto(newest);
    // A managed cursor left closed would be requeried on a restart, so none may be closed.
    assertFalse(shadowOf(newest).getManagedCursors().stream().anyMatch(Cursor::isClosed));
  }

  @Test
  public void cancelledPickReopensTheSourceDialogAndNoCardGivesAToast() throws Exception {
    Zeichenflaeche canvas = Host.newCanvas();
    Intent pick = pickFromGallery(canvas);
    // A result code of 0 is the same as RESULT_CANCELED, and it must bring the source dialog back.
    shadowOf(canvas).receiveResult(pick, 0, null);
    shown(ImageSourceDialog.class).findViewById(R.id.btGallerie).performClick();
    pick = shadowOf(canvas).getNextStartedActivity();
    // With the card removed before the result arrives, loading fails and the canvas shows its
    // load-error toast.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    shadowOf(canvas).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    assertEquals(canvas.getString(R.string.bildLadenFehler), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void canvasThatCannotStartShowsTheErrorDialogWhoseReportHoldsTheTrace() {
    Startseite start = Host.launch();
    // The BILD_LADEN extra names a file that does not exist, which makes canvas setup fail. The
    // failure is shown in the error dialog.
    Intent broken = new Intent(start, Zeichenflaeche.class).putExtra(BildEnum.BILD_LADEN.value, "x.png");
    Zeichenflaeche canvas = Robolectric.buildActivity(Zeichenflaeche.class, broken).setup().get();
    MyStandardAlertDialog error = shown(MyStandardAlertDialog.class);
    LinearLayout buttons = error.findViewById(R.id.layoutButtons);
    // Runs the main looper first, so the dialog window is laid out before the buttons are
    // measured.
    Host.idle();
    View window = error.getWindow().getDecorView();
    int[] frame = new int[2];
    window.getLocationOnScreen(frame);
    // Both buttons must lie inside the window horizontally, with the left edge at or after the
    // frame and the right edge at or before its width.
    for (int i = 0; i < 2; i++) {
      View button = buttons.getChildAt(i);
      int[] at = new int[2];
      button.getLocationOnScreen(at);
      assertTrue(i + ": " + at[0] + "+" + button.getWidth() + " in " + window.getWidth(),
          at[0] >= frame[0] && at[0] + button.getWidth() <= frame[0] + window.getWidth());
    }
    Button report = (Button) buttons.getChildAt(0);
    assertEquals(canvas.getString(R.string.dialogButtonFehlerbericht), report.getText().toString());
    report.performClick();
    assertFalse(error.isShowing());
    Intent chooser = shadowOf(canvas).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the send intent as its extra. The report text names the class, the method
    // and the exception type.
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    String text = mail.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("Klasse: de.brasafen.activities.Zeichenflaeche"));
    assertTrue(text, text.contains("Methode: initCanvas"));
    assertTrue(text, text.contains("java.lang.NullPointerException"));

    // A second broken start opens a fresh error dialog, so the other button can be checked; it
    // must also close the dialog.
    Robolectric.buildActivity(Zeichenflaeche.class, broken).setup();
    error = shown(MyStandardAlertDialog.class);
    ((LinearLayout) error.findViewById(R.id.layoutButtons)).getChildAt(1).performClick();
    assertFalse(error.isShowing());
  }
}
