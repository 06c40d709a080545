package de.brasafen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * The start: launches the manifest's launcher activity in Robolectric on a phone-sized screen, with
 * the host's part that a phone has, and writes a screenshot to target/start.png. Not part of the
 * test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

  /** What a phone has and Robolectric lacks until told: card, camera and media info. */
  static void phoneHost() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
  }

  static Bitmap screenshot(Activity activity, String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(shot));
    File file = new File(System.getProperty("user.dir"), "target/" + name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return shot;
  }

  @Test
  public void start() throws Exception {
    phoneHost();
    PackageManager pm = getApplication().getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(getApplication().getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
    screenshot(activity, "start.png");
    System.out.println("Started " + launcher.getName() + "; screenshot: target/start.png");
  }
}
