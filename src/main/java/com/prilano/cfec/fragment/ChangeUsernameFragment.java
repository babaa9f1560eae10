/*
 * Lets the member change their login username. The field is filled from the cached profile
 * details, so they must already be loaded when the view is created. On save, the text is checked
 * for being empty and then for format. Then an UpdateSettings request is sent, copying every value
 * from those details and replacing only the login id. Any completed response hides the keyboard
 * and shows a success dialog that cannot be cancelled, and its OK button returns to the previous
 * settings screen.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;

import java.util.ArrayList;
import java.util.List;

public class ChangeUsernameFragment extends BaseFragment {

	private Button btn_save, btn_cancel;
	private EditText userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityInstance = (BaseActivity) getActivity();
		currentFragmentInstance = ChangeUsernameFragment.this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_changeusername, container, false);

		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		return view;
	}

	private void initReferences() {
		btn_save = (Button) findViewById(R.id.save);
		btn_cancel = (Button) findViewById(R.id.cancel);
		userId = (EditText) findViewById(R.id.username);
	}

	private void loadData() {
		// This needs apiResponses to hold profile details already. Nothing is fetched on this
		// screen.
		userId.setText(apiResponses.getMyProfileDetails().getLoginId());
	}

	private void arrangeUI() {
		((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
		((AccountMemberActivity) activityInstance).setBackVisible();
	}

	private void setListeners() {
		btn_save.setOnClickListener(saveListener);
		btn_cancel.setOnClickListener(cancelListener);
	}

	/**
	 * Builds the same request as the password screen, but also copies the current login id so the
	 * caller can replace it. Integer.parseInt throws NumberFormatException if the question id is
	 * not numeric.
	 */
	private UpdateSettings getDefaultUpdateSettings() {

		UpdateSettings updateSettings = new UpdateSettings();
		MyProfileDetails myPrfDetails = apiResponses.getMyProfileDetails();

		updateSettings.setMemberNumber(myPrfDetails.getMemberNumber());
		updateSettings.setUserName(myPrfDetails.getUserName());
		updateSettings.setPassword(myPrfDetails.getPassword());
		updateSettings.setLoginId(myPrfDetails.getLoginId());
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

			// The text is not trimmed, so surrounding spaces reach util.isValidUserID and the
			// request unchanged.
			String userID = userId.getText().toString();

			if (userID == null || userID.length() == 0) {
				alertMessageValidations("Please enter a Username to continue.");
			} else if (!util.isValidUserID(userID)) {
				alertMessageValidations("Error: Username is invalid format.");
			} else {
				startProgressLoading(null, "Please Wait...");
				UpdateSettings updateSettings = getDefaultUpdateSettings();
				// Only the login id differs from the cached profile in the request sent.
				updateSettings.setLoginId(userID);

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
		// Only the save sends a request from this fragment, so every completion is treated as a
		// successful save.
		super.onResponseComplete();

		// The keyboard is hidden using the root view's window token before the dialog opens.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
		// The dialog cannot be cancelled, so leaving the screen goes through OK and its
		// navigation.
		builder.setCancelable(false);
		builder.setMessage("Username saved successfully.");
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((AccountMemberActivity) activityInstance).navigateToScreen(39);
			}
		});
		
		builder.show();
	}

	
}
