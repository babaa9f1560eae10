/*
 * Runs the start-up sequence: after a one-second delay it asks whether the site is in maintenance,
 * and only if it is not does it request the general settings and then open Login. Both requests
 * report through the same onResponseComplete callback, so the requestSiteMaintenance flag tells
 * which reply arrived. A failure or a maintenance reply reveals a retry button that restarts the
 * whole sequence. The screen also records in AppInfo whether the device is a phone or a tablet,
 * for later screens to read.
 */
package com.prilano.cfec;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.pojo.ConfigParam;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Checks Site maintenance status and requests the app Setting.
 * Once the App Setting received it opens login screen.
 * This screen also contains a hidden button that opens the Host Settings screen.
 */
public class Splash extends BaseActivity {

    private FloatingActionButton hostSettings;
    private Button btn_retry;
    private ImageView img_background;

    // API call status
    private boolean requestSiteMaintenance = false, requestGeneralSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();

        hostSettings = findViewById(R.id.hostSettings);
        btn_retry = findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(retrylistener);
        hostSettings.setOnClickListener(hostSettingsListener);
        // The host settings button is shown only when AppInfo.hostSettingsEnable allows it.
        hostSettings.setVisibility(AppInfo.hostSettingsEnable ? View.VISIBLE : View.GONE);

        img_background = findViewById(R.id.img_background);
        // The background image stays only when the app's package name equals the one named here;
        // any other package hides it.
        if (!getApplicationContext().getPackageName().equals("com.prilano.emc019")) {
            img_background.setVisibility(View.GONE);
        }

        // Get initial Configs
        getSetting();

        // Runs right after getSetting has only scheduled its request, so AppInfo.device_type is
        // set before any reply can open another screen.
        setDevice();
    }

    private void setDevice() {
        TextView dummy = findViewById(R.id.devicetype);
        // The text of the devicetype view in the inflated layout decides the device class;
        // anything other than exactly "phone" counts as a tablet.
        if (dummy.getText().toString().equals("phone")) {
            AppInfo.device_type = "phone";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppInfo.device_type = "tablet";
        }
    }

    /**
     * Get Initial Configs required to start App
     */
    private void getSetting() {
        startProgressLoading(null, getString(R.string.please_wait));

        // The maintenance request is posted to the main thread 1000 ms later rather than sent at
        // once, while the progress loader is already showing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSiteMaintenance();
            }
        }, 1000);
    }

    /**
     * First call -> to check if site is under Maintenance
     */
    private void requestSiteMaintenance() {
        requestSiteMaintenance = true;
        apiCalls.callSiteMaintenance();
    }

    /**
     * Second call -> if site is not under Maintenance that call App Setting
     */
    @Override
    public void onResponseComplete() {
        // The flag is true only for the maintenance reply and is cleared before handling, so the
        // next completion, the general settings reply, goes to the else branch and opens Login.
        if (requestSiteMaintenance) {
            requestSiteMaintenance = false;
            // Under maintenance the retry button is shown before the Maintenance screen opens, so
            // coming back to this screen offers a retry.
            if (apiResponses.getSiteMaintenance() == true) {
                btn_retry.setVisibility(View.VISIBLE);
                super.onResponseComplete();
                startActivity(new Intent(Splash.this, Maintenance.class));
            } else {
                requestGeneralSetting = true;
                apiCalls.callGeneralSetting();
            }
        } else {
            super.onResponseComplete();
            startActivity(new Intent(Splash.this, Login.class));
        }
    }

    private String getParamValue(String key) {
        List<ConfigParam> list = apiResponses.getPaymentConfigParams();
        for (ConfigParam configParam : list) {
            // Keys are compared trimmed and case-insensitively, and the first matching parameter
            // wins; null means no key matched.
            if (configParam.getKey().trim().equalsIgnoreCase(key.trim())) {
                return configParam.getValue();
            }
        }

        return null;
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);

        btn_retry.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener hostSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent hostSettingintent = new Intent(Splash.this, MenuHostSettings.class);
            startActivity(hostSettingintent);
        }
    };

    private View.OnClickListener retrylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hiding the button first stops a second tap while the sequence restarts from the
            // maintenance check.
            btn_retry.setVisibility(View.GONE);
            getSetting();
        }
    };
}
