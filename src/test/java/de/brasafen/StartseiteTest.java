package de.brasafen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import de.brasafen.activities.Startseite;
import de.brasafen.storage.FileStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartseiteTest {
  @Test
  public void eachStartAddsOneToTheLaunchCount() {
    Activity first = Robolectric.buildActivity(Startseite.class).setup().get();
    assertEquals(1, FileStorage.getInstance().loadSettings(first).getAppAufrufe());
    Robolectric.buildActivity(Startseite.class).setup();
    assertEquals(2, FileStorage.getInstance().loadSettings(first).getAppAufrufe());
  }
}
