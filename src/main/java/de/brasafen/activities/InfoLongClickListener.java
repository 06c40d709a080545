package de.brasafen.activities;

import android.os.Vibrator;
import android.view.View;

import de.brasafen.core.AppState;

/**
 * Long-press handler on the info screen's dev button that arms AppState.tintStartButtons for the
 * next start page.
 */
final class InfoLongClickListener implements View.OnLongClickListener {
	private final Vibrator vibrator;

	InfoLongClickListener(InfoActivity activity, final Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	@Override
	public final boolean onLongClick(final View view) {
		vibrator.vibrate(20);
		AppState.tintStartButtons = true;
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
