/*
 * Reads parameters from camera.f and lets c_2 change them using the flash icon c. It then hands
 * them back through f.a, so that write must come after the change.
 */
package de.brasafen.camera;

import android.hardware.Camera;
import android.view.View;

final class FlashClickListener implements View.OnClickListener {
	private DroidspiritCameraUI camera;
		
	FlashClickListener(DroidspiritCameraUI camera) { 
		this.camera = camera;
	}
	
	public final void onClick(View v) {
		//Blitzmodus aendern
		Camera.Parameters params = camera.f.d();
		camera.f.c_2.a(params, camera.c);
		camera.f.a(params);
	}
}
