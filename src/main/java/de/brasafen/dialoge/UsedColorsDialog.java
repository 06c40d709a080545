/*
 * Shows a grid of colors taken from a given set and lets the user pick one or cancel. The set is
 * copied into a list at construction, and both the grid adapter and ColorItemClickListener use
 * that list. The listener reads the package-private activity, colors and paint fields to apply the
 * pick.
 */
package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import de.brasafen.R;
import de.brasafen.adapter.ColorGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Öffnet einen Darweis, in dem man die im Bild verwendeten Farben auswählen kann.
 *
 */
public final class UsedColorsDialog extends Dialog implements View.OnClickListener {
	private ImageButton cancelButton;
	private GridView colorGrid;
	Activity activity;

	List colors;
	Paint paint;

	public UsedColorsDialog(final Activity connectedActivity, final Set set, final Paint paint) {
		super(connectedActivity, R.style.MyStandardDialog);
		activity = connectedActivity;
		// The list follows the set's iteration order, and grid positions refer to this order.
		colors = new ArrayList<Integer>(set);
		this.paint = paint;
	}

	/**
	 * Back and the cancel button both just close the dialog and leave the paint unchanged.
	 */
	public void onBackPressed() {
		dismiss();
	}

	public void onClick(final View v) {
		dismiss();
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verwendetefarbengridview);
		setTitle(activity.getResources().getString(R.string.farbeAuswaehlen));

		cancelButton = (ImageButton) findViewById(R.id.btAbbrechen);
		cancelButton.setOnClickListener(this);

		colorGrid = (GridView) findViewById(R.id.verwendeteFarbenGgridview);

		final ColorGridAdapter colorAdapter = new ColorGridAdapter(activity, colors);
		colorGrid.setAdapter(colorAdapter);

		colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
	}

}
