/*
 * Handles a color chosen in the extended picker. It saves the color in the brush settings and on
 * the view's paint, then reapplies the current brush, so the eraser sets its white again.
 */
package de.brasafen.views;

import de.brasafen.dialoge.ColorListener;

final class ExtendedColorCallback implements ColorListener {

	private ColorDialogClickListener parent;
	
	ExtendedColorCallback(ColorDialogClickListener parent) {
		
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
	
		parent.drawingView.brushSettings.setColor(color);
		parent.drawingView.paint.setColor(color);
		parent.drawingView.applyBrush();
	}
}
