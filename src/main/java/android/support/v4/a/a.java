/*
 * Launches a batch of activities through Context.startActivities, choosing the overload by API
 * level, and passes makeMainActivity through to Intent.makeMainActivity. startActivities_2 calls
 * startActivities_3 with null options, and startActivities_3 reports whether anything was
 * launched.
 */
package android.support.v4.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class a
{
    public static Intent makeMainActivity(ComponentName mainActivity)
    {
        return Intent.makeMainActivity(mainActivity);
    }

    private static void startActivities(Context context, Intent[] intents)
    {
        context.startActivities(intents);
    }

    private static void startActivities(Context context, Intent[] intents, Bundle options)
    {
        context.startActivities(intents, options);
    }

    public static boolean startActivities_2(Context context, Intent[] intents)
    {
        return startActivities_3(context, intents, null);
    }

    public static boolean startActivities_3(Context context, Intent[] intents, Bundle options)
    {
        boolean started;

        // From JELLY_BEAN on, the options bundle is passed along. From HONEYCOMB up to JELLY_BEAN,
        // options are dropped. Below HONEYCOMB nothing is started, and the false result tells the
        // caller so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            startActivities(context, intents, options);
            started = true;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            startActivities(context, intents);
            started = true;
        }
        else
        {
            started = false;
        }

        return started;
    }
}
