package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import de.brasafen.R;

/* Dialog, welches beim Aufruf der Gratisversion erscheint und die PRo-Version anpreist */
public final class ProVersionDialog extends Dialog implements View.OnClickListener {

	/* Attribute */
	private Activity activity; //Aktuelle Aktivität
	/**
	 * The only control; clicking it or pressing back just closes the dialog. The context must be
	 * an Activity, because it supplies the title.
	 */
	private ImageButton closeButton; //Schließen-Button
	
	/* Konstruktor */
	public ProVersionDialog(Context context, int themeResId) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardDialog);
		
		//Aktuelle Aktivität zwischenspeichern
		activity = (Activity)context;
		
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird und das Dialog schließt */
	@Override
	public final void onBackPressed() {
		dismiss();
	}
	
	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		dismiss();
	}
	
	/* Überschreibt die Methode, mit der das Dialog erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.proversiondialog);
		
		//Titel des Dialogs
		setTitle(activity.getResources().getString(R.string.info));
		
		//Listener des Schließen-Buttons setzen
		closeButton = (ImageButton)findViewById(R.id.btAbbrechen);
		closeButton.setOnClickListener(this);
				
	}
	
}
