/*
 * Search screen that lists labels found either by typing a name or, when created with an EAN
 * argument, by a barcode lookup. Both use cases report to LabelElementsSubscriber, which shows a
 * result list, an empty-result message or a connection error. isBarcodeScann chooses the
 * empty-result text and keeps the loader up while a barcode lookup is pending. Tapping a result
 * hands its details URL to the host when online. Use cases and the drawer listener are created
 * with the view and released in onDestroyView; the host listener is released in onDestroy.
 */
package org.solrarex.labelonline.display_label_search_detail;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import org.solrarex.labelonline.DrawerLayoutManager;
import org.solrarex.labelonline.LabelOnlineApp;
import org.solrarex.labelonline.R;
import org.solrarex.labelonline.hande_barcode_api.BarcodeLabelApi;
import org.solrarex.labelonline.hande_barcode_api.CodecheckService;
import org.solrarex.labelonline.handle_3pc_label_api.Label3pcRestService;
import org.solrarex.labelonline.handle_3pc_label_api.LabelSearchApi;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelJsonWrapper;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelWrapper;
import org.solrarex.labelonline.usecase.DefaultSubscriber;
import org.solrarex.labelonline.usecase.LabelElementsFromBarCode;
import org.solrarex.labelonline.usecase.SearchForLabelNames;
import org.solrarex.labelonline.util.ConnectionUtil;
import org.solrarex.labelonline.util.LoaderUtil;

