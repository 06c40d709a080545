/*
 * Stand-in for the camera library's flash helper (android.alliance.helper.FlashlightHelper): it
 * steps through the registered flash modes and shows the current one on its icon.
 */
package android.alliance.helper;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FlashlightHelper
{
    public enum FlashMode
    {
        FLASH_AUTO(Camera.Parameters.FLASH_MODE_AUTO, Color.rgb(255, 193, 7)),
        FLASH_ON(Camera.Parameters.FLASH_MODE_ON, Color.rgb(255, 255, 255)),
        FLASH_OFF(Camera.Parameters.FLASH_MODE_OFF, Color.rgb(97, 97, 97)),
        FLASH_TORCH(Camera.Parameters.FLASH_MODE_TORCH, Color.rgb(255, 87, 34));

        public final String value;
        public final int color;

        FlashMode(String value, int color)
        {
            this.value = value;
            this.color = color;
        }
    }

    private final List<FlashMode> modes = new ArrayList<FlashMode>();
    /** Index of the current mode in the registered modes; -1 before the first switch. */
    public int b = -1;

    public FlashlightHelper(Activity activity)
    {
    }

    public void a(FlashMode mode)
    {
        modes.add(mode);
    }

    /** Switches the parameters to the next registered mode and tints the icon with its colour. */
    public void a(Camera.Parameters parameters, ImageView icon)
    {
        if (modes.isEmpty())
        {
            return;
        }
        b = (b + 1) % modes.size();
        FlashMode mode = modes.get(b);
        parameters.setFlashMode(mode.value);
        icon.setBackgroundColor(mode.color);
        icon.setContentDescription(mode.name());
    }
}
