/*
 * Stand-in for the support library's ClassLoaderCreator over creator callbacks
 * (android.support.v4.b.d): hands the given class loader on.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

class d<T> extends b<T> implements Parcelable.ClassLoaderCreator<T>
{
    d(c<T> callbacks)
    {
        super(callbacks);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader)
    {
        return callbacks.createFromParcel(source, loader);
    }
}
