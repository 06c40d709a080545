package de.brasafen.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.enumerations.Dirty;

import java.util.List;

/**
 * ClickListener to undo the last drawing step.
 * 
 */
final class UndoClickListener implements View.OnClickListener {

	private DrawingView drawingView;

	/**
	 * Sets the drawing view.
	 * 
	 * @param dv The drawing view.
	 */
	UndoClickListener(DrawingView dv) {

		this.drawingView = dv;
	}

	@Override
	public final void onClick(View v) {

		// Restore the last stored bitmap, if any.
		if(drawingView.drawingState.getBitmaps().size() > 0) {
			int n = 0;
			Bitmap lastBitmap = null;

			for(Bitmap s : (List<Bitmap>) drawingView.drawingState.getBitmaps()) // Last bitmap = Last non null bitmap.
			{
				if(s != null) {
					lastBitmap = s;
					// Count the non null bitmaps.
					n++;
				}
			}

			if(lastBitmap != null) {
				// The newest non-null snapshot becomes the displayed image.
				drawingView.activity.initCanvas(null, lastBitmap, true);

				if(n != 0) {
					// Remove the restored state from the undo list.
					drawingView.drawingState.removeBitmap(n - 1);
				}
			}

			// Set even when every stored entry was null.
			DrawingView.dirtyState = Dirty.ISDIRTY;
		} else {
			final String KEINE_UNDOS = drawingView.activity.getResources().getString(R.string.keineUndos);
			Toast.makeText(drawingView.activity, KEINE_UNDOS, Toast.LENGTH_SHORT).show();
		}

		drawingView.hideOptionsMenu();
	}
}
