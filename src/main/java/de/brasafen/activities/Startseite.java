/*
 * Start page: on creation it loads the used-color map into UsedColorsManager, registers
 * BackgroundMusic with this activity, wires the four buttons to listeners that leave this page,
 * and sizes the button block from the display. Those listeners read the package-visible activity
 * field, and the drawing ones call the static clearSession first. Each onStart increments and
 * saves a launch counter and may show the rating dialog.
 */
package de.brasafen.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.brasafen.R;
import de.brasafen.core.AppState;
import de.brasafen.core.BackgroundMusic;
import de.brasafen.core.DrawingSession;
import de.brasafen.dialoge.MarketRatingDialog;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.PaintConfig;
import de.brasafen.vo.UsedColorsManager;
import de.brasafen.vo.VOSettings;

import java.util.Locale;

/**
 * Start page activity.
 */
public class Startseite extends Activity {

	private RelativeLayout backgroundLayout;
	private LinearLayout buttonLayout;
	private ImageButton newImageButton;
	private ImageButton loadImageButton;
	private ImageView settingsButton;
	private ImageView infoButton;

	Activity activity;

	/**
	 * Resets paint settings by dropping the PaintConfig singleton and creating a fresh one, then
	 * recycles the session's bitmaps; called before a new or loaded drawing and on exit.
	 */
	static void clearSession() {
		PaintConfig.instance = null;
		PaintConfig.getInstance();

		DrawingSession session = DrawingSession.getInstance();

		session.recycleBitmaps();
	}

	@Override
	public void onBackPressed() {
		clearSession();
		BackgroundMusic.getInstance().stopAndExit();
		finish();
		// After the session is cleared and the music stopped, the whole process ends, not just
		// this activity.
		System.exit(0);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		BackgroundMusic.getInstance();
		BackgroundMusic.setActivity(activity);

		UsedColorsManager usedColorsManager = UsedColorsManager.getInstance();
		usedColorsManager.setColorMap(FileStorage.getInstance().loadUsedColors(activity));

		this.setContentView(R.layout.main);

		backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundLayout);

		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);

		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		newImageButton = (ImageButton) findViewById(R.id.btBildNeu);
		newImageButton.setOnClickListener(new NewImageClickListener(this, vibrator));

		loadImageButton = (ImageButton) findViewById(R.id.btBildLaden);
		loadImageButton.setOnClickListener(new LoadImageClickListener(this, vibrator));

		settingsButton = (ImageView) findViewById(R.id.btEinstellungen);
		settingsButton.setOnClickListener(new SettingsClickListener(this));

		infoButton = (ImageView) findViewById(R.id.btInfo);
		infoButton.setOnClickListener(new InfoClickListener(this));

		int bgResourceId = 0;
		// Only a German default language picks the German background; every other language gets
		// the English one.
		if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString())) {
			bgResourceId = R.drawable.sonnenblume581x960_de;
		} else {
			bgResourceId = R.drawable.sonnenblume581x960_en;
		}

		Drawable bg = getResources().getDrawable(bgResourceId);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		backgroundLayout.setBackgroundDrawable(bg);

		// The button block is 85% of display width and 28% of height, pushed down by 45%: on a
		// 480x800 display that is 408x224 pixels with a 360-pixel top margin.
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
				(int) (width * 0.85), (int) (height * 0.28));
		relParams.topMargin = (int) (height * 0.45);
		buttonLayout.setLayoutParams(relParams);

		newImageButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		loadImageButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		// The tint armed by a long press in InfoActivity shows once; clearing the flag makes the
		// next start page plain again.
		if (AppState.tintStartButtons) {
			newImageButton.setBackgroundColor(getResources().getColor(R.color.transparent_light));
			loadImageButton.setBackgroundColor(getResources().getColor(R.color.transparent_middle));
			AppState.tintStartButtons = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		VOSettings settings = FileStorage.getInstance().loadSettings(activity);
		// Counted in onStart, so each time this page is opened again it counts. At 29 no dialog
		// appears; from 30 on it shows on each start until the disable flag is set.
		settings.setAppAufrufe(settings.getAppAufrufe() + 1);
		FileStorage.getInstance().saveSettings(activity, settings);

		// Show MarketRatingDialog
		if (settings.getDisableMarketDialog() == false && settings.getAppAufrufe() >= 30) {
			MarketRatingDialog dialog = new MarketRatingDialog(activity, R.style.MyStandardDialog);
			dialog.show();
		}
	}

}
