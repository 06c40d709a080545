/*
 * Lets the user pick a stroke width for a DrawingView with a seek bar from 0 to 100. The bar
 * starts at the view's current width, and BrushSizeListener copies each change into the label and
 * the progress field. Only the save button writes that value back to the view; either button
 * closes the dialog.
 */
package de.brasafen.dialoge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.views.DrawingView;

/**
 * Ein Dialog, mit dem man die Groeße des Pinsels festlegen kann.
 *
 */
public final class BrushSizeDialog extends Dialog implements View.OnClickListener {
	/**
	 * The last bar value, written by BrushSizeListener and read on save. It is package-private so
	 * the listener can reach it.
	 */
	int progress = 0;
	TextView label;
	Context context;

	private DrawingView callback;

	private SeekBar strengthBar;

	private ImageButton saveButton;
	private ImageButton cancelButton;

	public BrushSizeDialog(final Context context, final DrawingView drawingView, final int i) {
		super(context, R.style.MyStandardDialog);
		callback = drawingView;
		this.context = context;
	}

	public final void onClick(final View view) {
		if (view == saveButton) {
			callback.setBrushWidth(progress);
		}
		dismiss();
	}

	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stiftstaerkeauswahlen);

		setTitle(context.getResources().getString(R.string.pinselstaerkeAuswaehlen));

		strengthBar = (SeekBar) findViewById(R.id.seekbar);
		label = (TextView) findViewById(R.id.textview);
		strengthBar.setMax(100);
		strengthBar.setThumb(context.getResources().getDrawable(R.drawable.seekbar_thumb));
		strengthBar.setOnSeekBarChangeListener(new BrushSizeListener(this));

		saveButton = (ImageButton) findViewById(R.id.btStiftstaerkeSpeichern);
		saveButton.setOnClickListener(this);

		cancelButton = (ImageButton) findViewById(R.id.btStiftstaerkeAbbrechen);
		cancelButton.setOnClickListener(this);

		label.setText(context.getResources().getString(R.string.menuPinselstaerke) + ": " + callback.getStrokeWidth());
		
		// This runs after the listener is registered, so the starting value also reaches progress
		// and the label. The float width is truncated, so 12.7 becomes 12.
		strengthBar.setProgress((int) callback.getStrokeWidth());
	}

}
