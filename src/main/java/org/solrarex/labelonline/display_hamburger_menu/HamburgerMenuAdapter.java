/*
 * Binds HamburgerMenuItem entries to list rows, putting the item's text into a TextView and its
 * icon string into a FontText. Inflated rows are reused: a ViewHolder stored in the row's tag
 * keeps the two child views, so the findViewById lookups happen once per inflated row rather than
 * once per bind.
 */
package org.solrarex.labelonline.display_hamburger_menu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.solrarex.labelonline.R;
import org.solrarex.labelonline.custom_views.FontText;

public class HamburgerMenuAdapter extends ArrayAdapter<HamburgerMenuItem> {

	private final LayoutInflater mInflater;
	private final int mLayoutResourceId;
	private final List<HamburgerMenuItem> mMenuItemList;

	public HamburgerMenuAdapter(Context context, @LayoutRes int resource, @NonNull List<HamburgerMenuItem> menuItems) {
		super(context, resource, menuItems);
		assert context != null;
		this.mLayoutResourceId = resource;
		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		mInflater = ((Activity) context).getLayoutInflater();
		mMenuItemList = menuItems;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutResourceId, null);

			holder = new ViewHolder();
			holder.menuItemText = convertView.findViewById(R.id.tv_menu_text);
			holder.menuItemIcon = convertView.findViewById(R.id.ft_menu_icon);
			convertView.setTag(holder);
		} else {
			// A reused row carries the holder attached when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem reads from the list passed to the super constructor, so changes to that list
		// show up here.
		HamburgerMenuItem menuItem = getItem(position);
		holder.menuItemText.setText(menuItem.text());
		holder.menuItemIcon.setText(menuItem.icon());

		return convertView;
	}

	/**
	 * Caches the two child views of one row so rebinding does not search the row again.
	 */
	static class ViewHolder {
		private TextView menuItemText;
		private FontText menuItemIcon;
	}

}
