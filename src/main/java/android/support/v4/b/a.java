/*
 * Holds static image and device helpers. One reads the camera orientation in degrees from raw JPEG
 * bytes by walking marker segments into the Exif IFD, and another rotates a bitmap by such an
 * angle. A Parcelable.Creator is picked by API level. Others report external storage readability
 * and writability, and append an object's class name and identity hash to a StringBuilder.
 */
package android.support.v4.b;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import de.brasafen.vo.StorageInfo;

public class a
{
    /**
     * Returns 0, 90, 180 or 270. Null input, missing or malformed Exif data and unsupported values
     * all give 0.
     */
    public static int a(byte[] jpeg)
    {
        int orientation;
        if (jpeg != null)
        {
            int offset = 0;
            int length = 0;
            int tag;

            // JPEG-Segmente bis zum APP1-Exif-Block durchlaufen
            while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF)
            {
                // Each loop pass consumes one 0xFF prefix byte. If the next byte is also 0xFF, it
                // is fill, so the loop continues without stepping past it.
                int marker = jpeg[offset] & 0xFF;
                if (marker == 0xFF)
                {
                    continue;
                }
                offset++;
                // SOI (0xD8) and marker 0x01 have no length field, so scanning goes straight on to
                // the next marker.
                if (marker == 0xD8 || marker == 0x01)
                {
                    continue;
                }
                // End of image or start of scan ends the header area before an Exif block was
                // found, so length stays 0 and "Orientation not found" follows.
                if (marker == 0xD9 || marker == 0xDA)
                {
                    break;
                }

                // The segment length is big-endian and counts its own two bytes. For example,
                // length 16 read at offset 4 covers bytes up to offset 20, which must not pass the
                // array end.
                tag = readInt(jpeg, offset, 2, false);
                if (tag >= 2 && offset + tag <= jpeg.length)
                {
                    // Only an APP1 segment of at least 8 bytes, with the checked 4-byte signature
                    // and then two zero bytes, is taken. Offset then points at the TIFF header,
                    // and length is the payload that remains.
                    if (marker == 0xE1 && tag >= 8 && readInt(jpeg, offset + 2, 4, false) == 0x45786966
                            && readInt(jpeg, offset + 6, 2, false) == 0)
                    {
                        offset += 8;
                        length = tag - 8;
                        break;
                    }
                    offset += tag;
                    continue;
                }
                else
                {
                    Log.e("CameraExif", "Invalid length");
                    return 0;
                }
            }

            // The TIFF header needs 4 bytes of byte order plus a 4-byte IFD offset, so 8 bytes or
            // fewer cannot hold any entry.
            if (length > 8)
            {
                tag = readInt(jpeg, offset, 4, false);
                if (tag != 0x49492a00 && tag != 0x4d4d002a)
                {
                    Log.e("CameraExif", "Invalid byte order");
                    return 0;
                }

                // The first byte-order value selects little-endian reads for all later fields, and
                // the other selects big-endian.
                boolean littleEndian = (tag == 0x49492a00);
                // The IFD offset is relative to the TIFF header, and +2 skips the entry-count
                // field. For example, an IFD offset of 8 gives 10, so offset moves 10 bytes to the
                // first entry, and the count is read from the two bytes before it.
                tag = readInt(jpeg, offset + 4, 4, littleEndian) + 2;

                if (tag >= 10 && tag <= length)
                {
                    offset += tag;
                    length -= tag;
                    tag = readInt(jpeg, offset - 2, 2, littleEndian);
                    // Each IFD entry is 12 bytes, with the tag at +0 and a short value at +8. The
                    // loop ends after the declared count, or once fewer than 12 bytes remain.
                    while (tag-- > 0 && length >= 12)
                    {
                        if (readInt(jpeg, offset, 2, littleEndian) == 0x0112)
                        {
                            // The value of entry 0x0112 is mapped to degrees: 1 gives 0, 3 gives
                            // 180, 6 gives 90 and 8 gives 270. Any other value logs and returns 0.
                            switch (readInt(jpeg, offset + 8, 2, littleEndian))
                            {
                                case 1:
                                    return 0;
                                case 3:
                                    return 180;
                                case 6:
                                    return 90;
                                case 8:
                                    return 270;
                            }
                            Log.i("CameraExif", "Unsupported orientation");
                            return 0;
                        }
                        offset += 12;
                        length -= 12;
                    }
                    Log.i("CameraExif", "Orientation not found");
                    return 0;
                }
                else
                {
                    Log.e("CameraExif", "Invalid offset");
                    return 0;
                }
            }
            else
            {
                Log.i("CameraExif", "Orientation not found");
                return 0;
            }
        }
        else
        {
            orientation = 0;
        }
        return orientation;
    }

    /**
     * Builds an int from n bytes, most significant byte first. For little-endian it starts at the
     * last byte and walks backwards. For example, bytes 01 02 give 0x0102 in big-endian and 0x0201
     * in little-endian.
     */
    private static int readInt(byte[] jpeg, int offset, int n, boolean littleEndian)
    {
        int pos = offset;
        int step = 1;

        if (littleEndian)
        {
            pos += (n - 1);
            step = -1;
        }

        int ret = 0;
        while (n-- > 0)
        {
            ret = (ret << 8) | (jpeg[pos] & 0xFF);
            pos += step;
        }
        return ret;
    }

    /**
     * Makes a new filtered bitmap from the whole source through a rotation matrix, and the source
     * is left unchanged. For 90 or 270 degrees, width and height come out swapped.
     */
    public static Bitmap a(Bitmap source, int degrees)
    {
        Bitmap bitmap = null;
        // Create a new matrix object
        int width = source.getWidth();
        int height = source.getHeight();

        Matrix matrix = new Matrix();

        // Setup rotation degree
        matrix.postRotate(degrees);

        // Return result
        bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * On HONEYCOMB_MR2 and later a d is returned, otherwise a b, and each is built with the same
     * callbacks.
     */
    public static Parcelable.Creator a(c callbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return new d(callbacks);
        }
        return new b(callbacks);
    }

    /**
     * Überprüft ob auf den externen Speicher (z.B. SD-Karte) zugegriffen werden
     * kann, siehe {@link #a()}.
     * 
     * @return <code>true</code> wenn auf den externen Speicher schreibend
     * zugegriffen werden kann, ansonsten <code>false</code>.
     */
    public static boolean b()
    {
        // Read-only storage gives false, because writable is then false.
        StorageInfo storageInfo = a();
        return storageInfo.readable && storageInfo.writable;
    }

    /**
     * Ermittelt den Zustand des externen Speichers.
     * 
     * @return Ein StorageInfo-Objekt mit den aktuellen Informationen des
     * externen Speichers.
     */
    public static StorageInfo a()
    {
        StorageInfo info = new StorageInfo();

        // The state string held by the new StorageInfo is compared with the two mounted states.
        // Any other state leaves both flags false.
        if (Environment.MEDIA_MOUNTED.equals(info.storageState))
        {
            info.readable = true;
            info.writable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(info.storageState))
        {
            info.readable = true;
            info.writable = false;
        }
        else
        {
            // external storage auf dem Gerät fehlt oder nimmt gerade Kontakt
            // mit dem Gerät auf
            info.readable = false;
            info.writable = false;
        }

        return info;
    }

    /**
     * Erzeugt die Identity des Objekts von "Klasse"{Hashcode in HEX} in
     * lowercase.<br />
     * z.B.: BitmapHelper{4322}
     */
    public static void a(Object o, StringBuilder sb)
    {
        // A null object appends the literal "null".
        if (o != null)
        {
            String simpleName = o.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes, so the binary name after the last dot
            // is used instead. For example, an anonymous class in Outer gives "Outer$1".
            if (simpleName == null || simpleName.length() <= 0)
            {
                simpleName = o.getClass().getName();
                int end = simpleName.lastIndexOf('.');
                if (end > 0)
                {
                    simpleName = simpleName.substring(end + 1);
                }
            }
            // The identity hash is used, so an overridden hashCode does not change the output.
            sb.append(simpleName).append('{')
                    .append(Integer.toHexString(System.identityHashCode(o)));
        }
        else
        {
            sb.append("null");
        }
    }

}
