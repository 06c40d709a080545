package de.brasafen.views;

import android.view.View;

import de.brasafen.R;
import de.brasafen.core.DrawingSession;
import de.brasafen.dialoge.SaveImageDialog;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.UsedColorsManager;

/**
 * ClickListener that starts the save / storage dialog, SaveImageDialog.
 * If the image was already stored, it will be saved again automatically.
 * 
 * @see SaveImageDialog
 * @see DrawingView
 */
final class SaveClickListener implements View.OnClickListener{

	private DrawingView drawingView;
	
	/**
	 * Initializes the listener with the drawing view.
	 * 
	 * @param dv The drawing view.
	 */
	SaveClickListener(DrawingView dv) {
		
		this.drawingView = dv;
	}

	@Override
	public final void onClick(View v) {
										
		// A non-null saved name means an earlier save happened. Saving then skips the dialog and
		// writes the base bitmap directly.
		if (DrawingSession.lastSavedName != null) {
			// No dialog needs to be shown, already stored. Works direct.
			FileStorage.getInstance().saveImageAuto(drawingView.activity, DrawingSession.lastSavedName, drawingView.getBaseBitmap());
			// The colors are keyed by the loaded file name and storage value, not by the saved
			// name.
			UsedColorsManager.getInstance().storeColors(drawingView.activity, DrawingSession.lastFileName, DrawingSession.lastStorage.value, drawingView.drawingState.getIds());
		} else {
			// Show storage dialog.
			SaveImageDialog d = new SaveImageDialog(drawingView.activity, R.style.MyStandardDialog, drawingView, false);
			d.show();
		}
		
		drawingView.hideOptionsMenu();
	}
}
