/*
 * Gives every dialog the same API helpers, progress dialog and alert. onCreate builds Util, a
 * MeridianAPICalls bound to activityInstance and currentDialogFragment, and the shared
 * MeridianAPIResponses. A subclass calls startProgressLoading before a request. onResponseComplete
 * and onFailure then close the progress dialog, and onFailure also shows any message in an alert.
 */
package com.prilano.cfec.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.prilano.cfec.api.MeridianAPICalls;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.util.Util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This must be the superclass for all dialogs used by this App, as BaseFragment is for the
 * fragments.
 */
public class BaseDialogFragment extends DialogFragment implements MeridianAPICalls.ResponseCompleteListener {

    protected View view;
    /**
     * Subclasses must set this and currentDialogFragment before calling super.onCreate, because
     * they are passed to the API helpers there.
     */
    protected BaseActivity activityInstance;
    protected BaseDialogFragment currentDialogFragment;
    protected MeridianAPICalls apiCalls;
    protected MeridianAPIResponses apiResponses;
    protected Util util;
    /**
     * Named so, because DialogFragment.getDialog() already returns the dialog itself.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        util = new Util();
        apiCalls = new MeridianAPICalls(activityInstance, currentDialogFragment);
        apiResponses = MeridianAPIResponses.getInstance(activityInstance);
    }

    /** ************************* Progress Dialog ******************************* */

    protected void startProgressLoading(String title, String message) {
        // If both texts are null, no dialog is shown. Empty strings still show one, so ("",
        // "Loading") gives a dialog with a blank title.
        if (title != null || message != null) {
            // While a progress dialog is showing, a second call does nothing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(currentDialogFragment.getActivity());
                // The dialog cannot be cancelled by the user, so only stopProgressLoading closes
                // it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (title != null) progressDialog.setTitle(title);
                if (message != null) progressDialog.setMessage(message);
                progressDialog.show();
            }
        }
    }

    protected void stopProgressLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field lets the next startProgressLoading build a new dialog. Calling
            // this when no dialog is showing does nothing.
            progressDialog = null;
        }
    }

    protected void alertMessageValidations(String alert) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentDialogFragment.getActivity());
        builder.setCancelable(false);
        builder.setTitle(BaseFragment.getApplicationName(currentDialogFragment.getActivity()));
        builder.setMessage(alert);
        // The handler is empty because an AlertDialog button already dismisses the dialog when
        // pressed.
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * The cast is unchecked, so T is whatever the caller assigns to, and a wrong type throws
     * ClassCastException there. view must already be inflated.
     */
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** RESPONSE METHODS */
    @Override
    public void onResponseComplete() {
        stopProgressLoading();
    }

    @Override
    public void onFailure(String message) {
        stopProgressLoading();
        // A null message only closes the progress dialog and shows no alert.
        if (message != null) {
            alertMessageValidations(message);
        }
    }

    /**
     * Raw responses are ignored here, and subclasses override this to read them.
     */
    @Override
    public <T> void onRawResponse(Call<T> call, Response<T> response) { }
}
