package de.brasafen.vo;

import android.content.Context;

import de.brasafen.storage.FileStorage;

import java.util.Set;

/**
 * Dieser Manager ist die Schnittstelle zur Map in der Klasse VOMapVerwendeteFarben.
 * Es können Farben gespeichert, bearbeitet oder entfernt werden. Die Datenhaltung
 * übernimmt die VOMapVerwendeteFarben. Die Instanz wird über getInstance() geliefert.
 */
public final class UsedColorsManager {

	/**
	 * Null until setColorMap is called; every other method needs it set first.
	 */
	private VOMapVerwendeteFarben colorMap;
	private static UsedColorsManager instance;

	public static UsedColorsManager getInstance(){
		if(instance == null){
			instance = new UsedColorsManager();
		}
		return instance;
	}

	/**
	 * Löscht die Farbpalette eines Bildes anhand des übergebenen Bildnames und Speicherpfad.
	 * @param ctx Context.
	 * @param strImageName Bildname.
	 * @param strImageStorage Speicherpfad des Bildes.
	 */
	public final void removeColors( Context ctx, String strImageName, String strImageStorage){

		// Entries are keyed as name, '|', storage path, e.g. "bild1" and "/sdcard" give
		// "bild1|/sdcard".
		colorMap.getHmVerwendeteFarben().remove(strImageName+'|'+strImageStorage);

		// Speichere die Map
		final FileStorage fs = FileStorage.getInstance();
		// Every change is written to storage at once.
		fs.saveUsedColors( ctx, colorMap );
	}

	/**
	 * Verschiebt einen Farbeintrag auf einen neuen Speicherort.
	 * @param ctx Context.
	 * @param strImageNameSrc Ursprungsname des Bildes.
	 * @param strImageStorageSrc Ursprungsspeicherpfad.
	 * @param strImageNameDst Zielname des Bildes.
	 * @param strImageStorageDst Zielspeicherpfad.
	 */
	public final void moveColors( Context ctx, String strImageNameSrc,
			String strImageStorageSrc, String strImageNameDst,
			String strImageStorageDst){

		// Hole das VO von der Quelle
		final VOVerwendeteFarben objOld = (VOVerwendeteFarben)colorMap.getHmVerwendeteFarben().get(strImageNameSrc+'|'+strImageStorageSrc);
		// If the source has no colours, nothing changes and nothing is saved.
		if(objOld != null){
			// Quelle hat Farben->Verschiebe
			// Lege ein neues VO an
			VOVerwendeteFarben objMoved = new VOVerwendeteFarben();
			// The copy shares the source's colour set, which is then stored under the destination
			// key.
			objMoved.copy(objOld);

			// Aktualisiere den Speicherort
			objMoved.setSpeicher(strImageStorageDst);

			// Lösche den Eintrag
			this.removeColors(ctx, strImageNameSrc, strImageStorageSrc);

			// Speichere die Farben beim Ziel
			this.storeColors(ctx, strImageNameDst, strImageStorageDst, objMoved.getsVerwendeteFarben());
		}
	}

	/**
	 * Speichert die verwendeten Farben zu einem Bild per Name und Speicherort.
	 * @param ctx Context.
	 * @param strImageName Bildname.
	 * @param strImageStorage Speicherpfad.
	 * @param sColors Set an verwendeten Farben.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void storeColors( Context ctx, String strImageName, String strImageStorage, Set sColors){

		// Lösche beim Ziel den Eintrag
		colorMap.getHmVerwendeteFarben().remove(strImageName+'|'+strImageStorage);

		// Lege in der Map ein neues VO mit den Farben an
		VOVerwendeteFarben objNew = new VOVerwendeteFarben();
		objNew.setName(strImageName);
		objNew.setSpeicher(strImageStorage);
		// The given set is stored as is, so later changes to it by the caller show up in the map.
		objNew.setsVerwendeteFarben(sColors);
		// Replaces any earlier entry for this key; colours are not merged.
		colorMap.getHmVerwendeteFarben().put((strImageName+'|'+strImageStorage), objNew);

		// Speichere die Map
		final FileStorage fs = FileStorage.getInstance();
		fs.saveUsedColors( ctx, colorMap );
	}

	/**
	 * Setzt die Map, welche den String-Farben verwaltet, als neue Map.
	 * @param colorMap Map mit Farbanreihungen.
	 */
	public final void setColorMap(VOMapVerwendeteFarben colorMap){
		this.colorMap = colorMap;
	}

	/**
	 * Liefert die Map des Managers.
	 */
	public final VOMapVerwendeteFarben getColorMap(){
		return this.colorMap;
	}
}
