/*
 * Stand-in for the camera library's camera (android.alliance.a.a), over android.hardware.Camera: it
 * opens the camera, shows the preview, focuses, and writes the JPEG that the camera gives into the
 * picture file. Camera errors while taking a picture go to the ExceptionListener.
 */
package android.alliance.a;

import android.alliance.exceptions.ExceptionListener;
import android.alliance.helper.FlashlightHelper;
import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class a
{
    private final Activity activity;
    private final SurfaceView surface;
    private final int cameraId;
    private final boolean displayOrientation;
    private final File picture;
    private final ExceptionListener errorListener;

    private Camera camera;
    private int maxPicturePixels;
    private boolean shutterSound;
    private boolean previewAfterPicture;
    private e pictureListener;
    private android.alliance.helper.e zoomHelper;

    /** The flash helper. */
    public FlashlightHelper c_2;
    /** The autofocus helper. */
    public android.alliance.helper.b d_2;

    public a(Activity activity, SurfaceView surface, int cameraId, boolean displayOrientation,
            File picture, ExceptionListener errorListener)
    {
        this.activity = activity;
        this.surface = surface;
        this.cameraId = cameraId;
        this.displayOrientation = displayOrientation;
        this.picture = picture;
        this.errorListener = errorListener;
    }

    /** Largest picture, in pixels, that the camera is set to. */
    public void c(int maxPicturePixels)
    {
        this.maxPicturePixels = maxPicturePixels;
    }

    /** Whether the shutter sounds. */
    public void a(boolean shutterSound)
    {
        this.shutterSound = shutterSound;
    }

    /** Whether the preview goes on after a picture. */
    public void b(boolean previewAfterPicture)
    {
        this.previewAfterPicture = previewAfterPicture;
    }

    public void a(FlashlightHelper flashHelper, int currentMode)
    {
        this.c_2 = flashHelper;
        flashHelper.b = currentMode;
    }

    public void a(android.alliance.helper.b autoFocusHelper)
    {
        this.d_2 = autoFocusHelper;
        autoFocusHelper.c = this;
    }

    public void a(android.alliance.helper.e zoomHelper)
    {
        this.zoomHelper = zoomHelper;
    }

    public void a(e pictureListener)
    {
        this.pictureListener = pictureListener;
    }

    /** Opens the camera; a camera id that the device lacks throws. */
    void a()
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        camera = Camera.open(cameraId);
        camera.enableShutterSound(shutterSound);
        if (displayOrientation)
        {
            camera.setDisplayOrientation((info.orientation - displayRotation() + 360) % 360);
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null)
        {
            for (Camera.Size size : sizes)
            {
                long pixels = (long) size.width * size.height;
                if (pixels <= maxPicturePixels && (best == null || pixels > (long) best.width * best.height))
                {
                    best = size;
                }
            }
        }
        if (best != null)
        {
            parameters.setPictureSize(best.width, best.height);
            camera.setParameters(parameters);
        }
    }

    private int displayRotation()
    {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Shows the preview on the surface. */
    void f()
    {
        try
        {
            camera.setPreviewDisplay(surface.getHolder());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        camera.startPreview();
    }

    /** Takes the picture, writes the JPEG into the picture file and tells the listener. */
    public void b()
    {
        camera.takePicture(null, null, new Camera.PictureCallback()
        {
            @Override
            public void onPictureTaken(byte[] jpeg, Camera taken)
            {
                try
                {
                    FileOutputStream out = new FileOutputStream(picture);
                    out.write(jpeg);
                    out.close();
                }
                catch (IOException e)
                {
                    errorListener.onException(e, "The picture could not be written to " + picture);
                    return;
                }
                if (previewAfterPicture)
                {
                    taken.startPreview();
                }
                if (pictureListener != null)
                {
                    pictureListener.a(picture);
                }
            }
        });
    }

    public Camera.Parameters d()
    {
        return camera.getParameters();
    }

    public void a(Camera.Parameters parameters)
    {
        camera.setParameters(parameters);
    }

    /** The camera, for the autofocus helper. */
    public Camera e()
    {
        return camera;
    }

    /** Focuses once. */
    public void c()
    {
        camera.autoFocus(null);
    }
}
