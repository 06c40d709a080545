package de.brasafen.dialoge;

import android.view.View;

import de.brasafen.R;

/**
 * Replaces the template dialog with a SoundTaskDialog on the same drawing activity.
 */
final class TemplateTaskListener implements View.OnClickListener {
	
	/* Attribute */
	private TemplateDialog owner;

	/* Konstruktor */
	TemplateTaskListener(TemplateDialog templateDialog) {
		owner = templateDialog;
	}

	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		owner.dismiss();
		SoundTaskDialog soundTaskDialog = new SoundTaskDialog(owner.drawingArea, R.style.MyStandardDialog);
		soundTaskDialog.show();
	}

}
