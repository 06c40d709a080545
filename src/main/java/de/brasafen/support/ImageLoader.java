/*
 * Loads an image chosen through an intent into a Zeichenflaeche. The file path is resolved through
 * MediaStore, and the EXIF orientation is read from the raw file bytes. The image is then
 * compressed to a temporary file, loaded scaled to the display width, rotated if needed, passed
 * through SheetComposer, and handed to initCanvas. Every failure ends in the same error toast.
 */
package de.brasafen.support;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.activities.Zeichenflaeche;
import de.brasafen.core.ScaledBitmapLoader;
import de.brasafen.core.SheetComposer;
import de.brasafen.storage.FileStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ImageLoader
{
    private static ImageLoader instance;

    public static ImageLoader getInstance()
    {
        if (instance == null)
            instance = new ImageLoader();
        return instance;
    }

    /**
     * The buffer is sized from file.length() and filled by one read call. On an I/O error the
     * trace is printed and the untouched zero buffer is returned, whose first byte is not 0xFF, so
     * the orientation parser returns 0.
     */
    private static byte[] readFileBytes(File file)
    {
        byte[] bytes = new byte[(int) file.length()];
        try
        {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Lädt einen Bitmap aus bestimmten Dateisystem oder von SDCARD
     * zusammen. Initialisiert darauf hin die uebergaenge Zeichenflaeche mit neuem
     * Bitmap
     * 
     */
    public final void loadImageFromIntent(Zeichenflaeche context, Intent data)
    {
        try
        {
            // Null data returns without any toast.
            if (data != null)
            {
                Display display = context.getWindowManager().getDefaultDisplay();
                // The display width becomes the target width for ScaledBitmapLoader.
                int width = display.getWidth();
                Uri selectedImage = data.getData();
                String[] filePathColumn =
                {
                    MediaStore.Images.Media.DATA
                };
                String filePath;

                // Without a URI, the newest image in external MediaStore is used, taken from the
                // first row sorted by _ID descending. If there is no row, getString throws, and
                // the outer catch shows the toast.
                if (selectedImage == null)
                {
                    String[] projection =
                    {
                        MediaStore.Images.Media.DATA
                    };
                    Cursor imagecursor = context.managedQuery(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null, null, MediaStore.Images.Media._ID + " DESC");
                    imagecursor.moveToFirst();
                    filePath = imagecursor.getString(imagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Closed here, so the activity must no longer requery it on a restart.
                    context.stopManagingCursor(imagecursor);
                    imagecursor.close();
                }
                else
                {
                    // The DATA column of the picked URI gives the file path. A null cursor or an
                    // empty result throws and ends in the toast.
                    Cursor cursor = context.getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                    cursor.close();

                }

                //Kameraorientierung ermitteln
                File file = new File(filePath);
                // The orientation is read before compression, from the original file's bytes.
                int orientation = android.support.v4.b.a.a(readFileBytes(file));

                File compressed = FileStorage.getInstance().compressToTempFile(
                        file, orientation);
                // A null or empty temporary file shows the load-error toast instead of a canvas.
                if (compressed != null && compressed.length() > 0)
                {
                    Bitmap imageBitmap = null;

                    ScaledBitmapLoader bitmapLoader = null;
                    try
                    {
                        // On IOException the temporary file is deleted before rethrowing, and the
                        // outer catch then shows the toast.
                        bitmapLoader = new ScaledBitmapLoader(compressed, width);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        compressed.delete();
                        throw e;
                    }
                    imageBitmap = bitmapLoader.getBitmap();

                    // The temporary file is removed only after getBitmap has returned.
                    compressed.delete();

                    // Rotation makes a new bitmap, so it is skipped for orientation 0.
                    if (orientation != 0)
                    {
                        imageBitmap = android.support.v4.b.a.a(imageBitmap, orientation);
                    }

                    // Bitmap skaliert auf Width der Zeichenflaeche
                    Bitmap[] bitmapArray =
                    {
                        imageBitmap
                    };
                    // compose takes an array, so the single bitmap is wrapped in one.
                    Bitmap resultBitmap = SheetComposer.getInstance().compose(
                            context, bitmapArray);

                    // Bitmap initialisiert die Zeichenflaeche
                    context.initCanvas(null, resultBitmap, true);
                }
                else
                {
                    // Toast wg. Fehler bei compress.
                    Toast.makeText(
                            context,
                            context.getResources().getString(
                                    R.string.bildLadenFehler), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
        catch (Exception e)
        {
            // Runtime exceptions, such as those from cursor handling, also end here. The stack
            // trace is not printed.
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.bildLadenFehler), Toast.LENGTH_SHORT).show();
        }
    }

}
