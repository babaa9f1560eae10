/*
 * Shows one account's autopay setup and sends create, update or remove requests for it.
 * onCreateView inflates the layout, binds the views, fills them from the AutoPayInputData instance
 * and apiResponses, and then attaches the click listeners. The row listeners open other screens
 * through AutoPayActivity.navigateToScreen, and the values those screens collect are read back
 * from the same AutoPayInputData instance. Set and update both validate the input and then call
 * createAutoPayEC or createAutoPayCC, while remove asks for confirmation and then calls
 * deleteAutoPay. onResponseComplete uses the deleteAutoPay flag to decide whether a response
 * belongs to a delete chain or to a create request.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AutoPayAccount;
import com.prilano.cfec.pojo.AutoPayInput;
import com.prilano.cfec.pojo.AutoPayInputAcc;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AutopayFragment extends BaseFragment {
	
	private TextView accHolderName,accNumber,totalAccCount,termsConditions;
	private TextView startDate,endDate;
	private Button setAutoPay;
    private Button removeAutoPay;
    private Button updateAutoPay;
	private LinearLayout singleAcc,selectAccs,payMethod,pay_amount,pay_date,pay_date_end;
	private AutoPayInputData autoPayInputData;
	/**
	 * Set to true only in the REMOVE dialog button, and onResponseComplete branches on it to tell
	 * delete responses from create responses.
	 */
	private boolean deleteAutoPay;
	private TextView txt_choose_amount,txt_choose_payment,tv_error;
	private CardView card_error;
	/**
	 * Queue of transaction numbers to delete, where the head is sent and then removed when its
	 * response arrives.
	 */
	private ArrayList<String> transNoList;
	private boolean manageAccs=false;
	/**
	 * Never reassigned in this class, so every lookup through it reads the first entry of the
	 * selected list.
	 */
	private int currentPosition=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Stores the base-class references that the listeners use later: activityInstance for
		// navigation and currentFragmentInstance as the dialog and app-name context.
		activityInstance = (BaseActivity)getActivity();
		currentFragmentInstance=this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.auto_pay, container,false);
		// Order matters here: the references are looked up in the view just inflated, arrangeUI
		// needs those references, and the listeners are attached last.
		initReferences();
		loadData();
		arrangeUI();
		setListeners();
		return view;
	}

	private void loadData() {}

	private void initReferences() {
		accHolderName=(TextView)findViewById(R.id.accHolderName);
		accNumber=(TextView)findViewById(R.id.accNumber);
		singleAcc=(LinearLayout)findViewById(R.id.singleAcc);
		selectAccs=(LinearLayout)findViewById(R.id.selectAccs);
		payMethod=(LinearLayout)findViewById(R.id.payMethod);
		pay_amount=(LinearLayout)findViewById(R.id.pay_amount);
		pay_date=(LinearLayout)findViewById(R.id.pay_date);
		totalAccCount=(TextView)findViewById(R.id.totalAccCount);
		termsConditions=(TextView)findViewById(R.id.termsConditions);
		pay_date_end=(LinearLayout)findViewById(R.id.pay_date_end);
		setAutoPay=(Button)findViewById(R.id.setAutoPay);
        updateAutoPay=(Button)findViewById(R.id.updateAutoPay);
        removeAutoPay=(Button)findViewById(R.id.removeAutoPay);
		startDate=(TextView)findViewById(R.id.startDate);
		endDate=(TextView)findViewById(R.id.endDate);
		// Other screens write the payment method, amount and dates into this shared instance, so
		// the view shows their latest values each time it is created.
		autoPayInputData=AutoPayInputData.getInstance();
		// The cast needs the host activity to be an AutoPayActivity and throws ClassCastException
		// for any other host.
		manageAccs=((AutoPayActivity)getActivity()).manageAccs;
        txt_choose_payment = (TextView)findViewById(R.id.choose_payment);
        txt_choose_amount = (TextView)findViewById(R.id.choose_amount);
		card_error=(CardView)findViewById(R.id.card_error);
		tv_error=(TextView)findViewById(R.id.tv_error);
	}

	/**
	 * Fills every label and chooses which buttons are visible and which rows are enabled, all from
	 * the current AutoPayInputData and apiResponses state.
	 */
	private void arrangeUI() {
		selectAccs.setVisibility(View.GONE);
		singleAcc.setVisibility(View.VISIBLE);
		
		accHolderName.setText(apiResponses.getAccountInfo().getAccountHolderName());
		accNumber.setText("" + apiResponses.getAccountInfo().getAccountNumber());
		
		updateAutoPay.setVisibility(View.GONE);
        removeAutoPay.setVisibility(View.GONE);
        setAutoPay.setVisibility(View.VISIBLE);
		// In manage mode the set button is replaced by update and remove, and update shares the
		// set button's listener.
		if(autoPayInputData.isManageAccount()) {
            updateAutoPay.setVisibility(View.VISIBLE);
            removeAutoPay.setVisibility(View.VISIBLE);
            setAutoPay.setVisibility(View.GONE);
		}else{
            updateAutoPay.setVisibility(View.GONE);
            removeAutoPay.setVisibility(View.GONE);
            setAutoPay.setVisibility(View.VISIBLE);
        }
		
		if (autoPayInputData.getCcProfileAcc()!=null) {
			txt_choose_payment.setText("Autopay CC");
        }
        // Checked after CC, so when both profiles are present the EC label overwrites the CC one.
        if (autoPayInputData.geteCheckProfileAcc()!=null) {
            txt_choose_payment.setText("Autopay EC");
        }
        
        AccountNumber currentAccountNumber = Util.getCurrentAccountNumber(apiResponses);
        if(currentAccountNumber.isPrepaidAccount()){
            Double prepayAmount = autoPayInputData.getAutoPaySelectedList().get(currentPosition).getPrepayAmount();
            Double prepayThresholdAmount = autoPayInputData.getAutoPaySelectedList().get(currentPosition).getPrepayThresholdAmount();
            // The amount label is written only when both prepay values exist; otherwise the
            // layout's own text stays.
            if(prepayAmount!=null && prepayThresholdAmount!=null){
                txt_choose_amount.setText("Payment Amount "+prepayAmount+", Threshold Amount "+prepayThresholdAmount);
            }
        }else{
            Double mta=autoPayInputData.getAutoPaySelectedList().get(currentPosition).getMaximumThresholdAmount();
            Boolean isBalSelected=autoPayInputData.getAutoPaySelectedList().get(currentPosition).isBalanceSelected();
            Double accBal=autoPayInputData.getAutoPaySelectedList().get(currentPosition).getAccountBalance();
            // A selected balance takes precedence over the threshold. For example, with the
            // balance selected and a threshold of 50 the label shows the balance, and with neither
            // the label reads "Choose Amount".
            if(isBalSelected){
                txt_choose_amount.setText("$ "+Util.formateTrailingDoubleZero(accBal));
            }else if(mta>0){
                txt_choose_amount.setText("$ "+Util.formateTrailingDoubleZero(mta));
            }else{
                txt_choose_amount.setText("Choose Amount");
            }
        }
        
        // Turns the stored date into a day of the month. "due date" matches in any case. A dash
        // form such as yyyy-MM-dd takes the first two characters of the third piece, and a slash
        // form such as MM/dd takes the second piece. Any other string is parsed whole, so "7" goes
        // to ordinal(7). A non-numeric piece throws NumberFormatException, and a third dash piece
        // shorter than two characters makes substring throw.
        if (autoPayInputData.getPaymentDate()!=null && autoPayInputData.getPaymentDate().length()>0) {
        	Util util = new Util();
			if (autoPayInputData.getPaymentDate().equalsIgnoreCase("due date")) {
				startDate.setText("Due date of every month");
			}else if(autoPayInputData.getPaymentDate().contains("-")){
				String date=autoPayInputData.getPaymentDate().split("-")[2].substring(0, 2);
				startDate.setText(util.ordinal(Integer.parseInt(date))+" of every month");
			}else if(autoPayInputData.getPaymentDate().contains("/")){
				String date=autoPayInputData.getPaymentDate().split("/")[1];
				startDate.setText(util.ordinal(Integer.parseInt(date))+" of every month");
			}else{
				startDate.setText(util.ordinal(Integer.parseInt(autoPayInputData.getPaymentDate()))+" of every month");
			}
		}else if (autoPayInputData.getPaymentDate()==null && autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPaymentDateAknowledge()) {
			startDate.setText("Due date of every month");
		}
        
        // The end-date row is visible only while an end date is stored.
        if(autoPayInputData.getAutoPayEndDate()!=null){
        	pay_date_end.setVisibility(View.VISIBLE);
        	endDate.setText(autoPayInputData.getAutoPayEndDate());
        }else{
        	pay_date_end.setVisibility(View.GONE);
        }

        // Only the restriction check disables the three rows; the EC message appended below shows
        // in the error card but does not change whether they are enabled.
        String restrictionMessage = Util.validateAutopayRestriction(apiResponses,currentAccountNumber.getAccountNumber()+"");
        if(restrictionMessage!=null && restrictionMessage.length()>0){
            payMethod.setEnabled(false);
            pay_amount.setEnabled(false);
            pay_date.setEnabled(false);
        }else{
            payMethod.setEnabled(true);
            pay_amount.setEnabled(true);
            pay_date.setEnabled(true);
        }

        // append the payment restriction message based on EC eligibility
        String noPayMsg = Util.getPaymentRestrictedMessage(true, Util.getCcEcEligiblePerAccount(apiResponses, currentAccountNumber.getAccountNumber()+"", false, false,true));
        // The call assumes getPaymentRestrictedMessage returns a non-null string. A restriction
        // "A" with a message "B" yields "A\n\nB".
        if(noPayMsg.length()>0){
            if(restrictionMessage!=null){
                restrictionMessage = restrictionMessage+"\n\n"+noPayMsg;
            }else{
                restrictionMessage = noPayMsg;
            }
        }

		if(restrictionMessage!=null && restrictionMessage.length()>0){
			tv_error.setText(restrictionMessage);
			card_error.setVisibility(View.VISIBLE);
		}else{
			card_error.setVisibility(View.GONE);
		}

	}

	private void setListeners() {
		// selectAccs is hidden by arrangeUI, but its listener is still attached.
		selectAccs.setOnClickListener(selectAccsListener);
		payMethod.setOnClickListener(payMethodListener);
		pay_amount.setOnClickListener(pay_amountListener);
		pay_date.setOnClickListener(pay_dateListener);
		setAutoPay.setOnClickListener(setAutoPayListener);
		termsConditions.setOnClickListener(termsConditionsListener);
        // Update reuses the set listener, so it also creates through createAutoPayEC or
        // createAutoPayCC.
        updateAutoPay.setOnClickListener(setAutoPayListener);
        removeAutoPay.setOnClickListener(removeAutoPayListener);
	}
	
	private OnClickListener termsConditionsListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The text comes from the content configuration map, and the placeholder is replaced
			// with the application name. When the key is missing, the null text is passed on
			// unchanged.
			String  termsText = Util.globalSettingHashMap(apiResponses.getContentConfigParams()).get("AUTOPAYTERMSANDCONDITIONS");
			if (termsText!=null) {
				termsText = termsText.replaceAll("<%=UTILITYNAME%>",BaseFragment.getApplicationName(currentFragmentInstance.getActivity()));
			}

			alertMessageValidations(termsText);
		}
	};
    private OnClickListener removeAutoPayListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The queue is rebuilt on every click and holds only the current entry's transaction
            // number.
            AutoPayInputAcc autoPayInputAcc = autoPayInputData.getAutoPaySelectedList().get(currentPosition);
            transNoList=new ArrayList<String>();
            transNoList.add(autoPayInputAcc.getTransNo()+"");
            removeAlert();
        }
    };
    private OnClickListener setAutoPayListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			String accNo = apiResponses.getAccountInfo().getAccountNumber()+"";
			String restrictionMessage = Util.validateAutopayRestriction(apiResponses,accNo);
			// Returns without any dialog, because arrangeUI already shows this restriction in the
			// error card.
			if(restrictionMessage!=null && restrictionMessage.length()>0){
				return;
			}


			// The checks run in order: payment method, then amount, then date. validateAmount is
			// evaluated even when no method is chosen, and prepay accounts skip the date check.
			String amountError = validateAmount();
			if(autoPayInputData.getProfileId()==null){
                alertMessageValidations("Please select a payment method to continue");
            }else if(amountError!=null && !amountError.isEmpty()){
                alertMessageValidations(amountError);
            }else if(!autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPrepay() &&
					!autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPaymentDateAknowledge()){
				alertMessageValidations("Please select a payment Date");
			}else {
				// The call chosen follows the same EC-before-CC precedence as the label. The
				// response arrives in onResponseComplete.
				startProgressLoading(null, getString(R.string.please_wait));
				if (autoPayInputData.geteCheckProfileAcc()!=null) {
					apiCalls.createAutoPayEC(formAutoPayInput());
				}else if (autoPayInputData.getCcProfileAcc()!=null) {
					apiCalls.createAutoPayCC(formAutoPayInput());
				}
			}
			
		}
	};
	
	private OnClickListener selectAccsListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			((AutoPayActivity)activityInstance).navigateToScreen(18);
		}
	};
	
	private OnClickListener payMethodListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
            // Reads the account at the current position in the account list.
            AccountNumber currentAccountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
            String accNo = ""+currentAccountNumber.getAccountNumber();

            // The two calls differ only in the third argument: true checks card eligibility and
            // false checks e-check eligibility.
            boolean isAllowCcPayment=Util.getCcEcEligiblePerAccount(apiResponses,accNo,true,false,true);
            boolean isAllowEcPayment=Util.getCcEcEligiblePerAccount(apiResponses,accNo,false,false,true);

            if(!isAllowCcPayment && !isAllowEcPayment){
                alertMessageValidations("No Payment method allowed for this account.");
            }else {
                // The flags are stored in navigationConfig before navigating so that the method
                // screen can offer only the allowed options.
                navigationConfig.setAllowCcPayment(isAllowCcPayment);
                navigationConfig.setAllowEcPayment(isAllowEcPayment);
                ((AutoPayActivity) activityInstance).navigateToScreen(60);
            }
		}
	};
	
	private OnClickListener pay_amountListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			((AutoPayActivity)activityInstance).navigateToScreen(20);
		}
	};
	
	private OnClickListener pay_dateListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			((AutoPayActivity)activityInstance).navigateToScreen(21);
		}
	};
	
	/**
	 * Builds the removal confirmation. It is not cancelable, so only the buttons close it, and
	 * CANCEL does nothing else. REMOVE sets the delete flag, starts the spinner and deletes the
	 * head of transNoList, and the rest of the chain continues in onResponseComplete.
	 */
	protected void removeAlert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragmentInstance.getActivity());

		alertDialog.setCancelable(false);
		alertDialog.setMessage("Your account will be removed from Auto Payments.");
		
		
		alertDialog.setTitle("Remove AutoPay?");
		alertDialog.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
				});
		
		alertDialog.setPositiveButton("REMOVE",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deleteAutoPay=true;
								startProgressLoading(null,getString(R.string.please_wait));
								apiCalls.deleteAutoPay(transNoList.get(0));
							}
				});
		
		alertDialog.show();
	}
	
	/**
	 * Returns an error text or null when the amount is valid. Prepay needs both the amount and the
	 * threshold above zero. Otherwise either the balance is selected or the threshold is above
	 * zero; for example, a threshold of 0 without the balance selected returns the message. The
	 * else-if simply repeats the negation of the first test.
	 */
	private String validateAmount() {
		if (autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPrepay()) {
			if (autoPayInputData.getAutoPaySelectedList().get(currentPosition).getPrepayAmount()<=0 ||
					autoPayInputData.getAutoPaySelectedList().get(currentPosition).getPrepayThresholdAmount()<=0) {
				return "Please enter a payment amount to continue";
			}
		}else if (!autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPrepay()) {
			//check for maximum threshold amount
			if (!autoPayInputData.getAutoPaySelectedList().get(currentPosition).isBalanceSelected() && 
					autoPayInputData.getAutoPaySelectedList().get(currentPosition).getMaximumThresholdAmount()<=0) {
				return "Please enter a payment amount to continue";
			}
		}
		return null;
	}

	/**
	 * Builds a request for a single account using list index 0, and the profile id goes into the
	 * token-last-four field. The end date is always copied. Prepay accounts send prepay amounts
	 * with a null date, and other accounts send the stored date with null prepay amounts.
	 */
	private AutoPayInput formAutoPayInput(){
		
		AutoPayInput inpt=new AutoPayInput();
		inpt.setMemberNumber(apiResponses.getAuthDetl().getMemberNumber());
		inpt.setTokenLastFour(autoPayInputData.getProfileId());
		
		AutoPayInputAcc acc;
		List<AutoPayAccount> autoPayAccounts=new ArrayList<AutoPayAccount>();
		AutoPayAccount autoPayAccount;
			acc=autoPayInputData.getAutoPaySelectedList().get(0);
			autoPayAccount=new AutoPayAccount();
			autoPayAccount.setTransNo(acc.getTransNo());
			autoPayAccount.setAccountNumber(acc.getAccountNumber());
			autoPayAccount.setIsPrepay(acc.isPrepay());
			
			autoPayAccount.setPaymentAmount(acc.getPaymentAmount());
			autoPayAccount.setMaximumThresholdAmount(acc.getMaximumThresholdAmount());
			
			autoPayAccount.setAutoPayEndDate(autoPayInputData.getAutoPayEndDate());
			if(acc.isPrepay()){
				autoPayAccount.setPaymentDate(null);
				autoPayAccount.setPrepayAmount(acc.getPrepayAmount());
				autoPayAccount.setPrepayThresholdAmount(acc.getPrepayThresholdAmount());
			}else{
				autoPayAccount.setPaymentDate(autoPayInputData.getPaymentDate());
				autoPayAccount.setPrepayAmount(null);
				autoPayAccount.setPrepayThresholdAmount(null);
			}
			autoPayAccounts.add(autoPayAccount);
		inpt.setAutoPayAccounts(autoPayAccounts);
		return inpt;
	}
	
	@Override
	public void onResponseComplete() {
		// Each delete response drops the head of the queue. An empty queue ends the chain with
		// screen 68; otherwise the next number is deleted. With one queued number, the first
		// response ends the chain.
		if(deleteAutoPay){
			transNoList.remove(0);
			if(transNoList.isEmpty()){
                super.onResponseComplete();
                ((AutoPayActivity)activityInstance).navigateToScreen(68);
            }else {
                apiCalls.deleteAutoPay(transNoList.get(0));
            }
		}else{
            // Create and update responses call the base handler once and then go to screen 61.
            super.onResponseComplete();
            ((AutoPayActivity)activityInstance).navigateToScreen(61);
        }
	}
}
