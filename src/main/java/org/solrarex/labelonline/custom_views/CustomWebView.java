/*
 * Shows a loading indicator whenever a page or data load starts and hides it once a redraw finds
 * content. Every load override calls the WebView method first, then shows the loader and sets the
 * pending flag. invalidate, called on each redraw request, checks that flag and the content height
 * before hiding.
 */
package org.solrarex.labelonline.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Map;

import org.solrarex.labelonline.util.LoaderUtil;

public class CustomWebView extends WebView{

    /**
     * Set by a load of this view, cleared by the first invalidate after it that has content.
     */
    private boolean neverCalled = false;
    private Context mContext;
    private ProgressBar loader;
    private View mView;

    public CustomWebView(Context context) {
        super(context);
        mContext = context;
        mView = getRootView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = getRootView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mView = getRootView();
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        LoaderUtil.showLoader(mView, mContext);
        // Set after the load call; a second load before content appears shows the loader again and
        // keeps the flag set.
        neverCalled = true;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        LoaderUtil.showLoader(mView, mContext);
        neverCalled = true;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        LoaderUtil.showLoader(mView, mContext);
        neverCalled = true;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        LoaderUtil.showLoader(mView, mContext);
        neverCalled = true;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The loader hides once the loaded page has content.
        if(neverCalled && getContentHeight() > 0){
            neverCalled = false;
            LoaderUtil.hideLoader(mView);
        }
    }
}
