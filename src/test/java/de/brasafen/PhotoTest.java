/*
 * Runs the photo path of a new picture against a host made by Host.phone, which has a back camera,
 * a writable card and media info. pressCamera walks from the start page through the template and
 * image-source dialogs, and leaves the canvas activity in a field. The camera screen is then built
 * by hand from the intent the canvas queued, and its result is handed back with receiveResult.
 * That mirrors what the system does between two activities.
 */
package de.brasafen;

import static de.brasafen.CanvasTest.shown;
import static de.brasafen.CanvasTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.camera.DroidspiritCameraUI;
import de.brasafen.dialoge.ImageSourceDialog;
import de.brasafen.dialoge.MyStandardAlertDialog;
import de.brasafen.dialoge.TemplateDialog;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo, from the template dialog through the camera screen to the canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
  /**
   * Set by pressCamera before any test reads it; every test calls pressCamera first.
   */
  private Zeichenflaeche canvas;

  @Before
  public void phone() {
    Host.phone();
    // The flag is static, so it is cleared before each test and no value left by an earlier test
    // carries over.
    Zeichenflaeche.menuOpen = false;
  }

  /** Start page, "new", the template dialog's camera button, then the source dialog's camera. */
  private ImageSourceDialog pressCamera() {
    canvas = Host.newCanvas();
    shown(TemplateDialog.class).findViewById(R.id.btCamera).performClick();
    ImageSourceDialog source = shown(ImageSourceDialog.class);
    source.findViewById(R.id.btCamera).performClick();
    return source;
  }


  @Test
  public void withoutACameraOrAWritableCardAToastSaysSo() {
    // With the camera feature off, the press must end in a toast while the source dialog stays
    // open for another choice.
    shadowOf(getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
    ImageSourceDialog source = pressCamera();
    assertEquals(canvas.getString(R.string.keneRueckKamera), ShadowToast.getTextOfLatestToast());
    assertTrue(source.isShowing());

    shadowOf(getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    // The camera is back, but the card is only readable, so the second press must also stop at a
    // toast and start no activity.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
    source.findViewById(R.id.btCamera).performClick();
    assertEquals(canvas.getString(R.string.keineSDKarte), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(canvas).getNextStartedActivity());
  }

  @Test
  public void shutterWritesThePhotoWhichOpensTurnedOnTheCanvas() throws Exception {
    pressCamera();
    // Peeking leaves the queued request in place. The same intent is later used both to build the
    // camera screen and to return its result.
    Intent intent = shadowOf(canvas).peekNextStartedActivityForResult().intent;
    assertEquals(666, shadowOf(canvas).peekNextStartedActivityForResult().requestCode);
    DroidspiritCameraUI camera = Robolectric.buildActivity(DroidspiritCameraUI.class, intent).setup().get();
    // The image directory must exist right after the camera screen's setup, before anything is
    // shot.
    File image = DroidspiritCameraUI.getImageDir();
    assertTrue(image.exists());

    camera.c.performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera.f.d().getFlashMode());
    camera.c.performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.f.d().getFlashMode());
    camera.b_2.performClick();
    assertEquals(Camera.Parameters.FOCUS_MODE_INFINITY, camera.f.d().getFocusMode());
    camera.b_2.performClick();
    assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.f.d().getFocusMode());

    camera.a_2.performClick();
    assertTrue(camera.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

    // The device's picture: a real JPEG with an Exif orientation of 90.
    TemplateStartTest.writePhoto(image, ExifInterface.ORIENTATION_ROTATE_90);
    // Hands the result to the canvas as the system would, keyed by the intent it started.
    shadowOf(canvas).receiveResult(intent, Activity.RESULT_OK, null);
    Bitmap sheet = view(canvas).getBaseBitmap();
    // The photo's blue left half ends up on top once turned by 90, so a point high on the sheet
    // must be blue and one lower down green.
    int top = sheet.getPixel(360, 300);
    int bottom = sheet.getPixel(360, 1000);
    assertTrue(Integer.toHexString(top), Color.blue(top) > 200 && Color.green(top) < 60);
    assertTrue(Integer.toHexString(bottom), Color.green(bottom) > 200 && Color.blue(bottom) < 60);
    // The canvas removes the written file once it has loaded it.
    assertFalse(image.exists());
  }

  @Test
  public void cameraThatFailsToStartEndsInABlankCanvasAndTheErrorDialog() {
    // Removes the back camera that Host.phone registered, so the camera screen cannot open one and
    // finishes during setup.
    ShadowCamera.clearCameraInfo();
    pressCamera();
    Intent intent = shadowOf(canvas).peekNextStartedActivityForResult().intent;
    DroidspiritCameraUI camera = Robolectric.buildActivity(DroidspiritCameraUI.class, intent).setup().get();
    assertTrue(camera.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());

    shadowOf(canvas).receiveResult(intent, Activity.RESULT_CANCELED, null);
    assertEquals(Color.WHITE, view(canvas).getBaseBitmap().getPixel(50, 50));
    shown(MyStandardAlertDialog.class);
    // Any shown dialog counts; the test passes if at least one is a TemplateDialog that is still
    // showing next to the error dialog.
    boolean template = false;
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      template |= dialog instanceof TemplateDialog && dialog.isShowing();
    }
    assertTrue(template);
  }
}
