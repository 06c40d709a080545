/*
 * Stand-in for the support library's edge-effect operations through android.widget.EdgeEffect
 * (android.support.v4.d.c).
 */
package android.support.v4.d;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Casts each untyped handle to android.widget.EdgeEffect and forwards the call to it; the pull
 * call always returns true.
 */
class c implements d
{
    @Override
    public void a(Object edgeEffect, int width, int height)
    {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    @Override
    public boolean a(Object edgeEffect)
    {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    @Override
    public boolean a(Object edgeEffect, float deltaDistance)
    {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        return true;
    }

    @Override
    public boolean a(Object edgeEffect, Canvas canvas)
    {
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }

    @Override
    public void b(Object edgeEffect)
    {
        ((EdgeEffect) edgeEffect).finish();
    }
}
