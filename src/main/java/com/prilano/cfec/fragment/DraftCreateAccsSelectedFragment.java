/*
 * Lists the accounts chosen on the previous screen together with their draft entries, and lets the
 * user open screen 32 for one account by tapping it. It reads the account numbers and
 * InitPayAccDraft entries that DraftCreateAccsFragment left in DraftInputSingleton. Entries whose
 * start date has exactly two characters, such as the "00" placeholder, switch the visible Continue
 * button to the disabled one. A tapped row is mapped back to its index in the singleton's full
 * account list and published through the static position field.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftSelectAccsSelectedAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.util.DraftInputSingleton;

import java.util.ArrayList;
import java.util.List;

public class DraftCreateAccsSelectedFragment extends BaseFragment {
	private ListView accsList;
	private Button btn_continue;
	private Button btn_continue_disable;

	private CheckBox checkBox_samedate;

	private DraftInputSingleton draftInputSingleton;
	private ArrayList<String> accountNumbers;

	private DraftSelectAccsSelectedAdapter selectAccsAdapter;

	private boolean check_disable;

	private List<GetDraftResResults> getDraftResResultsNew;

	/**
	 * Static, so it is shared by all instances. It holds the index of the last tapped account
	 * within draftInputSingleton.getAccountNumbers(), not within this screen's filtered list.
	 */
	public static int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = this;
		draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.select_accs, container, false);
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
		accsList = (ListView) findViewById(R.id.accsList);
		btn_continue = (Button) findViewById(R.id.btn_continue);
		btn_continue_disable = (Button) findViewById(R.id.btn_continue_disable);
		checkBox_samedate = (CheckBox) findViewById(R.id.samedate);
	}

	/**
	 * Loads and transforms data to be presented in UI elements
	 */
	private void loadData() {
		// Only non-null, non-empty account numbers are kept, in their original order. This
		// filtered list is what the adapter rows index into.
		accountNumbers = new ArrayList<>();
		for (int j = 0; j < draftInputSingleton.getAccountNumbers().size(); j++) {
			if (draftInputSingleton.getAccountNumbers().get(j) != null && draftInputSingleton.getAccountNumbers().get(j).length() > 0) {
				accountNumbers.add(draftInputSingleton.getAccountNumbers().get(j));
			}
		}

		ArrayList<InitPayAccDraft> drafts = new ArrayList<>();
		for (int i = 0; i < draftInputSingleton.getArrayListInitPayAccDraft().size(); i++) {
			// Entries with start dates shorter than two characters, such as the "0" marker for
			// unselected accounts, are dropped. Non-null entries are expected to have a non-null
			// date here.
			if (draftInputSingleton.getArrayListInitPayAccDraft().get(i) != null && draftInputSingleton.getArrayListInitPayAccDraft().get(i).getDraftStartDate().length() >= 2) {
				drafts.add(draftInputSingleton.getArrayListInitPayAccDraft().get(i));
			}
		}

		// One two-character date is enough to stop scanning.
		for (int i = 0; i < drafts.size(); i++) {
			if (drafts.get(i).getDraftStartDate().length() == 2) {
				check_disable = true;
				break;
			}
		}
		// Only btn_continue gets a click listener in setListeners.
		if (check_disable) {
			btn_continue_disable.setVisibility(View.VISIBLE);
			btn_continue.setVisibility(View.GONE);
		} else {
			btn_continue_disable.setVisibility(View.GONE);
			btn_continue.setVisibility(View.VISIBLE);
		}

		selectAccsAdapter = new DraftSelectAccsSelectedAdapter(getActivity(), accountNumbers, drafts);
		accsList.setAdapter(selectAccsAdapter);

	}

	/**
	 * Sets up visual components
	 */
	private void arrangeUI() {
		// The select_accs layout is shared with DraftCreateAccsFragment, and this screen never
		// offers the same-date option.
		checkBox_samedate.setVisibility(View.GONE);

		AccountMemberActivity instance = (AccountMemberActivity) activityInstance;
		instance.setActionBarListener(actionBarListener);
		instance.setBackVisible();
	}

	/**
	 * Sets up listeners to UI elements
	 */
	private void setListeners() {
		btn_continue.setOnClickListener(contnueListener);
		accsList.setOnItemClickListener(itemListener);
	}

	View.OnClickListener contnueListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AccountMemberActivity accountActivity = (AccountMemberActivity) activityInstance;
			if (draftInputSingleton.getScreenCheck().equals("single")) {
				accountActivity.navigateToScreenDraft("second");
			} else {
				// The multiple-account flow records that different dates were chosen before moving
				// to its third screen.
				draftInputSingleton.setDifferent_dateSelected(true);
				accountActivity.navigateToScreenDraftMultiple("third");
			}
		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
			AccountMemberActivity accountActivity = (AccountMemberActivity) activityInstance;
			accountActivity.navigateToScreen(32);
			// indexOf maps the row back to the full list and returns the first match if a number
			// appears twice. Example: singleton ["", "123", "456"] with row 1 ("456") sets
			// position 2.
			position = draftInputSingleton.getAccountNumbers().indexOf(accountNumbers.get(index));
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
			GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
			List<String> drafts = new ArrayList<>();
			for (int i = 0; i < getDraftRes.getResults().size(); i++) {
				if (getDraftRes.getResults().get(i).getDraft() == null) {
					drafts.add("");
				}
			}
			AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
			if (draftInputSingleton.getScreenCheck().equals("single")) {
				activity.navigateToScreenDraft("second");
			} else {
				// In the multiple-account flow, back goes to screen 29 rather than a named draft
				// screen.
				activity.navigateToScreen(29);
			}
		}

		@Override
		public void onClearClick() {
			// Nothing to do here - here in case a behavior is desired
		}
	};
}
