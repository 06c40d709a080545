package de.brasafen.dialoge;

import android.view.View;
import android.view.ViewTreeObserver;

/* Positioniert Cursor und Ziel des Farbwählers, sobald das Layout berechnet ist */
final class CursorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/* Attribute */
	private final View view;
	private ColorPickerDialog dialog;
	
	/* Konstruktor */
	CursorLayoutListener(ColorPickerDialog colorPickerDialog, View _view) {
		dialog = colorPickerDialog;
		view = _view;
	}

	/* Überschreibt die Methode, die vor dem Zeichnen des Dialogs aufgerufen wird */
	@SuppressWarnings("deprecation")
	@Override
	public final void onGlobalLayout() {
		dialog.positionHueCursor();
		dialog.positionSatValTarget();				
		// Removed after the first layout, so the initial placement runs once; later moves come
		// from the touch listeners.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}//end of class
