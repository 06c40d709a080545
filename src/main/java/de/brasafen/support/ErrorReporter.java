/*
 * Records the latest exception and message through onException, and showErrorDialog later turns
 * them into a dialog. The report button hands them to SendReportListener, and the close button
 * cancels the dialog. The single instance is created lazily in getInstance, and getErrorListener
 * returns that same instance.
 */
package de.brasafen.support;

import android.alliance.exceptions.ExceptionListener;
import android.app.Activity;

import de.brasafen.R;
import de.brasafen.dialoge.MyStandardAlertDialog;

/**
 * Zeigt dem Benutzer einen Fehlerdialog an. Wird die Sendeshinweis-Meldung
 * angenommen wird eine Mail mit dem relevanten Stacktrace erzeugt.
 * 
 */
public final class ErrorReporter implements ExceptionListener
{
    private ExceptionListener errorListener;
    private static ErrorReporter instance;

    /**
     * These are package-private so SendReportListener can read them when building the mail. Each
     * onException call overwrites the previous pair.
     */
    Exception exception;
    String message;

    public static ErrorReporter getInstance()
    {
        if(instance == null)
        {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Zeigt den Sende-Hinweis-Dialog an
     */
    public final void showErrorDialog(Activity activity)
    {
        // No dialog appears until onException has stored both a non-null exception and a non-null
        // message.
        if (activity != null && exception != null && message != null)
        {
            MyStandardAlertDialog dialog = new MyStandardAlertDialog(activity,
                    R.style.MyStandardAlertDialog, activity.getResources()
                            .getString(R.string.dialogTitleHinweis), activity.getResources()
                            .getString(R.string.fehlerIstAufgetreten),
                            2);
            dialog.getErrorReportButton().setOnClickListener(
                    new SendReportListener(this, activity, dialog));
            dialog.getCloseButton().setOnClickListener(new DismissListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public final void onException(Exception e, String message)
    {
        this.exception = e;
        this.message = message;
    }

    public final ExceptionListener getErrorListener()
    {
        if(errorListener == null)
        {
            errorListener = this;
        }
        return errorListener;
    }


}
