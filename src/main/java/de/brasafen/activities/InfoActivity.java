package de.brasafen.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.brasafen.R;

/**
 * Activity which shows the info screen.
 */
public class InfoActivity extends Activity {
	private LinearLayout infoLayout;

	private Button impressumButton;

	/**
	 * Back always starts a fresh start page, because the start page finished itself when it opened
	 * this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Startseite.class);

		startActivity(intent);
		this.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.info);

		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		infoLayout = (LinearLayout) findViewById(R.id.layoutInfo);
		infoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.blauerhimmel581x960));

		impressumButton = (Button) findViewById(R.id.btImpressum);
		impressumButton.setOnClickListener(new ImpressumClickListener(this));

		ImageButton dev = (ImageButton) findViewById(R.id.dev);
		dev.setBackgroundColor(Color.TRANSPARENT);
		// A long press on the dev button sets AppState.tintStartButtons. The next start page shows
		// its two main buttons tinted once and then clears the flag.
		dev.setOnLongClickListener(new InfoLongClickListener(this, vibrator));
	}

}
