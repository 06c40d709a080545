package de.brasafen.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.adapter.ContextMenuAdapter;
import de.brasafen.vo.IndexLabel;

import java.util.List;

/* Dialog, das ein Kontextmenü mit Titel und auswählbaren Einträgen anzeigt */
public final class ContextMenuDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/* Attribute */
	private Activity activity; //Aktuelle Aktivität
	private ListView listView;
	/**
	 * Entries must be IndexLabel instances, since onItemClick casts the clicked entry.
	 */
	private List items;
	private TextView titleView;
	private String title;
	/**
	 * Null means no choice. Only an item click sets it, and back resets it.
	 */
	private IndexLabel selectedItem = null;
	
	/* Konstruktor */
	public ContextMenuDialog(Context context, int themeResId, String _title, List _items) {
		
		//Konstruktor der Basisklasse aufrufen
		super(context, R.style.MyStandardAlertDialog);
		
		//Aktuelle Aktivität zwischenspeichern
		activity = (Activity)context;

		//Einträge und Titel zwischenspeichern
		items = _items;
		title = _title;
		
	}
	
	/**
	 * Returns the clicked entry, or null if nothing was clicked or back was pressed.
	 */
	public final IndexLabel getSelectedItem() {
		return selectedItem;
	}
	
	/* Überschreibt die Methode, die beim Drücken der Hardwaretaste "Zurück" aufgerufen wird und das Dialog schließt */
	@Override
	public final void onBackPressed() {
		selectedItem = null;
		dismiss();
	}
	
	/* Überschreibt die Methode, die bei einem Klick-Ereignis eines Listeners aufgerufen wird */
	@Override
	public final void onClick(View view) {
		dismiss();
	}
	
	/* Überschreibt die Methode, mit der das Dialog erzeugt wird */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		//Methode der Basisklasse aufrufen
		super.onCreate(savedInstanceState);
		
		//View setzen
		setContentView(R.layout.mycontextmenu);
		
		//Titel setzen
		titleView = (TextView) findViewById (R.id.title);
		titleView.setText(title);
		
		//Listview holen
		listView = (ListView) findViewById (R.id.contextListView);
		
		//Adapter setzen
		ContextMenuAdapter contextMenuAdapter = new ContextMenuAdapter(activity, R.layout.mycontextmenu_listitem, items);
		listView.setAdapter(contextMenuAdapter);
		
		//ItemClick setzen
		listView.setOnItemClickListener(this);
						
	}

	/* Überschreibt die Methode, die beim Klicken in der List aufgerufen wird */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		//Item holen
		selectedItem = (IndexLabel)listView.getItemAtPosition(position);
		
		//Dialog schließen
		dismiss();
		
	}
	
}
