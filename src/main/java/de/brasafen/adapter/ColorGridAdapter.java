package de.brasafen.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of color swatches. Each entry in colors must be an Integer color value.
 */
public final class ColorGridAdapter extends BaseAdapter {
	/** Activity */
	private Activity context;
	/** Farben */
	private List colors;
	
	/**
	 * Konstruktor
	 */
	public ColorGridAdapter(Activity activity, List farbfeld) {
		this.context= activity;
		this.colors=farbfeld;
	}
	
	public final int getCount() {
		return colors.size();
	}
	public final Object getItem(int position) {
		return null;
	}
	public final long getItemId(int position) {
		return 0;
	}
	
	/**
	 * baut die View fuer einen Item zusammen
	 * @param pos Index des gerade anzuzeigenden Items
	 * @param view View, die verwendet werden kann, oder null
	 * @param parent ViewGroup fuer diese View
	 * @return View fuer das geforderte Item
	 */
	public final View getView(int pos, View view, ViewGroup parent) {
		ImageView imageView;
		// Recycled views are reused as they are. Only new views get the 90x90 pixel layout params
		// and crop scaling. The background is set on every call, because a reused view still shows
		// its previous color.
		if (view == null) {
	        //Create a new ImageView
	        imageView = new ImageView(context);
	        //Set LayoutParams for ImageView
	        imageView.setLayoutParams(new AbsListView.LayoutParams(90, 90));
	        //Set Scale type
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    } else {
	        //Just use the view already created
	        imageView = (ImageView)view;
	    }
		
		//Item als View zusammenbauen und anzeigen
		imageView.setBackgroundColor((Integer)colors.get(pos));
		
		// A null entry in colors throws NullPointerException when unboxed above.
		return imageView;
	}

}
