/*
 * Hosts the drawing canvas. initCanvas picks the starting bitmap from a saved file named in the
 * intent extras, a sheet cached by SheetComposer, or a passed bitmap, and installs a DrawingView.
 * onActivityResult handles request code 666 by reading the file from getImageDir, possibly
 * rewriting it, scaling, composing and rebuilding the canvas, and code 667 by reopening the source
 * dialog or passing the data to ImageLoader. Back press saves or asks for a name, then routes by
 * DrawingSession.saved, while the static menuOpen links the menu key and back press.
 */
package de.brasafen.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import de.brasafen.R;
import de.brasafen.camera.DroidspiritCameraUI;
import de.brasafen.core.DrawingSession;
import de.brasafen.core.ScaledBitmapLoader;
import de.brasafen.core.SheetComposer;
import de.brasafen.dialoge.ImageSourceDialog;
import de.brasafen.dialoge.SaveImageDialog;
import de.brasafen.dialoge.TemplateDialog;
import de.brasafen.enumerations.BildEnum;
import de.brasafen.enumerations.Dirty;
import de.brasafen.enumerations.Speicher;
import de.brasafen.storage.FileStorage;
import de.brasafen.support.ErrorReporter;
import de.brasafen.support.ImageLoader;
import de.brasafen.vo.UsedColorsManager;
import de.brasafen.views.DrawingView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Drawingview containing activity.
 */
public class Zeichenflaeche extends Activity {
	/**
	 * Shared by onKeyDown, which toggles it with the menu key, and onBackPressed, which closes the
	 * options menu instead of leaving while it is true.
	 */
	public static boolean menuOpen = false;
	private DrawingView drawingView;
	private DrawingSession session = DrawingSession.getInstance();

	private void startBildLaden() {
		Intent intent = new Intent(this, BildLaden.class);
		startActivity(intent);
	}

	/**
	 * Reads a file and returns the data in an array of byte.
	 *
	 * @param file
	 *            The file from which the bytes are read.
	 * @return The bytes from the given file.
	 */
	private static byte[] readFile(File file) {
		// The buffer is sized from file.length() cast to int; if opening or reading throws, the
		// exception is printed and the buffer is still returned, zero-filled where nothing was
		// read.
		byte[] bytesArray = new byte[(int) file.length()];

		BufferedInputStream bis;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			bis.read(bytesArray, 0, bytesArray.length);
			bis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytesArray;
	}

	private void startStartseite() {
		Intent intent = new Intent(this, Startseite.class);
		startActivity(intent);
	}

