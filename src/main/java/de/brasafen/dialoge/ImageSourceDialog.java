package de.brasafen.dialoge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.camera.DroidspiritCameraUI;

/* Dialog, das entweder ein Camera-Objekt oder den Dateibrowser startet */
public final class ImageSourceDialog extends Dialog implements View.OnClickListener {

	/* Attribute */
	private Zeichenflaeche drawingActivity; //Aktivität, für die die das Dialog erzeugt wird
	/**
	 * The context must be a Zeichenflaeche. Both pickers deliver their results to its
	 * onActivityResult.
	 */
	private ImageButton cameraButton; //Button der Camera-Klasse
	private ImageButton galleryButton; //Button des Dateibrowsers
	
	/* Konstruktor */
	public ImageSourceDialog(Context context, int themeResId) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardDialog);
		
		//Aktivität für die gezeichnet wird
		drawingActivity = (Zeichenflaeche)context;
		
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird 
	   und startet das Template-Dialog erneut und entfernt das Dialog */
	@Override
	public final void onBackPressed() {
		
		// Back reopens the TemplateDialog instead of only closing, so the user returns to choosing
		// a start mode.
		TemplateDialog startDialog = new TemplateDialog(drawingActivity, R.style.MyStandardDialog);
		startDialog.show();
		dismiss();
		
	}
	
	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		
		//Camera-Button wurde gedrückt
		if (view == cameraButton) {
			
			//Existiert eine Rückkamera?
			if (drawingActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				
				//Schreibzugriff auf die SD-Karte?
				if (android.support.v4.b.a.b()) {
					
					//Kamera-Activity starten
					Intent cameraIntent = new Intent(drawingActivity, DroidspiritCameraUI.class);
					// Request code 666 marks the camera result. The dialog closes only here; if
					// the camera check or the storage check fails, it stays open and shows a
					// toast.
					drawingActivity.startActivityForResult(cameraIntent, 666);
					
					//Dialogfenster schließen
					dismiss();
					
				}
				
				//Fehlerhinweis anzeigen, dass keine SD-Karte verfügbar ist
				else {
					Toast.makeText(drawingActivity, drawingActivity.getResources().getString(R.string.keineSDKarte), Toast.LENGTH_SHORT).show();
				}
				
			}
			
			//Fehlerhinweis anzeigen, dass keine Kamera vorhanden ist
			else {
				Toast.makeText(drawingActivity, drawingActivity.getResources().getString(R.string.keneRueckKamera), Toast.LENGTH_SHORT).show();
			}
			
		}
		
		//Dateibrowser-Button wurde gedrückt
		if (view == galleryButton) {
			//Dialogfenster schließen und Dateibrowser öffnen
			dismiss();
			// Picks from the shared external image collection; the result arrives with request
			// code 667.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			drawingActivity.startActivityForResult(intent, 667);
		}		
		
	}

	
	/* Überschreibt die Methode, mit der das Dialog erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {			
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.cameradialog);
		
		//Titel des Dialogs
		setTitle(drawingActivity.getResources().getString(R.string.bilderVonDerKamera));
		
		//Listener der entsprechenden Buttons setzen
		cameraButton = (ImageButton)findViewById(R.id.btCamera);
		cameraButton.setOnClickListener(this); 
		galleryButton = (ImageButton)findViewById(R.id.btGallerie);
		galleryButton.setOnClickListener(this); 
						
	}

}
