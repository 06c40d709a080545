package de.brasafen.enumerations;

/**
 * Enumeration for the two possible storage locations of this Application.
 * 
 */
public enum Speicher {
	SDCARD("SDCARD"),
	INTERN("INTERN");
	
	/**
	 * Is matched against stored color records and passed with saved colors.
	 */
	public String value;
	
	private Speicher(String value) {
		this.value = value;
	}
}
