/*
 * Asks for a file name and saves the drawing's base bitmap under it as PNG. onCreate wires save
 * and cancel to onClick. A save first probes the storage chosen in preferences for an image of
 * that name and, if one loads, keeps the dialog open. Otherwise it saves and, on success, marks
 * the drawing clean and records the save in DrawingSession's static fields. Unless a name clash
 * returned early, every click then dismisses the dialog. With finish set, it first opens
 * Startseite and ends the drawing activity.
 */
package de.brasafen.dialoge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.BackgroundMusic;
import de.brasafen.core.DrawingSession;
import de.brasafen.enumerations.Dirty;
import de.brasafen.enumerations.Speicher;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.UsedColorsManager;
import de.brasafen.views.DrawingView;


public final class SaveImageDialog extends Dialog implements android.view.View.OnClickListener {

  private ImageButton            saveButton, cancelButton;
  private Zeichenflaeche         canvas;
  private DrawingView            drawingView;
  private String                 fileName;
  private TextView               nameField;

  private boolean                finishAfterSave = false;
  private DrawingSession session       = DrawingSession.getInstance();

  public SaveImageDialog(
      final Context context,
      final int theme,
      final DrawingView drawingView,
      final boolean finish) {

    super(context, R.style.MyStandardDialog);
    // The context must be a Zeichenflaeche activity, or this cast throws ClassCastException.
    this.canvas = (Zeichenflaeche) context;
    this.drawingView = drawingView;
    this.finishAfterSave = finish;

    // Shows the soft keyboard as soon as the window appears, for typing the name.
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  /**
   * Back only dismisses, and it skips the finishAfterSave navigation that cancel triggers.
   */
  @Override
  public void onBackPressed() {
    this.dismiss();
  }

  @Override
  public void onClick(final View view) {
    if (view == this.saveButton) {
      // An empty name saves nothing and only closes the dialog, as cancel does.
      this.fileName = this.nameField.getText().toString();

      if (this.fileName.length() > 0) {
        // Typing apple checks for and saves apple.png.
        this.fileName = this.fileName + ".png";

        Bitmap bitmap = null;
        // an image that loads under this name means the name is taken
        if (PreferenceManager.getDefaultSharedPreferences(this.canvas)
            .getBoolean(canvas.getResources().getString(R.string.prefSdCard), false)) {
          bitmap = FileStorage.loadImage(this.canvas, this.fileName, Speicher.SDCARD);
        }
        else {
          bitmap = FileStorage.loadImage(this.canvas, this.fileName, Speicher.INTERN);
        }
        // The probe bitmap serves only the existence test, so it is recycled. Returning keeps the
        // dialog open and skips the navigation below.
        if (bitmap != null) {

          Toast.makeText(
              this.canvas,
              this.canvas.getResources().getString(R.string.dateinameExistiert),
              Toast.LENGTH_LONG).show();

          this.nameField.setText("");
          bitmap.recycle();
          return;
        }
        else {
          // Music defaults to on and starts before the save.
          final Boolean music = PreferenceManager.getDefaultSharedPreferences(this.canvas)
              .getBoolean(this.canvas.getResources().getString(R.string.prefGuitarSound), true);
          if (music) {
            BackgroundMusic.getInstance().playShuffled();
          }
          // A null result takes the error-toast branch; otherwise the returned storage is
          // recorded.
          final Speicher gespeichertIn = FileStorage.getInstance().saveImageAuto(
              this.canvas,
              this.fileName,
              this.drawingView.getBaseBitmap());

          if (gespeichertIn != null) {
            // lastStorage and lastFileName are set before storeColors, which receives them along
            // with the session's ids.
            DrawingView.dirtyState = Dirty.CLEAN;
            DrawingSession.lastStorage = gespeichertIn;
            DrawingSession.lastFileName = this.fileName;
            UsedColorsManager.getInstance().storeColors(
                this.drawingView.getContext(),
                DrawingSession.lastFileName,
                DrawingSession.lastStorage.value,
                session.getIds());
            // Only a successful save sets these; a failed one leaves the previous values.
            DrawingSession.lastSavedName = this.fileName;
            DrawingSession.saved = true;
          }
          else {
            Toast.makeText(
                this.canvas,
                this.canvas.getResources().getString(R.string.fehlerBeimSpeichern),
                Toast.LENGTH_SHORT).show();
          }

        }
      }
    }
    // Reached by cancel, by an empty name and by any save without a name clash, whether or not it
    // succeeded.
    if (this.finishAfterSave) {
      final Intent intent = new Intent(this.canvas, Startseite.class);
      this.canvas.startActivity(intent);
      this.canvas.finish();
    }
    this.dismiss();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bildspeichernnamedialog);
    this.setTitle(canvas.getResources().getString(R.string.nameEingeben));

    this.saveButton = (ImageButton) findViewById(R.id.btBildSpeichern);
    this.saveButton.setOnClickListener(this);
    this.cancelButton = (ImageButton) findViewById(R.id.btBildSpeichernAbbrechen);
    this.cancelButton.setOnClickListener(this);

    this.nameField = (TextView) findViewById(R.id.name_field);
  }
}
