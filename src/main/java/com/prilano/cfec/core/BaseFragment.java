/*
 * Base for the app's fragments, parallel to BaseActivity. onCreate builds the API, response,
 * preference and navigation helpers from activityInstance and currentFragmentInstance; these
 * fields are not assigned here, so a subclass must set them first. API callbacks are handled here:
 * completion hides the progress dialog, and failure also shows the message when there is one.
 * Setting recreateInstances makes onCreate clear the shared response data and navigation settings,
 * but only when this fragment already holds those helpers.
 */
package com.prilano.cfec.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prilano.cfec.api.MeridianAPICalls;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.api.RefreshToken;
import com.prilano.cfec.app_data.AppSharedPreferences;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.util.Util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This must be the superclass for all Fragments used by this App.
 *
 */

public class BaseFragment extends Fragment implements MeridianAPICalls.ResponseCompleteListener {

    protected View view;
    protected BaseActivity activityInstance;
    protected BaseFragment currentFragmentInstance;
    protected MeridianAPICalls apiCalls;
    protected MeridianAPIResponses apiResponses;
    protected AppSharedPreferences preferences;
    protected NavigationConfig navigationConfig;
    protected Util util;
    private ProgressDialog dialog;
    /**
     * Read only in onCreate. It has no effect until the apiResponses or navigationConfig field is
     * non-null.
     */
    protected boolean recreateInstances = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        util=new Util();
        // Each clear depends on its field already being non-null, for instance when this instance
        // has run onCreate before. On a first onCreate nothing is cleared, even with the flag set.
        if(recreateInstances) {
            if(apiResponses != null) MeridianAPIResponses.clearData();
            if(navigationConfig != null) NavigationConfig.clearSettings();
        }
        apiCalls = new MeridianAPICalls(activityInstance, currentFragmentInstance);
        apiResponses = MeridianAPIResponses.getInstance(activityInstance);
        preferences = AppSharedPreferences.getSharedPreferences(activityInstance);
        navigationConfig = NavigationConfig.getInstance();
    }

    /** Hook for subclasses to handle a back press. */
    public void onFragmentBackPress(){

    }

    protected void resetApiCall(){
        // Rebuilds apiCalls from the current values of activityInstance and
        // currentFragmentInstance, in the same way onCreate does.
        apiCalls = new MeridianAPICalls(activityInstance, currentFragmentInstance);
    }

    /** ************************* Progress Dialog ******************************* */

    protected void startProgressLoading(String title,String message){
        if(title != null || message != null) {
            // Unlike the activity version, a dialog that is already showing is kept and the new
            // title and message are ignored. A new dialog is built only when none exists or the
            // old one is no longer showing.
            if (dialog == null || (dialog != null && dialog.isShowing() == false)) {
                dialog = new ProgressDialog(currentFragmentInstance.getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                if(title!=null) dialog.setTitle(title);
                if(message!=null) dialog.setMessage(message);
                dialog.show();
            }
        }
    }
    protected void scheduleTokenTask() {
        RefreshToken.getInstance(currentFragmentInstance.getActivity()).startTokenTimer();
    }

    protected void stopProgressLoading(){

        // The field is cleared only when the dialog was showing.
        if(dialog != null && dialog.isShowing()) { dialog.dismiss(); dialog = null; }
    }

    protected void alertMessageValidations(String alert) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
        builder.setMessage(alert);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * Same as the single-argument version, but with a caller-supplied title instead of the app
     * name.
     */
    protected void alertMessageValidations(String title, String alert) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(alert);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    protected void hideActionBar(){
        // Forwards to the activity's hook, so activityInstance must be set before this is called.
        activityInstance.hideActionBar();
    }

    /**
     * Searches only inside the fragment's own root view, which must be assigned first. The cast is
     * unchecked, so asking for the wrong view type fails with a ClassCastException at the caller.
     */
    public <T extends View> T findViewById(int id){
        return (T) view.findViewById(id);
    }

    /** RESPONSE METHODS */
    @Override
    public void onResponseComplete() {
        stopProgressLoading();
    };
    @Override
    public void onFailure(String message) {
        stopProgressLoading();
        // A null message only hides the loader and shows no alert, whereas the activity version
        // always shows one.
        if(message != null) {
            alertMessageValidations(message);
        }

    }
    @Override
    public <T> void onRawResponse(Call<T> call, Response<T> response) { }

    public ProgressDialog getDialog() {
        return dialog;
    }
}
