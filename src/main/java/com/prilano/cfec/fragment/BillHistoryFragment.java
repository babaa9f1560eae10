/*
 * Shows the billing history of the account picked in the shared response store and opens a chosen
 * bill as a PDF. onCreateView wires the views, fills the account header and requests the history.
 * API results reach onResponseComplete, where the isRequestBillHist and isRequestPDF flags decide
 * between three paths: fill the list, save and open a PDF, or request the history again after any
 * other response, such as a changed account. For a PDF request, four outcome flags are reset,
 * readPdf decodes the Base64 bytes into a file and sets one of them, and verifyPdf turns them into
 * an alert. Picking another account from the header popup or the item listener fetches that
 * account's info, and that response then triggers a fresh history request.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.BillHistListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.BillHistInputDates;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

public class BillHistoryFragment extends BaseFragment {
    private LinearLayout layout_header, layout_popup, layout_address;
    private TextView txt_billamount, account_name, account_no, service_address,
            account_status;
    private ListView billHistList;
    private BillHistListAdapter billHistListAdapter;
    private RelativeLayout spinnerLayout;
    /**
     * Mark which request is pending, so onResponseComplete can tell a history response from a PDF
     * response; both false means any other response.
     */
    private boolean isRequestBillHist = false, isRequestPDF = false;
    /**
     * Index into the account number list; requestBillHistory reads the account to query from this
     * position.
     */
    private int selectedPos = 0;
    private AccountInfo currentAccountInfo = null;
    public Intent intent;
    /*******************************
     * Local Members
     ****************************/
    BillHistItem tmpBillHistItem;

    /*************************
     * Super Class Methods
     *******************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class's onCreate already finds the hosting
        // activity and this fragment in these fields.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        view = inflater.inflate(R.layout.bill_history, container, false);
        // Order matters: initReferences creates the views and adapter that loadData fills, and
        // arrangeUI sets the popup visibility that setListeners checks.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;

    }

    /*
     * Required View Initializations
     */
    private void initReferences() {
        AccountInfo accountInfoDetails = apiResponses.getAccountInfo();
        // The comparison is exact and case-sensitive, so any type other than the literal "Water"
        // is treated as electric or gas.
        boolean isElectricOrGas = !accountInfoDetails.getAccountType().equals("Water");
        CustomerAccountRes.CustomerAccount custAcct = Util.getCustomerAccount(apiResponses, "" + accountInfoDetails.getAccountNumber());
        billHistList = (ListView) findViewById(R.id.billHistList);
        // billHistItemListener is a field initialised when the fragment is constructed, so it is
        // already non-null when handed to the adapter here.
        billHistListAdapter = new BillHistListAdapter(getActivity(), isElectricOrGas, custAcct.isPrepaidAccount(), billHistItemListener);
        txt_billamount = (TextView) findViewById(R.id.txt_billamount);
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
    }

    /*
     * Load Data into the views
     */
    private void loadData() {
        selectedPos = apiResponses.getCurrentPosition();
        Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
        AccountNumber accountNumberData = apiResponses.getAccountNumberList().getAccounts().get(selectedPos);
        // The null check covers only a null list entry; a position beyond the list size throws in
        // the get call above.
        if (accountNumberData != null)
            currentAccountInfo = accountInfoDetlList.get(accountNumberData.getAccountNumber());
        loadAccountHeadData();
        requestBillHistory();
    }

    /*
     * Required UI Calls
     */
    private void arrangeUI() {
        billHistList.setAdapter(billHistListAdapter);
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
        layout_address.setVisibility(View.GONE);
        // With a single account the popup is hidden, which also makes setListeners skip the header
        // click listener.
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1) {
            layout_popup.setVisibility(View.GONE);
        }
        // Replaces the map entry found in loadData, whose values are already in the header, with
        // the store's current account info for the prepay check.
        currentAccountInfo = apiResponses.getAccountInfo();
        CustomerAccountRes.CustomerAccount custAcct = Util.getCustomerAccount(apiResponses, "" + currentAccountInfo.getAccountNumber());
        if (custAcct.isPrepaidAccount()) {
            // This is the prepay Account
            txt_billamount.setText("Prepay Balance");
        }
    }

    /*
     * Required Listeners for UI components
     */
    private void setListeners() {

        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }
    }

    /*
     * Loads the account header details.
     */

    private void loadAccountHeadData() {
        // Address and name are set in separate try blocks, so a failure reading the address still
        // lets the name be shown.
        try {
            String serviceAddress = currentAccountInfo.getServiceAddress();
            service_address.setText(serviceAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            account_name.setText(currentAccountInfo.getAccountHolderName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not guarded like the lines above, so a null currentAccountInfo throws here.
        account_no.setText("" + currentAccountInfo.getAccountNumber());
    }

    /*
     * Call to view PDF
     */
    private void callViewPDF(BillHistItem billHistItem) {
        resetFlags();
        // Kept for readPdf's file name; for example, account 1234 and statement 56 give "1234_56_"
        // followed by the app name and ".pdf".
        strStatementID = "" + billHistItem.getStatementID();
        startProgressLoading(null, "Please Wait...");
        apiCalls.getViewPDF(billHistItem.getBillViewDownLoadUrl());
        isRequestPDF = true;
    }

    private BillHistListAdapter.BillHistItemListener billHistItemListener = new BillHistListAdapter.BillHistItemListener() {

        @Override
        public void onViewURL(BillHistItem billHistItem) {
            // Stored so readPdf can take the bill date from it and the permission callback can
            // repeat the request for the same bill.
            tmpBillHistItem = billHistItem;
            callViewPDF(billHistItem);

        }

        @Override
        public void onDownloadPDF(BillHistItem billHistItem) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is not compared, so any granted
        // first permission repeats the last PDF request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            callViewPDF(tmpBillHistItem);
        }
    }

    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount userAccount) {
            selectedPos = position;
            Map<Long, AccountInfo> accountInfoDetlList;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(userAccount.getAccountNumber());
            // Saved in the store as well, so loadData picks the same position when the view is
            // built again.
            apiResponses.setCurrentPosition(position);
            accountInfoDetlList = apiResponses.getAccountInfoDetlList();
            if (userAccount != null) {
                // The header is filled from the cached detail map right away, before the requested
                // account info returns; parseLong throws if the number is not numeric.
                currentAccountInfo = accountInfoDetlList.get(Long.parseLong(userAccount.getAccountNumber()));
                loadAccountHeadData();
            }
        }
    };

    private void setData() {
        billHistListAdapter.loadData();
    }

    @Override
    public void onFailure(String message) {
        // With both flags cleared, the next onResponseComplete takes the reload branch and
        // requests the history again.
        isRequestBillHist = false;
        isRequestPDF = false;
        super.onFailure(message);
    }

    /*
     * Override onResponseComplete method.
     */
    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // History takes priority over PDF; each flag is cleared once handled, so a response is
        // processed by one branch only.
        if (isRequestBillHist) {
            setData();
            isRequestBillHist = false;
        } else if (isRequestPDF) {
            isRequestPDF = false;
            if (apiResponses.getViewPDFItem() != null && apiResponses.getViewPDFItem().getBillViewUrlFileBytes() != null) {
                readPdf(apiResponses.getViewPDFItem().getBillViewUrlFileBytes());
                // Must run after readPdf, because readPdf sets the outcome flags that verifyPdf
                // reads.
                verifyPdf();
            } else {
                alertMessageValidations("An error occured while retrieving the PDF Bill.");
            }
        } else {
            // Reached after account-info responses; requestBillHistory sets isRequestBillHist, so
            // the following completion fills the list instead of requesting again.
            requestBillHistory();
        }
    }

    private void alertmessage() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        // Later setMessage calls replace earlier ones, so the billflag or sdcard text wins over
        // errMessage when both are set. errHandling is cleared here; the other flags wait for
        // resetFlags.
        if (errHandling) {
            alertDialog.setMessage(errMessage);
            errHandling = false;
        }
        if (billflag) {
            alertDialog.setMessage("PDF Bill is not available for the selected record.");
        } else if (sdcard) {
            alertDialog.setMessage("External Storage not detected");
        }

        alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    private void alertmessagepdf() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        // When pdfReader is set, no message is added and the dialog shows only its buttons.
        if (pdfReader) {

        } else {
            alertDialog.setMessage("Could not open PDF.\n" + "No PDF Viewer detected in the device. Click OK to download the PDF Reader app from Android Market.");
        }

        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK opens a Play Store search for PDF reader apps.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=PDF+Reader&c=apps&hl=en"));
                startActivity(intent);
            }
        });
        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    private void verifyPdf() {
        // Checked in a fixed priority. pdfReader means the viewer screen is already open, so
        // nothing is shown; only when no flag is set does the missing-viewer dialog appear.
        if (errHandling) {
            alertmessage();
        } else if (billflag) {
            alertmessage();
        } else if (sdcard) {
            alertmessage();
        } else if (pdfReader) {

        } else {
            alertmessagepdf();
        }
    }

    String strStatementID, accNumber, errMessage;
    /**
     * Outcome flags of the last PDF request: readPdf sets them, verifyPdf and the alert methods
     * read them, and resetFlags clears them before each new request.
     */
    boolean errHandling = false, pdfReader = false, sdcard = false, billflag = false;

    private void readPdf(String base64Pdf) {
        // Decoding happens outside the try, so malformed input is not turned into the sdcard flag.
        byte[] data = Base64.decode(base64Pdf);
        try {
            File pdfFile = null;

            // This local hides the accNumber field and takes the number from the store's current
            // account info, not from currentAccountInfo.
            String accNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
            String directoryPath;
            // The file goes to the app's external Documents folder on newer SDKs and to the root
            // of external storage otherwise, named account, statement ID and app name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                directoryPath = this.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/"
                        + accNumber + "_" + strStatementID + "_" + getString(R.string.app_name) + ".pdf";
            else
                directoryPath = Environment.getExternalStorageDirectory() + "/"
                        + accNumber + "_" + strStatementID + "_" + getString(R.string.app_name) + ".pdf";
            FileOutputStream fOut = new FileOutputStream(directoryPath);
            // finally closes the stream even when write throws; that exception still reaches the
            // outer catch and sets sdcard.
            try {
                fOut.write(data);
            } finally {
                fOut.close();
            }

            pdfFile = new File(directoryPath);
            if (pdfFile.exists()) {
                // The viewer file, back screen and statement date are stored in the navigation
                // config before navigateToScreen, so they are in place when the screen switches.
                navigationConfig.setViewPdfBackScreen(7);
                navigationConfig.setViewPdfFile(pdfFile);
                navigationConfig.setStatmentDate(tmpBillHistItem.getBillDate());
                ((AccountMemberActivity) activityInstance).navigateToScreen(93);
                pdfReader = true;
            } else {
                billflag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the path, writing or navigating is reported as the
            // external-storage alert.
            sdcard = true;
        }
    }

    private void resetFlags() {
        errHandling = false;
        pdfReader = false;
        sdcard = false;
        billflag = false;
    }

    /*
     * Call to view PDF in the phone
     */
    private void callViewPDF() {
        // Variant without an item: it looks up the bill whose date matches the current account's
        // bill date instead of using a tapped list row.
        resetFlags();
        String BillUrl = getCurrentPdfBillURL();
        if (BillUrl == null || BillUrl.isEmpty()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No PDF Bill found.");

            alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            // Calls the base class's completion directly, so this class's override with its flag
            // branches and history reload does not run.
            super.onResponseComplete();

        } else {
            apiCalls.getViewPDF(BillUrl);
            isRequestPDF = true;
        }
    }

    private boolean isStoragePermission() {
        // From API 23 the write permission is checked at runtime; if it is missing, it is
        // requested with code 1 and false is returned, so the caller must not write yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    private String getCurrentPdfBillURL() {
        String url = null;
        List<BillHistItem> billHistList = apiResponses.getBillHistItemList();
        String currentBillDate = apiResponses.getAccountInfo().getBillDate();
        // The first match, ignoring case, wins, and its statement ID is stored as a side effect;
        // an empty list or no match returns null, which callViewPDF treats as no bill.
        for (BillHistItem item : billHistList) {
            if (item.getBillDate().equalsIgnoreCase(currentBillDate)) {
                url = item.getBillViewDownLoadUrl();
                strStatementID = "" + item.getStatementID();
                break;
            }
        }
        return url;
    }

    private void requestBillHistory() {
        startProgressLoading(null, "Please Wait...");
        BillHistInputDates billHistInptDate = new BillHistInputDates();
        // Empty start and end dates are sent, leaving the date range unbounded in the request.
        billHistInptDate.setStartDate("");
        billHistInptDate.setEndDate("");
        // Throws if selectedPos is beyond the account list.
        Long accountNumber = apiResponses.getAccountNumberList().getAccounts().get(selectedPos).getAccountNumber();
        accNumber = "" + accountNumber;
        // Set before the call, so the completion for this request lands in the history branch.
        isRequestBillHist = true;
        apiCalls.getBillHistory("" + accountNumber, billHistInptDate);
    }

    AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ((TextView) view.findViewById(R.id.text1)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.text2)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.text1)).setTextSize(20);
            ((TextView) view.findViewById(R.id.text2)).setTextSize(18);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            // The second text view holds the account number, which is passed to getAccountInfo.
            // Unlike onSepListener, the stored position in the store is not updated here.
            String number = ((TextView) view.findViewById(R.id.text2)).getText().toString();
            selectedPos = position;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(number);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /*
     * ActionBar Listener implementation
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(1);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm;
            fm = getParentFragmentManager();
            // The popup reports the chosen account back through onSepListener, which updates the
            // header and loads that account's info.
            AccountMemberSepPopupFragement accountMemberSepPopupFragement = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            accountMemberSepPopupFragement.show(fm, "fragment_popup");
        }
    };
}
