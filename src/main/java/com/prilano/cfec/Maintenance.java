/*
 * Maintenance screen: the OK button asks the server whether the site is under maintenance and,
 * depending on the answer, either stays here or fetches the general settings and then opens Login.
 * Both requests end in onResponseComplete, and the requestSiteMaintenance flag tells the two
 * replies apart.
 */
package com.prilano.cfec;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;

public class Maintenance extends BaseActivity {

    private Fragment currentFragment;
    private Button okButton;
    private boolean requestSiteMaintenance= false, requestGeneralSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance);

        getSupportActionBar().hide();
        initReferences();
        loadData();
        setListener();
        setOrientation();
    }

    public void setOrientation() {
        if (AppInfo.device_type.equalsIgnoreCase("phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initReferences() {
        okButton = (Button) findViewById(R.id.btn_ok);
    }

    private void loadData() {
    }

    private void setListener() {
        okButton.setOnClickListener(okButtonListener);
    }

    private View.OnClickListener okButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestSiteMaintenance();
        }
    };

    private void requestSiteMaintenance() {
        // Set before the call so onResponseComplete treats the next reply as the maintenance
        // answer.
        requestSiteMaintenance = true;
        startProgressLoading(null, getString(R.string.please_wait));
        apiCalls.callSiteMaintenance();
    }

    /**
     * Example: OK pressed and the maintenance reply is false; the flag is cleared, the loader
     * restarted and general settings requested. That second reply finds the flag false, runs the
     * base handling and opens Login. A true reply only runs the base handling, leaving the user
     * here.
     */
    @Override
    public void onResponseComplete() {
        if(requestSiteMaintenance) {
            requestSiteMaintenance = false;
            boolean isMaintain = apiResponses.getSiteMaintenance();
            if(isMaintain) {
                super.onResponseComplete();
            } else {
                requestGeneralSetting = true;
                stopProgressLoading();
                startProgressLoading(null, getString(R.string.please_wait));
                apiCalls.callGeneralSetting();
            }
        } else {
            super.onResponseComplete();
            startActivity(new Intent(Maintenance.this, Login.class));
        }
    }
}
