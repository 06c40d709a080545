package de.brasafen.enumerations;

/**
 * Enumeration listing brush modes.
 * 
 * @see de.brasafen.views.DrawingView
 */
public enum Pinsel {
	
	NORMAL,
	PRAEGEN,
	RADIERER,
	GEIST,
	SPRAYDOSE,
	/**
	 * LINIEN, KREISE and QUADRAT are drawn as a moving preview first.
	 */
	LINIEN,
	KREISE,
	QUADRAT
}
