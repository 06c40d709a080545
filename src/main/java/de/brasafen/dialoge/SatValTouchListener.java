package de.brasafen.dialoge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/* Handles touch events on the saturation and value bar */
final class SatValTouchListener implements View.OnTouchListener {
	
	/* Attribute */
	private ColorPickerDialog dialog;
	
	/* Konstruktor */
	SatValTouchListener(ColorPickerDialog colorPickerDialog) {
		dialog = colorPickerDialog;
	}

	/* Überschreibt die Methode zum Behandeln einer Berührung des entsprechenden Views */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
				
		boolean handled = false;
		// Returning true for DOWN keeps MOVE and UP coming to this listener.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			
			//Zeigerposition ermitteln
			float x = event.getX();
			float y = event.getY();
			
			//Zeigerposition auf die Grenzen der View beschränken
			if (x < 0) x = 0;
			if (x > dialog.satValView.getMeasuredWidth()) x = dialog.satValView.getMeasuredWidth();
			if (y < 0) y = 0;
			if (y > dialog.satValView.getMeasuredHeight()) y = dialog.satValView.getMeasuredHeight();
			// Clamping keeps both values in 0..1. On a 200 px view, a touch at (50, 150) gives s =
			// 0.25 and v = 0.25.
			dialog.hsvValues[1] = 1.f / dialog.satValView.getMeasuredWidth() * x;
			dialog.hsvValues[2] = 1.f - (1.f / dialog.satValView.getMeasuredHeight() * y);
			dialog.positionSatValTarget();
			dialog.newColorView.setBackgroundColor(Color.HSVToColor(dialog.hsvValues));
			handled = true;			
			
		}
		
		return handled;		
		
	}

}//end of class
