package de.brasafen.dialoge;

import android.view.View;

import de.brasafen.R;

/**
 * Swaps the template dialog for the image source choice; back there opens a new TemplateDialog.
 */
final class TemplateCameraListener implements View.OnClickListener {
	
	/* Attribute */
	private TemplateDialog owner;

	/* Konstruktor */
	TemplateCameraListener(TemplateDialog templateDialog) {
		owner = templateDialog;
	}

	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		owner.dismiss();
		ImageSourceDialog imageSourceDialog = new ImageSourceDialog(owner.drawingArea, R.style.MyStandardDialog);
		imageSourceDialog.show();
	}

}
