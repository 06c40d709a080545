/*
 * Camera activity built on the base class f. onCreate hides the title bar, inflates the layout and
 * creates an image file. It then builds the camera object in field f from the surface view h,
 * registers the flash, autofocus and zoom helpers, and wires click listeners onto the shutter,
 * flash and autofocus icons. Those listeners live in this package and read this activity's fields,
 * so the fields must be set before any click arrives. The created file is kept in a static field
 * that getImageDir returns. Any exception during setup goes to the error listener, if one exists,
 * and the activity then finishes.
 */
package de.brasafen.camera;

import android.alliance.a.f;
import android.alliance.exceptions.AllianceExceptionType;
import android.alliance.helper.AutoFocusMode;
import android.alliance.helper.FlashlightHelper;
import android.alliance.helper.FlashlightHelper.FlashMode;
import android.alliance.helper.e;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.brasafen.R;
import de.brasafen.storage.FileStorage;
import de.brasafen.support.ErrorReporter;

import java.io.File;

public class DroidspiritCameraUI extends f {
	/**
	 * Hilfsklasse fuer Autofokus
	 */
	private android.alliance.helper.b autoFocusHelper;
	
	/**
	 * Fehlerbehandlung
	 */
	private android.alliance.exceptions.ExceptionListener errorHandler;
	
	/**
	 * Autofokusumschaltung
	 */
	@Override
	public void onClick(View v) {
		// Touching the surface view acts only when autoFocusHelper.a is true; any other view
		// passed here is ignored.
		if (v == this.h && this.autoFocusHelper.a) {
			this.autoFocusHelper.c.c();
		}
	}
	
	/**
	 * Static, so the last created file is shared across instances and outlives the activity; it
	 * stays null until an onCreate reaches createImageFile.
	 */
	private static File imageDir;
	
	public static File getImageDir() {
		return imageDir;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//kein Titlebar!
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// requestWindowFeature runs before super.onCreate and setContentView, because Android
		// rejects window features once content has been added.
		super.onCreate(savedInstanceState);	
		try {
			//im Falle eines Fehlers
			this.errorHandler = ErrorReporter.getInstance().getErrorListener();
			
			/* 
			 * Kamera Einstellungen
			 */
			this.d = 0;
			this.e = true;
			
			//Layout setzen
			setContentView(R.layout.droidspirit_camera_ui);
			this.h = (SurfaceView) this.findViewById(R.id.sv_camera);
			
			//Bilddatei erzeugen und merken
			imageDir= FileStorage.getInstance().createImageFile(this);
			
			//Kamera einrichten					
			this.f = new android.alliance.a.a(this, this.h, this.d, this.e, imageDir, errorHandler);
			this.f.c(14590000);
			this.f.a(true);
			this.f.b(false);
			
			/*
			 * Flashlight Helper einrichten
			 */
			FlashlightHelper flashlightHelper = new FlashlightHelper(this);
			flashlightHelper.a(FlashMode.FLASH_AUTO);
			flashlightHelper.a(FlashMode.FLASH_ON);
			flashlightHelper.a(FlashMode.FLASH_OFF);
			flashlightHelper.a(FlashMode.FLASH_TORCH);
			f.a(flashlightHelper, -1);
			
			/*
			 * Autofocus Helper einrichten
			 */
			this.autoFocusHelper = new android.alliance.helper.b(this);
			this.autoFocusHelper.a(AutoFocusMode.AUTO);
			this.autoFocusHelper.a(AutoFocusMode.OFF);
			// AUTO and OFF are both registered, and AUTO is set as the starting mode.
			this.autoFocusHelper.b = AutoFocusMode.AUTO;
			this.f.a(this.autoFocusHelper);
			// Wird der Bildschirm beruehrt, wird der Autofokusmodus nur umgeschaltet.
			this.h.setOnClickListener(this);
			
			/*
			 * Zoomhelfer einrichten
			 */
			this.f.a(new e());	
			
			
			
			//Layouts schnappen
			g = (LinearLayout) this.findViewById(R.id.layoutZoom);
			a_2 = (ImageView) this.findViewById(R.id.ivShutter);
			c = (ImageView) this.findViewById(R.id.ivFlashlight);
			b_2 = (ImageView) this.findViewById(R.id.ivAutofocus);
			
			
			//shutter
			a_2.setOnClickListener(new ShutterClickListener(this));
			//blitz
			c.setOnClickListener(new FlashClickListener(this));
			//autofokus
			b_2.setOnClickListener(new AutoFocusClickListener(this));
			
			//Kameraklasse an die Kamera setzen
			this.f.a((android.alliance.a.e) this);
			
			this.c();	
			
			this.d();
			
		} catch (Exception e) {
			//Falls die Kamera nicht gestartet werden konnte, eine Fehlemeldung hochreichen
			String msg = 
				this.getResources().getString(R.string.exception_cameraCouldNotStart) + 
				" " + DroidspiritCameraUI.class.toString() + " onCreate(Bundle savedInstanceState)";
			AllianceExceptionType type = AllianceExceptionType.CAMERA_NOT_STARTED_EXCEPTION;
			// Without an error listener, the exception is swallowed and the activity stays open.
			if(this.errorHandler != null) {
				this.errorHandler.onException(e, msg);
				this.finish();
			}
		}
	}
}
