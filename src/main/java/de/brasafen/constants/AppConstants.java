package de.brasafen.constants;

/**
 * Package-Namen der App-Varianten.
 */
public final class AppConstants {
	/** Package-Name Variable Nr.1 */
	public static String basePackage= "de.brasafen";
	/** Package-Name Variable Nr.2 */
	public static String devPackage= "de.brasafen.dev";
}
