/*
 * Shows the preference screen from R.xml.preferences on the sky background and restyles four
 * checkbox titles as bold black text. The SD card box and the extended color box also get this
 * activity as click listener, which can undo a toggle that was just made. The extended color box
 * is cleared and a ProVersionDialog shown when the package name is the base or dev package. The SD
 * card box is cleared with a toast when android.support.v4.b.a.b() returns false.
 */
package de.brasafen.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.constants.AppConstants;
import de.brasafen.dialoge.ProVersionDialog;

/**
 * Settings activity for the application.
 */
public class Einstellungen extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	/**
	 * Kept as fields so onPreferenceClick can tell the clicked preference apart by reference.
	 */
	private CheckBoxPreference sdCardPreference;
	private CheckBoxPreference extendedColorPreference;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Startseite.class);
		startActivity(intent);
		this.finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.preferences);
		getListView().setBackgroundDrawable(getResources().getDrawable(R.drawable.blauerhimmel581x960));

		// Each title is wrapped in a Spannable with a color span and a bold span, both running
		// from 0 to the full length, so the whole title is styled; the same pattern repeats for
		// the next three boxes.
		Spannable preferenceText = new SpannableString(getResources().getString(R.string.prefGuitarSoundValue));
		preferenceText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, preferenceText.length(), 0);
		preferenceText.setSpan(new StyleSpan(Typeface.BOLD), 0, preferenceText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		CheckBoxPreference guitarSound = (CheckBoxPreference) findPreference(getResources()
				.getString(R.string.prefGuitarSound));
		guitarSound.setTitle(preferenceText);

		Spannable preferenceText2 = new SpannableString(getResources().getString(R.string.prefSdCardValue));
		preferenceText2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, preferenceText2.length(), 0);
		preferenceText2.setSpan(new StyleSpan(Typeface.BOLD), 0, preferenceText2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The keys come from string resources, so they must match the keys in R.xml.preferences,
		// or findPreference returns null and the setTitle call fails.
		sdCardPreference = (CheckBoxPreference) findPreference(getResources().getString(R.string.prefSdCard));
		sdCardPreference.setTitle(preferenceText2);
		sdCardPreference.setOnPreferenceClickListener(this);

		Spannable preferenceText3 = new SpannableString(getResources().getString(R.string.prefICSMenuValue));
		preferenceText3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, preferenceText3.length(), 0);
		preferenceText3.setSpan(new StyleSpan(Typeface.BOLD), 0, preferenceText3.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		CheckBoxPreference icsMenu = (CheckBoxPreference) findPreference(getResources().getString(R.string.prefICSMenu));
		icsMenu.setTitle(preferenceText3);

		Spannable preferenceText4 = new SpannableString(getResources().getString(R.string.prefExtendedColorDialogValue));
		preferenceText4.setSpan(new ForegroundColorSpan(Color.BLACK), 0, preferenceText4.length(), 0);
		preferenceText4.setSpan(new StyleSpan(Typeface.BOLD), 0, preferenceText4.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		extendedColorPreference = (CheckBoxPreference) findPreference(getResources().getString(
				R.string.prefExtendedColorDialog));
		extendedColorPreference.setTitle(preferenceText4);
		extendedColorPreference.setOnPreferenceClickListener(this);

		// The SD card box is cleared at start unless android.support.v4.b.a.a().readable is true.
		if (!android.support.v4.b.a.a().readable) {
			sdCardPreference.setChecked(false);
		}
	}

	public boolean onPreferenceClick(Preference preference) {
		if (preference == extendedColorPreference) {
			if (getPackageName().equals(AppConstants.basePackage)
					|| getPackageName().equals(AppConstants.devPackage)) {
				ProVersionDialog dialog = new ProVersionDialog(this, R.style.MyStandardDialog);
				// The click has already toggled the box by the time this listener runs, so setting
				// it false reverts a tick in these two packages.
				extendedColorPreference.setChecked(false);
				dialog.show();
			}
		}

		if (preference == sdCardPreference) {
			if (android.support.v4.b.a.b() == false) {
				sdCardPreference.setChecked(false);
				String toastText = getResources().getString(R.string.keineSDKarte);
				Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		// Returning true marks the click as handled for both boxes, whichever branch ran.
		return true;
	}

}
