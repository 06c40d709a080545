/*
 * Stand-in for the support library's parcelable creator callbacks (android.support.v4.b.c), which
 * no registry serves under this name: android.support.v4.b.a hands them to b and d.
 */
package android.support.v4.b;

import android.os.Parcel;

public interface c<T>
{
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