public class FragmentLabelSearch extends Fragment
		implements MenuAdapter.OnItemClickListener, SearchView.OnQueryTextListener {

	/**
	 * Argument key for the scanned EAN; its presence marks a barcode search.
	 */
	private static final String EAN_NUMBER_ARG = "ean_number";
	private Context mContext;
	private TextView mMessageView;
	private RecyclerView mLabelSearchResultView;
	private SearchView mLabelSearchView;
	private MenuAdapter mMenuAdapter;
	private OnLabelElementSelected labelSelectedListener;
	private SearchForLabelNames searchByNameUseCase;
	private LabelElementsFromBarCode getLabelElementsUseCase;
	/**
	 * Results that arrive while mMenuAdapter is null are parked here and rendered by
	 * init_searchResult_list.
	 */
	private List<IListableItem> currentSearchResults;
	/**
	 * True from the start of a barcode lookup until its first result or empty message is rendered.
	 */
	private boolean isBarcodeScann;
	private View mView;
	private DrawerLayoutManager.OnOpenListener drawerOpenListener;

	public static FragmentLabelSearch newInstance(long eanNumber) {
		FragmentLabelSearch fragment = new FragmentLabelSearch();
		Bundle args = new Bundle();
		args.putLong(EAN_NUMBER_ARG, eanNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_search_label, container, false);
		mContext = getActivity();
		mMessageView = mView.findViewById(R.id.tv_search_message);
		// A listener is added on every view creation and removed with the view; it clears search
		// focus so the keyboard closes when the drawer opens.
		drawerOpenListener = new DrawerLayoutManager.OnOpenListener() {
			@Override
			public void Opened() {
				mLabelSearchView.clearFocus();
			}
		};
		DrawerLayoutManager.getInstance(getActivity()).addOnOpenListener(drawerOpenListener);


		mLabelSearchResultView = mView.findViewById(R.id.rv_search_result_container);
		mLabelSearchResultView.setHasFixedSize(true);
		mLabelSearchResultView.setItemAnimator(new SlideInDownAnimator());
		mLabelSearchView = mView.findViewById(R.id.sv_search_text_search);
		mLabelSearchView.setOnQueryTextListener(this);
		mLabelSearchView.setQueryHint(mContext.getString(R.string.searchview_hint));
		// A tap anywhere on the search view expands it for typing, not only a tap on its icon.
		mLabelSearchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLabelSearchView.setIconified(false);
			}
		});

		initUseCases();
		init_searchResult_list();

		Bundle args = getArguments();
		// With arguments, every view creation repeats the barcode lookup for the stored EAN.
		// Without arguments and with no connection, the error toast is shown straight away.
		if(args != null){
			long eanNumber = args.getLong(EAN_NUMBER_ARG);
			getLabelElementsUseCase.execute(eanNumber, new LabelElementsSubscriber());
			isBarcodeScann = true;
			LoaderUtil.showLoader(mView, mContext);
		}else if(!ConnectionUtil.isThereInternetConnection(mContext)){
			ConnectionUtil.showConnectionError(mContext, Gravity.CENTER | Gravity.TOP, getOffsetForToast());
		}

		return mView;
	}

	/**
	 * Both use cases share one Label3pcRestService and one wrapper; the barcode use case also
	 * needs the app's Codecheck session.
	 */
	private void initUseCases() {
		BarcodeLabelApi barcodeLabelApi = new CodecheckService(LabelOnlineApp.getCodeCheckSession());
		LabelSearchApi labelSearchApi = new Label3pcRestService();
		LabelWrapper labelWrapper = new LabelJsonWrapper<>();

		getLabelElementsUseCase =
				new LabelElementsFromBarCode(barcodeLabelApi, labelSearchApi, labelWrapper);

		searchByNameUseCase = new SearchForLabelNames(labelSearchApi, labelWrapper);
	}

	private void init_searchResult_list() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mLabelSearchResultView.setLayoutManager(layoutManager);
		mMenuAdapter = new MenuAdapter(mContext);
		mMenuAdapter.setOnItemClickListener(this);
		mLabelSearchResultView.setAdapter(mMenuAdapter);
		// Reapplies results that arrived before the adapter existed.
		if (currentSearchResults != null) {
			renderSearchResult(currentSearchResults);
		}

	}

	@NonNull
	private Point getOffsetForToast() {
		DisplayMetrics outMetrics = new DisplayMetrics ();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		return new Point(0, outMetrics.heightPixels / 4);
	}

	@Override
	public void onMenuItemClicked(IListableItem menuItemModel){
		if(labelSelectedListener != null) {

			// Connectivity is checked before the URL is handed on; when offline, a toast is shown
			// and the screen stays.
			if(!ConnectionUtil.isThereInternetConnection(mContext)){
				ConnectionUtil.showConnectionError(mContext, Gravity.CENTER | Gravity.TOP, getOffsetForToast());
			}else {
				mLabelSearchView.clearFocus();
				labelSelectedListener.onLabelElementSelected(menuItemModel.detailsUrl());
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// The null check covers calls before onCreateView has built the use cases. Returning false
		// leaves the SearchView's own submit handling in place.
		if(searchByNameUseCase != null ) {
			// The previous query's subscription is cancelled before the new search starts.
			searchByNameUseCase.unsubscribe();
			searchByNameUseCase.execute(query, new LabelElementsSubscriber());
			LoaderUtil.showLoader(mView, mContext);
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if(searchByNameUseCase != null) {
			// Each typed character starts a new search, so typing "bio" runs three searches, each
			// cancelling the one before.
			if(newText.length() > 0) {
				searchByNameUseCase.unsubscribe();
				searchByNameUseCase.execute(newText, new LabelElementsSubscriber());
				LoaderUtil.showLoader(mView, mContext);
			}else if (newText.length() == 0) {
				// Clearing the query cancels any running name search and leaves the current list
				// on screen.
				searchByNameUseCase.unsubscribe();
				// A pending barcode lookup keeps its loader: the empty query restored with the view
				// arrives here while the view's children are still being restored.
				if (!isBarcodeScann) {
					LoaderUtil.hideLoader(mView);
				}
			}
		}
		return false;
	}

	private void renderSearchResult(List<IListableItem> labelElements) {
		if(mMenuAdapter == null) {
			currentSearchResults = labelElements;
		}else {
			// Scrolls to the top before swapping items, so a new result list starts at its first
			// entry.
			mLabelSearchResultView.scrollToPosition(0);
			mMenuAdapter.setMenuItemCollection(labelElements);
			mLabelSearchResultView.setVisibility(View.VISIBLE);
			mMessageView.setVisibility(View.GONE);
			LoaderUtil.hideLoader(mView);
		}
		// Clearing the flag ends barcode mode, so later empty searches show the generic message.
		isBarcodeScann = false;
	}

	private void renderEmptyResult() {
		mMessageView.setText(getEmptyResultMessage());
		mMessageView.setVisibility(View.VISIBLE);
		mLabelSearchResultView.setVisibility(View.GONE);
		LoaderUtil.hideLoader(mView);
		isBarcodeScann = false;
	}

	/**
	 * Chooses the barcode-specific text only while a barcode lookup is being answered.
	 */
	private String getEmptyResultMessage() {
		return isBarcodeScann ? mContext.getResources()
				.getString(R.string.no_result_barcode) :
				mContext.getResources().getString(R.string.no_result);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both use cases are non-null here because onCreateView always creates them.
		searchByNameUseCase.unsubscribe();
		getLabelElementsUseCase.unsubscribe();
		// Removes the listener added in onCreateView, so the drawer manager stops calling into
		// this destroyed view.
		DrawerLayoutManager.getInstance(getActivity()).removeOnOpenListener(drawerOpenListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		labelSelectedListener = null;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof OnLabelElementSelected) {
			labelSelectedListener = (OnLabelElementSelected) context;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing focus on pause keeps the search field from holding focus while the screen is in
		// the background.
		mLabelSearchView.clearFocus();
	}

	private class LabelElementsSubscriber extends DefaultSubscriber<List<IListableItem>> {

		@Override
		public void onNext(List<IListableItem> labelElements) {
			// An empty list shows the message instead of an empty list view.
			if(labelElements.size() == 0) {
				renderEmptyResult();
			}else {
				renderSearchResult(labelElements);
			}
		}

		@Override
		public void onError(Throwable e) {
			LoaderUtil.hideLoader(mView);
			// An error while a connection exists is shown as an empty result.
			if(!ConnectionUtil.isThereInternetConnection(mContext)){
				ConnectionUtil.showConnectionError(mContext, Gravity.CENTER | Gravity.TOP, getOffsetForToast());
			}else {
				renderEmptyResult();
			}
		}
	}

	public interface OnLabelElementSelected {
		void onLabelElementSelected(String detailsUrl);
	}
}
