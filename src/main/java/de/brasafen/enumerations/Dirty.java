package de.brasafen.enumerations;

/**
 * Enumeration to manage dirty and clean states of a document. Dirty State means that unsaved changes 
 * are made to the document. 
 * 
 * @see de.brasafen.views.DrawingView
 */
public enum Dirty
{
	/**
	 * Set on every touch-down and on undo.
	 */
	ISDIRTY,
	CLEAN
}
