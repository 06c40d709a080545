package de.brasafen.dialoge;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/* Handles touch events on the hue bar */
final class HueTouchListener implements View.OnTouchListener {
	
	/* Attribute */
	private ColorPickerDialog dialog;
	
	/* Konstruktor */
	HueTouchListener(ColorPickerDialog colorPickerDialog) {
		dialog = colorPickerDialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		boolean handled = false;
		// Returning true for DOWN keeps the following MOVE and UP events coming to this listener.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			float y = event.getY();
			if (y < 0.f) y = 0.f;
			if (y > dialog.hueBar.getMeasuredHeight()) y = dialog.hueBar.getMeasuredHeight() - 0.001f;  // to avoid looping from end to start.
			// The top edge gives 360, which is folded to 0 below. On a 360 px bar, y = 90 gives
			// hue 270.
			float hue = 360.f - 360.f / dialog.hueBar.getMeasuredHeight() * y;
			if (hue == 360.f) hue = 0.f;
			dialog.hsvValues[0] = hue;
			
			// Farbton an die Sättigungs-/Helligkeitsansicht übergeben
			dialog.satValView.setHue(dialog.hsvValues[0]);
			
			// The cursor moves and only the new swatch is recoloured.
			dialog.positionHueCursor();
			dialog.newColorView.setBackgroundColor(Color.HSVToColor(dialog.hsvValues));
			handled = true;
		}
		
		return handled;
		
	}

}//end of class
