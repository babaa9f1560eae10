/*
 * Shows the payment history of the account at the shared current position. It fills the account
 * header from cached account info, requests the history, and turns the response into year headers
 * and bordered rows for PaymentHistListAdapter. The isRequestPaymentHist flag lets
 * onResponseComplete tell which request finished. An account-info response, such as after picking
 * another account in the popup, starts a history request, and the history response fills the list
 * and header. The account popup is hidden when the account list has exactly one entry, and the
 * header only opens it while the popup layout stays visible.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.PaymentHistListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.ChildGroupModel;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.HeaderGroupModel;
import com.prilano.cfec.pojo.ListGroupItem;
import com.prilano.cfec.pojo.PaymentHistItem;
import com.prilano.cfec.pojo.PaymentHistoryData;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentHistoryFragment extends BaseFragment {
    private ListView listview;
    private PaymentHistListAdapter paymentHistListAdapter;
    private TextView account_no, account_status,account_name,service_address;
    private LinearLayout layout_popup,layout_address,layout_header;
    /**
     * Index into apiResponses' account list; onSepListener writes the same value to apiResponses'
     * current position, so requestPaymentHistory fetches for the newly picked account.
     */
    private int selectedPos = 0;
    /**
     * True from requestPaymentHistory until its response is handled; while false, the next
     * completed response is taken as an account-info response.
     */
    private boolean isRequestPaymentHist = false;
    private AccountInfo currentAccountInfo = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityInstance is later cast to AccountMemberActivity, so this fragment only works
        // inside that activity.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payment_hist, container, false);
        // initReferences must run first because loadData writes into the header text views.
        // arrangeUI must come before setListeners, which checks the popup visibility that
        // arrangeUI sets.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        listview = (ListView) findViewById(R.id.listview);
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
         account_status= (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header=(LinearLayout)findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);

    }

    private void loadData() {
        selectedPos = apiResponses.getCurrentPosition();
        // AccountInfo is cached by account number; if the active entry is null, currentAccountInfo
        // keeps its previous value.
        Map<Long, AccountInfo> accoutInfoList = apiResponses.getAccountInfoDetlList();
        AccountNumber activeAccount = apiResponses.getAccountNumberList().getAccounts().get(selectedPos);
        if (activeAccount != null)
            currentAccountInfo = accoutInfoList.get(activeAccount.getAccountNumber());
        loadAccountHeadData();
        requestPaymentHistory();
    }

    private void arrangeUI() {
        AccountMemberActivity baseActivity=(AccountMemberActivity)activityInstance;
        baseActivity.setActionBarListener(actionBarListener);
        baseActivity.setBackVisible();
        layout_address.setVisibility(View.GONE);
        // A single account has nothing to switch to, so the popup indicator is hidden and
        // setListeners then skips the header click.
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1) {

            layout_popup.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        if(layout_popup.getVisibility()==View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }
    }

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentManager fm = getParentFragmentManager();
            // The popup reads the account list from the shared apiResponses and reports the choice
            // back through onSepListener.
            AccountMemberSepPopupFragement popupFragment = new AccountMemberSepPopupFragement(apiResponses,onSepListener);
            popupFragment.show(fm, "fragment_popup");
        }
    };

    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int pos, CustomerAccountRes.CustomerAccount account) {
            // Starts an account-info request. Its completion reaches onResponseComplete with the
            // flag false, so the history for the new selectedPos is requested next.
            selectedPos = pos;
            startProgressLoading(null,"Please wait...");
            apiCalls.getAccountInfo(account.getAccountNumber());
            apiResponses.setCurrentPosition(pos);
           Map<Long, AccountInfo> accoutInfoList = apiResponses.getAccountInfoDetlList();
            if (account != null) {
                // The popup's account number is a String, while the map keys are Long, so "1234"
                // is parsed to 1234L before lookup. A non-numeric value throws
                // NumberFormatException.
                currentAccountInfo = accoutInfoList.get(Long.parseLong(account.getAccountNumber()));
                loadAccountHeadData();
            }

        }
    };

    private void loadAccountHeadData() {
        service_address.setText(currentAccountInfo.getServiceAddress());
        account_name.setText(currentAccountInfo.getAccountHolderName());
        // The number is concatenated with "" so setText receives text.
        account_no.setText(currentAccountInfo.getAccountNumber() + "");

    }

    private void requestPaymentHistory() {
        // Set before the request so that its completion is routed to setData rather than to
        // another request.
        isRequestPaymentHist = true;
        startProgressLoading(null,"Please Wait...");
        Long accountno = apiResponses.getAccountNumberList().getAccounts().get(selectedPos).getAccountNumber();
        apiCalls.getPaymentHistory(accountno + "", 1, 20);
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // The flag is cleared after setData so the next account-info response triggers a fresh
        // history request.
        if (isRequestPaymentHist) {
            setData();
            isRequestPaymentHist = false;
        } else {
            requestPaymentHistory();
        }
    }

    private void loadAdapter() {
        // Groups results by payment year. LinkedHashMap keeps years in the order they first
        // appear. Dates 2023-05, 2023-02 and 2022-12 give: header 2023, two rows, header 2022, one
        // row. Null results give an empty list.
        PaymentHistoryData paymentHistoryData = apiResponses.getPaymentHistoryData();
        List<ListGroupItem> listGroupItems = new ArrayList<>();
        if (paymentHistoryData.getResults() != null) {
            Map<String, List<PaymentHistItem>> groupPaymentHist = new LinkedHashMap<>();
            for (PaymentHistItem paymentHistItem : paymentHistoryData.getResults()) {
                // Only the year part of the ISO-style timestamp is kept, and it becomes the group
                // key.
                String groupHeader = new Util().getFormatedDate(paymentHistItem.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy");
                List<PaymentHistItem> paymentHistItems = new ArrayList<>();
                if (groupPaymentHist.get(groupHeader) != null) {
                    paymentHistItems = groupPaymentHist.get(groupHeader);
                }
                paymentHistItems.add(paymentHistItem);
                groupPaymentHist.put(groupHeader, paymentHistItems);
            }
            for (String key : groupPaymentHist.keySet()) {
                HeaderGroupModel headerGroupModel = new HeaderGroupModel();
                headerGroupModel.setheader(key);
                listGroupItems.add(headerGroupModel);
                int i = 0;
                for (PaymentHistItem paymentHistItem : groupPaymentHist.get(key)) {
                    // Index of the group's last item, compared with the running index i.
                    int listsize = groupPaymentHist.get(key).size() - 1;
                    ChildGroupModel childGroupModel = new ChildGroupModel();
                    childGroupModel.setPaymentHistItem(paymentHistItem);
                    // Border codes by position are: a lone item 0, first 1, last 2, middle 3. A
                    // group of three yields 1, 3, 2.
                    if (i == 0 && i == listsize)                       //for only one item
                    {
                        childGroupModel.setBorderPosition(0);
                    } else if (i == 0) {        //for first item
                        childGroupModel.setBorderPosition(1);
                    } else if (i == listsize) {     //for last position
                        childGroupModel.setBorderPosition(2);
                    } else if (i == 0) {
                        childGroupModel.setBorderPosition(4);
                    } else {            //for middle item
                        childGroupModel.setBorderPosition(3);
                    }
                    listGroupItems.add(childGroupModel);
                    i++;
                }
            }
        }
        // A new adapter replaces the old one on each load, so the list shows only the latest
        // response.
        paymentHistListAdapter = new PaymentHistListAdapter(getContext(), listGroupItems);
        listview.setAdapter(paymentHistListAdapter);

    }


    public void setData() {
        loadAdapter();
        // The header is refreshed from the account info in the latest response, replacing the map
        // lookup done earlier.
        currentAccountInfo = apiResponses.getAccountInfo();
        loadAccountHeadData();
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }
    };
}
