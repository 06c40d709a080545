/*
 * Drives the picture list through the app's own screens. Each test saves four pictures with
 * CanvasTest's drawing helpers, two in internal storage and two in the card folder. It then opens
 * the list from the start page and works it by taps, tab switches and the row menu. Assertions
 * read the files on disk, the colour map keyed by name and storage, toasts and started activities.
 * The canvas field holds the last sheet saved and serves as the Context for writing the card
 * preference.
 */
package de.brasafen;

import static de.brasafen.CanvasTest.newSheet;
import static de.brasafen.CanvasTest.saveAs;
import static de.brasafen.CanvasTest.stroke;
import static de.brasafen.CanvasTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import de.brasafen.activities.BildLaden;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.DrawingSession;
import de.brasafen.dialoge.ContextMenuDialog;
import de.brasafen.dialoge.RenameImageDialog;
import de.brasafen.vo.UsedColorsManager;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picture list, opening a picture and the row menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BildLadenTest {
  private Zeichenflaeche canvas;

  /**
   * Runs before every test; the menu flag is static, so it is reset here so each test starts with
   * the menu closed.
   */
  @Before
  public void phone() {
    Host.phone();
    Zeichenflaeche.menuOpen = false;
  }

  /**
   * Sets prefSdCard first because it decides where the save dialog writes. It then draws a red
   * line from x 100 to 200 on row y, so each picture can be told apart by that row. The name is
   * given without extension, and the tests expect it stored with .png.
   */
  private void save(String name, boolean onCard, int y) {
    PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
        .edit().putBoolean("prefSdCard", onCard).commit();
    canvas = newSheet();
    stroke(view(canvas), 100, 200, y);
    saveAs(canvas, name);
  }

  /** Two pictures inside, two on the card; the card setting is left off. */
  private BildLaden openList() {
    save("zebra", false, 100);
    save("affe", false, 200);
    save("mond", true, 300);
    save("Baum", true, 400);
    // Setting the preference back to false after the last card save makes the list open on the
    // internal tab, which the first test asserts as tab 0.
    PreferenceManager.getDefaultSharedPreferences(canvas).edit().putBoolean("prefSdCard", false).commit();
    Startseite start = Host.launch();
    start.findViewById(R.id.btBildLaden).performClick();
    return Host.next(start, BildLaden.class);
  }

  private static List<Object> names(ListView list) {
    ListAdapter adapter = list.getAdapter();
    Object[] names = new Object[adapter.getCount()];
    for (int i = 0; i < names.length; i++) {
      names[i] = adapter.getItem(i);
    }
    return Arrays.asList(names);
  }

  /**
   * Card pictures live in the Malen mit Ben folder under the external storage root, the same
   * folder RenameImageDialog checks.
   */
  private static File onCard(String name) {
    return new File(Environment.getExternalStorageDirectory(), "Malen mit Ben/" + name);
  }

  /**
   * Raw map whose keys join picture name and storage as name|STORAGE, e.g. tiger.png|INTERN.
   */
  private static Map colours() {
    return UsedColorsManager.getInstance().getColorMap().getHmVerwendeteFarben();
  }

  @Test
  public void listsShowSortedNamesAndATapOpensThePictureWithItsColours() {
    BildLaden list = openList();
    // The internal tab is selected, and both lists come out in ascending name order: affe before
    // zebra, Baum before mond.
    assertEquals(0, list.getTabHost().getCurrentTab());
    assertEquals(Arrays.asList("affe.png", "zebra.png"), names(list.getInternalList()));
    assertEquals(Arrays.asList("Baum.png", "mond.png"), names(list.getSdCardList()));
    assertTrue(list.getInternalList().isShown());
    list.getTabHost().setCurrentTab(1);
    assertSame(list.getSdCardList(), list.getTabHost().getCurrentView());
    assertTrue(list.getSdCardList().isShown());
    assertFalse(list.getInternalList().isShown());

    list.getTabHost().setCurrentTab(0);
    // Row 1 of the internal list is zebra.png, drawn on row 100, so pixel (150, 100) of the opened
    // picture must be red and red must be among the session's colours.
    list.getInternalList().performItemClick(null, 1, 1);
    Zeichenflaeche picture = Host.next(list, Zeichenflaeche.class);
    assertEquals(Color.RED, view(picture).getBaseBitmap().getPixel(150, 100));
    assertTrue(DrawingSession.getInstance().getIds().contains(Color.RED));
    // Back from the picture returns to the list, and back from the list returns to the start page.
    picture.onBackPressed();
    BildLaden back = Host.next(picture, BildLaden.class);
    back.onBackPressed();
    Host.next(back, Startseite.class);
  }

  @Test
  public void cardTabComesFirstWithTheSettingAndAWritableCard() {
    openList();
    PreferenceManager.getDefaultSharedPreferences(canvas).edit().putBoolean("prefSdCard", true).commit();
    Startseite start = Host.launch();
    start.findViewById(R.id.btBildLaden).performClick();
    BildLaden list = Host.next(start, BildLaden.class);
    // With the preference on and the card writable, the card tab is chosen; its row 1 is mond.png,
    // drawn on row 300.
    assertEquals(1, list.getTabHost().getCurrentTab());
    list.getSdCardList().performItemClick(null, 1, 1);
    Zeichenflaeche picture = Host.next(list, Zeichenflaeche.class);
    assertEquals(Color.RED, view(picture).getBaseBitmap().getPixel(150, 300));
    // A new line on row 600 followed by back writes the named picture in place, so the card file
    // itself now shows the red row.
    stroke(view(picture), 100, 200, 600);
    picture.onBackPressed();
    assertEquals(Color.RED, android.graphics.BitmapFactory.decodeFile(onCard("mond.png").getPath())
        .getPixel(150, 600));
    Host.next(picture, BildLaden.class);

    // Once the card reads as removed, the list falls back to the internal tab and shows no card
    // rows, even with the preference still on.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    start = Host.launch();
    start.findViewById(R.id.btBildLaden).performClick();
    list = Host.next(start, BildLaden.class);
    assertEquals(0, list.getTabHost().getCurrentTab());
    assertTrue(names(list.getSdCardList()).isEmpty());
  }

  /** Opens the row menu of row pos in the current tab and picks the entry with that label. */
  private static void rowMenu(BildLaden list, int pos, int label) {
    // Picks the list of whichever tab is current, so callers switch tabs before asking for a row.
    ListView rows = list.getTabHost().getCurrentTab() == 0 ? list.getInternalList() : list.getSdCardList();
    // The row view is built fresh through the adapter and its menu button clicked; the menu is
    // then the latest dialog. Entries are matched by their label text from the resources, so entry
    // order does not matter, and no match throws an AssertionError.
    rows.getAdapter().getView(pos, null, rows).findViewById(R.id.menuButton).performClick();
    ContextMenuDialog menu = (ContextMenuDialog) ShadowDialog.getLatestDialog();
    ListView entries = menu.findViewById(R.id.contextListView);
    String wanted = list.getString(label);
    for (int i = 0; i < entries.getAdapter().getCount(); i++) {
      if (wanted.equals(((de.brasafen.vo.IndexLabel) entries.getAdapter().getItem(i)).getLabel())) {
        entries.performItemClick(null, i, i);
        // Host.idle() is called before returning so the chosen action's effects are in place for
        // the caller's assertions.
        Host.idle();
        return;
      }
    }
    throw new AssertionError("no entry " + wanted);
  }

  @Test
  public void renameMovesFileAndColoursATakenNameKeepsTheDialogAndAnEmptyOneRenamesNothing() {
    BildLaden list = openList();
    rowMenu(list, 0, R.string.umbenennen);
    RenameImageDialog rename = (RenameImageDialog) ShadowDialog.getLatestDialog();
    EditText field = rename.findViewById(R.id.name_field);
    assertEquals("affe.png", field.getText().toString());
    // An empty name skips the rename and still closes the dialog, so affe.png stays where it was.
    field.setText("");
    rename.findViewById(R.id.btBildSpeichern).performClick();
    assertFalse(rename.isShowing());
    assertTrue(list.getFileStreamPath("affe.png").exists());

    rowMenu(list, 0, R.string.umbenennen);
    rename = (RenameImageDialog) ShadowDialog.getLatestDialog();
    field = rename.findViewById(R.id.name_field);
    // mond becomes mond.png, which is taken on the card; that blocks renaming an internal picture
    // too, shows the toast, clears the field and keeps the dialog open.
    field.setText("mond");
    rename.findViewById(R.id.btBildSpeichern).performClick();
    assertTrue(rename.isShowing());
    assertEquals(list.getString(R.string.dateinameExistiert), ShadowToast.getTextOfLatestToast());
    assertEquals("", field.getText().toString());

    // A free name renames the file and moves its colour entry from affe.png|INTERN to
    // tiger.png|INTERN. It also starts BildLaden again, whose list shows the new name.
    field.setText("tiger");
    rename.findViewById(R.id.btBildSpeichern).performClick();
    assertFalse(rename.isShowing());
    assertTrue(list.getFileStreamPath("tiger.png").exists());
    assertFalse(list.getFileStreamPath("affe.png").exists());
    assertNotNull(colours().get("tiger.png|INTERN"));
    assertNull(colours().get("affe.png|INTERN"));
    BildLaden reloaded = Host.next(list, BildLaden.class);
    assertEquals(Arrays.asList("tiger.png", "zebra.png"), names(reloaded.getInternalList()));
  }

  @Test
  public void deleteRemovesFileColoursAndRow() {
    BildLaden list = openList();
    // The card rows are Baum.png and mond.png, so row 1 deletes mond.png; its file, colour entry
    // and row all go.
    list.getTabHost().setCurrentTab(1);
    rowMenu(list, 1, R.string.menuBildLoeschen);
    assertFalse(onCard("mond.png").exists());
    assertNull(colours().get("mond.png|SDCARD"));
    assertEquals(Arrays.asList("Baum.png"), names(list.getSdCardList()));
  }

  @Test
  public void sendMailsTheCardFileAndOnlyHintsInside() {
    BildLaden list = openList();
    // Internal row 0 is affe.png; sending it only shows the hint to move it to the card and starts
    // nothing.
    rowMenu(list, 0, R.string.menuBildSenden);
    assertEquals(list.getString(R.string.bildAufSdCardVerschiebenHinweis), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf((android.app.Activity) list).getNextStartedActivity());

    list.getTabHost().setCurrentTab(1);
    rowMenu(list, 0, R.string.menuBildSenden);
    Intent chooser = shadowOf((android.app.Activity) list).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals(Uri.parse("file://" + onCard("Baum.png")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void moveBetweenInsideAndCardUnlessTheNameIsTakenTheCopyFailsOrTheCardIsGone() throws Exception {
    BildLaden list = openList();
    // Internal row 1 is zebra.png; moving it to the card moves the file, turns its colour key to
    // SDCARD and drops the row.
    rowMenu(list, 1, R.string.bildToSD);
    assertTrue(onCard("zebra.png").exists());
    assertFalse(list.getFileStreamPath("zebra.png").exists());
    assertNotNull(colours().get("zebra.png|SDCARD"));
    assertEquals(Arrays.asList("affe.png"), names(list.getInternalList()));

    // The card list now holds Baum, mond and zebra, so row 2 brings zebra.png back inside together
    // with its colour key.
    list.getTabHost().setCurrentTab(1);
    rowMenu(list, 2, R.string.bildToIntern);
    assertTrue(list.getFileStreamPath("zebra.png").exists());
    assertFalse(onCard("zebra.png").exists());
    assertNotNull(colours().get("zebra.png|INTERN"));

    // A second Baum saved inside makes the name taken there, so moving the card's Baum.png in is
    // refused with a toast and the card file stays.
    save("Baum", false, 500);
    list.getTabHost().setCurrentTab(1);
    rowMenu(list, 0, R.string.bildToIntern);
    assertEquals(list.getString(R.string.dateinameExistiertBitteUmbenennen), ShadowToast.getTextOfLatestToast());
    assertTrue(onCard("Baum.png").exists());

    // A picture that does not decode, or a folder under its name where it goes, stays where it is.
    Files.write(list.getFileStreamPath("zebra.png").toPath(), new byte[] {1, 2, 3});
    // Each row's name is checked before its menu is used, since positions shift as files move
    // between the lists.
    list.getTabHost().setCurrentTab(0);
    assertEquals("zebra.png", list.getInternalList().getAdapter().getItem(1));
    rowMenu(list, 1, R.string.bildToSD);
    assertTrue(list.getFileStreamPath("zebra.png").exists());
    assertFalse(onCard("zebra.png").exists());
    // A folder named affe.png on the card takes the target name, so the move leaves the internal
    // file in place; a folder named mond.png inside has the same effect the other way.
    assertTrue(onCard("affe.png").mkdirs());
    assertEquals("affe.png", list.getInternalList().getAdapter().getItem(1));
    rowMenu(list, 1, R.string.bildToSD);
    assertTrue(list.getFileStreamPath("affe.png").isFile());
    assertTrue(list.getFileStreamPath("mond.png").mkdirs());
    list.getTabHost().setCurrentTab(1);
    assertEquals("mond.png", list.getSdCardList().getAdapter().getItem(2));
    rowMenu(list, 2, R.string.bildToIntern);
    assertTrue(onCard("mond.png").isFile());

    // With the card removed, a move to the card only shows the no-card toast and leaves the file
    // inside.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    list.getTabHost().setCurrentTab(0);
    rowMenu(list, 0, R.string.bildToSD);
    assertEquals(list.getString(R.string.keineSDKarte), ShadowToast.getTextOfLatestToast());
    assertTrue(list.getFileStreamPath("affe.png").exists());
  }
}
