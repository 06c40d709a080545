package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.activities.BildLaden;
import de.brasafen.enumerations.Speicher;
import de.brasafen.vo.StorageInfo;
import de.brasafen.vo.UsedColorsManager;

import java.io.File;

/* Dialog, um den Namen des zu speichernden Bildes einzugeben */
public final class RenameImageDialog extends Dialog implements View.OnClickListener {

	/* Attribute */
	private Activity activity; //Aktivität, die das Dialog erzeugt
	/**
	 * Current file name. onClick uses it as the old name for moving colors and renaming, while its
	 * local variable of the same name holds the new name.
	 */
	private String fileName; //Dateiname des zu speichernden Bildes
	private Speicher storage; //Speicherplatz des Bildes
	private ImageButton saveButton; //Button, um das Bild zu speichern
	private ImageButton cancelButton; //Button, um den Dialog abzubrechen
	private TextView nameField; //Textfeld, in dem der neue Dateiname eingetragen wird
	
	/* Konstruktor */
	public RenameImageDialog(Context context, int themeResId, String _fileName, Speicher _storage) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardDialog);
		
		//Aktivität und Dateiname setzen
		activity = (Activity)context;
		// The context must be an Activity; the cast above throws otherwise.
		fileName = _fileName;
		storage = _storage;
		
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird 
	   und lässt das Dialog verschwinden */
	@Override
	public final void onBackPressed() {
		dismiss();
	}

	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		
		//Bild-Speichern-Button wurde gedrückt
		if (view == saveButton) {
			
			//Namen aus dem Textfeld auslesen
			String fileName = nameField.getText().toString();
			
			//Dateiname ist vorhanden
			if (fileName.length() > 0) {
				
				//Dateinamen mit .png-Endung vervollständigen
				if (!fileName.contains(".")) fileName += ".png";
				
				//Gibt es bereits eine Datei mit dem eingegebenen Namen (SD-Karte oder interner Speicher)?
				// The name counts as taken if it exists in internal storage, or in the app folder
				// on external storage when that is available and writable. A clash in either place
				// blocks the rename, whichever storage was chosen.
				StorageInfo storageInfo = android.support.v4.b.a.a();
				boolean existsOnSdCard = storageInfo.readable && storageInfo.writable
						&& new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/", fileName).exists();
				boolean exists = false;
				if (activity.getBaseContext().getFileStreamPath(fileName).exists() || existsOnSdCard) exists = true;
				
				//Eine Datei mit dem neuen Namen existiert bereits
				if (exists) {
					
					//Fehlerhinweis anzeigen und Dateiname löschen, das Dialog bleibt geöffnet
					Toast.makeText(activity, activity.getResources().getString(R.string.dateinameExistiert), Toast.LENGTH_LONG).show();
					// Clearing the field and returning before the final dismiss keeps the dialog
					// open for another try.
					nameField.setText("");
					return;
					
				}
				
				//Es gibt noch keine Datei mit dem neuen Namen
				else {
					
					//Farben unter dem neuen Dateinamen abspeichern
					UsedColorsManager.getInstance().moveColors(getContext(), this.fileName, storage.value, fileName, storage.value);
					
					//Dateiname ändern
					// Only SDCARD and INTERN are renamed; any other storage value leaves the file
					// as it is.
					if (storage == Speicher.SDCARD) {
						
						//Bild auf der SD-Karte umbenennen, sofern diese verfügbar ist
						StorageInfo sdCardInfo = android.support.v4.b.a.a();
						// If external storage is not writable, the file keeps its old name, yet
						// BildLaden is still started.
						if (sdCardInfo.readable && sdCardInfo.writable) {
							File directory = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
							new File(directory.getAbsolutePath(), this.fileName).renameTo(new File(directory.getAbsolutePath(), fileName));
						}
						
					} else if (storage == Speicher.INTERN) {
						
						//Bild im internen Speicher umbenennen
						File oldFile = activity.getBaseContext().getFileStreamPath(this.fileName);
						// The directory is taken from the absolute path by removing the old name,
						// e.g. ".../files/a.png" becomes ".../files/".
						String directoryPath = oldFile.getAbsolutePath().replace(this.fileName, "");
						oldFile.renameTo(new File(directoryPath, fileName));
						
					}
					
					//Bild laden
					Intent bildLadenIntent = new Intent(activity, BildLaden.class);
					// Started without extras after the rename; the dialog itself is closed by the
					// dismiss at the end of onClick.
					activity.startActivity(bildLadenIntent);
					
				}
					
			}
			
		}
		
		//Namenseingabefenster schließen
		dismiss();
		
	}

	/* Überschreibt die Methode, mit der das Dialog erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
				
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.bildspeichernnamedialog);
		
		//Titel des Dialogs
		setTitle(activity.getResources().getString(R.string.nameEingeben));
		
		//Listener des Bild-übernehmen-Buttons setzen
		saveButton = (ImageButton)findViewById(R.id.btBildSpeichern);
		saveButton.setOnClickListener(this);
		
		//Listener des Abbrechen-Buttons setzen
		cancelButton = (ImageButton)findViewById(R.id.btBildSpeichernAbbrechen);
		cancelButton.setOnClickListener(this);
		
		//Defaultnamen in das Textfeld setzen und die Auswahl setzen
		nameField = (TextView)findViewById(R.id.name_field); 
		// The field starts with the current name, and selecting everything on focus lets typing
		// replace it.
		nameField.setText(fileName);
		nameField.setSelectAllOnFocus(true);
				
	}

}
