/*
 * Pairs an integer index with a text label; both are set only in the constructor and read through
 * getters.
 */
package de.brasafen.vo;

public final class IndexLabel {

	private int index;
	private String label;

	public IndexLabel(int index, String label){
		this.index = index;
		this.label = label;
	}

	public final int getIndex() {
		return index;
	}

	public final String getLabel() {
		return label;
	}
}
