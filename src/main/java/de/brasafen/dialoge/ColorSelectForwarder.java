package de.brasafen.dialoge;

/* Leitet die ausgewählte Farbe an den Listener des Dialogs weiter und schließt das Dialog */
final class ColorSelectForwarder implements ColorListener {
	
	/* Attribute */
	private ColorPaletteDialog dialog;
	
	/* Konstruktor */
	ColorSelectForwarder(ColorPaletteDialog colorPaletteDialog) {
		dialog = colorPaletteDialog;
	}
	
	@Override
	public final void onColorSelected(int color) {
		// Passes the color on first, then closes the palette dialog.
		dialog.colorListener.onColorSelected(color);
		dialog.dismiss();		
	}
	
}
