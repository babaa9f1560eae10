/*
 * Lets the member pick several accounts and pay them together. Creating the view starts a
 * payment-settings request and shows a progress indicator. When the response completes,
 * onResponseComplete builds one AccountNumberMultiplePay for each account that has account info
 * and binds the list to PayNowSelectAccsAdapter. The adapter reports selection changes, which
 * recompute the selected total and switch between the enabled and disabled continue buttons.
 * Continue checks prepaid minimums and card/e-check eligibility across the selected accounts,
 * writes the allowed methods and the list into the inherited navigationConfig, then asks
 * AccountMemberActivity to navigate.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.PayNowSelectAccsAdapter;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PayNowMultipleFragment extends BaseFragment {

	private ListView accsList;
	private Button btn_continue, btn_continue_disable;
	private TextView txt_selectall;
	private PayNowSelectAccsAdapter selectAccsAdapter;
	/**
	 * Sum of the positive pay amounts of the selected accounts, recomputed from zero by
	 * checkAllPaymentAmount; it decides which continue button is shown.
	 */
	private double total_balance = 0;
	private boolean requestPaymentSetting = false;
	/**
	 * Filled by loadData with one entry per account that has account info and handed to the
	 * adapter; the continue handler reads isSelected and getPayAmount from these entries.
	 */
	private List<AccountNumberMultiplePay> accountNumberMultiplePayList = new ArrayList<>();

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
		view = inflater.inflate(R.layout.select_accs_paynow, container, false);
		initReferences();
		requestPaymentSetting();
		arrangeUI();
		setListeners();
		return view;
	}

	private void initReferences() {
		accsList = (ListView) findViewById(R.id.accsList);
		btn_continue = (Button) findViewById(R.id.btn_continue);
		btn_continue_disable = (Button) findViewById(R.id.btn_continue_disable);
		txt_selectall = (TextView) findViewById(R.id.txt_selectall);
	}

	/**
	 * Callbacks from the adapter rows: any check change recomputes the total, and a click on the
	 * info icon shows its message.
	 */
	private PayNowSelectAccsAdapter.OnAccSelectListener paynowAccSelector = new PayNowSelectAccsAdapter.OnAccSelectListener() {
		@Override
		public void onAccSelected(boolean isChecked, int position,
								  List<AccountNumberMultiplePay> paymentSetting) {
			checkAllPaymentAmount();
		}

		@Override
		public void onImgInfoClicked(String message, final int position,
				boolean isDeselect) {
			// For a deselect request the row is deselected only after the member presses OK, and
			// the dialog can't be cancelled, so the message can't be dismissed without the
			// deselection.
			if (isDeselect) {
				AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
				builder.setCancelable(false);
				builder.setTitle(BaseFragment.getApplicationName(currentFragmentInstance.getActivity()));
				builder.setMessage(message);
				builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							selectAccsAdapter.deselectAction(position);
						}
					});
				builder.show();
			} else {
				alertMessageValidations(message);
			}
		}
	};

	private View.OnClickListener btnContinueListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Per selected account, ccAllowedFlags holds 1 if a card payment is allowed and
			// ecAllowedFlags holds 1 if an e-check is allowed.
			List<Integer> ccAllowedFlags = new ArrayList<>();
			List<Integer> ecAllowedFlags = new ArrayList<>();
			boolean booCC = false, booCE = false;
			double totalAmountForPrepaid = 0;
			for(AccountNumberMultiplePay acc : accountNumberMultiplePayList) {
				if(acc.isSelected()) {
					booCC = Util.getCcEcEligiblePerAccount(apiResponses, acc.getAccountNumber() + "", true,false,true);
					booCE = Util.getCcEcEligiblePerAccount(apiResponses, acc.getAccountNumber() + "", false,false,true);
					// Flags are stored as 1 or 0 so the checks below can ask, with contains(0),
					// whether any selected account disallows a method.
					int a = 0, b = 0;
					if (booCC) {
						a = 1;
					} else {
						a = 0;
					}
					if (booCE) {
						b = 1;
					} else {
						b = 0;
					}
					ccAllowedFlags.add(a);
					ecAllowedFlags.add(b);

					// prepaid accounts paying less than the minimum add the minimum to the required total
					CustomerAccountRes.CustomerAccount customerAccount = Util.getCustomerAccount(apiResponses, acc.getAccountNumber() + "");
					PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
					// A prepaid account paying 5 against a minimum of 20 with a reconnect amount
					// of 10 adds 20, and two such accounts give 40. If the minimum is not above
					// the reconnect amount, the shortfall adds nothing.
					if(customerAccount.isPrepaidAccount() && acc.getPayAmount() < paymentSettingRes.getPrepaidMinimumPaymentAmount()) {
						if(paymentSettingRes.getPrepaidMinimumPaymentAmount() > customerAccount.getPrepaidReconnectAmount()) {
							totalAmountForPrepaid += paymentSettingRes.getPrepaidMinimumPaymentAmount();
						}
					}
				}

			}

			// Checked first, so any prepaid shortfall blocks payment whatever the eligibility. The
			// total is a double joined to the text, so 20 shows as $20.0.
			if(totalAmountForPrepaid > 0) {
				alertMessageValidations("You must pay the minimum amount of $" + totalAmountForPrepaid + ".");
			} else if (ccAllowedFlags.contains(0) && ecAllowedFlags.contains(0)) {
				alertMessageValidations("Selected account(s) does not allow either E-check/CC payments.");
			} else if (ccAllowedFlags.contains(0) && !ecAllowedFlags.contains(0))
			{
				// Reached when some selected account disallows cards but every selected account
				// allows e-checks, e.g. card flags [1,0] with e-check flags [1,1].
				navigationConfig.setAllowCcPayment(false);
				navigationConfig.setAllowEcPayment(true);
				paymentAction();
			} else if (ecAllowedFlags.contains(0) && !ccAllowedFlags.contains(0)) {
				navigationConfig.setAllowCcPayment(true);
				navigationConfig.setAllowEcPayment(false);
				paymentAction();
			} else if (!ccAllowedFlags.contains(0) && !ecAllowedFlags.contains(0)) {
				// Reached when no selected account disallows either method. This includes having
				// no selected account, since both lists are then empty. The four branches cover
				// every combination.
				navigationConfig.setAllowCcPayment(true);
				navigationConfig.setAllowEcPayment(true);
				paymentAction();
			}

		}
	};

	private View.OnClickListener txtSelectAllListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The label text holds the toggle state: it reads SELECT ALL until pressed. Any other
			// text takes the deselect branch.
			if (txt_selectall.getText().toString().equals("SELECT ALL")) {
				selectAccsAdapter.selectAllAction(true);
				txt_selectall.setText("DESELECT ALL");
				// The items are all selected
			} else {
				selectAccsAdapter.selectAllAction(false);
				txt_selectall.setText("SELECT ALL");
			}
			// Redraws the rows so their check state matches the new selection.
			selectAccsAdapter.notifyDataSetChanged();
		}
	};

	private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
		@Override
		public void onHomeButtonClick() {

		}

		@Override
		public void onBackClick() {
			// Leaving the screen clears the multiple-pay flag and the temporary profile in
			// navigationConfig before navigating.
			navigationConfig.setFromMultiplePay(false);
			navigationConfig.clearTmpProfile();
			((AccountMemberActivity) activityInstance).navigateToScreen(22);
		}

		@Override
		public void onClearClick() {

		}
	};

	private void loadData() {

		accsList.setItemsCanFocus(true);
		// Resets the shared payment date to the current time each time the list is built.
		PaymentData.getInstance().setFutureDate(new Date());
		Map<Long, AccountInfo> accountInfoHashMap = apiResponses
				.getAccountInfoDetlList();

		AcctList acctList = apiResponses.getAccountNumberList();
		apiResponses.getPaymentSettingRes();

		// Accounts with no entry in the account-info map are skipped, so the list can be shorter
		// than the account list.
		for (int i = 0; i < acctList.getAccounts().size(); i++) {

			Double accBalance = (double) 0;
			String accName = "";
			AccountNumber accountNumber = acctList.getAccounts().get(i);
			AccountInfo accountInfo = accountInfoHashMap.get(accountNumber
					.getAccountNumber());
			if (accountInfo != null) {
				CustomerAccountRes.CustomerAccount customerAccount = Util
						.getCustomerAccount(apiResponses.getCustomerAccountRes(),
								accountNumber.getAccountNumber() + "");

				accBalance = (double) 0;
				accName = "";
				String accDate = "";
				String cuttOffDate = "";
				Boolean autopay = false;

				if (accountInfo != null)
					accName = accountInfo.getAccountHolderName();
				if (accountInfo != null)
					accBalance = accountInfo.getAccountBalance();
				if (accountInfo != null)
					autopay = accountInfo.getAutoPayExists();
				if (accountInfo != null)
					accDate = accountInfo.getDraftDate();
				if (accountInfo != null)
					cuttOffDate = accountInfo.getDueDate();

				AccountNumberMultiplePay accPayMulti = new AccountNumberMultiplePay(
						accountNumber.getAccountNumber(), accName, accBalance,
						(double) 0, autopay, accDate, false, cuttOffDate);

				CustomerAccountRes.CustomerAccount account = Util.getCustomerAccount(apiResponses, accPayMulti.getAccountNumber() + "");

				// Each optional field is read in its own try, so a missing or unparsable value
				// falls back to 0.0, an empty string or false instead of dropping the account. A
				// failure outside these, such as in the eligibility checks, is caught by the outer
				// try, and the account is still added with whatever was set up to then.
				try {
					boolean booCC = Util.getCcEcEligiblePerAccount(apiResponses, account.getAccountNumber() + "", true, false, true);
					boolean booCE = Util.getCcEcEligiblePerAccount(apiResponses, account.getAccountNumber() + "", false, false, true);


					accPayMulti.setCcAllowed(booCC);
					accPayMulti.setEcAllowed(booCE);

					try {
						accPayMulti.setFormattedAccountBalance(Util.getAccountBalance(accountInfo));
					} catch (Exception ex) {
						accPayMulti.setFormattedAccountBalance((double) 0);
					}

					try {
						accPayMulti.setIsPrepaidAccount(account.isPrepaidAccount());
					} catch (Exception ex) {
						accPayMulti.setIsPrepaidAccount(false);
					}

					try {
						accPayMulti.setReconnectFee(Double.parseDouble(customerAccount.getReconnectFee()));
					} catch (Exception ex) {
						accPayMulti.setReconnectFee(0.0);
					}

					try {
						accPayMulti.setAdditionalDeposit(Double.parseDouble(customerAccount.getAdditionalDeposit()));
					} catch (Exception ex) {
						accPayMulti.setAdditionalDeposit(0.0);
					}

					try {
						accPayMulti.setCutoffAmount(Double.parseDouble(customerAccount.getCutoffAmount()));
					} catch (Exception ex) {
						accPayMulti.setCutoffAmount(0.0);
					}

					try {
						accPayMulti.setCutoffDateVerbiage(customerAccount.getCutoffDateVerbiage());
					}catch (Exception ex) {
						accPayMulti.setCutoffDateVerbiage("");
					}

					try {
						accPayMulti.setLiabilityConfirmationAmount(Double.parseDouble(customerAccount.getLiabilityConfirmationAmount()));
					} catch (Exception ex) {
						accPayMulti.setLiabilityConfirmationAmount(0.0);
					}
					try {
						accPayMulti.setShowLiabilityConfirmation(customerAccount.isShowLiabilityConfirmation());
					} catch (Exception ex) {
						accPayMulti.setShowLiabilityConfirmation(false);
					}
					try {
						accPayMulti.setPastDueAmount(Double.parseDouble(customerAccount.getPastDueAmount()));
					}catch(Exception ex) {
						accPayMulti.setPastDueAmount(0.0);
					}
					try {
						accPayMulti.setDisconnectFee(Double.parseDouble(customerAccount.getDisconnectFee()));
					}catch(Exception ex) {
						accPayMulti.setDisconnectFee(0.0);
					}
					try {
						accPayMulti.setPrepaidReconnectAmount(customerAccount.getPrepaidReconnectAmount());
					}catch(Exception ex) {
						accPayMulti.setPrepaidReconnectAmount(0.0);
					}
					try {
						accPayMulti.setNoMoreChecks(customerAccount.isNomoreCheck());
					}catch(Exception ex) {
						ex.printStackTrace();
					}
					// A balance at or below zero starts with a pay amount of 0, so -15 gives 0
					// while 120 gives 120.
					double accBala = Util.getAccountBalanceMultiplePay(apiResponses, accPayMulti);
					if (accBala <= 0) {
						accPayMulti.setPayAmount((double) 0);
					} else {
						accPayMulti.setPayAmount(accBala);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				accountNumberMultiplePayList.add(accPayMulti);
			}

		}

		selectAccsAdapter = new PayNowSelectAccsAdapter(getActivity(),
				accountNumberMultiplePayList, paynowAccSelector);
		accsList.setAdapter(selectAccsAdapter);
	}

	/**
	 * Shows the progress indicator and sends the request; the list is built only when
	 * onResponseComplete runs.
	 */
	private void requestPaymentSetting() {

		startProgressLoading(null, "Please wait...");
		requestPaymentSetting = true;
		String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
		apiCalls.getPaymentSettings(memberNumber, AppClientConfig.APPLICATION_ID);
	}

	/**
	 * Selected accounts paying 50 and -10 plus an unselected one paying 30 give a total of 50,
	 * since only positive selected amounts count. A total of 0 shows the disabled button instead.
	 */
	private void checkAllPaymentAmount() {
		total_balance = 0;
		for (AccountNumberMultiplePay obj : accountNumberMultiplePayList) {
			if (obj.isSelected()) {
				double res = obj.getPayAmount();

				if (res > 0) {
					total_balance += res;
				}
			}
		}

		btn_continue.setText("Proceed");

		if (total_balance <= 0) {
			btn_continue_disable.setVisibility(View.VISIBLE);
			btn_continue.setVisibility(View.INVISIBLE);
		} else {
			btn_continue_disable.setVisibility(View.INVISIBLE);
			btn_continue.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("Unused")
	private void arrangeUI() {
		AccountMemberActivity activty = (AccountMemberActivity) activityInstance;
		activty.setActionBarListener(actionBarListener);
		activty.setBackVisible();

		// Starts with the disabled button showing, because no account is selected yet.
		btn_continue_disable.setVisibility(View.VISIBLE);
		btn_continue.setVisibility(View.INVISIBLE);
	}

	private void setListeners() {
		btn_continue.setOnClickListener(btnContinueListener);
		txt_selectall.setOnClickListener(txtSelectAllListener);
	}

	private void paymentAction() {

		// Hands over the whole list, unselected entries included, with their isSelected flags. The
		// payment-method flags set by the continue handler are already in navigationConfig when
		// this runs.
		navigationConfig.setMultiplePayList(accountNumberMultiplePayList);
		navigationConfig.setFromMakeMultiplePayment(true);
		navigationConfig.setFromMakeMultiplePaymentNewProfile(false);

		((AccountMemberActivity) activityInstance)
				.navigateToScreen(300);
	}

	@Override
	public void onResponseComplete() {

		// Each completed response builds the list and adapter before the base class handles the
		// response.
		requestPaymentSetting = true;

		loadData();
		super.onResponseComplete();
	}
}
