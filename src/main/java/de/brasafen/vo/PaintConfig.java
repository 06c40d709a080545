package de.brasafen.vo;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import de.brasafen.enumerations.Pinsel;

/**
 * Diese Klasse enthält die Zeicheneinstellungen, wie zum Beispiel Farbe, Maske,
 * Alphawert, .... Die Instanz wird als Singleton über getInstance() geliefert.
 * Getter und Setter sind final.
 */
public final class PaintConfig {

	/**
	 * Public and writable; getInstance rebuilds the defaults only when this is null.
	 */
	public static PaintConfig instance;
	private Pinsel brush = null;
	private Integer color = null;
	private MaskFilter maskFilter = null;
	private Integer strokeWidth = null;
	/**
	 * Alpha and xfermode stay null until useSrcAtopXfermode sets them, so callers must handle
	 * null.
	 */
	private Integer alpha = null;
	private Xfermode xfermode = null;

	/**
	 * Ladet die Standardstiftfarbe (rot), Strichbreite (12) und das Standardzeichenwerkzeug (normal).
	 * @return Instanz der PaintConfig.
	 */
	public final static PaintConfig getInstance(){

		if(instance == null){
			instance = new PaintConfig();

			// Setze Standardwerte
			instance.setStrokeWidth( 12 );
			instance.setColor( Color.RED );
			instance.setBrush( Pinsel.NORMAL );
		}

		return instance;
	}

	/**
	 * Fügt dem VO das Zeichenwerkzeug hinzu.
	 * @param brush Zeichenwerkzeug-Konstante der Pinsel-Enum.
	 */
	public final void setBrush(Pinsel brush){
		this.brush = brush;
	}

	/**
	 * Fügt dem VO die Zeichenfarbe hinzu.
	 * @param color Farbe-Wert.
	 */
	public final void setColor(Integer color){
		this.color = color;
	}

	/**
	 * Fügt dem VO die Strichstärke hinzu.
	 * @param strokeWidth Ganzahlswert für die Strichstärke.
	 */
	public final void setStrokeWidth(Integer strokeWidth){
		this.strokeWidth = strokeWidth;
	}

	/////////////
	// GETTER
	/////////////

	public final Integer getColor() {
		return this.color;
	}

	public final MaskFilter getMaskFilter() {
		return this.maskFilter;
	}

	public final Integer getStrokeWidth() {
		return this.strokeWidth;
	}

	public final Integer getAlpha() {
		return this.alpha;
	}

	public final Xfermode getXfermode() {
		return this.xfermode;
	}

	public final Pinsel getBrush(){
		return this.brush;
	}

	/**
	 * Entferne die Einstellung der Maske.
	 */
	public final void clearMaskFilter() {
		this.maskFilter = null;
	}

	/**
	 * Fügt eine Relief-Maske hinzu.
	 */
	public final void setEmbossMaskFilter() {
		// Light direction (1,1,1), ambient 0.4, specular 6, blur radius 3.5.
		this.maskFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
	}

	/**
	 * Fügt eine Weich-Maske hinzu.
	 */
	public final void setBlurMaskFilter() {
		// Blur radius 8 with the normal blur style.
		this.maskFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	}

	/**
	 * Entferne die Maske.
	 */
	public final void resetMaskFilter() {
		this.maskFilter = null;
	}

	/**
	 * Fügt eine Durchsichtigkeitsmaske hinzu.
	 */
	public final void useSrcAtopXfermode() {
		// 128 on the 0–255 alpha scale is about half opacity; SRC_ATOP draws only where pixels
		// already exist.
		this.alpha = 128;
		this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
	}
}
