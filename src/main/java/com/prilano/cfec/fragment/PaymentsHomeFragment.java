/*
 * Shows a payments summary for the currently selected account and routes the user to payment,
 * autopay, draft, history and bill screens. onCreateView binds the views, fills them from the
 * shared apiResponses, hides options the global config turns off, and then wires the click
 * listeners. Several listeners start API calls whose replies all come back through
 * onResponseComplete. The flags isRequestBillHist, isRequestPDF and getDraft choose what happens
 * next: the bill-history to PDF to viewer chain, draft-screen navigation, or a plain refresh
 * through setData. Every listener casts activityInstance to AccountMemberActivity, so the fragment
 * must be hosted by that activity.
 */
package com.prilano.cfec.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.pojo.BillHistInputDates;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

/**
 * 
 * este Fragment contiene el resumen del estado de cuenta del cliente
 *
 *         Mostrando iconos para un manejo fácil de opciones
 * 
 */

public class PaymentsHomeFragment extends BaseFragment
{
    /**
     * These are all the views associated to the screen. Can be Linear Layout, Edit Texts, Image Buttons etc.
     */

    private TextView accBalance;
    private TextView accBalanceDollar;
    private TextView dueDate;
    private Button pay;
    private LinearLayout draftPay;
    private TextView tv_draftpayment;
    private LinearLayout autoPay;
    private LinearLayout averageBilling;
    private LinearLayout otp;
    private Button viewBillDetails;
    private LinearLayout payProfile;
    private LinearLayout payHistory;
    private LinearLayout pastdueAlert;
    private CardView cv_cutoffmsg;
    private TableRow pastdueLayout;
    private TextView pastDueBal;
    private TextView account_name;
    private TextView account_no;
    private TextView account_status;
    private TextView service_address;
    private LinearLayout layout_meter;
    private TextView meternumber;
    private LinearLayout payMultiplePayments;
    private LinearLayout layout_createArrangement;
    private View createArrangement_line;
    private TextView tv_pastdue_label;
    private TextView tv_pastdue_dollar;
    private TableRow ytd_balance_layout;
    private TableRow actual_balance_layout;
    private TextView tv_ytd_budget;
    private TextView tv_actual_net_balance;
    private LinearLayout schedulePayments;
    
    
    private LinearLayout layout_header;
    private LinearLayout layout_popup;

    private TextView tv_cutoffmsg;

    private TextView tv_cutoffdate;
    private LinearLayout cutoffdatelayout;
    private TextView tv_total_balance;
    
    private TextView tv_prepaidDisconnectAlert;

    public Intent intent;

    /**
     * Index into apiResponses' account number list. The picker listeners set it when the user
     * chooses another account, and setData writes it back as the shared current position.
     */
    private int selectedPos = 0;
    /**
     * Set just before the draft info request so that onResponseComplete sends that reply to draft
     * navigation; it is cleared as soon as it is consumed.
     */
    private boolean getDraft = false;
    private boolean getMultiplePayment = false;
    /**
     * Shared holder for draft setup input. The draft listener resets it before each new draft
     * setup.
     */
    private DraftInputSingleton draftInputSingleton;
    
    /**
     * Set first by loadData from the detail map, then replaced in setData by
     * apiResponses.getAccountInfo(). The header, cutoff logic and draft listener read this
     * replaced value.
     */
    private AccountInfo currentAccountInfo = null;
    
    

