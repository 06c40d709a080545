/*
 * Opens a context menu for one image row when that row's menu button is clicked. It stores the
 * row's file name in the adapter's shared selectedName field, which MenuDismissListener reads
 * after the dialog closes. The entry indexes match that listener's switch: 5, 1 and 2 are always
 * offered, plus 4 on tab 0 or 3 on tab 1.
 */
package de.brasafen.adapter;

import android.view.View;

import de.brasafen.R;
import de.brasafen.dialoge.ContextMenuDialog;
import de.brasafen.vo.IndexLabel;

import java.util.ArrayList;
import java.util.List;

final class ItemMenuClickListener implements View.OnClickListener {
    ImageListAdapter imageAdapter;
	/**
	 * Row index fixed when getView built the row; the name is looked up in the current tab's list
	 * adapter, not in imageAdapter itself.
	 */
	private final int position;
	
	ItemMenuClickListener(ImageListAdapter imageAdapter, int pos) { 
		this.imageAdapter = imageAdapter;
		this.position= pos;
	}

    public final void onClick(View view) {
        List items= new ArrayList();
        items.add(new IndexLabel(5, imageAdapter.activity.getResources().getString(R.string.umbenennen)));
        items.add(new IndexLabel(1, imageAdapter.activity.getResources().getString(R.string.menuBildLoeschen)));
        items.add(new IndexLabel(2, imageAdapter.activity.getResources().getString(R.string.menuBildSenden)));
        // On a tab other than 0 or 1, selectedName keeps its previous value and only three entries
        // are shown.
        if(imageAdapter.activity.getTabHost().getCurrentTab()==0) {
        	imageAdapter.selectedName = (String) imageAdapter.activity.getInternalList().getAdapter().getItem(position);
        	items.add(new IndexLabel(4, imageAdapter.activity.getResources().getString(R.string.bildToSD)));
        }
        else if(imageAdapter.activity.getTabHost().getCurrentTab()==1) {
        	imageAdapter.selectedName = (String) imageAdapter.activity.getSdCardList().getAdapter().getItem(position);
        	items.add(new IndexLabel(3, imageAdapter.activity.getResources().getString(R.string.bildToIntern)));
        }
        ContextMenuDialog menu= new ContextMenuDialog(imageAdapter.activity, R.style.MyStandardAlertDialog, 
        		imageAdapter.selectedName, items);
        //Listener, um mitzubekommen, welcher Menuepunkt in ausgewaehlt wurde
        menu.setOnDismissListener(new MenuDismissListener(this, menu));
        menu.show();
    }
}
