package de.brasafen.activities;

import android.view.View;
import android.widget.TabHost;

/**
 * Tab content factory for BildLaden. Tabs are looked up by their label text, which doubles as the
 * tab id, so both labels must stay different.
 */
final class BildLadenTabFactory implements TabHost.TabContentFactory {
	private final View view;
	private BildLaden laden;

	BildLadenTabFactory(BildLaden bildLaden, final View view) {
		this.laden = bildLaden;
		this.view = view;
	}

	@Override
	public final View createTabContent(String text) {
		View contentView = view;

		// Each tab gets the activity's list, which must already be found by the time addTab runs;
		// any other label falls back to the view passed in.
		if (text.equals(BildLaden.internalLabel)) {
			contentView = laden.getInternalList();
		} else if (text.equals(BildLaden.sdCardLabel)) {
			contentView = laden.getSdCardList();
		}

		return contentView;
	}
}
