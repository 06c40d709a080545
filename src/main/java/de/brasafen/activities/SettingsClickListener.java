/*
 * Settings button handler: opens Einstellungen with Startseite's activity field as context, then
 * finishes the start page.
 */
package de.brasafen.activities;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	private Startseite startseite;

	SettingsClickListener(Startseite startseite) {
		this.startseite = startseite;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(startseite.activity, Einstellungen.class);
		startseite.startActivity(i);

		startseite.finish();

	}

}
