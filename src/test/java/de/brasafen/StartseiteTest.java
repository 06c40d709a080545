/*
 * Tests the start page, the rating request, the info screen and the settings screen through the
 * running app. State passes between launches through the settings that FileStorage saves, through
 * the static AppState.tintStartButtons flag, and through the default shared preferences.
 * launchAfter writes a launch count before the start page is created, so the rating rule can be
 * tested at its edge. Host.next both checks which activity was asked for and starts it, so each
 * back or button press is followed into the screen it leads to.
 */
package de.brasafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import de.brasafen.activities.BildLaden;
import de.brasafen.activities.Einstellungen;
import de.brasafen.activities.InfoActivity;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.AppState;
import de.brasafen.dialoge.MarketRatingDialog;
import de.brasafen.dialoge.MyStandardAlertDialog;
import de.brasafen.dialoge.ProVersionDialog;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.VOSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start page, rating request, info screen and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartseiteTest {

  @Before
  public void phone() {
    // Each test starts from the host's phone features, so the card checks below begin with a
    // mounted card.
    Host.phone();
  }

  /**
   * Reads the corner pixel of the start page's background bitmap. Each locale has its own image,
   * and the corner colour tells the two apart.
   */
  private static int backgroundPixel(Activity start) {
    BitmapDrawable bg = (BitmapDrawable) start.findViewById(R.id.backgroundLayout).getBackground();
    return bg.getBitmap().getPixel(0, 0);
  }

  @Test
  public void startPageShowsEnglishBackgroundButtonsAndCountsEachStart() {
    Startseite start = Host.launch();
    assertEquals(0xFFAED581, backgroundPixel(start));
    // Every launch raises the saved count by one: the first launch stores 1 and the second stores
    // 2.
    assertEquals(1, FileStorage.getInstance().loadSettings(start).getAppAufrufe());
    Host.launch();
    assertEquals(2, FileStorage.getInstance().loadSettings(start).getAppAufrufe());

    start.findViewById(R.id.btBildNeu).performClick();
    // Pressing "new" finishes the start page, and the canvas is asked for in its place.
    assertTrue(start.isFinishing());
    assertEquals(Zeichenflaeche.class.getName(),
        shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    Startseite again = Host.launch();
    again.findViewById(R.id.btBildLaden).performClick();
    assertEquals(BildLaden.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  @Config(qualifiers = "de")
  public void germanLocaleShowsGermanBackground() {
    // The "de" qualifier chooses the German resources, so the same corner pixel comes out a
    // different colour.
    assertEquals(0xFFFFD54F, backgroundPixel(Host.launch()));
  }

  /** Starts the start page after the given launches; returns it. */
  private static Startseite launchAfter(int launches, boolean disabled) {
    // The controller creates the activity object without calling onCreate. That lets the settings
    // be saved with it as context before setup reads them.
    ActivityController<Startseite> controller = Robolectric.buildActivity(Startseite.class);
    VOSettings settings = new VOSettings();
    settings.setAppAufrufe(launches);
    settings.setDisableMarketDialog(disabled);
    // The count written here is the number of earlier launches; setup adds this launch. For
    // example, 29 stored becomes the thirtieth launch.
    FileStorage.saveSettings(controller.get(), settings);
    return controller.setup().get();
  }

  private static MarketRatingDialog ratingDialog() {
    // Only the latest dialog is checked, and it counts only if it is a showing MarketRatingDialog.
    // Tests clear the dialog list between launches so an older dialog is never taken for a new
    // one.
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog instanceof MarketRatingDialog && dialog.isShowing()
        ? (MarketRatingDialog) dialog : null;
  }

  private static VOSettings settings(Activity activity) {
    return FileStorage.getInstance().loadSettings(activity);
  }

  @Test
  public void ratingRequestShowsFromTheThirtiethLaunchUnlessDisabled() {
    // 28 earlier launches make this the twenty-ninth launch, and no request is shown; 29 makes it
    // the thirtieth, and the request is shown.
    launchAfter(28, false);
    assertNull(ratingDialog());
    launchAfter(29, false);
    assertTrue(ratingDialog() != null);
    // Clears the shown-dialog list so the next check cannot see the dialog from the launch before.
    ShadowDialog.reset();
    // With the request turned off, even the forty-first launch shows nothing.
    launchAfter(40, true);
    assertNull(ratingDialog());
  }

  @Test
  public void ratingLaterSetsTheCountTo20AndTheCheckboxSavesTheFlag() {
    Startseite start = launchAfter(29, false);
    MarketRatingDialog dialog = ratingDialog();
    CheckBox disable = dialog.findViewById(R.id.cbDisableDialog);
    // Each click of the checkbox is saved at once. The flag goes on, then off again, with no need
    // to close the dialog.
    disable.performClick();
    assertTrue(settings(start).getDisableMarketDialog());
    disable.performClick();
    assertFalse(settings(start).getDisableMarketDialog());

    dialog.findViewById(R.id.btSpaeter).performClick();
    assertFalse(dialog.isShowing());
    // "Later" closes the dialog and sets the saved count back to 20, so the request comes again
    // once the count reaches 29 stored launches.
    assertEquals(20, settings(start).getAppAufrufe());
  }

  @Test
  public void ratingStoreButtonOpensTheStoreAndDisablesTheRequest() {
    Startseite start = launchAfter(29, false);
    ratingDialog().findViewById(R.id.btMarketk).performClick();
    Intent store = shadowOf(start).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store intent opens the app's own listing by package name.
    assertEquals("market://details?id=de.brasafen", store.getDataString());
    // Opening the store also turns the request off, so the next launch checked below shows no
    // dialog.
    assertTrue(settings(start).getDisableMarketDialog());
    ShadowDialog.reset();
    Host.launch();
    assertNull(ratingDialog());
  }

  @Test
  public void infoShowsTheImprintAndTheDevPressTintsTheNextStartPageOnce() {
    Startseite start = Host.launch();
    start.findViewById(R.id.btInfo).performClick();
    assertTrue(start.isFinishing());
    // Host.next checks that InfoActivity was the next activity asked for, then starts it.
    InfoActivity info = Host.next(start, InfoActivity.class);

    info.findViewById(R.id.btImpressum).performClick();
    MyStandardAlertDialog imprint = (MyStandardAlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(imprint.isShowing());
    assertEquals("Impressum", ((TextView) imprint.findViewById(R.id.title)).getText().toString());
    String message = ((TextView) imprint.findViewById(R.id.text)).getText().toString();
    assertTrue(message, message.contains("Malen") && message.contains("Version 1.0"));
    LinearLayout buttons = imprint.findViewById(R.id.layoutButtons);
    assertEquals("Schließen", ((Button) buttons.getChildAt(0)).getText().toString());
    buttons.getChildAt(0).performClick();
    assertFalse(imprint.isShowing());

    // The long press reports it was handled and sets a static flag, which the next start page
    // reads.
    assertTrue(info.findViewById(R.id.dev).performLongClick());
    assertTrue(AppState.tintStartButtons);
    info.onBackPressed();
    // Back from the info screen leads to a new start page. That page tints two buttons with two
    // colour resources and clears the flag, so the launch after it is transparent again.
    Startseite tinted = Host.next(info, Startseite.class);
    int light = tinted.getResources().getColor(R.color.transparent_light);
    int middle = tinted.getResources().getColor(R.color.transparent_middle);
    assertEquals(light, ((ColorDrawable) tinted.findViewById(R.id.btBildNeu).getBackground()).getColor());
    assertEquals(middle, ((ColorDrawable) tinted.findViewById(R.id.btBildLaden).getBackground()).getColor());
    assertFalse(AppState.tintStartButtons);
    assertEquals(Color.TRANSPARENT,
        ((ColorDrawable) Host.launch().findViewById(R.id.btBildNeu).getBackground()).getColor());
  }

  private static Einstellungen openSettings() {
    Startseite start = Host.launch();
    start.findViewById(R.id.btEinstellungen).performClick();
    assertTrue(start.isFinishing());
    return Host.next(start, Einstellungen.class);
  }

  /**
   * Looks a checkbox preference up by the key string stored under the given resource id.
   */
  private static CheckBoxPreference box(Einstellungen settings, int key) {
    return (CheckBoxPreference) settings.findPreference(settings.getString(key));
  }

  /** Clicks the preference as a tap on its row does. */
  private static void tap(Einstellungen settings, int key) {
    ListView list = settings.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i) == box(settings, key)) {
        list.performItemClick(null, i, i);
        return;
      }
    }
    throw new AssertionError("no row for " + settings.getString(key));
  }

  @Test
  public void settingsShowFourBoldBlackBoxesAndBackReturnsToTheStartPage() {
    Einstellungen settings = openSettings();
    int[] keys = {R.string.prefGuitarSound, R.string.prefSdCard, R.string.prefICSMenu,
        R.string.prefExtendedColorDialog};
    // In order, these are the expected defaults for guitar sound, SD card, ICS menu and extended
    // colour dialog.
    boolean[] defaults = {true, false, true, true};
    for (int i = 0; i < keys.length; i++) {
      CheckBoxPreference box = box(settings, keys[i]);
      assertEquals(defaults[i], box.isChecked());
      Spanned title = (Spanned) box.getTitle();
      // The first span of each title must make it black, and the first style span must make it
      // bold.
      assertEquals(Color.BLACK,
          title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
      assertEquals(Typeface.BOLD, title.getSpans(0, title.length(), StyleSpan.class)[0].getStyle());
    }
    settings.onBackPressed();
    Host.next(settings, Startseite.class);
  }

  @Test
  public void sdCardBoxStaysOnlyWithAWritableCard() {
    Einstellungen settings = openSettings();
    // With the card mounted, the first tap turns the box on and it stays on.
    tap(settings, R.string.prefSdCard);
    assertTrue(box(settings, R.string.prefSdCard).isChecked());

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
    // With a read-only card, the first tap turns the box off. The second tap tries to turn it on
    // again, but is refused with the no-card toast, so the box ends up off.
    tap(settings, R.string.prefSdCard);
    tap(settings, R.string.prefSdCard);
    assertFalse(box(settings, R.string.prefSdCard).isChecked());
    assertEquals(settings.getString(R.string.keineSDKarte), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sdCardBoxIsClearedAtStartWithoutAReadableCard() {
    Einstellungen settings = openSettings();
    tap(settings, R.string.prefSdCard);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    // The second settings screen opens with no card and must show the box cleared.
    assertFalse(box(openSettings(), R.string.prefSdCard).isChecked());
    // The default of true means a missing key would fail too, so the stored value itself must be
    // false.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
        .getBoolean(settings.getString(R.string.prefSdCard), true));
  }

  @Test
  public void extendedColoursAreTheProGateInTheBasePackage() {
    Einstellungen settings = openSettings();
    // The box starts checked. The first tap clears it, and the second tap tries to check it, which
    // is refused: the box stays off and a ProVersionDialog is shown.
    tap(settings, R.string.prefExtendedColorDialog);
    tap(settings, R.string.prefExtendedColorDialog);
    assertFalse(box(settings, R.string.prefExtendedColorDialog).isChecked());
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProVersionDialog);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
