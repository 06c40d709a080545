/*
 * New-drawing button handler: clears the session, vibrates for 20 ms and opens Zeichenflaeche
 * without extras, so its initCanvas gets a null bundle, then finishes the start page.
 */
package de.brasafen.activities;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

final class NewImageClickListener implements View.OnClickListener {
	private Startseite startseite;
	private final Vibrator vibrator;

	NewImageClickListener(Startseite startseite, final Vibrator vibrator) {
		this.startseite = startseite;
		this.vibrator = vibrator;
	}

	@Override
	public final void onClick(final View v) {

		Startseite.clearSession();

		vibrator.vibrate(20);
		startseite.startActivity(new Intent(v.getContext(), Zeichenflaeche.class));
		startseite.finish();
	}
}
