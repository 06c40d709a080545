/*
 * Stand-in for the support library's edge-effect operations where there is no edge effect
 * (android.support.v4.d.b): always finished, never draws.
 */
package android.support.v4.d;

import android.graphics.Canvas;

class b implements d
{
    @Override
    public void a(Object edgeEffect, int width, int height)
    {
    }

    @Override
    public boolean a(Object edgeEffect)
    {
        return true;
    }

    @Override
    public boolean a(Object edgeEffect, float deltaDistance)
    {
        return false;
    }

    @Override
    public boolean a(Object edgeEffect, Canvas canvas)
    {
        return false;
    }

    @Override
    public void b(Object edgeEffect)
    {
    }
}
