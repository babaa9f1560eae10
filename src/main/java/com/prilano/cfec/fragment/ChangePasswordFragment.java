/*
 * Lets a logged-in member change their password. Opening the screen fetches the profile details.
 * On save, the input is checked and a full UpdateSettings request is sent: every value is copied
 * from those details and only the password is replaced. The get and post flags record which
 * request is outstanding, so onResponseComplete can tell the fetch from the save. A successful
 * save shows a dialog that cannot be cancelled, and its OK button logs the member out and starts
 * Splash again. Any failure clears both flags.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.api.RefreshToken;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;
import com.prilano.cfec.util.PasswordStrength;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordFragment extends BaseFragment {

	TextView txt_current, txt_new, txt_confirm_new;
	private Button btn_save, btn_cancel;
	/**
	 * get is true while the profile fetch is pending, and post is true while the password update
	 * is pending.
	 */
	boolean get = false, post = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = ChangePasswordFragment.this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_changepassword, container, false);

		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		return view;
	}

	private void initReferences() {
		btn_save = (Button) findViewById(R.id.save);
		btn_cancel = (Button) findViewById(R.id.cancel);

		txt_current = (TextView) findViewById(R.id.current_password);
		txt_new = (TextView) findViewById(R.id.new_password);
		txt_confirm_new = (TextView) findViewById(R.id.confirm_password);
	}

	private void loadData() {
		// The flag is set before the request, so the completion is recognised as the fetch.
		get = true;
		startProgressLoading(null, "Please Wait...");
		apiCalls.getMyProfileDetails();
	}

	private void arrangeUI() {
		((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
		((AccountMemberActivity) activityInstance).setBackVisible();
	}

	private void setListeners() {
		btn_save.setOnClickListener(saveListener);
		btn_cancel.setOnClickListener(cancelListener);
	}

	// =============================================================================
	// Private methods
	// =============================================================================

	private UpdateSettings getDefaultUpdateSettings() {

		// Every setting is copied from the cached profile details so the update resends the
		// member's current values. This relies on the fetch started in loadData having finished.
		// Integer.parseInt throws NumberFormatException if the question id is not numeric.
		UpdateSettings updateSettings = new UpdateSettings();
		MyProfileDetails myPrfDetails = apiResponses.getMyProfileDetails();

		updateSettings.setMemberNumber(myPrfDetails.getMemberNumber());
		updateSettings.setUserName(myPrfDetails.getUserName());
		updateSettings.setPassword(myPrfDetails.getPassword());
		updateSettings.setSecurityQuestionId(Integer.parseInt(myPrfDetails.getSecretQuestionId()));
		updateSettings.setSecurityQuestionAnswer(myPrfDetails.getSecretQuestionAnswer());
		// Stored credit and bank data are always sent as kept, not removed.
		updateSettings.setRemoveStoredCreditData(false);
		updateSettings.setRemoveStoredBankData(false);
		updateSettings.setReceivePaymentEmail(myPrfDetails.getPaymentEmailReceived());
		updateSettings.setIsPaperlessBilling(myPrfDetails.getHasPaperlessBilling());
		updateSettings.setIsPaperlessOther(myPrfDetails.getHasPaperlessOther());
		updateSettings.setReceiveServiceOrderEmail(myPrfDetails.getServiceOrderEmailReceived());
		updateSettings.setAnnualMarketingElectricKit(myPrfDetails.getElectronicKit());
		updateSettings.setCanMaskPhone(myPrfDetails.getPhoneNumberMask());
		updateSettings.setIsMarketEmail(myPrfDetails.getMarketingEmail());

		List<PaperlessAccount> paperlessAccounts = new ArrayList<PaperlessAccount>();
		List<RoundupAccount> roundupAccounts = new ArrayList<RoundupAccount>();
		// Each account yields one PaperlessAccount and one RoundupAccount, added in the same order
		// as the accounts.
		for (AccountMyProfile account : myPrfDetails.getAccounts()) {

			PaperlessAccount paperlessAccount = new PaperlessAccount();
			paperlessAccount.setAccountNumber(account.getAccountNumber());
			paperlessAccount.setIsEmail(account.getHasEmailBillNotice());
			paperlessAccount.setIsPaperless(account.getHasPaperlessBilling());
			paperlessAccount.setIsPaperlessOther(account.getHasOtherPaperlessBillinge());

			paperlessAccounts.add(paperlessAccount);

			RoundupAccount roundupAcccount = new RoundupAccount();
			roundupAcccount.setAccountNumber(account.getAccountNumber());
			roundupAcccount.setIsRoundup(account.getOperationRoundup());

			// A missing round-up amount is sent as 0.0, and a missing expiration is sent as "".
			if (account.getOperationRoundupAmount() == null)
				roundupAcccount.setAmount(0.0);
			else
				roundupAcccount.setAmount(account.getOperationRoundupAmount());

			if (account.getOperationRoundupExpiration() == null)
				roundupAcccount.setExpiration("");
			else
				roundupAcccount.setExpiration(account.getOperationRoundupExpiration());

			roundupAccounts.add(roundupAcccount);
		}

		updateSettings.setPaperlessAccounts(paperlessAccounts);
		updateSettings.setRoundupAccounts(roundupAccounts);

		return updateSettings;
	}

	// =============================================================================
	// Private variables
	// =============================================================================

	View.OnClickListener saveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The current password is checked against the login password held in preferences, not
			// against the server.
			String current_pwd = preferences.getLoginPassword();
			String cur_txt = txt_current.getText().toString().trim();
			String new_txt = txt_new.getText().toString().trim();
			String confirm_txt = txt_confirm_new.getText().toString().trim();

			// empty ends up false only when all three fields are non-blank. For example, with
			// current "a", new "" and confirm "x", empty stays true and the new-password check
			// below fires. With all three filled, none of the three blank checks can match.
			boolean empty = true;
			if (!new_txt.isEmpty() && !confirm_txt.isEmpty() && !cur_txt.isEmpty()) {
				empty = false;
			}

			if (util.isEmpty(cur_txt) && empty) {
				alertMessageValidations(getString(R.string.current_password_empty_alert));
				txt_current.requestFocus();
			} 
			else if (!cur_txt.equals(current_pwd)) {
				alertMessageValidations(getString(R.string.current_password_unmatch_alert));
				txt_current.requestFocus();
			} 
			else if (util.isEmpty(new_txt) && empty) {
				alertMessageValidations(getString(R.string.new_password_empty_alert));
				txt_new.requestFocus();
			} 
			else if (util.isEmpty(confirm_txt) && empty) {
				alertMessageValidations(getString(R.string.reg_confirm_password_empty_alert));
				txt_confirm_new.requestFocus();
			} 
			else if (!new_txt.equals(confirm_txt)) {
				alertMessageValidations(getString(R.string.reg_unmatch_password_empty_alert));
				txt_confirm_new.requestFocus();
			} 
			else if (PasswordStrength.calculateStrength(new_txt).getValue() < PasswordStrength.STRONG.getValue()) {
				alertMessageValidations(getString(R.string.reg_password_unstrong_alert));
				txt_new.requestFocus();
			} 
			else if (new_txt.equals(cur_txt)) {
				alertMessageValidations(getString(R.string.current_new_password_match_alert));
				txt_confirm_new.requestFocus();
			} 
			else {
				// post is set before the request, so onResponseComplete shows the success dialog
				// for it.
				post = true;
				startProgressLoading(null, "Please Wait...");
				UpdateSettings updateSettings = getDefaultUpdateSettings();
				// This replaces the password copied from the profile details.
				updateSettings.setPassword(new_txt);

				apiCalls.updateMyProfileSettings(updateSettings);
			}
		}
	};

	View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((AccountMemberActivity) activityInstance).navigateToScreen(39);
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
			((AccountMemberActivity) activityInstance).navigateToScreen(39);
		}

	};

	@Override
	public void onResponseComplete() {
		super.onResponseComplete();

		// The fetch completing only clears its flag. Only the save leads to the dialog and logout.
		if (get) {
			get = false;
		} else if (post) {
			post = false;
			alertMessageValidationNav("Password updated successfully.");
		}
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
		// Both flags are cleared so that a later completion is not taken for the request that
		// failed.
		get = false;
		post = false;
	}

	protected void alertMessageValidationNav(final String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
		// The dialog cannot be cancelled, so OK is the only way to close it, and OK always logs
		// out.
		builder.setCancelable(false);
		builder.setMessage(string);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				logOut();
			}
		});
		builder.show();
	}

	protected void logOut() {
		// The token timer is stopped and the cached responses and navigation settings are cleared,
		// along with the logged-out and acknowledgement state, before Splash is started.
		RefreshToken.getInstance(getActivity()).stopTokenTimer();
		MeridianAPIResponses.clearData();
		NavigationConfig.clearSettings();
		AppData.getInstance().setLoggedOut(true);
		AppData.getInstance().resetIsCutOffPastdueAcknowledged();
		Intent intent = new Intent(getActivity(), Splash.class);
		startActivity(intent);
	}
}
