/*
 * Shows a web page in an embedded WebView, taken from the "url" fragment argument, with the back
 * arrow navigating to screen 6. onCreateView runs initReferences to find the WebView, then the
 * empty loadData, then arrangeUI. arrangeUI registers the back handler, configures the WebView and
 * loads the page.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class ServiceRequestMenuFragment extends BaseFragment {

    private WebView webView;
    String url;

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity)activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.servicerequestmenu, container, false);
        initReferences();
        loadData();
        arrangeUI();
        return view;
    }

    private void initReferences() {
        webView = (WebView)findViewById(R.id.webview);
    }

    private void arrangeUI() {
        AccountMemberActivity activityInstance = (AccountMemberActivity)this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();

        // With this client, links open in this WebView instead of being handed to another app.
        webView.setWebViewClient(new MessageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // If any setting in this block throws, the remaining settings are skipped. JavaScript is
        // already enabled by the line above, so it stays on.
        try {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The fragment must be created with an arguments Bundle. url is assigned only when that
        // Bundle holds a non-null "url" string.
        Bundle bundle = getArguments();
        if(bundle.getString("url", null) != null) {
            url = bundle.getString("url");
        }
        webView.loadUrl(url);
    }

    private void loadData() {
    }

    // Keeps link navigation inside this WebView
    private class MessageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handled this link; the loadUrl call
            // before it is what actually opens the page.
            view.loadUrl(url);
            return true;
        }
    }
}
