package de.brasafen.views;

import android.view.View;

import de.brasafen.R;
import de.brasafen.dialoge.PenPickerDialog;

/**
 * ClickListener that shows the brush selection dialog.
 * 
 * @see PenPickerDialog
 * @see DrawingView
 */
final class BrushClickListener implements View.OnClickListener{

	private DrawingView drawingView;
	
	/**
	 * Initializes the listener with the drawing view.
	 * 
	 * @param drawingView The drawing view.
	 */
	
	BrushClickListener(DrawingView drawingView) {
	
		this.drawingView = drawingView;
	}

	@Override
	public final void onClick(View v) {

		// Opens the brush dialog for the view, then hides the options menu.
		PenPickerDialog d = new PenPickerDialog(drawingView.activity, drawingView, R.style.MyStandardDialog);
		d.show();
		drawingView.hideOptionsMenu();
	}
}
