/*
 * Stand-in for the camera library's autofocus helper (android.alliance.helper.b): it steps through
 * the registered autofocus modes, sets the camera's focus mode and shows the mode on its icon.
 */
package android.alliance.helper;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class b
{
    private final List<AutoFocusMode> modes = new ArrayList<AutoFocusMode>();
    /** Whether a touch on the preview focuses. */
    public boolean a = true;
    /** The current mode. */
    public AutoFocusMode b;
    /** The camera that focuses. */
    public android.alliance.a.a c;

    public b(Activity activity)
    {
    }

    public void a(AutoFocusMode mode)
    {
        modes.add(mode);
    }

    /** Switches to the next registered mode on the given camera and shows it on the icon. */
    public void a(Camera camera, ImageView icon)
    {
        if (modes.isEmpty())
        {
            return;
        }
        b = modes.get((modes.indexOf(b) + 1) % modes.size());
        a = b == AutoFocusMode.AUTO;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(a ? Camera.Parameters.FOCUS_MODE_AUTO : Camera.Parameters.FOCUS_MODE_INFINITY);
        camera.setParameters(parameters);
        icon.setBackgroundColor(a ? Color.rgb(0, 137, 123) : Color.rgb(97, 97, 97));
        icon.setContentDescription(b.name());
    }
}
