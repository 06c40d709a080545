/*
 * Stand-in for the support library's edge-effect operations (android.support.v4.d.d) that
 * android.support.v4.d.a delegates to.
 */
package android.support.v4.d;

import android.graphics.Canvas;

interface d
{
    void a(Object edgeEffect, int width, int height);

    boolean a(Object edgeEffect);

    boolean a(Object edgeEffect, float deltaDistance);

    boolean a(Object edgeEffect, Canvas canvas);

    void b(Object edgeEffect);
}
