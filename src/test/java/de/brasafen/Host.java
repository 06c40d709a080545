package de.brasafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.widget.TabHost;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;

/** The host's part of a phone, and moving from one screen to the next as the app asks. */
final class Host {
  private Host() {}

  /** What a phone has and Robolectric lacks until told: card, camera and media info. */
  static void phone() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
  }

  static Startseite launch() {
    return Robolectric.buildActivity(Startseite.class).setup().visible().get();
  }

  /** Start page, "new": the canvas with its template dialog. */
  static Zeichenflaeche newCanvas() {
    Startseite start = launch();
    start.findViewById(R.id.btBildNeu).performClick();
    return next(start, Zeichenflaeche.class);
  }

  /** Starts the activity that from asked for last, as the system would. */
  static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    T started = Robolectric.buildActivity(type, intent).setup().visible().get();
    idle();
    return started;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /*
   * Robolectric's own tab shadows fake TabActivity, TabHost and TabSpec (a separate tab host, no
   * tab contents, and a change listener that fires on every setCurrentTab); these empty shadows,
   * named in robolectric.properties, let the platform's own code run as on a phone.
   */

  @Implements(TabActivity.class)
  public static class RealTabActivity extends ShadowActivityGroup {}

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}
}
