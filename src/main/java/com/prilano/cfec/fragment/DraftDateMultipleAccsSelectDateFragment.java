/*
 * Asks for the draft day of the month for one account in the multiple-account flow. The allowed
 * range comes from the static dateBefore, dateAfter and position of
 * DraftDateMultipleAccsSelectFragment, so those must be set before this view is created. A valid
 * day is written into the singleton's getDateMultiple() at that same position.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftDateMultipleAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.DraftInputSingleton;

import java.util.ArrayList;
import java.util.List;

public class DraftDateMultipleAccsSelectDateFragment extends BaseFragment {
	private TextView textView_validate;
	private EditText editText_date;
	private Button btn_confirm;

	private DraftInputSingleton draftInputSingleton;

	private DraftDateMultipleAccsAdapter selectAccsAdapter;

	private List<String> accNumbers;

	/**
	 * These are exclusive bounds. A valid day must be greater than after and less than before.
	 */
	private int before, after;

	public DraftDateMultipleAccsSelectDateFragment() {
		accNumbers = new ArrayList<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = this;
		draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_draftdatemultipleaccsdateselect, container, false);
		initReferences();
		loadData();
		arrangeUI();
		setListeners();
		return view;
	}

	/**
	 * Initializes Graphical references
	 */
	private void initReferences() {
		textView_validate = (TextView) findViewById(R.id.validate);
		editText_date = (EditText) findViewById(R.id.draftdate);
		btn_confirm = (Button) findViewById(R.id.btn_continue);
	}

	/**
	 * Loads and transforms data to be presented in UI elements
	 */
	private void loadData() {
		// Each element is turned into a string and parsed, so any type whose string form is a
		// decimal integer works. The same position indexes both bound lists.
		before = Integer.parseInt(DraftDateMultipleAccsSelectFragment.dateBefore.get(DraftDateMultipleAccsSelectFragment.position).toString());
		after = Integer.parseInt(DraftDateMultipleAccsSelectFragment.dateAfter.get(DraftDateMultipleAccsSelectFragment.position).toString());
		textView_validate.setText("Day of month must be after " + after + " and before " + before + ".");
	}

	/**
	 * Sets up visual components
	 */
	private void arrangeUI() {
		AccountMemberActivity instance = (AccountMemberActivity) activityInstance;
		instance.setActionBarListener(actionBarListener);
		instance.setBackVisible();
		btn_confirm.setText(getString(R.string.confirm));
	}

	/**
	 * Sets up listeners to UI elements
	 */
	private void setListeners() {
		btn_confirm.setOnClickListener(confirmListener);
	}

	View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String date = editText_date.getText().toString();
			if (date.length() > 0) {
				// The text is parsed as a decimal integer. Empty input is caught earlier by the
				// length check.
				int day = Integer.parseInt(date);

				// Days 0 and 29 or above are rejected before the per-account bounds are checked.
				// Example: with after 5 and before 20, day 5 is rejected, 12 is accepted, and 20
				// is rejected. With before 31, day 29 is still rejected by this first check.
				if (day == 0 || day >= 29) {
					alertMessageValidations("Day of month must be after " + after + " and before " + before + ".");
				} else if (after >= day || before <= day) {
					alertMessageValidations("Day of month must be after " + after + " and before " + before + ".");
				} else {

					// getDateMultiple() must already have an entry at position, because set
					// replaces a value and cannot grow the list.
					draftInputSingleton.getDateMultiple().set(DraftDateMultipleAccsSelectFragment.position, day);

					AccountMemberActivity accountActivity = (AccountMemberActivity) activityInstance;

				}
			} else {
				alertMessageValidations("Please enter date");

			}


		}
	};

	/**
	 * Listener to Apps Custom Action Bar - when Back button clicked
	 */
	private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

		@Override
		public void onHomeButtonClick() {
			// Nothing to do here - here in case a behavior is desired
		}


		@Override
		public void onBackClick() {
			AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
		}

		@Override
		public void onClearClick() {
			// Nothing to do here - here in case a behavior is desired
		}
	};
}
