/*
 * Shows a fixed information layout sized to the screen width, with a close icon as its only
 * control.
 */
package com.prilano.cfec.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseDialogFragment;

public class QuickPayInfoDialog extends BaseDialogFragment {

	//****************************************************
	//******************* Global Variables ***************
	//****************************************************

    private ImageView close;


	//****************************************************
	//******************* Super Class Methods ************
	//****************************************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets the base-class fields; currentDialogFragment is the fragment that the close
		// listener dismisses.
		activityInstance = (BaseActivity) getActivity();
		currentDialogFragment = this;
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.quick_pay_info_dialog, container, false);

		// initReferences must run before setListeners, which attaches a listener to the close icon
		// that initReferences finds.
		initReferences();
		loadData();
		arrangeUI();

		setListeners();

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		/************************/
		//This sets the dialog width relative to the screen
		//and applies the background transparency
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int SCREEN_HEIGHT = displayMetrics.heightPixels;
		int SCREEN_WIDTH = displayMetrics.widthPixels;

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		// Width is the screen width less the margin dimension, for example 720 - 48 = 672 px, and
		// the height wraps the content; the window background is then made transparent.
		params.width = (int) (SCREEN_WIDTH- getResources().getDimension(R.dimen.profileDialogmargin));		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);

		//used to make background transparent
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		/************************/
	}


	//****************************************************
	//******************* UI Modification Methods ********
	//****************************************************


	private void initReferences() {
        close = (ImageView) findViewById(R.id.close);

    }


	private void loadData() {

	}


	private void arrangeUI() {

	}


    private void setListeners() {
        close.setOnClickListener(closeListener);
    }


    //****************************************************
    //******************* Button Click Events ************
    //****************************************************

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the dialog through the base-class field set in onCreate.
            currentDialogFragment.dismiss();
        }
    };

}
