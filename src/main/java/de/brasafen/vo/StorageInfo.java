/*
 * Records the external storage state when constructed; readable and writable start false and are
 * public fields that other code may change.
 */
package de.brasafen.vo;

import android.os.Environment;

public final class StorageInfo {

	public boolean readable;
	public boolean writable;
	public String storageState;

	public StorageInfo(){

		// Allgemeine Speichereinstellungen
		this.readable = false;
		this.writable = false;
		this.storageState = Environment.getExternalStorageState();
	}
}