    /**
     * Stores the host activity and this fragment in the base-class fields and gets the shared
     * draft holder before delegating to the base onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // The order below matters. The views must be bound before loadData writes to them, and
        // arrangeUI must run before setListeners, because setListeners reads layout_popup's
        // visibility, which arrangeUI may set to GONE.
        view = inflater.inflate(R.layout.paymets_home, container, false);   

        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        
        return view;
    }
    
    
    private void initReferences()
    {
        accBalance = (TextView) findViewById(R.id.accBalance);
        accBalanceDollar = (TextView) findViewById(R.id.accBalanceDollar);
        dueDate = (TextView) findViewById(R.id.dueDate);
        pay = (Button) findViewById(R.id.pay);
        autoPay = (LinearLayout) findViewById(R.id.autoPay); 
        draftPay = (LinearLayout) findViewById(R.id.draftPay);
        tv_draftpayment = (TextView) findViewById(R.id.tv_draftpayment);
        payProfile = (LinearLayout) findViewById(R.id.payProfile);
        payHistory = (LinearLayout) findViewById(R.id.payHistory);
        pastdueAlert = (LinearLayout) findViewById(R.id.pastdueAlert);
        pastdueLayout = (TableRow) findViewById(R.id.pastdueLayout);
        pastDueBal = (TextView) findViewById(R.id.pastDueBal);
        tv_pastdue_label = (TextView) findViewById(R.id.tv_pastdue_label);
        tv_pastdue_dollar = (TextView) findViewById(R.id.tv_pastdue_dollar);
        viewBillDetails = (Button) findViewById(R.id.viewBillDetails);
        payMultiplePayments = (LinearLayout) findViewById(R.id.payMultiplePayments);
        layout_createArrangement = (LinearLayout) findViewById(R.id.layout_createArrangement);
        createArrangement_line = findViewById(R.id.createarrangment_line);
        schedulePayments = (LinearLayout) findViewById(R.id.layout_schedulepay);


        ytd_balance_layout = (TableRow) findViewById(R.id.ytd_budget_layout);
        actual_balance_layout = (TableRow) findViewById(R.id.actual_net_balance_layout);

        tv_ytd_budget = (TextView) findViewById(R.id.tv_ytd_budget);
        tv_actual_net_balance = (TextView) findViewById(R.id.tv_actual_net_balance);
        cv_cutoffmsg = (CardView) findViewById(R.id.cv_cutoffmessage);
        tv_cutoffmsg = (TextView) findViewById(R.id.tv_cutoffmessage);


        cutoffdatelayout = (LinearLayout) findViewById(R.id.cutoffdateLayout);
        tv_cutoffdate = (TextView) findViewById(R.id.tv_cutoffdate);

        tv_total_balance = (TextView) findViewById(R.id.tv_total_balance);

        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        meternumber = (TextView) findViewById(R.id.tv_meternumber);
        layout_meter = (LinearLayout) findViewById(R.id.layout_meter);
        account_status = (TextView) findViewById(R.id.account_status);


        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        
        tv_prepaidDisconnectAlert = (TextView) findViewById(R.id.tv_prepaidDisconnectAlert);

        
        // As a side effect of binding, this also sets the shared NavigationConfig make-payment
        // origin to 1 each time the view is created.
        NavigationConfig.getInstance().setMakePaymentFrom(1);
    }
    
    
    private void loadData()
    {
    	// Every exception is caught and printed here, including any thrown inside setData. A
    	// failure therefore leaves the views as inflated, with no message to the user.
    	try 
        {
            selectedPos = apiResponses.getCurrentPosition();
            Map<Long, AccountInfo> detailMap = apiResponses.getAccountInfoDetlList();
            // If the stored position is outside the account list, get throws and the catch skips
            // setData entirely.
            AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(selectedPos);
            if(accountNumber!=null) {
            	currentAccountInfo = detailMap.get(accountNumber.getAccountNumber());
            }

            // Relabels the draft option with the ezpay string when Util.isWhecEnable reports true
            // for the current responses.
            if (Util.isWhecEnable(apiResponses)) {
                tv_draftpayment.setText(getString(R.string.ezpay));
            }

        	setData();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    
    private void arrangeUI()
    {
        // Autopay visibility depends on every rule in isAutoPayVisible.
        if (isAutoPayVisible()) autoPay.setVisibility(View.VISIBLE);
        else autoPay.setVisibility(View.GONE);

        String creditDraftEnabled = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOWCREDITDRAFT");
        String ecDraftEnabled = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOWBANKDRAFT");

        // The draft option is hidden only when both credit and bank draft are turned off, compared
        // ignoring case. For example, ALLOWCREDITDRAFT "N" with ALLOWBANKDRAFT "Y" keeps it
        // visible.
        if (creditDraftEnabled.equalsIgnoreCase("n") && ecDraftEnabled.equalsIgnoreCase("n"))
        {
            draftPay.setVisibility(View.GONE);
        }
        
        List<AccountNumber> enteredAccountArray = apiResponses.getAccountNumberList().getAccounts();
        // With exactly one entered account there is nothing to switch to or pay across, so both
        // the multiple-payment option and the account popup indicator are hidden.
        if(enteredAccountArray.size() == 1) {
        	payMultiplePayments.setVisibility(View.GONE);
        	layout_popup.setVisibility(View.GONE);
        }
       
    }
    
    private void setListeners()
    {
        pay.setOnClickListener(payListener);
        autoPay.setOnClickListener(autoPayListener);
        draftPay.setOnClickListener(draftPayListener);
        payProfile.setOnClickListener(payProfileListener);
        payHistory.setOnClickListener(payHistoryListener);
        viewBillDetails.setOnClickListener(viewBillDetailsListener);
        payMultiplePayments.setOnClickListener(viewPayMultiplePaymentListener);
        layout_createArrangement.setOnClickListener(createArrangmentListener);
        schedulePayments.setOnClickListener(schedulePaymentsListener);
        
        // The header opens the account picker only while arrangeUI has left the popup indicator
        // visible.
        if(layout_popup.getVisibility()==View.VISIBLE)
        	layout_header.setOnClickListener(popupListener);
        
    }
    View.OnClickListener popupListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	// Shows the account picker dialog through the parent fragment manager and hands it
        	// onSepListener to report the choice.
        	FragmentManager fm = getParentFragmentManager();
        	AccountMemberSepPopupFragement accMemberSepPopFrag = new AccountMemberSepPopupFragement(apiResponses,onSepListener);
        	accMemberSepPopFrag.show(fm, "fragment_popup");
        }
    };
    
	AccountMemberSepPopupFragement.OnSepListener onSepListener  = new AccountMemberSepPopupFragement.OnSepListener() 
	{
		@Override
		public void onItemSelected(int position, CustomerAccountRes.CustomerAccount account) {
			// Runs when an account is picked. It records the position, shows progress and requests
			// that account's info. The reply reaches the default branch of onResponseComplete,
			// which calls setData to redraw the screen. The activity also rechecks its outage
			// flag.
			selectedPos = position;
			
            startProgressLoading(null, "Please wait...");
			apiCalls.getAccountInfo(account.getAccountNumber());
			apiResponses.setCurrentPosition(position);
			((AccountMemberActivity) activityInstance).checkOutageFlag();
		}
	};
	
	AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener()
	{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
        {
        	((TextView)view.findViewById(R.id.text1)).setTextColor(Color.WHITE);
	        ((TextView)view.findViewById(R.id.text2)).setTextColor(Color.WHITE);
	        ((TextView)view.findViewById(R.id.text1)).setTextSize(20);
	        ((TextView)view.findViewById(R.id.text2)).setTextSize(18);
	        view.findViewById(R.id.line).setVisibility(View.GONE);
        	
	    	TextView  text2 = ((TextView)view.findViewById(R.id.text2));
	        // The account number is read from the row's displayed text, so text2 must hold exactly
	        // the number the API expects.
	        String accountNo = text2.getText().toString();
        	
            selectedPos = pos;
            
            startProgressLoading(null, "Please wait...");
			apiCalls.getAccountInfo(accountNo);
			apiResponses.setCurrentPosition(pos);
			
			AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(pos);
			accountNumber.getAccountNumber();
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            return;
        } 
	};

    /**
     * Set Click listener for PAY button
     */
    private OnClickListener payListener = new OnClickListener()
    {
        // Sets NavigationConfig to load pay details first, so the payment screen starts with fresh
        // details.
        @Override
        public void onClick(View v)
        {
        	//FIRST LOAD PAY DETAILS
        	navigationConfig.setLoadPayDetails(true);
        	
            ((AccountMemberActivity) activityInstance).navigateToScreen(3);
        }
    };
    private OnClickListener autoPayListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //Clear autopay data
            AutoPayInputData.getInstance().clearData();

