package de.brasafen.dialoge;

import android.view.View;

/**
 * Starts an empty canvas directly, with no further dialog after the template dialog closes.
 */
final class NewSheetListener implements View.OnClickListener {
	
	/* Attribute */
	private TemplateDialog owner;

	/* Konstruktor */
	NewSheetListener(TemplateDialog _owner) {
		owner = _owner;
	}

	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		owner.dismiss();
		owner.drawingArea.initCanvas(null, null, true);
	}

}
