package de.brasafen.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.enumerations.Speicher;
import de.brasafen.vo.StorageInfo;
import de.brasafen.vo.VOMapVerwendeteFarben;
import de.brasafen.vo.VOSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Lädt und speichert Bilder und {@link VOSettings}. 
 *
 */
public final class FileStorage {

	/**
	 * Created on the first getInstance call; the null check is not synchronized.
	 */
	private static FileStorage instance;

	/**
	 * Lädt ein gespeichertes Bild.
	 * 
	 * @param activity die Activity, die das Bild anfordert
	 * @param fileName der Dateiname
	 * @param speicher der Speicherort
	 * @return das Bild
	 */
	public static Bitmap loadImage(final Activity activity, final String fileName, final Speicher speicher) {
		// Stays null when the storage check fails, the file is missing, or reading or decoding
		// fails. Callers must handle a null result.
		Bitmap bitmap = null;

		if (speicher.equals(Speicher.SDCARD)) {
			final StorageInfo storageInfo = android.support.v4.b.a.a();

			if (storageInfo.readable && storageInfo.writable) {
				final File ordner = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/" + fileName);

				try {
					final FileInputStream input = new FileInputStream(ordner);
					bitmap = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
					// The copy is a mutable ARGB_8888 bitmap, so it can be drawn on.
					if (bitmap != null) {
						bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
					}
					input.close();
				} catch (final FileNotFoundException e) {  // NOPMD
				} catch (final IOException e) {  // NOPMD
				} 
			}
		} else if (speicher.equals(Speicher.INTERN)) {
			try {
				final FileInputStream input = activity.openFileInput(fileName);
				bitmap = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
				if (bitmap != null) {
					bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
				input.close();
			} catch (final FileNotFoundException e) {  // NOPMD
			} catch (final IOException e) {  // NOPMD
			}
		}
		return bitmap;
	}

	public static FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage();
		}
		return instance;
	}

	/**
	 * Speichert ein Bild und zeigt eine Meldung mit dem Speicherort an.
	 * 
	 * @param activity die Activity, die das Bild speichern will
	 * @param fileName der Dateiname
	 * @param bitmap das Bild
	 * @param speicher Der Speicherort
	 * @param anzeigenDialog wird nicht ausgewertet
	 * @return den übergebenen Speicherort, oder null, wenn das Speichern fehlgeschlagen ist
	 */
	public static Speicher saveImage(final Activity activity, final String fileName,
			final Bitmap bitmap, final Speicher speicher, final boolean anzeigenDialog) {
		// Becomes null on any I/O failure. The exception then also skips the toast below.
		Speicher effektiverSpeicher = speicher;
		FileOutputStream fileOutputStream;

		try {
			if (speicher.equals(Speicher.SDCARD)) {
				final File ordner = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
				if (!ordner.exists()) {
					ordner.mkdirs();
				}

				final File bildDatei = new File(ordner.getAbsolutePath(), fileName);
				if (!bildDatei.exists()) {
					bildDatei.createNewFile();
				}
				fileOutputStream = new FileOutputStream(bildDatei);
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} else if (speicher.equals(Speicher.INTERN)) {
				fileOutputStream = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.close();
			}

			final StringBuilder meldung = new StringBuilder();
			meldung.append(fileName + " ");
			if (speicher.equals(Speicher.SDCARD)) {
				meldung.append(activity.getResources().getString(R.string.gespeichertAufSDKarte));
			} else {
				meldung.append(activity.getResources().getString(R.string.gespeichertAufIntern));
			}
			final Toast toast = Toast.makeText(activity, meldung.toString(), Toast.LENGTH_LONG);
			toast.show();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			effektiverSpeicher = null;
		} catch (final IOException e) {
			e.printStackTrace();
			effektiverSpeicher = null;
		}
		return effektiverSpeicher;
	}

	/**
	 * Speichert die Settings. Wenn keine Settings übergeben werden, werden neue gespeichert.
	 * 
	 * @param activity die Aktuelle Activity
	 * @return das gespeicherte Settings-Objekt
	 */
	public static VOSettings saveSettings(final Activity activity, final VOSettings settings) {
		OutputStream output;
		ObjectOutputStream objectOutputStream;
		VOSettings localSettings = settings;
		try {
			// loadSettings reads this same file name and listInternalFiles hides it, so all three
			// must use the same name.
			output = activity.openFileOutput("BrasaFenSettings", Context.MODE_PRIVATE);
			
			objectOutputStream = new ObjectOutputStream(output);
			
			if (localSettings == null) {
				localSettings = new VOSettings();
			}

			objectOutputStream.writeObject(localSettings);
			objectOutputStream.flush();
			objectOutputStream.close();
			output.close();

		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return localSettings;
	}

	/**
	 * Erzeugt in Activity ein temporäres Bild-File mit Dateinamen der aktuellen Zeit.
	 * 
	 * @param activity die Activity, die das Bild braucht
	 * @return das File, in das das Bild integriert werden kann
	 */
	public static File createImageFile(final Activity activity) { 
		// Returns null when the SD preference is set but the storage check fails, or when creating
		// the internal file fails.
		File file = null;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);	
		final Boolean sdCard = prefs.getBoolean(activity.getResources().getString(R.string.prefSdCard), false);
		// Names follow IMG_yyyyMMdd_HHmmss.png, so calls within the same second get the same file.
		final String timeStamp = new SimpleDateFormat("_yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());  
		final String imageFileName = "IMG" + timeStamp + ".png";

		if (sdCard) {
			final StorageInfo storageInfo = android.support.v4.b.a.a();
			if (storageInfo.readable && storageInfo.writable) {
				final File ordner = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
				if (!ordner.exists()) {
					ordner.mkdirs();
				}	
				file = new File(ordner.getAbsolutePath(), imageFileName);
				
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}	
			}
		} else {
			try {
				final FileOutputStream outputStream = activity.openFileOutput(imageFileName, Context.MODE_PRIVATE);
				// Writes a single zero byte so the file exists before its File object is returned.
				outputStream.write(0);
				outputStream.close();
				file = new File(activity.getFilesDir(), imageFileName);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Wandelt ein File in eine zu 80% komprimierte JPG-Version um und gibt sie als File zurück.
	 * 
	 * @param imageFile Das File, das komprimiert werden soll
	 * @param rotation Drehwinkel in Grad
	 * @return Das Resultat der Kompression...
	 */
	public static File compressToTempFile(final File imageFile, final int rotation) {
		// Always writes the same tmpFile.jpg and overwrites the previous one. Returns null when
		// the storage check fails or the file cannot be decoded or written.
		File tempFile = null;
		try {
			final File rootDir;
			final StorageInfo storageInfo = android.support.v4.b.a.a();
			if (storageInfo.readable && storageInfo.writable) {
				rootDir = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
				if (!rootDir.exists()) {
					rootDir.mkdirs();
				}
				tempFile = new File(rootDir, "tmpFile.jpg");
			} else {
				tempFile = null;
			}
			if (tempFile != null) {
				final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
				Bitmap rotatedBitmap = bitmap;
				if (rotation != 0) {
					rotatedBitmap = android.support.v4.b.a.a(bitmap, rotation);
				}
				fileOutputStream.flush();
				fileOutputStream.close();

				rotatedBitmap.recycle();
			}
		} catch (Exception e) {   
			tempFile = null;
		}
		return tempFile;
	}	
	
	/**
	 * Löscht ein Bild.
	 * 
	 * @param activity die Activity, die das Bild löscht
	 * @param dateiName der Dateiname
	 * @param speicher der Speicherort
	 * @param dialogAnzeigen ob eine Meldung über das Ergebnis angezeigt wird
	 */
	public static void deleteImage(final Activity activity, final String dateiName, final Speicher speicher, final boolean dialogAnzeigen) {
		// A status is appended only for a matching file. A missing file therefore yields just the
		// fixed prefix and the name.
		final StringBuilder builder = new StringBuilder();
		builder.append("Die Datei " + dateiName);
		if (speicher.equals(Speicher.SDCARD)) {
			final StorageInfo storageInfo = android.support.v4.b.a.a();
			if (storageInfo.readable && storageInfo.writable) {
				final File ordner = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
				final File[] files = ordner.listFiles();
				if (files != null) {
					for (File dateiIterator : files) {
						if (dateiIterator.getName().equals(dateiName)) {
							if (dateiIterator.delete()) {
								builder.append(" " + activity.getResources().getString(R.string.wurdeGeloescht));
							} else {
								builder.append(" " + activity.getResources().getString(R.string.wurdeNichtGeloescht));
							}
						}	
					}
				}				
			}
		} else if (speicher.equals(Speicher.INTERN)) {
			for (File dateiIterator : activity.getFilesDir().listFiles()) {
				if (dateiIterator.getName().equals(dateiName)) {
					if (dateiIterator.delete()) {
						builder.append(" " + activity.getResources().getString(R.string.wurdeGeloescht));
					} else {
						builder.append(" " + activity.getResources().getString(R.string.wurdeNichtGeloescht));
					}
				}	
			}
		}
		if (dialogAnzeigen) {
			final Toast toast = Toast.makeText(activity, builder, Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	/**
	 * Speichert die Map mit den verwendeten Farben.
	 * 
	 * @param context
	 * @param mapVerwendeteFarben die aktuelle Farbenliste
	 */
	public static void saveUsedColors(final Context context, final VOMapVerwendeteFarben mapVerwendeteFarben) {
		// Errors are only printed, and the caller gets no sign of failure.
		try {
			final File usedColorsDir = context.getDir("verwendeteFarben", Context.MODE_PRIVATE);
			
			if (usedColorsDir.exists()) {
				usedColorsDir.delete();
			}
			final ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(usedColorsDir));
			objectOutputStream.writeObject(mapVerwendeteFarben);
			objectOutputStream.flush();
			objectOutputStream.close();

		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Speichert ein Bild, je nach Einstellung auf der SD-Karte (wenn beschreibbar) oder intern.
	 * 
	 * @param activity die Activity, die das Bild speichern will
	 * @param dateiName der Dateiname
	 * @param bitmap das Bild
	 * @return den verwendeten Speicherort, oder null, wenn das Speichern fehlgeschlagen ist
	 */
	public final Speicher saveImageAuto(final Activity activity, final String dateiName, final Bitmap bitmap) {
		// Falls back to internal storage when the SD preference is off, which is its default, or
		// when the writability check fails.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);	
		final Boolean sdCard = prefs.getBoolean(activity.getResources().getString(R.string.prefSdCard), false);
		Speicher effektiverSpeicher;
		if (sdCard) {
			final boolean mediaWritable = android.support.v4.b.a.b();
			if (sdCard && mediaWritable) {
				effektiverSpeicher = Speicher.SDCARD;
			} else {
				effektiverSpeicher = Speicher.INTERN;
			}
		} else {
			effektiverSpeicher = Speicher.INTERN;
		}
		final Speicher speicherOK = saveImage(activity, dateiName, bitmap, effektiverSpeicher, true);
		return speicherOK;
	}

	/**
	 * Lädt die Map mit den verwendeten Farben. Wenn keine gelesen werden kann, wird eine neue
	 * angelegt und gespeichert.
	 * 
	 * @param context
	 * @return die Map mit den verwendeten Farben
	 */
	public final VOMapVerwendeteFarben loadUsedColors(final Context context) {
		// A missing file, bad stream or unknown class leads to a fresh empty map. That map is
		// saved at once, so the next load finds it.
		final File usedColorsDir = context.getDir("verwendeteFarben", Context.MODE_PRIVATE);
		VOMapVerwendeteFarben mapVerwendeteFarben = null;
		try {
			final FileInputStream input = new FileInputStream(usedColorsDir);
			final ObjectInputStream objectInputStream = new ObjectInputStream(input);
			mapVerwendeteFarben = (VOMapVerwendeteFarben) objectInputStream.readObject();
			objectInputStream.close();
			input.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final OptionalDataException e) {
			e.printStackTrace();
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		if (mapVerwendeteFarben == null) {
			mapVerwendeteFarben = new VOMapVerwendeteFarben();
			saveUsedColors(context, mapVerwendeteFarben);
		}
		return mapVerwendeteFarben;
	}
	
   /**
    * Zählt alle Bilder in dem Ordner </sdcard/Malen mit Ben/> in einer Liste auf.
    * 
    * @return Die Liste der im Ordner gespeicherten Bilder
    */
	public final List listSdCardImages() {

		final List filesArray = new ArrayList();
		
		final StorageInfo storageInfo = android.support.v4.b.a.a();
		if (storageInfo.readable && storageInfo.writable) {
			final File ordner = new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/");
			final File[] files = ordner.listFiles();
			
			//Wenn Ordner noch nicht angelegt wurde, gibt es keine files
			if (files != null) {		
				for (final File dateiIterator : files) {
					filesArray.add(dateiIterator.getName());				
				}
			}
		}
		// Plain case-sensitive String order: "Zebra.png" sorts before "apple.png".
		Collections.sort(filesArray, new ImageNameComparator(this));
		return filesArray;
	}
   
   /**
    * Zählt alle Bilder in dem Applikationsordner auf.
    * 
    * @param activity die aktuelle Activity
    * @return Liste mit den Dateinamen der Bilder
    */
	public final List listInternalFiles(final Activity activity) {
		final List filesArray = new ArrayList();
				
		final File[] files = activity.getFilesDir().listFiles();	
		if (files != null) {		
			for (final File dateiIterator : files) {
				// Hides the settings file written by saveSettings. Every other file in the app
				// files directory is listed.
				if (!dateiIterator.getName().equals("BrasaFenSettings")) {
					filesArray.add(dateiIterator.getName());
				}					
			}
		}
		Collections.sort(filesArray, new FileNameComparator(this));
		return filesArray;
	 }
   

   	
	/**
	 * Lädt die gespeicherten Daten in ein {@link VOSettings}-Objekt. Wenn keine gespeicherten Daten 
	 * existieren, werden neue erzeugt.
	 * 
	 * @param activity die Activity, in der die Daten verwendet werden
	 */
	public final VOSettings loadSettings(final Activity activity) {
		// A missing file, a corrupted stream, an unknown class or any other I/O error writes and
		// returns fresh settings.
		VOSettings settings = null;		
		try {
			final InputStream input = activity.openFileInput("BrasaFenSettings");
			final ObjectInputStream objectInputStream = new ObjectInputStream(input);
			settings = (VOSettings) objectInputStream.readObject();
			objectInputStream.close();
			input.close();
		} catch (final FileNotFoundException e) {
			//Wenn es die Datei noch nicht gibt, wird sie hiermit gleich angelegt.
			settings = saveSettings(activity, null);
		} catch (final StreamCorruptedException e) {
			settings = saveSettings(activity, null);
		} catch (final IOException e) {
			settings = saveSettings(activity, null);
		} catch (final ClassNotFoundException e) {
			settings = saveSettings(activity, null);
		}	
		return settings;
	}
}
