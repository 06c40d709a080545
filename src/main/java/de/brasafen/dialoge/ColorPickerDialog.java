package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.brasafen.R;
import de.brasafen.core.DrawingSession;
import de.brasafen.views.DrawingView;
import de.brasafen.views.FarbDialogExtendedView;
import de.brasafen.vo.PaintConfig;

/* Dialog, das den Farbwähler anzeigt */
public final class ColorPickerDialog extends Dialog implements View.OnClickListener {

	/* Attribute */
	private DrawingView parentView; //Zeichenfeld
	private Button saveButton; //Speichern-Button (speichert die ausgewählte Farbe und schließt das Dialog)
	private Button cancelButton; //Abbrechen-Button (schließt das Dialog)
	private Button usedColorsButton; //Verwendete-Farben-Button (öffnet ein Dialog, das eine Auswahl der zuletzt im Ben-Projekt benutzten Farben anbietet)
	private Activity activity; //Aktivität, die das Dialog aufrufte
	private Paint paint;
	private String hint;
	
	private PaintConfig paintConfig = PaintConfig.getInstance(); //dient dem Zugriff auf Farbe-Position
	private DrawingSession drawingSession = DrawingSession.getInstance(); //Element-Liste, die ids der Farben der aktuellen Zeichnung enthält
		
	private ColorListener colorListener;
	/**
	 * Hue in 0..360, saturation and value in 0..1. Both touch listeners write into this array, and
	 * save converts it.
	 */
	float[] hsvValues = new float[3]; 
	FarbDialogExtendedView satValView;
	View hueBar;
	View newColorView;
	private View oldColorView;
	private ImageView targetView;					// target icon for sat/val selection
	private ImageView cursorView;					// cursor icon for hue selection
	private ViewGroup container;
	
	/* Konstruktor */	
	public ColorPickerDialog(Activity _activity, DrawingView _parentView, Paint _paint, ColorListener _colorListener, String _hint) {
		
		//Konstruktor der Basisklasse aufrufen
		super(_parentView.getContext(), R.style.MyStandardDialog);
				
		//Aktuelle View zwischenspeichern
		parentView = _parentView;
		
		//Aktivität zwischenspeichern
		activity = _activity;
		
		paint = _paint;
		colorListener = _colorListener;
		hint = _hint;		
		
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extendedfarbdialog);
		
		// The start color comes from PaintConfig, not from the passed Paint.
		Color.colorToHSV(paintConfig.getColor(), hsvValues);
		
		//Views finden und im View-Objekt speichern
		View viewRoot = LayoutInflater.from(_parentView.getContext()).inflate(R.layout.farbpaletteextended, null);
		hueBar = viewRoot.findViewById(R.id.viewFarbpaletteRechts);
		satValView = (FarbDialogExtendedView)viewRoot.findViewById(R.id.viewFarbpaletteLinks);
		cursorView = (ImageView)viewRoot.findViewById(R.id.ambilwarna_cursor);
		oldColorView = viewRoot.findViewById(R.id.viewOldColor);
		newColorView = viewRoot.findViewById(R.id.viewNewColor);
		targetView = (ImageView)viewRoot.findViewById(R.id.ambilwarna_target);
		container = (ViewGroup)viewRoot.findViewById(R.id.ambilwarna_viewContainer);
				
		// Both swatches start at the current color; only newColorView follows touches.
		satValView.setHue(hsvValues[0]);
		oldColorView.setBackgroundColor(paintConfig.getColor());
		newColorView.setBackgroundColor(paintConfig.getColor());
		
