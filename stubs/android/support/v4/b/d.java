/*
 * Stand-in for the support library's ClassLoaderCreator over creator callbacks
 * (android.support.v4.b.d): hands the given class loader on.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

class d<T> implements Parcelable.ClassLoaderCreator<T>
{
    private final c<T> callbacks;

    d(c<T> callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel source)
    {
        return callbacks.createFromParcel(source, null);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader)
    {
        return callbacks.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(int size)
    {
        return callbacks.newArray(size);
    }
}
