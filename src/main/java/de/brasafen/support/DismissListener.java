/*
 * Cancels the given dialog when clicked. The ErrorReporter argument is not stored.
 */
package de.brasafen.support;

import android.view.View;

import de.brasafen.dialoge.MyStandardAlertDialog;

final class DismissListener implements View.OnClickListener
{
    private final MyStandardAlertDialog dialog;

    DismissListener(ErrorReporter owner, final MyStandardAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.cancel();
    }
}