		hueBar.setOnTouchListener(new HueTouchListener(this));
		satValView.setOnTouchListener(new SatValTouchListener(this));
		// Cursor and target need measured sizes, which exist only after layout, so they are placed
		// by a one-shot layout listener.
		viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new CursorLayoutListener(this, viewRoot));
		
		// The palette is inflated separately and added into the wrapper inside the dialog's own
		// layout.
		RelativeLayout wrapper = (RelativeLayout)findViewById(R.id.wrapperFarbpalette);
		wrapper.addView(viewRoot);
		
		//Listener des Speichern-Buttons setzen
		saveButton = (Button)findViewById(R.id.btSpeichern);
		saveButton.setOnClickListener(this);
		
		//Listener des Abbrechen-Buttons setzen
		cancelButton = (Button)findViewById(R.id.btAbbrechen);
		cancelButton.setOnClickListener(this);
		
		//Listener des Verwendete-Farben-Button setzen
		usedColorsButton = (Button)findViewById(R.id.btVerwendeteFarben);
		usedColorsButton.setOnClickListener(this);
		
	}

	protected final void positionHueCursor() {
		
		// Hue runs from bottom to top. On a 360 px bar, hue 90 gives y = 270; hue 0 would land on
		// the bottom edge and is moved to the top instead.
		float y = hueBar.getMeasuredHeight() - (hsvValues[0] * hueBar.getMeasuredHeight() / 360.f);
		if (y == hueBar.getMeasuredHeight()) y = 0.f;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cursorView.getLayoutParams();
		final int hueViewCenterX = (int)Math.floor(cursorView.getMeasuredWidth() / 2);
		final int hueViewCenterY = (int)Math.floor(cursorView.getMeasuredHeight() / 2);
		// Margins are relative to the container's content area, so its padding is subtracted and
		// the icon is centred by half its size.
		layoutParams.leftMargin = (int)(hueBar.getLeft() - hueViewCenterX - container.getPaddingLeft());
		layoutParams.topMargin = (int)(y + hueBar.getTop() - hueViewCenterY - container.getPaddingTop());
		cursorView.setLayoutParams(layoutParams);
	
	}
		
	protected final void positionSatValTarget() {
		
		// Saturation grows to the right and value grows upwards. On a 200 px square, s = 0.5 and v
		// = 0.25 give x = 100, y = 150.
		final float x = hsvValues[1] * satValView.getMeasuredWidth();
		final float y = (1.f - hsvValues[2]) * satValView.getMeasuredHeight();
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)targetView.getLayoutParams();
		final int satValTargetViewCenterX = (int)Math.floor(targetView.getMeasuredWidth() / 2);
		final int satValTargetViewCenterY = (int)Math.floor(targetView.getMeasuredHeight() / 2);
		layoutParams.leftMargin = (int)(x + satValView.getLeft() - satValTargetViewCenterX - container.getPaddingLeft());
		layoutParams.topMargin = (int)(y + satValView.getTop() - satValTargetViewCenterY - container.getPaddingTop());
		targetView.setLayoutParams(layoutParams);
	
	}
	
	
	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		
		if (view == saveButton) {
			
			// The listener gets an opaque ARGB color built from the current HSV; PaintConfig is
			// not updated here.
			colorListener.onColorSelected(Color.HSVToColor(hsvValues));
			dismiss();
				
		}
		
		if (view == cancelButton) {
			
			dismiss();
			
		}
		
		if (view == usedColorsButton) {
			
			//Es wurden bereits Farben im Ben-Projekt verwendet (anwendungsgrößenweit)
			if (drawingSession.getIds().size() > 0) {
				
				//Dialogfenster schließen und ein neues Fenster mit den bereits im Ben-Projekt verwendeten Farben öffnen
				dismiss();
				// The used-colors dialog replaces this one, and the current selection here is
				// dropped.
				UsedColorsDialog usedColorsDialog = new UsedColorsDialog(activity, drawingSession.getIds(), paint);
				usedColorsDialog.show();
				
			}
			
			//Es wurden noch keine Farben im Ben-Projekt verwendet
			else {
				
				//Fehlerhinweis anzeigen, dass noch keine Farben verwendet wurden
				int stringID = R.string.NochKeineFarbenAusgewaehlt;
				// A non-null hint only switches to the other message text.
				if (hint != null) stringID =  R.string.keineFarbenVorhanden;
				Toast.makeText(parentView.getContext(), parentView.getResources().getString(stringID), Toast.LENGTH_SHORT).show();
				
			}
				
		}
		
	}

	/* Überschreibt die Methode, die beim Erstellen des Dialogs aufgerufen wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The layout is already built in the constructor, so nothing else happens here.
		super.onCreate(savedInstanceState);
	}

}
