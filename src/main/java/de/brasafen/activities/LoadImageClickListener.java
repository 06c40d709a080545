/*
 * Load button handler for the start page: resets the session with Startseite.clearSession,
 * vibrates for 20 ms, opens BildLaden and finishes the start page.
 */
package de.brasafen.activities;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

final class LoadImageClickListener implements View.OnClickListener {
	private Startseite startseite;
	private final Vibrator vibrator;

	LoadImageClickListener(Startseite startseite, final Vibrator vibrator) {
		this.startseite = startseite;
		this.vibrator = vibrator;
	}

	@Override
	public final void onClick(final View v) {

		Startseite.clearSession();

		vibrator.vibrate(20);
		startseite.startActivity(new Intent(v.getContext(), BildLaden.class));
		startseite.finish();

	}
}
