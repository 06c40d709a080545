/*
 * Two image modes, each holding a fixed string in its public value field.
 */
package de.brasafen.enumerations;

public enum BildEnum {
	BILD_LADEN("BildLaden"),
	VORLAGE("Vorlage");

	public String value;

	private BildEnum(String value) {
		this.value = value;
	}
}
