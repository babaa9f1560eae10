/*
 * Shows the member's saved credit card profile from the cached API responses in a list through
 * CCProfileListAdapter, and turns the adapter's select, unselect, edit and delete events into
 * calls on an outside CCProfileSelectListener, a move to the add/edit card screen, or a delete
 * request. onCreateView runs initReferences, loadData, arrangeUI and setListeners in that order,
 * because the later steps use the views and adapter that initReferences assigns. Which add button
 * is used, and whether the continue button is shown, depend on whether navigationConfig reports
 * the profile flow or the auto pay flow. A delete sets deleteCC_Profile, so the next
 * onResponseComplete asks for the profiles again instead of refreshing. The completion or failure
 * of that reload then calls updateProfilesData to redraw the list and buttons.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.CCProfileListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.Delete_Profile;

public class CCProfileListFragment extends BaseFragment {
	private ListView profileList;
	private Button addAcc;
	private TextView profileAlertMsg;
	private CCProfileListAdapter profileListAdapter;
	/**
	 * Set through setCC_ProfileListener. The select and unselect callbacks call it without a null
	 * check, so it must be set before the adapter reports a selection. showCCDialog does check for
	 * null.
	 */
	private CCProfileSelectListener ccProfileSelectListener;
	private CreditCardProfile creditCardProfile;
	/**
	 * True from a delete request until its response arrives. It tells onResponseComplete to reload
	 * the profiles rather than redraw the screen.
	 */
	private boolean deleteCC_Profile = false;
	private Button button_continue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are assigned before super.onCreate, so they are already set when the base class's
		// onCreate runs.
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = CCProfileListFragment.this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.profile_list, container, false);

		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		return view;

	}

	// =============================================================================
	// Private methods
	// =============================================================================

	private void initReferences() {
		button_continue = (Button) findViewById(R.id.btn_continue);
		// The layout holds two add buttons. One is picked for this flow and the other is hidden.
		if (navigationConfig.isFromProfile()) {
			addAcc = (Button) findViewById(R.id.addAccProfile);
			findViewById(R.id.addAcc).setVisibility(View.GONE);
		} else {
			addAcc = (Button) findViewById(R.id.addAcc);
			findViewById(R.id.addAccProfile).setVisibility(View.GONE);
		}

		if (navigationConfig.isFromAutoPay())
			button_continue.setVisibility(View.VISIBLE);

		// The button is made visible here and hidden again below if a profile already exists.
		// Together with addAccListener, this keeps the number of added profiles to one.
		addAcc.setVisibility(View.VISIBLE);
		profileList = (ListView) findViewById(R.id.profileList);
		profileAlertMsg = (TextView) findViewById(R.id.profileAlertMsg);
		// The adapter gets ccProfileListener, so its item events come back into this fragment.
		profileListAdapter = new CCProfileListAdapter(activityInstance, ccProfileListener);
		creditCardProfile = apiResponses.getCreditCardProfile();

		// In the profile flow the host is cast to AccountMemberActivity, so it must be that
		// activity.
		if (navigationConfig.isFromProfile()) {
			((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
			((AccountMemberActivity) activityInstance).setBackVisible();
		}
		if (apiResponses.getCreditCardProfile() != null) {
			addAcc.setVisibility(View.GONE);
		}
	}

	/**
	 * Only tells the adapter its data changed. Nothing is fetched again.
	 */
	public void reloadData() {
		profileListAdapter.notifyDataSetChanged();
	}

	private void loadData() {
	}

	private void arrangeUI() {
		// The adapter is attached only when a profile exists. Otherwise updateProfilesData
		// attaches it later, once data arrives.
		if (creditCardProfile != null)
			profileList.setAdapter(profileListAdapter);
		setAlertMsg();
	}

	private void setListeners() {
		addAcc.setOnClickListener(addAccListener);
		button_continue.setOnClickListener(continueAccListener);
	}

	public void setAlertMsg() {
		// Both branches hide the alert text. Only the list's visibility follows whether a cached
		// profile exists.
		if (apiResponses.getCreditCardProfile() == null) {
			profileAlertMsg.setVisibility(View.GONE);
			profileList.setVisibility(View.GONE);
		} else {
			profileAlertMsg.setVisibility(View.GONE);
			profileList.setVisibility(View.VISIBLE);
		}
	}

	public void deselectCC_Profiles() {
		profileListAdapter.deselectProfiles();
	}

	// =============================================================================
	// Public methods
	// =============================================================================

	public void setCC_ProfileListener(CCProfileSelectListener listener) {
		this.ccProfileSelectListener = listener;
	}

	// =============================================================================
	// Private methods
	// =============================================================================

	private void updateProfilesData() {
		// setAlertMsg reads apiResponses directly, so it does not depend on the field refreshed on
		// the next line. The adapter reloads its own data before it is attached, if it was not
		// attached yet.
		setAlertMsg();
		creditCardProfile = apiResponses.getCreditCardProfile();
		profileListAdapter.loadData();
		if (profileList.getAdapter() == null)
			profileList.setAdapter(profileListAdapter);
		if (apiResponses.getCreditCardProfile() != null) {
			addAcc.setVisibility(View.GONE);
		} else {
			addAcc.setVisibility(View.VISIBLE);
		}
	}

	// =============================================================================
	// Private variables
	// =============================================================================

	private View.OnClickListener continueAccListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Continuing needs a chosen card account that is neither null nor empty. For example,
			// "" shows the alert instead of navigating.
			if (AutoPayInputData.getInstance().getCcProfileAcc() != null &&
					AutoPayInputData.getInstance().getCcProfileAcc().length() > 0) {
				((AutoPayActivity) activityInstance).navigateToScreen(17);
			} else {
				alertMessageValidations("Please choose Credit Card to continue");
			}

		}
	};

	private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

		@Override
		public void onHomeButtonClick() {

		}

		@Override
		public void onClearClick() {

		}

		@Override
		public void onBackClick() {
			// The load-pay-details flag is cleared before leaving by back navigation.
			navigationConfig.setLoadPayDetails(false);
			((AccountMemberActivity) activityInstance).navigateToScreen(50);
		}

	};

	private View.OnClickListener addAccListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (apiResponses.getCreditCardProfile() == null) {
				// -1 is passed as the position when no profile exists yet, which marks an add
				// rather than an edit of a listed profile.
				showCCDialog(-1);
			} else {
				alertMessageValidations(getString(R.string.new_cc_alert));
			}
		}
	};

	private CCProfileListAdapter.CCProfileListener ccProfileListener = new CCProfileListAdapter.CCProfileListener() {

		@Override
		public void profileSelected(int ccProfilePos, CreditCardProfile creditCardProfile) {
			// Forwarded without a null check. See ccProfileSelectListener.
			ccProfileSelectListener.onCCProfileSelected(creditCardProfile);
		}

		@Override
		public void editCCProfile(int ccProfilePos) {
			showCCDialog(ccProfilePos);
		}

		@Override
		public void deleteCCProfile(int ccProfilePos) {
			// The flag is raised before the request, so its response is recognised in
			// onResponseComplete.
			deleteCC_Profile = true;
			Delete_Profile delete_profile = new Delete_Profile();
			delete_profile.setPostbackRequired(false);
			delete_profile.setCustomData("Delete CC Profile");

			startProgressLoading(null, "Please wait...");
			// The delete is keyed by the member number from the cached auth details.
			apiCalls.deleteCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber().toString(), delete_profile);
		}

		@Override
		public void profileUnSelected(int ccProfilePos, CreditCardProfile creditCardProfile) {
			ccProfileSelectListener.onCCProfileUnSelected(creditCardProfile);
		}
	};

	/**
	 * Notifies the listener if one is set. It then stores the position in the static
	 * AddCreditCard.editProfilePosition, for the card screen to read, and navigates through
	 * whichever host activity the flow uses.
	 */
	public void showCCDialog(int editProfilePosition) {
		if (ccProfileSelectListener != null) {
			ccProfileSelectListener.onAddCcProfile();
		}
		if (navigationConfig.isFromAutoPay()) {
			AddCreditCard.editProfilePosition = editProfilePosition;
			((AutoPayActivity) activityInstance).navigateToScreen(63);
		} else {
			// Only the non-auto-pay path clears the multiple-payment new-profile flag before
			// navigating.
			navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
			AddCreditCard.editProfilePosition = editProfilePosition;
			((AccountMemberActivity) activityInstance).navigateToScreen(37);
		}
	}

	// =============================================================================
	// Interface
	// =============================================================================

	public interface CCProfileSelectListener {

		void onCCProfileSelected(CreditCardProfile creditCardProfile);

		void onAddCcProfile();

		void onCCProfileUnSelected(CreditCardProfile creditCardProfile);

	}

	// =============================================================================
	// Overriding method
	// =============================================================================

	@Override
	public void onFailure(String message) {
		// After the last card is deleted, the reload answers "Profile not found"; that reply
		// shows no alert.
		super.onFailure("Profile not found".equalsIgnoreCase(message) ? null : message);
		// The flag is cleared on any failure, including a failed delete or reload, and the screen
		// is redrawn from whatever is cached.
		deleteCC_Profile = false;
		updateProfilesData();
	}

	@Override
	public void onResponseComplete() {
		// This branch skips super.onResponseComplete. The reload's own completion then arrives
		// with the flag false and takes the else branch.
		if (deleteCC_Profile) {
			// Profile deleted: reload the remaining profiles
			deleteCC_Profile = false;
			// Concatenating with "" turns the member number into the string the call takes.
			apiCalls.getCreditCardProfile("" + apiResponses.getAuthDetl().getMemberNumber());
		} else {
			super.onResponseComplete();
			updateProfilesData();
		}
	}
}
