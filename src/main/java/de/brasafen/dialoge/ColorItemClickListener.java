/*
 * Handles a tap on a color in the used colors grid. Under the base or dev package name it opens
 * the pro version dialog and leaves the picker open. Otherwise it applies the tapped color and
 * closes the picker.
 */
package de.brasafen.dialoge;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import de.brasafen.R;
import de.brasafen.constants.AppConstants;
import de.brasafen.vo.PaintConfig;

/**
 * Für den {@link AdapterView.OnItemClickListener} im {@link UsedColorsDialog}.
 */
final class ColorItemClickListener implements AdapterView.OnItemClickListener {

	private UsedColorsDialog colorDialog;

	ColorItemClickListener(final UsedColorsDialog usedColorsDialog) {
		colorDialog = usedColorsDialog;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (colorDialog.activity.getPackageName().equals(AppConstants.basePackage) || colorDialog.activity.getPackageName().equals(AppConstants.devPackage)) {
			final Dialog dialog = new ProVersionDialog(colorDialog.activity, R.style.MyStandardDialog);
			dialog.show();
		} else {
			// The position indexes the list the dialog built from its color set. The color goes
			// both to the shared PaintConfig and to the dialog's Paint.
			PaintConfig.getInstance().setColor((Integer) colorDialog.colors.get(position));
			colorDialog.paint.setColor((Integer) colorDialog.colors.get(position));
			colorDialog.dismiss();
		} 			
	}
}
