/*
 * Menu host settings screen: it locks phones to portrait and places a new MenuHostSettingsFragment
 * into R.id.fragment_lay. It does not hide the action bar.
 */
package com.prilano.cfec;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.MenuHostSettingsFragment;

public class MenuHostSettings extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lay);

        setOrientation();

        Fragment fragment = new MenuHostSettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_lay, fragment);
        transaction.commit();
    }


    /**
     * Portrait is requested only when AppInfo.device_type equals "phone" ignoring case; other
     * devices keep their orientation.
     */
    public void setOrientation() {
        if (AppInfo.device_type.equalsIgnoreCase("phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
