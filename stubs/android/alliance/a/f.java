/*
 * Stand-in for the camera library's camera activity (android.alliance.a.f): it holds the camera
 * and its views, opens the camera and starts the preview, and returns RESULT_OK once the picture is
 * written.
 */
package android.alliance.a;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public abstract class f extends Activity implements View.OnClickListener, e
{
    /** Camera id. */
    public int d;
    /** Whether the preview is turned to the display's orientation. */
    public boolean e;
    /** The camera. */
    public a f;
    /** Zoom layout. */
    public LinearLayout g;
    /** Preview surface. */
    public SurfaceView h;
    /** Shutter. */
    public ImageView a_2;
    /** Autofocus icon. */
    public ImageView b_2;
    /** Flash icon. */
    public ImageView c;

    /** Opens the camera. */
    public void c()
    {
        f.a();
    }

    /** Starts the preview on h. */
    public void d()
    {
        f.f();
    }

    @Override
    public void a(File picture)
    {
        setResult(RESULT_OK);
        finish();
    }
}
