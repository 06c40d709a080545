package de.brasafen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * The start: launches the manifest's launcher activity in Robolectric on a phone-sized screen, with
 * the host's part that a phone has, and writes a screenshot to target/start.png. Not part of the
 * test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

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
    Host.phone();
    PackageManager pm = getApplication().getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(getApplication().getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
    screenshot(activity, "start.png");
    System.out.println("Started " + launcher.getName() + "; screenshot: target/start.png");
  }
}
