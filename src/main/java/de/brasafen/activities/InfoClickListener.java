/*
 * Info button handler for the start page: opens InfoActivity with Startseite's activity field as
 * context and finishes the start page, so that field must already be set.
 */
package de.brasafen.activities;

import android.content.Intent;
import android.view.View;

final class InfoClickListener implements View.OnClickListener {
	private Startseite startseite;

	InfoClickListener(Startseite startseite) {
		this.startseite = startseite;
	}

	@Override
	public final void onClick(final View v) {

		Intent i = new Intent(startseite.activity, InfoActivity.class);
		startseite.startActivity(i);

		startseite.finish();

	}

}
