/*
 * Shows a small dialog built from R.layout.user_id_info_dialog whose close icon and OK button both
 * dismiss it. onCreate fills the shared fields inherited from BaseDialogFragment. onCreateView
 * inflates the layout into view and then runs initReferences, loadData, arrangeUI and setListeners
 * in that order, so the views exist before listeners are attached. onResume resizes the window
 * each time the dialog comes to the front.
 */
package com.prilano.cfec.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseDialogFragment;

public class UserIdInfoDialog extends BaseDialogFragment {

    private ImageView close;
    private Button closeOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate; the cast assumes the host activity is a BaseActivity and
        // throws ClassCastException otherwise.
        activityInstance = ((BaseActivity) getActivity());
        currentDialogFragment = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.user_id_info_dialog, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceHeight = displaymetrics.heightPixels;
        int deviceWidth = displaymetrics.widthPixels;
        // Only the width is fixed; WRAP_CONTENT lets the height follow the layout, and
        // deviceHeight plays no part in the size.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Full screen width minus the dialog margin
        params.width = (int) (deviceWidth - (getResources().getDimension(R.dimen.profileDialogmargin)));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // A transparent window background keeps the platform's default dialog frame from showing
        // around the layout.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * find the views
     */
    private void initReferences() {

        close = (ImageView) findViewById(R.id.close);
        closeOk = (Button) findViewById(R.id.btn_ok);

    }

    private void loadData() {


    }

    private void setListeners() {
        close.setOnClickListener(closeListener);
        closeOk.setOnClickListener(closeListener);
    }

    /**
     * Shared by both controls; it dismisses through currentDialogFragment, which onCreate set to
     * this dialog.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentDialogFragment.dismiss();
        }
    };

    private void arrangeUI() {
    }
}
