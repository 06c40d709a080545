/*
 * Shows eight brush buttons and applies the chosen brush to a DrawingView. onCreate looks up the
 * buttons and registers this dialog as their click listener, and onClick matches the clicked view
 * by identity. Five brushes apply at once and close the dialog. Lines, circles and squares check
 * the package name first. Under the base or dev package they open the pro version dialog on top
 * and keep this dialog open; otherwise they apply the brush and close.
 */
package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import de.brasafen.R;
import de.brasafen.constants.AppConstants;
import de.brasafen.views.DrawingView;

/**
 * Ein Dialog, mit dem man den Pinsel auswählen kann.
 *
 */
public final class PenPickerDialog extends Dialog implements View.OnClickListener {
	private DrawingView listener;
	private Activity activity;

	private ImageButton embossButton;
	private ImageButton eraseButton;
	private ImageButton overpaintButton;
	private ImageButton sprayButton;

	private ImageButton normalButton;
	private ImageButton linesButton;
	private ImageButton circlesButton;
	private ImageButton squareButton;

	/**
	 * The context is cast to Activity, so it must be one. It serves the package name checks and is
	 * the parent of the pro version dialog.
	 */
	public PenPickerDialog(final Context context, final DrawingView listener, final int i) {
		super(context, R.style.MyStandardDialog);
		this.listener = listener;
		activity = (Activity) context;
	}

	/**
	 * Each branch compares the clicked view by identity with one button field, so a click runs the
	 * branch of the button it came from.
	 */
	public final void onClick(final View view) {
		if (view == embossButton) {
			listener.applyEmbossBrush();
			dismiss();
		}
		if (view == overpaintButton) {
			listener.applyGhostBrush();
			dismiss();
		}
		if (view == sprayButton) {
			listener.applySprayBrush();
			dismiss();
		}
		if (view == eraseButton) {
			listener.applyEraserBrush();
			dismiss();
		}
		if (view == normalButton) {
			listener.applyNormalBrush();
			dismiss();
		}
		if (view == linesButton) {
			// This brush is gated: under the base or dev package only the pro version dialog
			// appears and the brush stays unchanged.
			if (activity.getPackageName().equals(AppConstants.basePackage) || activity.getPackageName().equals(AppConstants.devPackage)) {
				final Dialog dialog = new ProVersionDialog(activity, R.style.MyStandardDialog);
				dialog.show();
			} else {
				listener.applyLineBrush();
				dismiss();
			}			
		}
		if (view == circlesButton) {
			if (activity.getPackageName().equals(AppConstants.basePackage) || activity.getPackageName().equals(AppConstants.devPackage)) {
				final Dialog dialog = new ProVersionDialog(activity, R.style.MyStandardDialog);
				dialog.show();
			} else {
				listener.applyCircleBrush();
				dismiss();
			}	
		}
		if (view == squareButton) {
			if (activity.getPackageName().equals(AppConstants.basePackage) || activity.getPackageName().equals(AppConstants.devPackage)) {
				final Dialog dialog = new ProVersionDialog(activity, R.style.MyStandardDialog);
				dialog.show();
			} else {
				listener.applySquareBrush();
				dismiss();
			}
		}
	}

	/**
	 * The button fields are set only here, so the comparisons in onClick depend on this having
	 * run.
	 */
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stiftauswahlen);

		// The title string comes from the DrawingView's resources, not from the dialog's context.
		setTitle(listener.getResources().getString(R.string.pinselAuswaehlen));

		embossButton = (ImageButton) findViewById(R.id.ButtonStiftPraegen);
		embossButton.setOnClickListener(this);

		overpaintButton = (ImageButton) findViewById(R.id.ButtonStiftUebermalen);
		overpaintButton.setOnClickListener(this);

		sprayButton = (ImageButton) findViewById(R.id.ButtonStiftSpraydose);
		sprayButton.setOnClickListener(this);

		eraseButton = (ImageButton) findViewById(R.id.ButtonStiftLoeschen);
		eraseButton.setOnClickListener(this);

		normalButton = (ImageButton) findViewById(R.id.ButtonStiftNormal);
		normalButton.setOnClickListener(this);

		linesButton = (ImageButton) findViewById(R.id.ButtonStiftLinien);
		linesButton.setOnClickListener(this);

		circlesButton = (ImageButton) findViewById(R.id.ButtonStiftKreise);
		circlesButton.setOnClickListener(this);

		squareButton = (ImageButton) findViewById(R.id.ButtonStiftQuadrat);
		squareButton.setOnClickListener(this);

	}
}
