package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import de.brasafen.R;
import de.brasafen.constants.AppConstants;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.VOSettings;

/* Dialog, das den Nutzer lieb darum bittet, die App zu bewerten */
public final class MarketRatingDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/* Attribute */
	private Activity activity; //Aktivität, die das Dialog erzeugt
	private ImageButton laterButton; //Button, um das Dialogfenster ohne Bewertung zu schließen
	private ImageButton marketButton; //Button, um den Market zu öffnen
	private CheckBox disableCheckBox; //Checkbox, um die Bewertung lieber gar nicht mehr sehen zu wollen
	/**
	 * Singleton used by the later button for loading and saving settings.
	 */
	private FileStorage settingsStore = FileStorage.getInstance();
	
	/* Konstruktor */
	public MarketRatingDialog(Context context, int themeResId) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardDialog);
		
		//Aktivität, die das Dialog erzeugt
		activity = (Activity)context;
	
	}
	
	/* Abspeichern, ob die Bewertungsabfrage noch einmal angezeigt werden soll */
	private void saveDisableMarket(Boolean disableMarket) {
		
		//Einstellungsdatei laden und entsprechend setzen
		VOSettings voSettings = FileStorage.getInstance().loadSettings(activity);
		voSettings.setDisableMarketDialog(disableMarket);
		// Loads the stored settings first so that only the disable flag changes; the other fields
		// are written back as loaded.
		FileStorage.saveSettings(activity, voSettings);	
		
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird und das Dialogfenster schließt */
	@Override
	public final void onBackPressed() {
		// Back closes the dialog without touching any stored setting.
		dismiss();
	}

	/* Überschreibt die Methode, die bei einer Änderung der Checkbox aufgerufen wird */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		//"Nicht mehr anzeigen" wurde geändert
		if (buttonView == disableCheckBox) {
			// Saved on every toggle, so unchecking again turns the dialog back on.
			saveDisableMarket(isChecked);			
		}
			
	}

	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		
		//Später-Button wurde gedrückt
		if (view == laterButton) {
			
			//Einstellungsdatei laden und Anzahl der App-Aufrufe setzen
			VOSettings voSettings = settingsStore.loadSettings(activity);
			// Later only resets the stored launch count; the disable flag is left as it is.
			voSettings.setAppAufrufe(20);
			settingsStore.saveSettings(activity, voSettings);
			
		}
		
		//Market-Button wurde gedrückt
		else if (view == marketButton) {
			
			//Market-Adresse abhängig vom Package der App bestimmen
			String marketUri = "market://details?id=de.brasafen.donate";
			// The store URI depends on the running package: basePackage gets its own entry, and
			// every other package gets the default one.
			if (activity.getPackageName().equals(AppConstants.basePackage)) marketUri = "market://details?id=de.brasafen";
			
			//Market öffnen
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(marketUri));
			activity.startActivity(marketIntent);
			// Opening the store counts as done, so the dialog is disabled from then on.
			saveDisableMarket(true);
			
		}
		
		//Dialogfenster entfernen
		dismiss();
		
	}

	/* Überschreibt die Methode, mit der das Dialogfenster erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.marketvotedialog);
		
		//Titel des Dialogs
		setTitle(activity.getResources().getString(R.string.marketBewertung));
		
		//Listener des Später-Buttons setzen
		laterButton = (ImageButton)findViewById(R.id.btSpaeter);
		laterButton.setOnClickListener(this); 		
		
		//Listener des Market-Buttons setzen
		marketButton = (ImageButton)findViewById(R.id.btMarketk);
		marketButton.setOnClickListener(this);
		
		//Listener der Checkbox setzen
		disableCheckBox = (CheckBox)findViewById(R.id.cbDisableDialog);
		disableCheckBox.setOnCheckedChangeListener(this);
				
	}

}
