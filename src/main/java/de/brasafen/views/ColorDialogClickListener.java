/*
 * Opens a color dialog for the drawing view on click, then hides the options menu. A stored
 * preference picks between the extended picker and the standard palette. The dialog's callback
 * keeps this listener and reads its drawingView field to apply the selected color.
 */
package de.brasafen.views;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import de.brasafen.R;
import de.brasafen.constants.AppConstants;
import de.brasafen.core.DrawingSession;
import de.brasafen.dialoge.ColorListener;
import de.brasafen.dialoge.ColorPaletteDialog;
import de.brasafen.dialoge.ColorPickerDialog;
import de.brasafen.vo.PaintConfig;

/**
 * ClickListener that shows the color selection dialog.
 * 
 * @see ColorPaletteDialog
 * @see ColorPickerDialog
 * @see DrawingView
 */
final class ColorDialogClickListener implements View.OnClickListener{

	DrawingView drawingView;
	
	/**
	 * Initializes the listener with the drawing view.
	 * 
	 * @param dv The drawing view.
	 */
	ColorDialogClickListener(DrawingView dv) {
		
		this.drawingView = dv;
	}

	@Override
	public final void onClick(View v) {
		
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(drawingView.activity);
		// The preference defaults to true, so the extended picker shows unless it is stored as
		// false.
		boolean showExtendedColorPalette = shared.getBoolean(drawingView.activity.getResources().getString(R.string.prefExtendedColorDialog), true);
		
		// When the package name equals AppConstants.basePackage, the standard palette is used
		// whatever the preference says.
		if(drawingView.activity.getPackageName().equals(AppConstants.basePackage)) {
			showExtendedColorPalette = false;
		}
		
		if(showExtendedColorPalette) {
			ColorListener cl = new ExtendedColorCallback(this);
			ColorPickerDialog d = new ColorPickerDialog(drawingView.activity, drawingView, drawingView.paint, cl, DrawingSession.lastFileName);
			d.show();
		} else {
			ColorListener cl = new StandardColorCallback(this);
			ColorPaletteDialog d = new ColorPaletteDialog(drawingView, drawingView.activity, drawingView.paint, cl, PaintConfig.getInstance().getColor(), R.style.MyStandardDialog, DrawingSession.lastFileName);
			d.show();
		}
		drawingView.hideOptionsMenu();
	}
}
