/*
 * Handles a color chosen from the standard palette. It saves the color in the brush settings and
 * on the view's paint, then reapplies the current brush mode, so the eraser keeps painting white.
 */
package de.brasafen.views;

import de.brasafen.dialoge.ColorListener;

final class StandardColorCallback implements ColorListener {

	private ColorDialogClickListener parent;
	
	StandardColorCallback(ColorDialogClickListener parent) {
		
		this.parent = parent;
	}

	@Override
	public final void onColorSelected(int color) {
		
		parent.drawingView.brushSettings.setColor(color);
		parent.drawingView.paint.setColor(color);
		parent.drawingView.applyBrush();
	}

}
