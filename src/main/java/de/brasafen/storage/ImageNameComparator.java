package de.brasafen.storage;

import java.util.Comparator;

/**
 * Comparator, um zwei Strings miteinander zu vergleichen.
 *
 */
final class ImageNameComparator implements Comparator {

	ImageNameComparator(final FileStorage fileStorage) {
	}

	/**
	 * Same order as FileNameComparator, so uppercase comes first: "B.png" sorts before "a.png".
	 */
	public int compare(final Object arg0, final Object arg1) {
		return ((String) arg0).compareTo((String) arg1);
	}
}
