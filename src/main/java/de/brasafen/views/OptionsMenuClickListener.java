package de.brasafen.views;

import android.view.View;

/**
 * Shows the options menu.
 * 
 * @see DrawingView
 */
final class OptionsMenuClickListener implements View.OnClickListener {

	private DrawingView drawingView;
	
	/**
	 * Initializes the listener with the drawing view.
	 * 
	 * @param drawingView The drawing view.
	 */
	OptionsMenuClickListener(DrawingView drawingView) {
		
		this.drawingView = drawingView;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Each click inflates and adds a new menu view to the parent.
		drawingView.showOptionsMenu();
	}
}
