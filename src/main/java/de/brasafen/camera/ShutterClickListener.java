/*
 * Binds the shutter icon to camera.f.b(); onCreate assigns f before creating this listener.
 */
package de.brasafen.camera;

import android.view.View;

final class ShutterClickListener implements View.OnClickListener {
    private DroidspiritCameraUI camera;
	
	ShutterClickListener(DroidspiritCameraUI camera) { 
		this.camera = camera;
	}
	
	public final void onClick(View v) {
		//Foto machen
		this.camera.f.b();
	}
}
