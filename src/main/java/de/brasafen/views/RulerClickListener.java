package de.brasafen.views;

import android.view.View;

import de.brasafen.R;
import de.brasafen.dialoge.BrushSizeDialog;

/**
 * ClickListener that starts the BrushSizeDialog.
 * 
 * @see BrushSizeDialog
 * @see DrawingView
 */
final class RulerClickListener implements View.OnClickListener{

	private DrawingView drawingView;

	/**
	 * Initializes the listener with the drawing view.
	 * 
	 * @param drawingView The drawing view.
	 */
	RulerClickListener(DrawingView drawingView) {
		
		this.drawingView = drawingView;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Opens the brush size dialog, then hides the options menu.
		BrushSizeDialog d = new BrushSizeDialog(drawingView.activity, drawingView, R.style.MyStandardDialog);
		d.show();
		drawingView.hideOptionsMenu();
	}
}
