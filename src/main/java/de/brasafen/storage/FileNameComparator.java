package de.brasafen.storage;

import java.util.Comparator;

/**
 * Comparator, um zwei Dateinamen miteinander zu vergleichen.
 *
 */
final class FileNameComparator implements Comparator {

	FileNameComparator(final FileStorage fileStorage) {
		// nicht verwendet
	}

	/**
	 * Natural case-sensitive String order. Both arguments must be Strings, or the cast throws
	 * ClassCastException.
	 */
	public int compare(final Object arg0, final Object arg1) {
		return ((String) arg0).compareTo((String) arg1);
	}


}
