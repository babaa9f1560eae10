/*
 * Builds an installment schedule for a payment arrangement and submits it. loadData reads the
 * pending request from navigationConfig. It splits the amount into dated installments between the
 * start and expiration dates, moves the expiration date to the last installment and lists the
 * schedule. The create button runs populateForAPI, which fills a copy of the request (_req) with
 * the schedule as payment profiles and a cut-off entry taken from the cached inquiry response;
 * postCreateArrangement then sends it. onResponseComplete confirms success, and OK clears the
 * cached arrangement state before going to screen 1.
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

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ArrangementCreateAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.ArrangementCreateRes;
import com.prilano.cfec.pojo.ArrangementInquiryRes;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArrangementCreateFragment extends BaseFragment {
    private Button btn_create;
    private ListView listView;
    private ArrangementCreateAdapter adapter;
    /**
     * Request handed over through navigationConfig; loadData overwrites its expiration date with
     * the last installment date, and populateForAPI reads that value back.
     */
    private ArrangementCreateReq arrangementCreateReq;
    /**
     * Schedule built by loadData, one entry per installment with an MM/dd/yy date and the amount
     * as text; it stays null if loadData fails before building it, which populateForAPI treats as
     * no installments.
     */
    private List<ArrangementCreateReq.PayDateAmount> paymentList;
    /**
     * Copy of arrangementCreateReq filled by populateForAPI and posted by postCreateArrangement.
     */
    private ArrangementCreateReq _req;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills the shared BaseFragment fields; later callbacks cast activityInstance to
        // AccountMemberActivity.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_create, container, false);
        // Views must be found before loadData, which attaches the adapter to listView, and before
        // setListeners, which uses btn_create.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_create = findViewById(R.id.btn_continue);
        listView = findViewById(R.id.accsList);

    }

    private void loadData() {
        try {
            arrangementCreateReq = navigationConfig.getArrangementCreateReq();
            // Each date defaults to now when the request lacks it; with both missing the span is
            // zero days, which gives a single installment.
            Date startdate = new Date();
            Date enddate = new Date();
            if (arrangementCreateReq != null ) {

               if(arrangementCreateReq.getArrangement().getStartDate() != null) {
                    String startStr = arrangementCreateReq.getArrangement().getStartDate();
                    startdate = util.getDateFromStr(startStr, "MM/dd/yy");
                }
                if(arrangementCreateReq.getArrangement().getExpirationDate() != null) {
                    String endStr = arrangementCreateReq.getArrangement().getExpirationDate();
                    enddate = util.getDateFromStr(endStr, "MM/dd/yy");
                }

                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startdate);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(enddate);
                String frequency = arrangementCreateReq.getArrangement().getFrequency();
                // The amount arrives as text; a non-numeric value throws here, and the catch below
                // leaves no schedule and no adapter.
                Double amougnt =Double.parseDouble(arrangementCreateReq.getArrangement().getAmount());

                paymentList =new ArrayList<>();
                Double totalInstamont=0.0;

                // Frequency code "4" yields one payment of the full amount on the start date; any
                // other code is turned into a gap in days.
                if(frequency.equals("4")){
                    String installDate=new SimpleDateFormat("MM/dd/yy").format(startdate);
                    paymentList.add(new ArrangementCreateReq.PayDateAmount(installDate,amougnt+""));
                }else {
                    // Equal installments rounded up to cents; the last one takes what remains
                    int gapDays = Util.getFrequencyDurationDays(frequency);
                    // Counts whole gap periods between start and expiration; a zero gap throws
                    // ArithmeticException, which is caught below.
                    long countInstallments = Util.getDateDiff(startCalendar.getTime(), endCalendar.getTime(), TimeUnit.DAYS) / gapDays;
                    // One installment more than the number of gaps, so both ends are paid: 100.00
                    // over 30 days with a 14-day gap gives 30 / 14 = 2, so 100 / 3 = 33.333...,
                    // rounded up to 33.34.
                    double avgInstAmount = amougnt / (Math.floor(countInstallments) + 1);
                    double exactInstamontAmount = Math.ceil(avgInstAmount * 100) / 100;
                    Calendar installmentCalc = Calendar.getInstance();

                    // Continuing the example: 33.34, then 33.34, then the remaining 33.32 is below
                    // 33.34 and becomes the last amount, so the sum is exactly 100.00. Because
                    // amounts are rounded up, later slots can find nothing left and are skipped.
                    for (int i = 0; i <= countInstallments; i++) {

                        if (i == 0) {
                            // Aliases startCalendar rather than copying it, so advancing
                            // installmentCalc also moves startCalendar; the Calendar created above
                            // is replaced.
                            installmentCalc = startCalendar;
                        }

                        // Compares in whole cents so floating-point leftovers from the
                        // subtractions do not add a near-zero installment.
                        if (Math.round(amougnt * 100) > 0) {
                            if(amougnt<exactInstamontAmount) {
                                // The remaining amount, rounded to cents, becomes the final
                                // installment when it is below the regular one.
                                exactInstamontAmount=Math.round(amougnt*100)/100.0;
                            }
                            String installDate=new SimpleDateFormat("MM/dd/yy").format(installmentCalc.getTime());
                            paymentList.add(new ArrangementCreateReq.PayDateAmount(installDate,exactInstamontAmount+""));
                            installmentCalc.add(Calendar.DAY_OF_MONTH, gapDays);
                            amougnt = amougnt - exactInstamontAmount;
                            totalInstamont+=exactInstamontAmount;
                        }
                    }
                }

                // The last installment date becomes the arrangement's expiration date, so the
                // listed and submitted end dates match the schedule rather than the requested one.
                int ss= paymentList.size();
                if(ss>0){
                    arrangementCreateReq.getArrangement().setExpirationDate(paymentList.get(ss-1).getDate());
                }

                adapter = new ArrangementCreateAdapter(getActivity(), paymentList);
                // Gives the adapter the same request object read at the top, including the
                // rewritten expiration date.
                adapter.setArrangementCreateReq(navigationConfig.getArrangementCreateReq());

                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Builds _req from the schedule and returns true only when it is ready to post; any failure
     * shows its message in an alert and returns false.
     */
    private boolean populateForAPI(){
        try {

            if(paymentList==null || paymentList.size()<=0) {
                alertMessageValidations("No valid installments");
                return false;
            }
            try {
                // Fields are set on the object returned by clone(); billType, updatedBy, reconnect
                // and the fee flag get the same fixed values on every submission.
                _req= (ArrangementCreateReq)arrangementCreateReq.clone();
                _req.getArrangement().setBillType("0");
                _req.getArrangement().setStartDate(convertDateForAPI(paymentList.get(0).getDate()));
                _req.getArrangement().setExpirationDate(convertDateForAPI(arrangementCreateReq.getArrangement().getExpirationDate()));
                // Frequency is sent as the installment count, not as the code used to build the
                // schedule.
                _req.getArrangement().setFrequency(paymentList.size()+"");
                _req.getArrangement().setUpdatedBy("12");
                _req.getArrangement().setReconnect(false);
                _req.getArrangement().setArrangementFeeIncluded(false);
                for(ArrangementCreateReq.PayDateAmount p:paymentList){
                    _req.getPaymentProfiles().add(new ArrangementCreateReq.PaymentProfile(p.getAmount(), convertDateForAPI(p.getDate())));
                }
                ArrangementInquiryRes arrInquiry=apiResponses.getArrangementInquiryRes();
                // The cut-off entry pairs the account number with the service order and cut-off
                // status of the cached inquiry response; if that response is missing this throws,
                // and the catch reports it.
                ArrangementCreateReq.CutOff cut=new ArrangementCreateReq.CutOff(arrangementCreateReq.getArrangement().getAccountNumber(),arrInquiry.getServiceOrderNumber(),arrInquiry.getCutoffStatus(),"");
                _req.getCutOffs().add(cut);

                return true;
            }catch (Exception e){
                e.printStackTrace();
                alertMessageValidations(e.getMessage());
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            alertMessageValidations(e.getMessage());
        }
        return false;
    }
    /**
     * Turns an MM/dd/yy schedule date into yyyy-MM-dd for the API; an unparsable or null string
     * yields an empty string instead of an exception.
     */
    private String convertDateForAPI(String dateStr){
        String converted="";
        try {
            SimpleDateFormat fromUser = new SimpleDateFormat("MM/dd/yy");
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            converted= myFormat.format(fromUser.parse(dateStr));
        }catch (Exception e){e.printStackTrace();}
        return  converted;
    }

    private void postCreateArrangement(){

        // The result is read back from apiResponses in onResponseComplete.
        startProgressLoading("","Please wait");
        String accNoForCFEC=apiResponses.getAccountInfo().getAccountNumber()+"";
        apiCalls.postArrangementCreate(accNoForCFEC,_req);
    }

    @Override
    public void onResponseComplete() {

        ArrangementCreateRes arrangementCreateRes=apiResponses.getArrangementCreateRes();
        // Success means a response with a non-empty arrangement id; otherwise only the base
        // handling runs.
        if(arrangementCreateRes!=null&&arrangementCreateRes.getArrangementId().length()>0){
            AlertDialog.Builder dialog = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            // The dialog can't be cancelled, so the cached state is cleared only through OK.
            dialog.setCancelable(false);
            dialog.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            dialog.setMessage("Arrangement created successfully.");
            dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the cached request and arrangement responses so the next arrangement
                    // starts from scratch, then returns to screen 1.
                    navigationConfig.setArrangementCreateReq(null);
                    apiResponses.setArrangementConfigRes(null);
                    apiResponses.setArrangementIsEligibleRes(null);
                    apiResponses.setArrangementInquiryRes(null);
                    apiResponses.setArrangementBalanceRes(null);
                    navigationConfig.setFromArrangmentSelection(false);
                    AccountMemberActivity mActivity = (AccountMemberActivity) activityInstance;

                    mActivity.navigateToScreen(1);
                }
            });
            dialog.show();
        }
        super.onResponseComplete();

    }

    View.OnClickListener createListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            // Posts only when populateForAPI built _req without error.
            if(populateForAPI()){
                postCreateArrangement();
            }

        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onClearClick() {
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onBackClick() {

            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };

    private void arrangeUI() {
        AccountMemberActivity mActivity = (AccountMemberActivity) activityInstance;
        mActivity.setActionBarListener(actionBarListener);
        mActivity.setBackVisible();
    }

    private void setListeners() {
        btn_create.setOnClickListener(createListener);


    }
}
