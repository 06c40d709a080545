package de.brasafen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.brasafen.R;
import de.brasafen.vo.IndexLabel;

import java.util.List;

/**
 * Adapter for the ContextMenuDialog entries. Every item must be an IndexLabel.
 */
public final class ContextMenuAdapter extends BaseAdapter {

	private final List items;
	private final LayoutInflater inflater;
	private int layoutId= R.layout.mycontextmenu_listitem;
	/** View fuer den Text */
	private TextView itemText;
	
	
	/**
	 * erstellt einen neuen Adapter
	 */
	public ContextMenuAdapter(Activity context, int newItem, List items) {
		this.inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items= items;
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
		IndexLabel item= (IndexLabel) items.get(pos);
		
		//Item als View zusammenbauen und anzeigen
		view= inflater.inflate(layoutId, null);
		itemText= (TextView) view.findViewById(R.id.contextListItem);
		itemText.setText(item.getLabel());
		// untersten menübalken entfernen
		View divider= view.findViewById(R.id.contextTrennstrich);
		// pos is zero-based. With 4 items only pos 3 loses its divider.
		if(items.size()==pos+1) {
			divider.setVisibility(View.GONE);
		}
		
		return view;
	}
}
