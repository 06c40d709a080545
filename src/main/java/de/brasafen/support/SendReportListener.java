/*
 * On click, builds a plain-text mail body from device and app details plus the message and
 * exception stored in the ErrorReporter. It then opens a chooser for an ACTION_SEND intent
 * addressed by the device language, and finally cancels the dialog.
 */
package de.brasafen.support;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import de.brasafen.R;
import de.brasafen.dialoge.MyStandardAlertDialog;

import java.util.Locale;

final class SendReportListener implements View.OnClickListener
{
    private final Activity activity;
    private final MyStandardAlertDialog dialog;
    private ErrorReporter owner;

    SendReportListener(
        ErrorReporter owner, final Activity activity, final MyStandardAlertDialog dialog)
    {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        StringBuilder body = new StringBuilder();
        body.append("Nutzernachricht: \n\n\n");
        body.append("Modell: " + android.os.Build.MODEL + "\n");
        body.append("Android Version: " + android.os.Build.VERSION.RELEASE + " ("
                + android.os.Build.VERSION.CODENAME + ")\n");
        body.append("Android Api Level: " + android.os.Build.VERSION.SDK + "\n");
        String appVersion = activity.getResources().getString(R.string.infoVersionValue);
        body.append("App-Version: " + appVersion + "\n\n");
        // String concatenation writes a null message as "null".
        body.append("Message: " + owner.message + "\n\n\n");

        String className = "";
        String methodName = "";
        // This is an Integer so that a missing stack frame can stay null and be left out below.
        Integer lineNumber = null;

        // Oberster Eintrag des Stacktraces der Exception
        StackTraceElement[] traces = owner.exception == null ? new StackTraceElement[0]
                : owner.exception.getStackTrace();
        // Only the top frame feeds the class, method and line summary. With no exception the array
        // is empty and the defaults remain.
        if (traces.length != 0)
        {
            StackTraceElement trace = traces[0];
            className = trace.getClassName();
            methodName = trace.getMethodName();
            lineNumber = trace.getLineNumber();
        }

        // The summary and full trace are added only when an exception is stored. If that exception
        // has an empty trace, "Klasse: " and "Methode: " are written with empty values, and the
        // line is left out because it is still null.
        if (owner.exception != null)
        {
            body.append(className == null ? ""
                    : "Klasse: " + className + "\n");
            body.append(methodName == null ? ""
                    : "Methode: " + methodName + "\n");
            body.append(lineNumber == null ? ""
                    : "Zeile: " + lineNumber.toString() + "\n");
            body.append("\n\n\nStacktrace:\n\n");
            body.append(Log.getStackTraceString(owner.exception) + "\n");
        }

        // Länderspezifischer Support
        String supportAddress;
        // The default language is compared with Locale.GERMAN's string "de". Every other language
        // gets the second address.
        if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString()))
        {
            supportAddress = "support@app-de.example";
        }
        else
        {
            supportAddress = "support@app.example";
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]
         {
            supportAddress
        });
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                activity.getResources().getString(R.string.infoSupportKey) + " "
                        + activity.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.setType("plain/text");
        // The chooser lets the user pick the sending app, and the dialog is cancelled straight
        // after it is started.
        activity.startActivity(Intent.createChooser(
                intent,
                activity.getResources().getString(R.string.mailWirdGesendet)));
        dialog.cancel();
    }
}
