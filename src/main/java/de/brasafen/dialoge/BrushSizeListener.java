/*
 * Updates the dialog's label and progress field on each seek bar change, whether it comes from a
 * drag or from setProgress. The touch start and stop callbacks do nothing.
 */
package de.brasafen.dialoge;

import android.widget.SeekBar;

import de.brasafen.R;

/**
 * Für den {@link SeekBar.OnSeekBarChangeListener} im {@link BrushSizeDialog}.
 *
 */
final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

	private BrushSizeDialog dialog;

	BrushSizeListener(final BrushSizeDialog brushSizeDialog) {
		dialog = brushSizeDialog;
	}

	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		dialog.label.setText(dialog.context.getResources().getString(R.string.menuPinselstaerke)
                + ": " + progress);
		// Kept so BrushSizeDialog can apply this value when save is pressed.
		dialog.progress = progress;
	}

	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// nicht verwendet
	}

	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// nicht verwendet
	}
}
