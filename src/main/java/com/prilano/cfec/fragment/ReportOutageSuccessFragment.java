/*
 * Shows the confirmation screen after a successful outage report. Its only button sends the member
 * to screen 1 of the account activity, and its data and layout-arranging hooks are empty.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class  ReportOutageSuccessFragment extends BaseFragment {

	private Button btn_gotohome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// As on the report screen, the base fields are set before super.onCreate.
		activityInstance = (BaseActivity)getActivity();
		currentFragmentInstance=this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.report_outage_success, container, false);
		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		return view;
	}
	
	private void initReferences() {
		btn_gotohome = (Button) findViewById(R.id.btn_gotohome);
	}

	private void setListeners() {
		btn_gotohome.setOnClickListener(gotohomeListener);
		
	}

	private void arrangeUI() {
		
	}

	private void loadData() {
		
	}
	/**
	 * Assumes the hosting activity is an AccountMemberActivity. The cast fails otherwise.
	 */
	private View.OnClickListener gotohomeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((AccountMemberActivity) activityInstance).navigateToScreen(1);
		}
	};
}
