/*
 * Shows one of several information panels from a single layout, chosen from the fragment arguments
 * in loadData. When draftInfo is true, a message panel replaces the main panel. Otherwise the main
 * panel shows either a supplied text message or card security code guidance for a card type. Both
 * the close icon and the OK button dismiss the dialog.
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseDialogFragment;

public class InfoDialog extends BaseDialogFragment {

	//****************************************************
	//******************* Global Variables ***************
	//****************************************************

    private ImageView close;
    private TextView infoMsg;
    private TableRow cvv_digit_lay;
    private TableRow cvv_amex_lay;
    private LinearLayout draftInfo;
    private LinearLayout info_dialog;
    private Button closeOk;
    private TextView title;
    private TextView msg;


	//****************************************************
	//******************* Super Class Methods ************
	//****************************************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets the base-class fields; the close listener dismisses the dialog through
		// currentDialogFragment.
		activityInstance = (BaseActivity) getActivity();
		currentDialogFragment = this;
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.cvv_info, container, false);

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
		// Width is the screen width minus the margin dimension, truncated to whole pixels, for
		// example 1080 - 64 = 1016, and the height wraps the content.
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
        infoMsg = (TextView) findViewById(R.id.infoMsg);
        cvv_digit_lay = (TableRow) findViewById(R.id.cvv_digit_lay);
        cvv_amex_lay = (TableRow) findViewById(R.id.cvv_amex_lay);
        draftInfo = (LinearLayout) findViewById(R.id.draftInfo);
        info_dialog = (LinearLayout) findViewById(R.id.info_dialog);
        closeOk = (Button) findViewById(R.id.close_ok);
        title = (TextView) findViewById(R.id.title);
        msg = (TextView) findViewById(R.id.msg);

    }


	private void arrangeUI() {

	}


    private void setListeners() {
        close.setOnClickListener(closeListener);
        // Both close controls share one listener, so either one dismisses the dialog the same way.
        closeOk.setOnClickListener(closeListener);
    }


    //****************************************************
    //******************* Button Click Events ************
    //****************************************************

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDialogFragment.dismiss();
        }
    };

    private void loadData() {
        Bundle b = getArguments();
        // Arguments must be supplied, because b is used without a null check; the draftInfo flag
        // takes priority over every other key.
        if (b.getBoolean("draftInfo", false)) {
            boolean visible = b.getBoolean("header", false);
            String message = b.getString("message", "");

            // Without the header flag the title is blanked; with it, the layout's own title text
            // stays.
            if (visible == false) {
                title.setText("");
            }
            msg.setText(message);
            draftInfo.setVisibility(View.VISIBLE);
            info_dialog.setVisibility(View.GONE);
        } else {
            // A supplied text message takes priority over the CVV keys and hides both card rows;
            // with neither key present, the layout's default visibility is left as it is.
            if (b.getString("infoMsg", null) != null) {
                infoMsg.setText(b.getString("infoMsg", null));
                cvv_digit_lay.setVisibility(View.GONE);
                cvv_amex_lay.setVisibility(View.GONE);
            } else if (b.getBoolean("cvv_info", false)) {
                // No card type shows both rows; "AX" in any letter case shows only the amex row;
                // any other type shows only the digit row.
                if (b.getString("card_type", "").isEmpty()) {
                    infoMsg.setVisibility(View.GONE);
                    cvv_digit_lay.setVisibility(View.VISIBLE);
                    cvv_amex_lay.setVisibility(View.VISIBLE);
                } else {
                    if (b.getString("card_type", "").equalsIgnoreCase("AX")) {
                        infoMsg.setVisibility(View.GONE);
                        cvv_digit_lay.setVisibility(View.GONE);
                        cvv_amex_lay.setVisibility(View.VISIBLE);
                    } else {
                        infoMsg.setVisibility(View.GONE);
                        cvv_digit_lay.setVisibility(View.VISIBLE);
                        cvv_amex_lay.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
