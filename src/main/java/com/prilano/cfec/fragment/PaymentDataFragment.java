/*
 * Shows two switches that ask the server to remove the member's stored card data and stored bank
 * data. Flipping either switch sends a full profile settings update, built from the cached profile
 * details, with only the matching removal flag set to the switch's new state. ccAPI_call records
 * which switch started the request, so onFailure can put that switch back, and onResponseComplete
 * clears it. In the action bar only the clear action does anything: it leaves the screen.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

public class PaymentDataFragment extends BaseFragment {

	private SwitchMaterial removeCC, removeEC;

	/**
	 * The value each switch was last moved to; if the update fails, the switch is set to the
	 * opposite.
	 */
	private boolean removeCC_check = false, removeEC_check = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = this;
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("Unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.payment_data, container, false);
		initReferences();
		loadData();
		arrangeUI();
		setListeners();
		return view;
	}

	private void initReferences() {
		removeCC = (SwitchMaterial) findViewById(R.id.removeCC);
		removeEC = (SwitchMaterial) findViewById(R.id.removeEC);
	}

	private void loadData() {
	}

	private void arrangeUI() {
	}

	private void setListeners() {

		removeCC.setOnCheckedChangeListener(removeCCListener);
		removeEC.setOnCheckedChangeListener(removeECListener);
		((AccountMemberActivity) activityInstance)
				.setActionBarListener(actionBarListener);
	}

	/**
	 * True while the pending update came from the card switch and false for the bank switch;
	 * onFailure uses it to choose which switch to revert.
	 */
	boolean ccAPI_call = false;

	private CompoundButton.OnCheckedChangeListener removeCCListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			ccAPI_call = true;

			removeCC_check = b;
			startProgressLoading(null, "Please Wait...");
			UpdateSettings setting = getDefaultUpdateSettings();
			// Only the card removal flag follows the switch; getDefaultUpdateSettings leaves the
			// bank flag false.
			setting.setRemoveStoredCreditData(b);
			apiCalls.updateMyProfileSettings(setting);
		}
	};

	private CompoundButton.OnCheckedChangeListener removeECListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			ccAPI_call = false;

			removeEC_check = b;
			startProgressLoading(null, "Please Wait...");
			UpdateSettings setting = getDefaultUpdateSettings();
			// Mirror of the card listener: only the bank removal flag follows the switch, and the
			// card flag stays false.
			setting.setRemoveStoredBankData(b);
			apiCalls.updateMyProfileSettings(setting);
		}
	};

	private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
		@Override
		public void onHomeButtonClick() {

		}

		@Override
		public void onBackClick() {

		}

		@Override
		public void onClearClick() {
			((AccountMemberActivity) activityInstance)
					.navigateToScreen(12);
		}
	};

	@Override
	public void onResponseComplete() {
		super.onResponseComplete();

		ccAPI_call = false;

	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);

		// revert the switch whose update failed
		if (ccAPI_call) {
			// The listener is detached while the switch is reset, so the revert doesn't send
			// another update, then attached again. For example, turning the card switch on and
			// then getting a failure sets it back off with no new request.
			removeCC.setOnCheckedChangeListener(null);
			removeCC.setChecked(!removeCC_check);
			removeCC.setOnCheckedChangeListener(removeCCListener);
		} else {
			removeEC.setOnCheckedChangeListener(null);
			removeEC.setChecked(!removeEC_check);
			removeEC.setOnCheckedChangeListener(removeECListener);
		}

		ccAPI_call = false;

	}

	/**
	 * Copies the cached profile into a settings request so that an update resends the current
	 * values, with both removal flags false. Integer.parseInt throws NumberFormatException if the
	 * question id isn't numeric.
	 */
	private UpdateSettings getDefaultUpdateSettings() {
		UpdateSettings updateSettings = new UpdateSettings();
		MyProfileDetails profileDetails = apiResponses.getMyProfileDetails();
		updateSettings.setMemberNumber(profileDetails.getMemberNumber());
		updateSettings.setUserName(profileDetails.getUserName());
		updateSettings.setPassword(profileDetails.getPassword());
		updateSettings.setSecurityQuestionId(Integer.parseInt(profileDetails
				.getSecretQuestionId()));
		updateSettings.setSecurityQuestionAnswer(profileDetails
				.getSecretQuestionAnswer());
		updateSettings.setRemoveStoredCreditData(false);
		updateSettings.setRemoveStoredBankData(false);
		updateSettings.setReceivePaymentEmail(profileDetails.getPaymentEmailReceived());
		updateSettings.setIsPaperlessBilling(profileDetails
				.getHasPaperlessBilling());
		updateSettings
				.setIsPaperlessOther(profileDetails.getHasPaperlessOther());
		updateSettings.setReceiveServiceOrderEmail(profileDetails
				.getServiceOrderEmailReceived());
		updateSettings.setAnnualMarketingElectricKit(profileDetails
				.getElectronicKit());
		updateSettings.setCanMaskPhone(profileDetails.getPhoneNumberMask());
		updateSettings.setIsMarketEmail(profileDetails.getMarketingEmail());

		List<PaperlessAccount> paperlessAccounts = new ArrayList<PaperlessAccount>();
		List<RoundupAccount> roundupAccounts = new ArrayList<RoundupAccount>();

		// Builds one paperless entry and one roundup entry for each profile account, in the
		// profile's order.
		for (AccountMyProfile account : profileDetails.getAccounts()) {
			PaperlessAccount paperlessAccount = new PaperlessAccount();
			paperlessAccount.setAccountNumber(account.getAccountNumber());
			paperlessAccount.setIsEmail(account.getHasEmailBillNotice());
			paperlessAccount.setIsPaperless(account.getHasPaperlessBilling());
			paperlessAccount.setIsPaperlessOther(account
					.getHasOtherPaperlessBillinge());
			paperlessAccounts.add(paperlessAccount);

			RoundupAccount roundupAccount = new RoundupAccount();
			roundupAccount.setAccountNumber(account.getAccountNumber());
			roundupAccount.setIsRoundup(account.getOperationRoundup());
			// A missing roundup amount is sent as 0.0 and a missing expiration as an empty string.
			if (account.getOperationRoundupAmount() == null) {
				roundupAccount.setAmount(0.0);
			} else {
				roundupAccount.setAmount(account.getOperationRoundupAmount());
			}
			if (account.getOperationRoundupExpiration() == null) {
				roundupAccount.setExpiration("");
			} else {
				roundupAccount.setExpiration(account
						.getOperationRoundupExpiration());
			}
			roundupAccounts.add(roundupAccount);
		}
		updateSettings.setPaperlessAccounts(paperlessAccounts);
		updateSettings.setRoundupAccounts(roundupAccounts);

		return updateSettings;
	}

}
