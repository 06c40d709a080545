package de.brasafen.dialoge;

/* Interface for buttons finishing the color selection */
public interface ColorListener {
	
	/* Methode, die beim Klicken des Speichern-Buttons aufgerufen wird und die Farbe übergibt */
	void onColorSelected(int color);

}
