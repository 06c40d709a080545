package de.brasafen.activities;

import android.view.View;

import de.brasafen.R;
import de.brasafen.dialoge.MyStandardAlertDialog;

/**
 * Shows the imprint: the app's name and version. The dialog closes itself through its close
 * button.
 */
final class ImpressumClickListener implements View.OnClickListener {
	private final InfoActivity activity;

	ImpressumClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		MyStandardAlertDialog dialog = new MyStandardAlertDialog(activity, 1, "Impressum",
				activity.getResources().getString(R.string.app_name) + "\n"
						+ activity.getResources().getString(R.string.infoVersionValue), 0);
		dialog.getCloseButton().setOnClickListener(dialog);
		dialog.show();
	}
}
