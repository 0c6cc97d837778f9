/*
 * Shows a camera preview that decodes EAN-8 and EAN-13 barcodes and hands each decoded number to
 * the host activity as a long. In onAttach the host is checked for two roles. If it implements
 * OnBarCodeScanListener it receives scans. If it implements the menu's navigation listener, the
 * activity's barcode button is rewired to open search. The view is built in onCreateView, and the
 * camera runs only between onResume and onPause.
 */
package org.solrarex.labelonline.display_barcode_scanner;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.solrarex.labelonline.LabelOnline_Fragments;
import org.solrarex.labelonline.R;
import org.solrarex.labelonline.display_hamburger_menu.HamburgerMenuFragment;

public class BarcodeScannerFragment extends Fragment implements ZBarScannerView.ResultHandler {

	private static final String TAG = "BarCodeScannerFragment";

	private ZBarScannerView mScannerView;
	private OnBarCodeScanListener mListener;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		mScannerView = new ZBarScannerView(getActivity());
		// Only the two EAN formats are decoded; handleResult parses whatever content comes back as
		// a number.
		mScannerView.setFormats(Arrays.asList(BarcodeFormat.EAN8, BarcodeFormat.EAN13));
		return mScannerView;
	}

	/**
	 * Replaces any click listener already set on the activity's barcode button, so pressing it
	 * while this screen is attached navigates to SEARCH. It requires the activity's layout to
	 * contain that button.
	 */
	private void changeBarcodeButton(final HamburgerMenuFragment.OnNavigateListener listener) {
		getActivity().findViewById(R.id.btn_barcode_scanner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.navigateToFragment(LabelOnline_Fragments.SEARCH);
			}
		});
	}

	@Override
	public void handleResult(Result result) {
		if(mListener != null){
			// Long.valueOf throws NumberFormatException on content that is not digits. Leading
			// zeros are lost, so "0401234567890" becomes 401234567890. The value is boxed for
			// onBarcodeScanned(Long).
			long eanNumber = Long.valueOf(result.getContents());
			Log.d(TAG, "\n Scanned EAN Number: " + eanNumber + "\n");
			mListener.onBarcodeScanned(eanNumber);
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof OnBarCodeScanListener){
			mListener = (OnBarCodeScanListener) context;
		}

		if(context instanceof HamburgerMenuFragment.OnNavigateListener) {
			changeBarcodeButton((HamburgerMenuFragment.OnNavigateListener) context);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is registered again on each resume, before the camera starts.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	/**
	 * Implemented by the host activity to receive each decoded EAN.
	 */
	public interface OnBarCodeScanListener {
		void onBarcodeScanned(Long ean);
	}
}
