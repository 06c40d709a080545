/*
 * Forwards every call to one d instance, chosen once in the static initializer: a c from
 * ICE_CREAM_SANDWICH on, otherwise a b. The first argument is always passed as null.
 */
package android.support.v4.d;

import android.graphics.Canvas;
import android.os.Build;

public final class a
{
    private static d impl;

    static
    {
        // Implementierung abhängig vom API-Level wählen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            impl = new c();
        }
        else
        {
            impl = new b();
        }
    }

    public final void a(int width, int height)
    {
        impl.a(null, width, height);
    }

    public final boolean a()
    {
        return impl.a(null);
    }

    public final boolean a(float scale)
    {
        return impl.a(null, scale);
    }

    public final boolean a(Canvas canvas)
    {
        return impl.a(null, canvas);
    }

    public final void b()
    {
        impl.b(null);
    }
}
