/*
 * Stand-in for the support library's Parcelable.Creator over creator callbacks
 * (android.support.v4.b.b): reads without a class loader.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

class b<T> implements Parcelable.Creator<T>
{
    final c<T> callbacks;

    b(c<T> callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel source)
    {
        return callbacks.createFromParcel(source, null);
    }

    @Override
    public T[] newArray(int size)
    {
        return callbacks.newArray(size);
    }
}
