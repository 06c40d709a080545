/*
 * Serializable holder for a raw map of used-color entries, whose getter creates an empty map on
 * first access.
 */
package de.brasafen.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VOMapVerwendeteFarben implements Serializable {

	private Map hmVerwendeteFarben;

	public Map getHmVerwendeteFarben(){
		// Wenn die Map noch nicht vorhanden ist
		if(hmVerwendeteFarben==null){
			// Because the map is created lazily, the getter never returns null, even after the
			// setter has been given null.
			hmVerwendeteFarben = new HashMap();
		}
		return this.hmVerwendeteFarben;
	}

	public void setHmVerwendeteFarben(Map hmVerwendeteFarben){
		this.hmVerwendeteFarben = hmVerwendeteFarben;
	}

}
