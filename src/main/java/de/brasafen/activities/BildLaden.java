/*
 * Lists stored drawings in two tabs, one filled from FileStorage's internal listing and one from
 * its SD card listing, and opens the tapped file in Zeichenflaeche. Each tab's id is its localized
 * label. BildLadenTabFactory maps that id back to one of the two ListViews, and onTabChanged uses
 * it to show one list and hide the other. So onCreate must set the static labels and find both
 * lists before any tab is added. The file name and a storage value travel as intent extras, which
 * Zeichenflaeche.initCanvas reads back.
 */
package de.brasafen.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.adapter.ImageListAdapter;
import de.brasafen.core.DrawingSession;
import de.brasafen.enumerations.BildEnum;
import de.brasafen.enumerations.Speicher;
import de.brasafen.storage.FileStorage;

import java.util.List;

/**
 * Activity to load a drawing.
 */
public class BildLaden extends TabActivity implements AdapterView.OnItemClickListener, TabHost.OnTabChangeListener {
	/**
	 * Package-visible and handed out through the getters so BildLadenTabFactory can return it as
	 * tab content.
	 */
	ListView internalList;
	ListView sdCardList;
	private TabHost tabHost;
	private LinearLayout rootLayout;
	/**
	 * Package-visible and static so BildLadenTabFactory can match tab ids against them; they are
	 * refreshed on every onCreate from the current locale's resources.
	 */
	static String internalLabel;
	static String sdCardLabel;

	/**
	 * The label doubles as the tab id, which is the string BildLadenTabFactory and onTabChanged
	 * compare against; the passed view is only used when the label matches neither list.
	 */
	private void addTab(View view, String label) {
		LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
		View tabView = inflater.inflate(R.layout.bildladen_tab, null);
		TextView tv = (TextView) tabView.findViewById(R.id.tabsText);

		tv.setText(label);

		TabHost.TabSpec tabSpec = tabHost.newTabSpec(label).setIndicator(tabView)
				.setContent(new BildLadenTabFactory(this, view));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Builds a new adapter from a fresh listing on each call, replacing whatever the list showed
	 * before.
	 */
	public final void loadInternalList() {
		List<String> internal = FileStorage.getInstance().listInternalFiles(this);
		ImageListAdapter adapter = new ImageListAdapter(this,
				android.R.layout.simple_list_item_1, internal);
		internalList.setAdapter(adapter);
	}

	public final void loadSdCardList() {
		List<String> sdCard = FileStorage.getInstance().listSdCardImages();
		ImageListAdapter adapter = new ImageListAdapter(this,
				android.R.layout.simple_list_item_1, sdCard);
		sdCardList.setAdapter(adapter);
	}

	public final ListView getInternalList() {
		return internalList;
	}

	public final ListView getSdCardList() {
		return sdCardList;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Startseite.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bildladen);
		rootLayout = (LinearLayout) findViewById(R.id.bildLadenLayout);

		internalLabel = getResources().getString(R.string.lbInternerSpeicher);
		sdCardLabel = getResources().getString(R.string.lbSDCard);

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

		// Both lists are found before the addTab calls below, because BildLadenTabFactory returns
		// them as tab content and onTabChanged changes their visibility.
		internalList = (ListView) findViewById(R.id.listBildLadenIntern);
		internalList.setOnItemClickListener(this);
		loadInternalList();
		sdCardList = (ListView) findViewById(R.id.listBildLadenSdCard);
		sdCardList.setOnItemClickListener(this);
		loadSdCardList();

		// The new TextViews are only fallbacks; for these two labels the factory returns the
		// ListViews instead.
		addTab(new TextView(this), internalLabel);
		addTab(new TextView(this), sdCardLabel);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean sdCardTabShown = prefs.getBoolean(getResources()
				.getString(R.string.prefSdCard), false);
		// Open the SD card tab if it is preferred and the card is available.
		int currentTabPosition = 0;
		if (sdCardTabShown) {
			if (android.support.v4.b.a.b() == true) {
				currentTabPosition = 1; // sdCard
			} else {
				currentTabPosition = 0;
			}
		} else {
			currentTabPosition = 0;
		}

		tabHost.setCurrentTab(currentTabPosition);

		rootLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.blauerhimmel581x960));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String imageFileName = null;
		String speicher = null;
		// The current tab index picks both the list and the storage value: 0 is internal, 1 is SD
		// card; any other index leaves the name null, so nothing is launched.
		if (getTabHost().getCurrentTab() == 0) {
			imageFileName = (String) internalList.getAdapter().getItem(position);
			speicher = Speicher.INTERN.value;
		} else if (getTabHost().getCurrentTab() == 1) {
			imageFileName = (String) sdCardList.getAdapter().getItem(position);
			speicher = Speicher.SDCARD.value;
		}

		if (imageFileName != null) {
			DrawingSession.getInstance().initBitmaps();

			Intent intent = new Intent(this, Zeichenflaeche.class);
			intent.putExtra(BildEnum.BILD_LADEN.value, imageFileName);
			// Zeichenflaeche.initCanvas reads this under the same literal key and compares it with
			// Speicher.SDCARD.value and Speicher.INTERN.value.
			intent.putExtra("Speicher", speicher);
			startActivityForResult(intent, 0);
			// With saved false, Zeichenflaeche's back handler returns to BildLaden instead of
			// Startseite.
			DrawingSession.saved = false;
			this.finish();
		}

	}

	@Override
	public void onTabChanged(String tabId) {

		// Ids that match neither label are ignored, and both lists keep their visibility.
		if (tabId.equals(internalLabel)) {
			tabHost.setCurrentTab(0);
			internalList.setVisibility(View.VISIBLE);
			sdCardList.setVisibility(View.INVISIBLE);
		} else if (tabId.equals(sdCardLabel)) {
			tabHost.setCurrentTab(1);
			sdCardList.setVisibility(View.VISIBLE);
			internalList.setVisibility(View.INVISIBLE);
		}

	}

}
