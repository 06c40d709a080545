/*
 * Forwards clicks on the autofocus icon to camera.f.d_2.a, passing camera.f.e() and the icon view
 * b_2.
 */
package de.brasafen.camera;

import android.view.View;

final class AutoFocusClickListener implements View.OnClickListener {
	private DroidspiritCameraUI camera;
		
	AutoFocusClickListener(DroidspiritCameraUI camera) { 
		this.camera = camera;
	}

	public final void onClick(View v) {
		//Autofokus aendern
		camera.f.d_2.a(camera.f.e(), camera.b_2);
	}
}
