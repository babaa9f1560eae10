/*
 * Shows a web page in an embedded WebView, optionally with a bar of back, forward and refresh
 * buttons. The URL comes from the constructor and the bar from the controller flag. That flag has
 * to be set through setController before onCreateView, because arrangeUI and setListeners read it
 * only then. arrangeUI configures the WebView, starts a progress indicator and loads the URL.
 * MessageWebViewClient keeps links inside the view, stops the indicator when a page finishes and
 * refreshes the arrow tints.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class ViewWebPageFragment extends BaseFragment {

    private WebView webView;
    /**
     * Null when built with the no-argument constructor; it is passed to loadUrl unchanged.
     */
    String url;
    private LinearLayout layout_controller;
    private ImageView img_back, img_next, img_refresh;
    /**
     * Defaults to false, which means no button bar and no action bar listener.
     */
    boolean controller = false;

    public ViewWebPageFragment(String url) {
        this.url = url;
    }

    public ViewWebPageFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewwebpage, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        webView = (WebView) findViewById(R.id.webview);
        layout_controller = (LinearLayout) findViewById(R.id.layout_controller);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_next = (ImageView) findViewById(R.id.img_next);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
    }

    private void loadData() {

    }

    private void arrangeUI() {
        // The fragment registers its back handler with the activity only in controller mode, so in
        // that mode the host must be an AccountMemberActivity.
        if (controller) {
            AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
            activityInstance.setActionBarListener(actionBarListener);
            activityInstance.setBackVisible();
            layout_controller.setVisibility(View.VISIBLE);
        } else {
            layout_controller.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new MessageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A failing setting is printed and ignored, and the page still loads with the settings
        // applied before the failure.
        try {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setUseWideViewPort(true);
            webView.setInitialScale(100);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopped again in onPageFinished.
        startProgressLoading("", "Loading");
        webView.loadUrl(url);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            backNavigationClicked();
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    /**
     * The action bar's back always goes to screen 207, whatever the WebView's own history; the
     * in-page back arrow handles that history.
     */
    private void backNavigationClicked() {
        ((AccountMemberActivity) activityInstance).navigateToScreen(207);
    }

    public boolean isController() {
        return controller;
    }

    public void setController(boolean controller) {
        this.controller = controller;
    }

    /**
     * Any view other than the back or next arrow counts as refresh, and the only other view given
     * this listener is img_refresh.
     */
    View.OnClickListener controllerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == img_back) {
                webView.goBack();
            } else if (view == img_next) {
                webView.goForward();
            } else {
                webView.reload();
            }
        }
    };

    private void setListeners() {
        if (controller) {
            img_back.setOnClickListener(controllerListener);
            img_next.setOnClickListener(controllerListener);
            img_refresh.setOnClickListener(controllerListener);
            // Called here before any page has finished loading, so both arrows start grey until
            // onPageFinished tints them again.
            validateControllerStats();
        }
    }

    /**
     * Blue means the WebView has history in that direction and grey means it has none. Does
     * nothing outside controller mode.
     */
    private void validateControllerStats() {
        if (controller) {
            img_back.setColorFilter(getResources().getColor(webView.canGoBack() ? R.color.button_blue : R.color.light_grey));
            img_next.setColorFilter(getResources().getColor(!webView.canGoForward() ? R.color.light_grey : R.color.button_blue));
        }
    }

    private class MessageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            stopProgressLoading();
            super.onPageFinished(view, url);
            validateControllerStats();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled. Its OK, placed on the negative button, opens the
     * URL through an ACTION_VIEW intent started from the given context.
     */
    public void showSSLErrorAlert(final String url, final Context cntxt) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cntxt);
        builder.setCancelable(false);
        builder.setMessage("This connection is untrusted. Requested web page is not loaded due to security reasons. " +
                "Please click OK to open web page in the default browser or click Cancel to close this message.");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                cntxt.startActivity(viewIntent);
            }
        });
        // Cancel only closes this message.
        builder.setNeutralButton("Cancel", null);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
