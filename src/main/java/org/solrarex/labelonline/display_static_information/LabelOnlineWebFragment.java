/*
 * Shows a website in a WebView, loading the address from the labelonline_website string resource
 * and enabling JavaScript in its settings.
 */
package org.solrarex.labelonline.display_static_information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.solrarex.labelonline.R;

public class LabelOnlineWebFragment extends Fragment {

    private WebView webView;

    /**
     * Inflates the layout and starts the page load each time the view is created, so recreating
     * the view reloads the page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_online_web, container, false);

        String labelOnlineSite = getActivity().getResources().getString(R.string.labelonline_website);

        webView = view.findViewById(R.id.wv_web_labelonline_site);
        webView.loadUrl(labelOnlineSite);
        webView.getSettings().setJavaScriptEnabled(true);

        return view;
    }
}
