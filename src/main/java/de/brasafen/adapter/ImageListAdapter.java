package de.brasafen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.activities.BildLaden;
import de.brasafen.enumerations.Speicher;

import java.util.List;

/**
 * Adapter for the image name lists. Each row gets its own menu listener that carries the row's
 * position. selectedName and storage are shared state that those listeners write and
 * MenuDismissListener reads.
 */
public final class ImageListAdapter extends BaseAdapter implements View.OnClickListener {
	final BildLaden activity;
	private List items;
	
	/** Name des gewaehlten Bildes */
    String selectedName=null;
	/** Dateispeicherort */
	Speicher storage;
	/** View fuer den Itemtext */
	private TextView titleView;
	
	public ImageListAdapter(BildLaden activity, int newItem, List items) {
		this.activity=activity;
		this.items=items;
	}
		
	public final int getCount() { return items.size(); }
	public final Object getItem(int position) { return items.get(position); }
	public final long getItemId(int position) { return position; }
	
	/**
	 * baut die View fuer einen Item zusammen
	 * @param pos Index des gerade anzuzeigenden Items
	 * @param view View, die verwendet werden kann, oder null
	 * @param parent ViewGroup fuer diese View
	 * @return View fuer das geforderte Item
	 */
	public final View getView(int pos, View view, ViewGroup parent) {
		// Entries must be Strings, or this cast throws ClassCastException.
		String val = (String) items.get(pos);
				
		//Item als View zusammenbauen und anzeigen
		view= LayoutInflater.from(activity).inflate(R.layout.bildladen_items, null);
		titleView= (TextView) view.findViewById(R.id.itemText);
		titleView.setText(val);
		
		//wenn auf das Kontextmenu geklickt wird
		LinearLayout menuButtonView=  (LinearLayout) view.findViewById(R.id.menuButton);
		// The listener keeps only the row index. The name is looked up again on click through the
		// active tab's list adapter, not taken from this row's text.
		menuButtonView.setOnClickListener(new ItemMenuClickListener(this, pos));
		
		return view;
	}

	public final void onClick(View v) {
	}
}
