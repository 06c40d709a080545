package de.brasafen.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.dialoge.ContextMenuDialog;
import de.brasafen.dialoge.RenameImageDialog;
import de.brasafen.enumerations.Speicher;
import de.brasafen.storage.FileStorage;
import de.brasafen.vo.IndexLabel;
import de.brasafen.vo.StorageInfo;
import de.brasafen.vo.UsedColorsManager;

import java.io.File;

/**
 * Carries out the chosen menu entry once the dialog has closed. It relies on adapter.selectedName
 * and on the current tab: 0 is internal storage, 1 is the SD card.
 */
final class MenuDismissListener implements DialogInterface.OnDismissListener {
	private ItemMenuClickListener menuListener;
	private final ContextMenuDialog dialog;

	MenuDismissListener(ItemMenuClickListener menuListener, ContextMenuDialog menu) {
		this.menuListener= menuListener;
		this.dialog= menu;
	}

    public final void onDismiss(DialogInterface dialog) {
    	IndexLabel selectedLabel= this.dialog.getSelectedItem();
		// Closing without a choice gives null, and nothing happens.
		if (selectedLabel!= null) {
			final ImageListAdapter adapter= menuListener.imageAdapter;
			// The case numbers are the IndexLabel indices set in ItemMenuClickListener.
			switch (selectedLabel.getIndex()) {
				//Bild umbenennen
			case 5:
				//interner speicer
				if(adapter.activity.getTabHost().getCurrentTab()==0) {
					// storage is kept on the adapter. On a tab other than 0 or 1 the previous
					// value stays.
					adapter.storage=Speicher.INTERN;
				}
				//sd karte
				else if(adapter.activity.getTabHost().getCurrentTab()==1) {
					adapter.storage=Speicher.SDCARD;
				}
				// show() returns at once, so the list reloads below run while the rename dialog is
				// still open.
				RenameImageDialog renameDialog= new RenameImageDialog(adapter.activity, R.style.MyStandardDialog, adapter.selectedName, adapter.storage);
				renameDialog.show();
				//Liste aktualisieren
				adapter.activity.loadInternalList();
				adapter.activity.loadSdCardList();
				break;
			//Bild loeschen
			case 1:
				//interner speicer
				if(adapter.activity.getTabHost().getCurrentTab()==0) {
					adapter.storage=Speicher.INTERN;
					//Datei loeschen
					FileStorage.deleteImage(adapter.activity, adapter.selectedName, Speicher.INTERN, true);
					//liste aktualisieren
					adapter.activity.loadInternalList();	
				}
				//sd karte
				else if(adapter.activity.getTabHost().getCurrentTab()==1) {
					adapter.storage=Speicher.SDCARD;
					//Datei loeschen
					FileStorage.deleteImage(adapter.activity, adapter.selectedName, Speicher.SDCARD, true);
					adapter.activity.loadSdCardList();
				}
				
				//Farben loeschen
				UsedColorsManager.getInstance().removeColors(adapter.activity, adapter.selectedName, adapter.storage.value);	    				
				break;
			//Bild als Mail verschicken
			case 2:
				//interner speicher
				if(adapter.activity.getTabHost().getCurrentTab()==0) {
					// Sending is only offered from the SD card. The internal tab only shows a
					// hint.
					Toast.makeText(adapter.activity, 
		    				adapter.activity.getResources().getString(R.string.bildAufSdCardVerschiebenHinweis), 
		    				Toast.LENGTH_LONG).show();
				}
				//sd karte
				else if(adapter.activity.getTabHost().getCurrentTab()==1) {
					//Bild, das verschickt werden soll, ermitteln
					Speicher speicher= Speicher.SDCARD;
					File file;
					if(speicher.equals(Speicher.SDCARD)) {
						//nur wenn die SD-Karte verfuegbar und beschreibbar ist
						StorageInfo storageInfo= android.support.v4.b.a.a();
						// The file is only built when the medium is reported available and
						// writeable. Otherwise it stays null and the error toast below is shown.
						if(storageInfo.readable && storageInfo.writable) {
							// Example: selectedName "bild.png" gives the external directory plus
							// "/Malen mit Ben/bild.png".
							file= new File(Environment.getExternalStorageDirectory() + "/Malen mit Ben/" + adapter.selectedName);
						}
						else {
							file= null;
						}
					}
					else if(speicher.equals(Speicher.INTERN)) {
						file= new File(Environment.getDataDirectory() + "/Malen mit Ben/" + adapter.selectedName);
					}
					else {
						file= null;
					}
	    			if(file!=null) {
	    				Intent intent = new Intent(Intent.ACTION_SEND);
	    				intent.putExtra(Intent.EXTRA_SUBJECT, 
	    						adapter.activity.getResources().getString(R.string.emailBetreffBildVersenden) + " " + adapter.selectedName);
	    				intent.putExtra(Intent.EXTRA_TEXT, "");
	    				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
	    				intent.setType("image/png");
	    				adapter.activity.startActivity(Intent.createChooser(intent, 
	    						adapter.activity.getResources().getString(R.string.mailWirdGesendet)));
	    			}
	    			else {
	    				Toast.makeText(adapter.activity,			    		
	    						adapter.activity.getResources().getString(R.string.fehlerBeimErzeugenDerDatei), 
	    						Toast.LENGTH_LONG).show();
	    			}
				}				
				break;
			//Bild in den internen Speicher verschieben
			case 3:
				Bitmap vorhanden, tempImage;
				//pruefen, ob es die Datei nicht schon im internen Speicher gibt
				vorhanden= FileStorage.getInstance().loadImage(adapter.activity, adapter.selectedName, Speicher.INTERN);
	    		// A non-null result means the name already exists in internal storage, so the move
	    		// is refused. That bitmap is only used for this check.
	    		if(vorhanden== null) {
	    			//Bild ermitteln
		    		tempImage= FileStorage.loadImage(adapter.activity, adapter.selectedName, Speicher.SDCARD);
		    		//Farben verschieben
		    		UsedColorsManager.getInstance().moveColors(adapter.activity, adapter.selectedName, 
		    				Speicher.SDCARD.value, adapter.selectedName, Speicher.INTERN.value);
		    		//speichern, und nur wenn das gelungen ist, die alte Datei auf der SD-Karte loeschen
		    		if(tempImage!= null && FileStorage.saveImage(adapter.activity, adapter.selectedName, tempImage, Speicher.INTERN, true)!= null) {
		    			FileStorage.deleteImage(adapter.activity, adapter.selectedName, Speicher.SDCARD, false);
		    		}
		    		//listen aktualisieren
		    		adapter.activity.loadInternalList();
		    		// Order: load, move colors, save to the target, then delete the source. The
		    		// source is only removed once it has loaded and saveImage has written it.
		    		adapter.activity.loadSdCardList();
	    		}
	    		else {
	    			Toast.makeText(adapter.activity, 
		    				adapter.activity.getResources().getString(R.string.dateinameExistiertBitteUmbenennen), 
		    				Toast.LENGTH_LONG).show();
	    			// Frees the bitmap that was loaded only for the existence check.
	    			vorhanden.recycle();
	    		}
				break;
			//Bild auf sd karte verschieben
			case 4:
				Bitmap vorhanden2, tempImage2;
				// The move to the SD card is only tried when this check passes. Otherwise a short
				// toast is shown and nothing changes.
				if(android.support.v4.b.a.b()) {
					//pruefen, ob die Datei schon auf der sdcard existiert
					vorhanden2= FileStorage.getInstance().loadImage(adapter.activity, adapter.selectedName, Speicher.SDCARD);
		    		// Same rule as case 3: an existing file of the same name on the SD card blocks
		    		// the move. Load, move colors, save, then delete the internal file last.
		    		if(vorhanden2== null) {
		    			//Bild ermitteln
			    		tempImage2= FileStorage.loadImage(adapter.activity, adapter.selectedName, Speicher.INTERN);
			    		//Farben verschieben
			    		UsedColorsManager.getInstance().moveColors(adapter.activity, adapter.selectedName, 
			    				Speicher.INTERN.value, adapter.selectedName, Speicher.SDCARD.value);
			    		//speichern, und nur wenn das gelungen ist, die alte Datei im internen Speicher loeschen
			    		if(tempImage2!= null && FileStorage.saveImage(adapter.activity, adapter.selectedName, tempImage2, Speicher.SDCARD, true)!= null) {
			    			FileStorage.deleteImage(adapter.activity, adapter.selectedName, Speicher.INTERN, false);
			    		}
			    		//listen aktualisieren
			    		adapter.activity.loadInternalList();
			    		adapter.activity.loadSdCardList();
		    		}
		    		else {
		    			Toast.makeText(adapter.activity, 
			    				adapter.activity.getResources().getString(R.string.dateinameExistiertBitteUmbenennen), 
			    				Toast.LENGTH_LONG).show();
		    			vorhanden2.recycle();
		    		}
				}
				else {
					Toast.makeText(adapter.activity, 
							adapter.activity.getResources().getString(R.string.keineSDKarte),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
		}
    }
}
