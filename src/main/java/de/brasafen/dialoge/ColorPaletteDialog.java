package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.core.DrawingSession;
import de.brasafen.views.ColorPickerView;
import de.brasafen.views.DrawingView;

/* Dialog, das dem Benutzer einen schnellen Zugriff auf die zuletzt im Ben-Projekt verwendeten Farben ermöglicht */
public final class ColorPaletteDialog extends Dialog implements View.OnClickListener {
	
	/* Attribute */
	private DrawingView parentView; //aktuelle View
	private Button usedColorsButton; //Button, um das Dialog mit den verwendeten Farben zu öffnen
	/**
	 * Shared session; its id list decides whether the used-colors dialog may open.
	 */
	private DrawingSession session = DrawingSession.getInstance(); //Element-Liste, die alle Farben des Ben-Projektes enthält (anwendungsgrößenweit)
	private Activity activity; //Aktivität, die das Dialog erzeugt
	private Paint paint;
	private String hint;	
	/**
	 * Package-visible so ColorSelectForwarder can pass the chosen color on.
	 */
	ColorListener colorListener; //Listener, der die ausgewählte Farbe erhält
	private int initialColor;
	
	/* Konstruktor */
	public ColorPaletteDialog(DrawingView _parentView, Activity _activity, Paint _paint, ColorListener _colorListener, int _initialColor, int elemId, String _hint) {
		
		//Konstruktor der Basisklasse aufrufen
		super(_parentView.getContext(), R.style.MyStandardDialog);
		
		//View und Aktivität zwischenspeichern
		parentView = _parentView;
		colorListener = _colorListener;
		initialColor = _initialColor;
		paint = _paint;
		activity = _activity;
		hint = _hint;
		
	}
	
	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		
		//Verwendete-Farben-Button wurde gedrückt
		if (view == usedColorsButton) {
			
			//Es wurden bereits Farben im Ben-Projekt verwendet (anwendungsgrößenweit)
			if (session.getIds().size() > 0) {
				
				//Dialogfenster schließen und ein neues Fenster mit den bereits im Ben-Projekt verwendeten Farben öffnen
				dismiss();
				// This dialog is dismissed before the used-colors dialog is shown, so only one is
				// open at a time.
				UsedColorsDialog usedColorsDialog = new UsedColorsDialog(activity, session.getIds(), paint);
				usedColorsDialog.show();
				
			}
			
			//Es wurden noch keine Farben im Ben-Projekt verwendet
			else {
				
				//Fehlerhinweis anzeigen, dass noch keine Farben verwendet wurden
				int stringID = R.string.NochKeineFarbenAusgewaehlt;
				// A non-null hint only switches to the other message text.
				if (hint != null) stringID =  R.string.keineFarbenVorhanden;
				Toast.makeText(parentView.getContext(), parentView.getResources().getString(stringID), Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
	}

	/* Überschreibt die Methode, die beim Erstellen des Dialogs aufgerufen wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//ColorListener, der die Farbe weitergibt und nach der Farbauswahl dieses Dialog schließt
		ColorListener forwardingListener = new ColorSelectForwarder(ColorPaletteDialog.this);

		//Dialog-Layout
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(10, 10, 10, 10);
		// Palette clicks go through the forwarder, which closes this dialog after passing the
		// color on.
		ColorPickerView onlyPalette = new ColorPickerView(parentView, activity, forwardingListener, initialColor);
		
		layout.addView(onlyPalette, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		usedColorsButton = new Button(getContext());
		// Sizes and margins here are raw pixels, not dp: a 120 x 120 button with a 25 px gap above
		// it.
		LinearLayout.LayoutParams paletteLP = new LinearLayout.LayoutParams(120, 120);
		paletteLP.topMargin = 25;
		usedColorsButton.setLayoutParams(paletteLP);
		usedColorsButton.setBackgroundDrawable(parentView.getResources().getDrawable(R.drawable.buttonverwendetefarben));
		usedColorsButton.setOnClickListener(this);
		layout.addView(usedColorsButton);
				
		// The layout is built in code, so it is set only after all views have been added.
		setContentView(layout);
		
		setTitle(R.string.farbeAuswaehlen);
		
	}

}
