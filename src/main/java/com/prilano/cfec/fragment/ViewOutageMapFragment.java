package com.prilano.cfec.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;

import java.util.HashMap;

/**
 * Shows the outage map web page at the content setting OUTAGEMAPLINK. OutageFragment offers this
 * screen only when that setting is non-empty. Back returns to the outage screen.
 */
public class ViewOutageMapFragment extends BaseFragment {

    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_outage_map, container, false);
        initReferences();
        loadData();
        arrangeUI();
        return view;
    }

    private void initReferences() {
        webView = (WebView) findViewById(R.id.webview);
    }

    private void loadData() {
        HashMap<String, String> config = Util.globalSettingHashMap(apiResponses.getContentConfigParams());
        url = config.get("OUTAGEMAPLINK");
    }

    private void arrangeUI() {
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();

        webView.setWebViewClient(new MapWebViewClient());
        // Map pages draw with JavaScript and keep their state in DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Stopped in MapWebViewClient.onPageFinished, once per finished load.
        startProgressLoading("", "Loading");
        webView.loadUrl(url);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(23);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    private class MapWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // As in ViewWebPageFragment, a certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the map open in this same WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            stopProgressLoading();
            super.onPageFinished(view, url);
        }
    }
}