            ((AccountMemberActivity)activityInstance).navigateToScreen(17);
        }
    };

    /**
     * Listener for Draft Payment List
     * Apertura de pagina para adicionar debito automático de tarjeta o cuenta bancaria.
     */
    private OnClickListener draftPayListener = new OnClickListener() 
    {
        // Guards run in order and each one ends the click early. First a prepaid account, then any
        // past due above zero (0.01 is enough), then the activity's draft-disabled check. Only
        // after all of them pass are the draft fields reset and the member's draft info requested.
        @Override
        public void onClick(View v) 
        {
        	if (currentAccountInfo.isPrepaidAccount()) {
                alertMessageValidations("Draft setup is not allowed on this account.");
                return;
            }
        	
        	if (apiResponses.getAccountInfo().getPastDueAmount() > 0) {
                alertMessageValidations("Please pay your past due amount and try again.");
                return;
            }
        	
        	List<AccountNumber> enteredAccountArray = apiResponses.getAccountNumberList().getAccounts();
        	AccountMemberActivity accountMemberActivity = (AccountMemberActivity)activityInstance;
        	// With several accounts, the click stops only when the activity reports drafts
        	// disabled for all accounts. With one account, it checks that single account instead.
        	if (enteredAccountArray.size() > 1) {
        		if (accountMemberActivity.isCcEcDraftDisabledAllAccounts())
        			return;
        	} else {
        		if (accountMemberActivity.isCcEcDraftDisabled())
        			return;
        	}
        	
        	
        	// Resets each draft field in the shared holder so a previous setup's profiles, dates,
        	// method or account selection cannot carry into this one.
        	draftInputSingleton.setDraftCCProfile(null);
        	draftInputSingleton.setDraftECProfile(null);
        	
        	draftInputSingleton.setStartDate(null);
        	draftInputSingleton.setEndDate(null);
        	
        	draftInputSingleton.setStartDay(0);
        	draftInputSingleton.setDraftMethod(null);
        	
        	draftInputSingleton.setAccountNumbers(null);
        	draftInputSingleton.setSameDateCheked(false);
        	draftInputSingleton.setArrayListInitPayAccDraft(null);
        		
            	//INITIAL INFO LOAD FOR DRAFT SETUP
				startProgressLoading(null, "Please Wait...");
				
				apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber();
				// Set before the request so that, when the draft reply arrives, onResponseComplete
				// takes the draft branch instead of calling setData.
				getDraft = true;
            	
        		apiCalls.getAccountDraft(""+apiResponses.getAuthDetl().getMemberNumber(), false);
        }
    };
    
    private OnClickListener payProfileListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	//FIRST LOAD PAY DETAILS
        	navigationConfig.setLoadPayDetails(true);
        	
            ((AccountMemberActivity) activityInstance).navigateToScreen(50);
        }
    };
    private OnClickListener payHistoryListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ((AccountMemberActivity)activityInstance).navigateToScreen(5);
        }
    };

    private OnClickListener otpListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        }
    };


    /**
     * State for the two-step bill view. isRequestBillHist is true while the bill history request
     * is out, and isRequestPDF while the PDF bytes request is out. onResponseComplete checks them
     * in that order and clears each one as it is consumed.
     */
    boolean isRequestBillHist = false;
    boolean isRequestPDF = false;

    //Dialog Popups for Error
    boolean errHandling = false;

    // Dialog Popups for PDF Viewer not found
    boolean pdfReader = false;
    /**
     * sdcard is set when writing the PDF throws, and billflag when the file is missing after
     * writing. verifyPdf reads both, and resetFlags clears them before each PDF attempt.
     */
    boolean sdcard = false;
    boolean billflag = false;

    /**
     * Text that alertmessage shows when errHandling is true.
     */
    String errMessage;


    private OnClickListener viewBillDetailsListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	// Starts the chain: bill history, then the PDF for the current bill date, then the
        	// local file and the viewer screen.
        	requestBillHistory();
        }
    };
    

    private OnClickListener viewPayMultiplePaymentListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The multiple-payment flow also starts from cleared AutoPayInputData.
            AutoPayInputData.getInstance().clearData();

            ((AccountMemberActivity)activityInstance).navigateToScreen(100);

        }
    };
    
    private OnClickListener createArrangmentListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ((AccountMemberActivity)activityInstance).navigateToScreen(112);

        }
    };

    private OnClickListener schedulePaymentsListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ((AccountMemberActivity)activityInstance).navigateToScreen(120);
        }
    };
    
    private void setData()
    {
        // Replaces the value loadData found, so everything below shows the most recently fetched
        // account info. This matters after the picker loads a different account.
        currentAccountInfo = apiResponses.getAccountInfo();
        CustomerAccountRes.CustomerAccount customerAccount = Util.getCustomerAccount(apiResponses, ""+currentAccountInfo.getAccountNumber());
        
        // Prepaid accounts get no bill details button.
        if (customerAccount.isPrepaidAccount()) {
            viewBillDetails.setVisibility(View.GONE);
        } else {
            viewBillDetails.setVisibility(View.VISIBLE);
        }
        
        //PAST DUE
        if(!customerAccount.isPrepaidAccount() && apiResponses.getAccountInfo().getPastDueAmount() > 0)
        {
        	pastdueAlert.setVisibility(View.VISIBLE);
            pastdueLayout.setVisibility(View.VISIBLE);
            
            pastDueBal.setText(Util.formateTrailingDoubleZero(apiResponses.getAccountInfo().getPastDueAmount()));
            
            boolean isPastDueRed = Util.isRedColorPastDue(currentAccountInfo.getDueDate());
            
            tv_pastdue_label.setTextColor(getResources().getColor( isPastDueRed ? R.color.red:R.color.black));
            tv_pastdue_dollar.setTextColor(getResources().getColor(isPastDueRed ? R.color.red:R.color.black));
            pastDueBal.setTextColor(getResources().getColor(isPastDueRed ? R.color.red:R.color.black));
            
        } else {
            pastdueAlert.setVisibility(View.GONE);
            pastdueLayout.setVisibility(View.GONE);
        }   
        
        // Writes selectedPos back so the shared current position matches the account now
        // displayed.
        apiResponses.setCurrentPosition(selectedPos);
        // A first, plain balance; loadAccountHeadData overwrites it with the prepaid-aware text
        // and color.
        accBalance.setText(Util.formateTrailingDoubleZero(apiResponses.getAccountInfo().getAccountBalance()));
        loadAccountHeadData();
        
        HashMap<String,String> globalSettingMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
		// DISPLAY_CUTOFF_DATE must be present in the global settings. It is compared with equals,
		// so only an exact "Y" enables the cutoff display.
		String isCutOffAlertEnabled = globalSettingMap.get("DISPLAY_CUTOFF_DATE");

        // For example, setting "Y", a non-prepaid account, derived status "past due" in any case
        // and a non-empty message shows the card. The && chain short-circuits, so a null message
        // never reaches length().
        boolean displayCutoffMsg = isCutOffAlertEnabled.equals("Y")
        							&& !currentAccountInfo.isPrepaidAccount()
        							&& currentAccountInfo.getDerivedStatus().equalsIgnoreCase("Past Due")
        							&& currentAccountInfo.getCutOffMsg() != null	
        							&& currentAccountInfo.getCutOffMsg().length() > 0;
        if (displayCutoffMsg) {
        	cv_cutoffmsg.setVisibility(View.VISIBLE);
        	tv_cutoffmsg.setText(currentAccountInfo.getCutOffMsg());	
        } else {
        	cv_cutoffmsg.setVisibility(View.GONE);
        }
        
        //DUE DATE
        if(cv_cutoffmsg.getVisibility() != View.VISIBLE) {
        	// An empty formatted due date hides the line. The same date picks black or red using
        	// the past-due color rule.
        	if(!customerAccount.isPrepaidAccount() && !util.changeDateFormat(apiResponses.getAccountInfo().getDueDate()).isEmpty())
            {
                dueDate.setVisibility(View.VISIBLE);
                dueDate.setText("Due on " + util.changeDateFormat(apiResponses.getAccountInfo().getDueDate()));
                
                boolean redColorDueDate = Util.isRedColorPastDue(currentAccountInfo.getDueDate());
                dueDate.setTextColor(getResources().getColor(!redColorDueDate ? R.color.black:R.color.red));
            
            } else {
                dueDate.setVisibility(View.GONE);
            }
        } else {
        	dueDate.setVisibility(View.GONE);
        }
        
        // The flag is reused for the cutoff date row. It has the same conditions but tests the
        // cutoff date instead of the message, so the date row can appear with or without the card.
        displayCutoffMsg = isCutOffAlertEnabled.equals("Y")
				&& !currentAccountInfo.isPrepaidAccount()
				&& currentAccountInfo.getDerivedStatus().equalsIgnoreCase("Past Due")
				&& currentAccountInfo.getCutoffdate() != null					
				&& currentAccountInfo.getCutoffdate().length() > 0;        
        	
        if (displayCutoffMsg) {
        	cutoffdatelayout.setVisibility(View.VISIBLE);       	
        	// Converts the cutoff date from "yyyy-MM-dd'T'HH:mm:ss" to "MM/dd/yyyy" for display.
        	tv_cutoffdate.setText(util.getFormatedDate(currentAccountInfo.getCutoffdate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        } else {
        	cutoffdatelayout.setVisibility(View.GONE);
        }
    }
    
    private void loadAccountHeadData()
    {
    	 // Each header section has its own try block, so a failure in one (for example, no meters)
    	 // does not stop the address, status, balance or totals from being filled.
    	 try 
         {
    		 layout_meter.setVisibility(View.VISIBLE);
             // An empty or null meters array throws here, and the catch hides the meter row. An
             // empty first meter string hides it again below.
             String strMeterNumber = currentAccountInfo.getMeters()[0] +"";
             meternumber.setText(strMeterNumber);
             if (strMeterNumber == null || strMeterNumber.length() == 0) {
            	 layout_meter.setVisibility(View.GONE);
             }
			 
		} 
         catch (Exception e) 
         {
        	layout_meter.setVisibility(View.GONE);
			e.printStackTrace();
		}
    	
        try 
        {
            // Cleared first so that if reading the address throws, the field shows nothing rather
            // than a previous account's address.
            service_address.setText("");
            service_address.setText(currentAccountInfo.getServiceAddress());
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
        	
        	account_name.setText(currentAccountInfo.getAccountHolderName());
        	account_no.setText("" + currentAccountInfo.getAccountNumber());
            account_status.setText(currentAccountInfo.getAccountStatus());
            
            String  strStatus = currentAccountInfo.getAccountStatus();
            
           	// Replaces the raw status just set with Util.getAccountStatus's display text. The
           	// color is still chosen from the raw strStatus.
           	account_status.setText(Util.getAccountStatus(currentAccountInfo));
        	account_status.setTextColor(Util.getAccountStatusColor(apiResponses, currentAccountInfo, strStatus, getResources()));

            
            // The shown amount comes from Util.getAccountBalance, while the parenthesis and color
            // decisions use the raw balance and prepaid flag. For example, when the helper asks
            // for parentheses, a formatted "12.50" is shown as "(12.50)".
            double accountBalance = Util.getAccountBalance(currentAccountInfo);
        	if(Util.isNeedParenthesisForPrepaid(currentAccountInfo.getAccountBalance(), currentAccountInfo.isPrepaidAccount())) {
        		accBalance.setText("("+ util.formateTrailingDoubleZero(accountBalance) +")");
        	} else {
        		accBalance.setText(util.formateTrailingDoubleZero(accountBalance));
        	}
        	
        	 //Color for Account Balance
            int resColor = Util.getAccountBalanceColor(currentAccountInfo.getAccountBalance(), currentAccountInfo.isPrepaidAccount(), getResources());
        	// The dollar sign and the amount always share one color.
        	accBalance.setTextColor(resColor);
        	accBalanceDollar.setTextColor(resColor);

            // The reconnect fee popup appears at most once per account on this screen. The
            // acknowledgement is stored in AppData under PayHome and the account number right
            // after the alert, so later visits skip it.
            String reconnectionFeeMsg = Util.getReconnectFeePopupMessage(apiResponses, currentAccountInfo);
            if (reconnectionFeeMsg != null) {
            	boolean isAccAksgowledged = AppData.getInstance().getIsCutOffPastdueAcknowledged(AppData.PayHome, ""+currentAccountInfo.getAccountNumber());
            	if (!isAccAksgowledged) {
            		alertMessageValidations(reconnectionFeeMsg);
            		AppData.getInstance().setIsCutOffPastdueAcknowledged(AppData.PayHome, ""+currentAccountInfo.getAccountNumber(), true);
            	}
            }
            
            
            //PREPAID DISCONNECT ALERT
            if (currentAccountInfo.getPrepaidDisconnectAlert() != null && currentAccountInfo.getPrepaidDisconnectAlert().length() > 0) {
            	tv_prepaidDisconnectAlert.setVisibility(View.VISIBLE);
            	tv_prepaidDisconnectAlert.setText(currentAccountInfo.getPrepaidDisconnectAlert());
            } else {
            	tv_prepaidDisconnectAlert.setVisibility(View.GONE);
            }
            
            // Billing type "average" or "budget", in any case, shows the year-to-date budget
            // difference and net balance rows. The null check comes first, so a missing type hides
            // them.
            boolean isAverageBilling = (currentAccountInfo.getBillingType() != null) 
            							&& (currentAccountInfo.getBillingType().equalsIgnoreCase("average") || currentAccountInfo.getBillingType().equalsIgnoreCase("budget") );
            if(isAverageBilling)
            {
            	ytd_balance_layout.setVisibility(View.VISIBLE);
                actual_balance_layout.setVisibility(View.VISIBLE);

                tv_ytd_budget.setText(util.formateTrailingDoubleZero(currentAccountInfo.getYearToDateBudgetDiff()));
                tv_actual_net_balance.setText(util.formateTrailingDoubleZero(currentAccountInfo.getNetAccountBalance()));
            } else {
                ytd_balance_layout.setVisibility(View.GONE);
                actual_balance_layout.setVisibility(View.GONE);
            }
        	        	
		} 
         catch (Exception e) 
         {
			e.printStackTrace();
		}
        
        try {
        	
        	// The total balance label is worded by Util from the billing type, balance and prepaid
        	// flag.
        	String totalBalanceText = Util.getTotalBalanceText(currentAccountInfo.getBillingType(), currentAccountInfo.getAccountBalance(), currentAccountInfo.isPrepaidAccount());
        	tv_total_balance.setText(totalBalanceText);
        	
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    
    private boolean isAutoPayVisible()
    {
        // Returns true only when every rule passes, checked in order. The Autopay feature must be
        // on; the global config must be non-empty; card and eCheck payments must not both be "N";
        // and autopay must not be off for both account kinds. Finally, a lone account or a list of
        // all one kind must not have its kind's autopay set to "N".
        if (!util.getFeatureGeneralSetting(apiResponses.getGeneralConfigParams(), "Autopay")) return false;

        List<ConfigParam> configParams = apiResponses.getGlobalConfigParams();
        if (configParams != null && configParams.size() > 0)
        {
            HashMap<String ,String> configHashMap = util.globalSettingHashMap(configParams);

            //DO NOT SHOW PAYMENTS OPTIONS
            if (configHashMap.get("ENABLE_CREDIT_CARD_PAYMENTS").equalsIgnoreCase("N") && configHashMap.get("ENABLE_ECHECK_PAYMENTS").equalsIgnoreCase("N"))
                return false;

            //HIDE LINK TO CONFIGURE AUTOPAY IF AUTOPAY IS DISABLED
            if ((configHashMap.get("AUTOPAYENABLED_NONPREPAY")).equalsIgnoreCase("N") && (configHashMap.get("AUTOPAYENABLED_PREPAY").equalsIgnoreCase("N")))
                return false;

            List<AccountNumber> enteredAccountList = apiResponses.getAccountNumberList().getAccounts();
            boolean singleAccount = enteredAccountList.size() == 1;

            //IF SINGLE ACCOUNT AND IF AUTOPAY IS DISABLED FOR THE ACCOUNT
            if (singleAccount && enteredAccountList.get(0).isPrepaidAccount() && configHashMap.get("AUTOPAYENABLED_PREPAY").equalsIgnoreCase("N"))
                return false;
            else if (singleAccount && !enteredAccountList.get(0).isPrepaidAccount() && configHashMap.get("AUTOPAYENABLED_NONPREPAY").equalsIgnoreCase("N"))
                return false;

            //FOR MULTIPLE ACCOUNTS
            boolean entireAllPrepaid = true;
            boolean entireAllNonPrepaid = true;
            // Tracks whether every account is of one kind. The loop stops as soon as both kinds
            // have been seen. A mixed list, for instance one prepaid and one not, clears both
            // flags, so neither per-kind check below applies.
            for (AccountNumber accountNumber : enteredAccountList)
            {
                if (accountNumber.isPrepaidAccount()) entireAllNonPrepaid = false;
                else entireAllPrepaid = false;

                if (!entireAllPrepaid && !entireAllNonPrepaid) break;
            }

            if (entireAllPrepaid && configHashMap.get("AUTOPAYENABLED_PREPAY").equalsIgnoreCase("N"))
                return false;
            else if (entireAllNonPrepaid && configHashMap.get("AUTOPAYENABLED_NONPREPAY").equalsIgnoreCase("N"))
                return false;
        }
        
        else return false;

        return true;
    }

    /**
     * Handle the call back from API Calls
     */
    @Override
    public void onResponseComplete() 
    {
        // The single callback for every API reply, routed by the flags. The bill-history branch
        // skips super.onResponseComplete; callViewPDF calls it itself when no URL is found, and
        // otherwise the PDF request follows.
        if(isRequestBillHist)
        {
            isRequestBillHist = false;
            callViewPDF();
        } else if(isRequestPDF)
        {
            super.onResponseComplete();
            isRequestPDF = false;
            // When PDF bytes arrived, they are written and opened, and verifyPdf then shows
            // whichever dialog the resulting flags call for. Otherwise a retrieval error alert is
            // shown.
            if(apiResponses.getViewPDFItem()!=null && apiResponses.getViewPDFItem().getBillViewUrlFileBytes() !=null)
            {
                readPdf(apiResponses.getViewPDFItem().getBillViewUrlFileBytes());
                verifyPdf();
            } else
            {
                alertMessageValidations("An error occured while retrieving the PDF Bill.");
            }
        } else
        {
            super.onResponseComplete();
            
            if (getDraft) {

                getDraft = false;
                GetDraftRes dr = apiResponses.getDraftInfoList();
            	
            	AccountMemberActivity accountMemberActivity = (AccountMemberActivity)activityInstance;
            	// More than one draft result opens the multiple-draft screen. Otherwise the first
            	// result's account number, parsed as a long, selects the AccountInfo from the
            	// detail map.
            	if (dr.getResults() != null && dr.getResults().size() > 1) {
                	accountMemberActivity.navigateToScreenDraftMultiple("first");
                }
                else if (dr.getResults() != null) {
                    
                	//PAST DUE DRAFT VALIDATION
               	 	if(apiResponses.getGlobalConfigParams()!=null && apiResponses.getGlobalConfigParams().size()>0) 
               	 	{
               	 		util.getParamValue(apiResponses.getGlobalConfigParams(), "PREVENT_DRAFT_SETUP_WHEN_PAST_DUE");
               	 	}

                    Map<Long, AccountInfo> detailMap = apiResponses.getAccountInfoDetlList();
                    List<GetDraftResResults> drafts = dr.getResults();

                    Long selected = Long.parseLong(drafts.get(0).getAccountNumber());

                    AccountInfo accountInfo = detailMap.get(selected);
                    // A missing map entry counts as zero past due and goes on to the draft screen.
                    // Any amount above zero shows the past-due alert instead.
                    double pastDueAmount = accountInfo != null ? accountInfo.getPastDueAmount() : 0;

                    if(pastDueAmount > 0){
                        alertMessageValidations("Please pay your past due amount and try again.");
                    } else {
                    	accountMemberActivity.navigateToScreenDraft("first");
                    }

                }
            }
            else setData();
        }
    }

	@Override
	public void onFailure(String message) {
		// Clears both bill flags so the next reply is not taken for a bill step, and passes a
		// fixed generic message to the base handler in place of the one received.
		isRequestBillHist = false;
		isRequestPDF = false;
		super.onFailure("Unexpected error occurred! Please try again.");
	}

    private void alertmessage()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setCancelable(false);

        // errMessage is set first and errHandling is consumed. billflag and sdcard are checked
        // afterwards, so they replace it. For example, errHandling with sdcard true shows
        // "External Storage not detected".
        if (errHandling) {
            alert.setMessage(errMessage);
            errHandling = false;
        }

        if (billflag)
            alert.setMessage("PDF Bill is not available for the selected record.");
        else if (sdcard)
            alert.setMessage("External Storage not detected");

        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() 
        {   
            @Override
            public void onClick(DialogInterface arg0, int arg1) 
            {
            }
        });
        alert.show();
    }

    private void alertmessagepdf()
    {
        AlertDialog.Builder pdf = new AlertDialog.Builder(getContext());
        pdf.setCancelable(false);
        // The message is set only when no viewer was opened. OK opens a store search for a PDF
        // reader app, and Cancel just dismisses.
        if (!pdfReader) {
            pdf.setMessage("Could not open PDF.\nNo PDF Viewer detected in the device. Click OK to download the PDF Reader app from Android Market.");
        }

        pdf.setNegativeButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=PDF+Reader&c=apps&hl=en"));
                startActivity(i);
            }
        });

        pdf.setNeutralButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
            }
        });

        pdf.show();
    }

    private void verifyPdf()
    {
        // Shows at most one dialog, in the order error, missing bill, storage failure, no viewer.
        // After a successful open, pdfReader is true and the other flags are false, so nothing is
        // shown.
        if(errHandling)
            alertmessage();
        else if(billflag)
            alertmessage();
        else if(sdcard)
            alertmessage();
        else if (!pdfReader)
            alertmessagepdf();
    }

    /**
     * Set by getCurrentPdfBillURL and used in readPdf's file name, so the URL lookup must run
     * before the PDF is written.
     */
    String strStatementID;
    @SuppressWarnings("deprecation")
    private void readPdf(String strRes)
    {
        // The reply carries the PDF as Base64 text, decoded here to raw bytes.
        byte[] decodedString = Base64.decode(strRes);

        try
        {
            String accountNo = apiResponses.getAccountInfo().getAccountNumber()+"";
            String filepath;
            // The file name joins account number, statement ID and app name. For example, account
            // 1234 with statement 56 gives "1234_56_" plus the app name plus ".pdf", in the app's
            // external Documents folder, or the external storage root on older releases.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                {
            	filepath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+"/"+accountNo+"_"+strStatementID+"_"+ getString(R.string.app_name) +".pdf";
                }
            else
                {
            	filepath = Environment.getExternalStorageDirectory() + "/"+accountNo+"_"+strStatementID+"_"+ getString(R.string.app_name) +".pdf";
                }

            // The finally block closes the stream even when write throws. The exception then
            // reaches the outer catch, which sets sdcard.
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                fos.write(decodedString);
            } finally {
                fos.close();
            }

            File pdffile = new File(filepath);
            // NavigationConfig is filled with the back screen, the file and the bill date before
            // navigating, so the viewer screen can read them. Setting pdfReader afterwards stops
            // verifyPdf from offering the reader download.
            if (pdffile.exists())
            {
                try
                {
                	navigationConfig.setViewPdfBackScreen(22);
                	navigationConfig.setViewPdfFile(pdffile);
                	navigationConfig.setStatmentDate(apiResponses.getAccountInfo().getBillDate());
                	
                	((AccountMemberActivity)activityInstance).navigateToScreen(93);

                    pdfReader = true;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else
                billflag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sdcard = true;
        }
    }

    private void resetFlags()
    {
        // Clears every result flag so the dialogs reflect only the current PDF attempt.
        errHandling = false;

        // Dialog Popups for PDF Viewer not found
        pdfReader = false;
        sdcard = false;
        billflag = false;
    }
    
    private void callViewPDF()
    {
        resetFlags();

        String strBillUrl = getCurrentPdfBillURL();
        // With no URL for the current bill date, a dialog explains this and the base completion
        // runs. Otherwise the PDF request is sent with isRequestPDF set, so the next reply takes
        // the PDF branch.
        if (strBillUrl == null || strBillUrl.isEmpty())
        {
            AlertDialog.Builder bill = new AlertDialog.Builder(getActivity());
            bill.setCancelable(false);
            bill.setMessage("No PDF Bill found.");
            bill.setNeutralButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface arg0, int arg1)
                {
                }
            });

            bill.show();

            super.onResponseComplete();
        }
        else
        {
            apiCalls.getViewPDF(strBillUrl);
            isRequestPDF=true;
        }
    }

    private boolean isStoragePermission()
    {
        // From API 23 the write permission is granted at runtime. If it is missing, the request is
        // made with code 1 and false is returned at once, because the user's answer arrives later
        // through the activity. Older releases grant it at install, so they return true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED )
            {
                return true;
            } else
            {

                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }
        else {
            return true;
        }
    }

    private String getCurrentPdfBillURL()
    {
        // Picks the first history item whose bill date matches the account's bill date, ignoring
        // case, and records its statement ID as well. An empty list or no match returns null. For
        // example, if two items share the date, the earlier one in the list wins.
        String billPdfURL = null;
        List<BillHistItem> billHistoryList = apiResponses.getBillHistItemList();

        String currentBillDate = apiResponses.getAccountInfo().getBillDate();
        for(BillHistItem billHistItem : billHistoryList)
        {
            if (billHistItem.getBillDate().equalsIgnoreCase(currentBillDate))
            {
                billPdfURL = billHistItem.getBillViewDownLoadUrl();
                strStatementID = billHistItem.getStatementID()+"";
                break;
            }
        }

        return billPdfURL;
    }


    private void requestBillHistory()
    {
        // Requests the account's bill history with empty start and end dates. isRequestBillHist is
        // set before the call so the reply continues into callViewPDF.
        startProgressLoading(null, "Please Wait...");

        BillHistInputDates dates = new BillHistInputDates();
        dates.setStartDate("");
        dates.setEndDate("");
        Long acnumber = apiResponses.getAccountInfo().getAccountNumber();

        isRequestBillHist = true;
        apiCalls.getBillHistory(""+acnumber, dates);

    }
}
