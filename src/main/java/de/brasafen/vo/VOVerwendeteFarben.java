/*
 * Serializable entry pairing an image name and storage path with its set of used colors, which
 * starts as an empty sorted set.
 */
package de.brasafen.vo;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class VOVerwendeteFarben implements Serializable {

	private String name;
	private String speicher;
	private Set sVerwendeteFarben;

	public VOVerwendeteFarben(){
		sVerwendeteFarben = new TreeSet();
	}

	public void copy(VOVerwendeteFarben Source){
		name = Source.getName();
		speicher = Source.getSpeicher();
		// Copies the set reference, not its contents, so both objects share one set afterwards.
		sVerwendeteFarben = Source.getsVerwendeteFarben();
	}

	// getter
	public String getName(){
		return this.name;
	}

	public String getSpeicher(){
		return this.speicher;
	}

	public Set getsVerwendeteFarben(){
		return this.sVerwendeteFarben;
	}

	// setter
	public void setName(String name){
		this.name = name;
	}

	public void setSpeicher(String speicher){
		this.speicher = speicher;
	}

	/**
	 * Replaces the set outright, so the new set need not be sorted.
	 */
	public void setsVerwendeteFarben(Set sVerwendeteFarben){
		this.sVerwendeteFarben = sVerwendeteFarben;
	}

}
