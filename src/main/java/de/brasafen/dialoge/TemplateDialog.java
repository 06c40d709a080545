package de.brasafen.dialoge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import de.brasafen.R;
import de.brasafen.activities.Startseite;
import de.brasafen.activities.Zeichenflaeche;

/* Dialog, über dessen Einträge der Startmodus des Zeichnens ausgewählt werden kann */
public final class TemplateDialog extends Dialog {

	/* Attribute */
	/**
	 * The context must be a Zeichenflaeche.
	 */
	Zeichenflaeche drawingArea; //Aktivität, für die die das Dialog erzeugt wird
	private ImageButton newSheetButton;
	private ImageButton templateButton;
	private ImageButton cameraButton;
	
	/* Konstruktor */
	public TemplateDialog(Context context, int themeResId) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardDialog);
		
		//Aktivität für die gezeichnet wird
		drawingArea = (Zeichenflaeche)context;
		
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird 
	   und startet die Startseite der App neu und entfernt das Dialog */
	@Override
	public final void onBackPressed() {
		// Back does not leave an empty canvas behind: it starts Startseite and finishes the
		// drawing activity.
		dismiss();
		Intent intent = new Intent(drawingArea, Startseite.class);
		drawingArea.startActivity(intent);
    	drawingArea.finish();
	}

	/* Überschreibt die Methode, mit der das Dialog erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.malvorlagendialog);
		
		//Titel des Dialogs
		setTitle(drawingArea.getResources().getString(R.string.malvorlageAuswaehlen));	
		
		//Listener der entsprechenden Buttons setzen
		cameraButton = (ImageButton)findViewById(R.id.btCamera);
		// Each button has its own listener holding this dialog, and each one dismisses it before
		// starting the next step.
		cameraButton.setOnClickListener(new TemplateCameraListener(this));
		
		newSheetButton = (ImageButton)findViewById(R.id.btNeuesBlatt);
		newSheetButton.setOnClickListener(new NewSheetListener(this));
		
		templateButton = (ImageButton)findViewById(R.id.btAufgabeVonBen);
		templateButton.setOnClickListener(new TemplateTaskListener(this));
							
	}

}
