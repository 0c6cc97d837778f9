/*
 * Shows the navigation menu as a list built from a string-array resource and turns row clicks into
 * navigation requests to the host activity. onAttach keeps the host if it implements
 * OnNavigateListener, onItemClick maps a row position to a target screen, and onDestroy drops the
 * reference. The website entry checks for an internet connection first and shows a connection
 * error instead of navigating when there is none.
 */
package org.solrarex.labelonline.display_hamburger_menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.solrarex.labelonline.LabelOnline_Fragments;
import org.solrarex.labelonline.R;
import org.solrarex.labelonline.util.ConnectionUtil;

public class HamburgerMenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	private HamburgerMenuAdapter mMenuAdapter;
	private List<HamburgerMenuItem> mMenuItems = new ArrayList<>();
	private ListView mListView;
	private View mView;
	private OnNavigateListener listener;
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		view.setSelected(true);

		if(listener != null) {

			// Positions are fixed: 0 search, 1 scanner, 2 website, 3 impressum/contact, 4 how-to.
			// The resource array must list its entries in this order, and any other position does
			// nothing.
			switch(position) {
				case 0:
					listener.navigateToFragment(LabelOnline_Fragments.SEARCH);
					break;
				case 1:
					listener.navigateToFragment(LabelOnline_Fragments.BARCODE_SCANNER);
					break;
				case 2:
					if(ConnectionUtil.isThereInternetConnection(getActivity())){
						listener.navigateToFragment(LabelOnline_Fragments.WEBSITE);
					}else {
						ConnectionUtil.showConnectionError(getActivity());
					}
					break;
				case 3:
					listener.navigateToFragment(LabelOnline_Fragments.IMPRESSUM_CONTACT);
					break;
				case 4:
					listener.navigateToFragment(LabelOnline_Fragments.HOW_TO);
					break;
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_hamburger_menu, container, false);
		// An empty listener makes the menu background clickable, so taps on it are consumed
		// instead of reaching views beneath the menu.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		Context context = getActivity();
		mMenuItems = getMenuItems(context);
		mListView = mView.findViewById(R.id.lv_hamburger_menu);
		mMenuAdapter = new HamburgerMenuAdapter(context, R.layout.row_hamburger_menu, mMenuItems);
		mListView.setAdapter(mMenuAdapter);

		mListView.setOnItemClickListener(this);
		return mView;
	}

	/**
	 * Each array entry is split on commas: the first part becomes the icon, the second the text,
	 * so "a,Search" gives icon "a" and text "Search". An entry without a comma throws
	 * ArrayIndexOutOfBoundsException, and a text containing a comma is cut off at it.
	 */
	private List<HamburgerMenuItem> getMenuItems(Context context) {
		List<HamburgerMenuItem> menuItems = new ArrayList<>();
		String[] stringArray = context.getResources().
				getStringArray(R.array.hamburger_menu_items_array);

		for(String s  : stringArray) {
			String[] elem = s.split(",");
			menuItems.add(new HamburgerMenuItem(elem[0], elem[1]));
		}

		return menuItems;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof OnNavigateListener) {
			listener = (OnNavigateListener) context;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the listener stops clicks after destruction from reaching the old activity.
		listener = null;
	}

	/**
	 * Implemented by the host activity to switch the displayed screen.
	 */
	public interface OnNavigateListener {
		void navigateToFragment(LabelOnline_Fragments fragment);
	}

}