	/**
	 * Start bitmap order: a file named in bundle, loaded from the storage the bundle names; else a
	 * sheet cached by SheetComposer, which wins over mBitmap and is then cleared; else mBitmap.
	 * leeresBlattAusVorlage only matters when no bitmap results: false shows the TemplateDialog on
	 * the blank canvas.
	 */
	public final void initCanvas(Bundle bundle,
			Bitmap mBitmap,
			boolean leeresBlattAusVorlage) {

		try {
			Bitmap tmp = mBitmap;
			if (bundle != null) {
				DrawingSession.lastSavedName = bundle.getString(BildEnum.BILD_LADEN.value);
				String speicher = bundle.getString("Speicher");
				// A bundle without the Speicher string makes this call throw, which lands in the
				// catch below and shows the error dialog.
				if (speicher.equals(Speicher.SDCARD.value)) {
					DrawingSession.lastStorage = Speicher.SDCARD;
				} else if (speicher.equals(Speicher.INTERN.value)) {
					DrawingSession.lastStorage = Speicher.INTERN;
				}

				tmp = FileStorage.getInstance().loadImage(this, DrawingSession.lastSavedName,
						DrawingSession.lastStorage);
			} else if (SheetComposer.getCachedSheet() != null) {
				tmp = SheetComposer.getCachedSheet();
				SheetComposer.clearCache(null);
			}

			if (tmp != null) {
				drawingView = new DrawingView(this, tmp, DrawingSession.lastSavedName,
						DrawingSession.lastStorage);
				// The source bitmap is recycled as soon as the view is built, so a bitmap passed
				// in as mBitmap is not usable by the caller afterwards.
				tmp.recycle();
			} else {
				DrawingSession.lastSavedName = null;
				drawingView = new DrawingView(this);
				if (leeresBlattAusVorlage == false) {
					TemplateDialog dialog = new TemplateDialog(this, R.style.MyStandardDialog);
					dialog.show();
				}
			}

			this.setContentView(drawingView);
			// Marking the fresh canvas clean means an immediate back press leaves without saving
			// or asking.
			DrawingView.dirtyState = Dirty.CLEAN;
		} catch (Exception e) {
			ErrorReporter
					.getInstance()
					.onException(
							e,
							"Class: Zeichenflaeche.java - Method: "
									+ "initialisiereZeichenflaeche(Bundle bundle, Bitmap mBitmap, "
									+ "boolean leeresBlattAusVorlage)");
			ErrorReporter.getInstance().showErrorDialog(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 666: {
			File outFile = DroidspiritCameraUI.getImageDir();
			// Needs RESULT_OK and a non-empty file; an OK result with a missing or empty file does
			// nothing.
			if (resultCode == RESULT_OK) {
				if (outFile != null && outFile.length() > 0) {
					try {
						byte[] imageBytes = readFile(outFile);
						int exifOrientation = android.support.v4.b.a.a(imageBytes);

						// A nonzero value from android.support.v4.b.a.a(imageBytes) causes the file
						// to be rewritten from the transformed bitmap as JPEG at quality 90.
						if (exifOrientation != 0) {
							// Falls die Orientation im Foto-Exif vorhanden ist
							Bitmap photo = BitmapFactory.decodeByteArray(imageBytes, 0,
									imageBytes.length);
							// Rotiertes Bitmap
							Bitmap correctOrientationBitmap = android.support.v4.b.a.a(photo,
									exifOrientation);
							photo.recycle();

							try {
								FileOutputStream fos = new FileOutputStream(outFile);
								correctOrientationBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
										fos);
								fos.flush();
								fos.close();

								correctOrientationBitmap.recycle();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						int windowWidth = this.getWindowManager().getDefaultDisplay()
								.getWidth();

						ScaledBitmapLoader scaledBitmapLoader = null;
						try {
							// The image is loaded scaled against the window width; an IOException
							// is rethrown to the outer catch, which reports it and shows the error
							// dialog.
							scaledBitmapLoader = new ScaledBitmapLoader(outFile,
									windowWidth);
						} catch (IOException e) {
							e.printStackTrace();
							throw e;
						}
						Bitmap resultBitmap = scaledBitmapLoader.getBitmap();

						Bitmap[] bitmaps = { resultBitmap };
						resultBitmap = SheetComposer.getInstance().compose(this, bitmaps);

						// The file is deleted only after the scaled bitmap has been composed, and
						// passing true skips the template dialog.
						outFile.delete();

						initCanvas(null, resultBitmap, true);
					} catch (Exception e) {
						ErrorReporter.getInstance().onException(
								e,
								"Class: Zeichenflaeche.java - Method: "
										+ "Result_OK = 666"
										+ " - onActivityResult(int requestCode, int resultCode, Intent data)");
						ErrorReporter.getInstance().showErrorDialog(this);
					}
				}
			} else {
				if (outFile != null) {
					outFile.delete();
				}
				// A non-OK result deletes the file, builds a canvas with no bitmap passed, so the
				// template dialog can appear, and then shows the error dialog.
				initCanvas(null, null, false);
				ErrorReporter.getInstance().showErrorDialog(this);
			}
			break;
		}

		case 667: {
			// A cancelled pick reopens the image source dialog. Any other code passes the
			// returned intent to ImageLoader.
			if (resultCode == RESULT_CANCELED) {
				ImageSourceDialog sourceDialog = new ImageSourceDialog(this,
						R.style.MyStandardDialog);
				sourceDialog.show();
			} else {
				// Photo ausgewählt
				ImageLoader.getInstance().loadImageFromIntent(this, data);
			}

			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// A dirty drawing with a name is saved with its used colors; a dirty unnamed one only
		// opens SaveImageDialog and this activity stays; a clean one just leaves. Leaving goes to
		// BildLaden when DrawingSession.saved is false, as BildLaden sets it when opening a file,
		// and to Startseite otherwise.
		if (menuOpen == false) {
			if (DrawingView.dirtyState.equals(Dirty.ISDIRTY)) {
				if (DrawingSession.lastSavedName != null) {
					FileStorage.getInstance().saveImageAuto(this, DrawingSession.lastSavedName,
							drawingView.getBaseBitmap());
					UsedColorsManager.getInstance().storeColors(this,
							DrawingSession.lastSavedName,
							DrawingSession.lastStorage.value,
							session.getIds());

					if (DrawingSession.saved == false) {
						startBildLaden();
					} else {
						startStartseite();
					}

					drawingView.recycleBitmaps();
					this.finish();
				} else {
					SaveImageDialog saveImageDialog = new SaveImageDialog(this,
							R.style.MyStandardDialog,
							drawingView, true);
					saveImageDialog.show();
				}
			} else {
				if (DrawingSession.lastSavedName != null) {
					if (DrawingSession.saved == false) {
						startBildLaden();
					} else {
						startStartseite();
					}
				} else {
					startStartseite();
				}
				drawingView.recycleBitmaps();
				this.finish();
			}

			// Each branch above reaches this, so the session's bitmaps are recycled and
			// reinitialized after any back press made while the menu is closed.
			List<Bitmap> bList = session.getBitmaps();
			for (Bitmap b : bList) {
				b.recycle();
			}

			session.initBitmaps();
		} else {
			drawingView.hideOptionsMenu();
			menuOpen = false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** HIDE WINDOW TITLE **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/** FULLSCREEN MODE **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle bundle = this.getIntent().getExtras();
		Bitmap bitmap = null;
		boolean emptyCanvas = false;

		// Without extras the bundle is null, so initCanvas uses a cached sheet or a blank canvas
		// with the template dialog.
		initCanvas(bundle, bitmap, emptyCanvas);
	}

	@Override
	public boolean onKeyDown(int keyCode,
			KeyEvent event) {

		boolean result = true;

		// Only the menu key is consumed here; every other key goes to the default handling, and
		// its result is returned.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (menuOpen == true) {
				drawingView.hideOptionsMenu();
				menuOpen = false;
			} else {
				drawingView.showOptionsMenu();
				menuOpen = true;
			}

		}

		else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

}
