/*
 * Lists the member's accounts that have an operation round-up and sends a request that switches
 * round-up off for the ones the user selects. onCreateView runs initReferences, loadData,
 * arrangeUI and setListeners in that order. loadData turns the cached inquiry list in apiResponses
 * into RoundUpEnrollReq rows and hands them to the adapter; arrangeUI then picks which panels
 * show. Selection lives in the adapter's rows, and checkForSelectAll keeps the select-all checkbox
 * and the remove button in step with it. Remove posts the enrolment call, and onResponseComplete
 * shows the reply's message and navigates to screen 6 once it is dismissed.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.RoundUpManageAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.RoundUpEnrollReq;
import com.prilano.cfec.pojo.RoundUpEnrollRes;
import com.prilano.cfec.pojo.RoundUpInquiryRes;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoundUpMainFragment extends BaseFragment {

    private ListView accsList;
    private TextView tv_notice;
    private TextView tv_expiration;
    private TextView tv_amount;
    private Button btn_cancel;
    private Button btn_remove;
    private LinearLayout layout_content;
    private LinearLayout layout_segment;
    private CheckBox ckb_selectall;
    private AppCompatButton btn_newroundup;
    private RoundUpManageAccsAdapter selectAccsAdapter;
    /**
     * Replaced in loadData by the cached inquiry list, which may be null; arrangeUI reads it
     * afterwards to choose between the content panel and the notice.
     */
    private List<RoundUpInquiryRes> roundUpInquiryResList = new ArrayList<>();
    /**
     * Starts true and loadData sets it false as soon as any inquiry row lacks an operation
     * round-up; arrangeUI hides layout_segment only while it is still true, which includes a null
     * or empty inquiry list.
     */
    private boolean all_account_enrolled = true;

    private RoundUpManageAccsAdapter.OnAccSelectListener roundupAccSelector = new RoundUpManageAccsAdapter.OnAccSelectListener() {
        @Override
        public void onAccSelected(boolean isChecked, int itemPosition, List<RoundUpEnrollReq> list) {
            // The checkbox is visible only when the list has rows, so this recheck runs only then;
            // it keeps select-all and the remove button matching the rows after each single
            // toggle.
            if (ckb_selectall != null && ckb_selectall.getVisibility() == View.VISIBLE) {
                checkForSelectAll(list);
            }
        }

        @Override
        public void onImgInfoClicked(String message) {
            alertMessageValidations(message);
        }
    };

    private View.OnClickListener btnRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In these rows isRoundUp() means "picked for removal", because loadData creates every
            // row with it false.
            List<RoundUpEnrollReq> roundUpEnrollReqList = selectAccsAdapter.getList();
            List<RoundUpEnrollReq> saveList = new ArrayList<>();
            for (RoundUpEnrollReq roundUpEnrollReq : roundUpEnrollReqList) {
                try {
                    if (roundUpEnrollReq.isRoundUp()) {
                        // Each picked row is cloned so that the adapter's own row keeps its
                        // selection and its display-format date while the copy is changed for
                        // sending.
                        RoundUpEnrollReq req = (RoundUpEnrollReq) roundUpEnrollReq.clone();
                        String dateStr = roundUpEnrollReq.getExpireDate();
                        if (dateStr != null) {
                            // Converts the display date to the request format, e.g. "03/15/25"
                            // becomes "2025-03-15". A two-digit "yy" is resolved within 80 years
                            // before and 20 years after the time the formatter was created.
                            SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yy");
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                            req.setExpireDate(formatter2.format(formatter1.parse(dateStr)));
                        }
                        req.setRoundUp(false);
                        saveList.add(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startProgressLoading("", "Loading");
            // Prefixing with "" turns the member number into a String whatever its type.
            String memberNumber = "" + apiResponses.getAuthDetl().getMemberNumber();
            apiCalls.postRoundUpEnroll(memberNumber, saveList);
        }
    };

    private View.OnClickListener btnCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            backAction();
        }
    };

    private View.OnClickListener btnNewRoundUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(201);
        }
    };

    private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // isPressed() limits this to the user's own taps. checkForSelectAll calls setChecked,
            // which also fires this listener, and without the check one row change would select or
            // clear every row.
            if (compoundButton.isPressed()) {
                if (ckb_selectall.isChecked()) {
                    selectAccsAdapter.selectAllAction(true);
                    btn_remove.setEnabled(true);
                } else {
                    selectAccsAdapter.selectAllAction(false);
                    btn_remove.setEnabled(false);
                }
            }
        }
    };

    /**
     * The action-bar back arrow does the same as the Cancel button.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            backAction();
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These base-class fields are set before super.onCreate, so they already hold values when
        // the base class's onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initReferences must run first because every later step uses the views it finds. loadData
        // must come before arrangeUI, which reads roundUpInquiryResList and all_account_enrolled
        // as loadData leaves them.
        view = inflater.inflate(R.layout.manage_accs_roundup, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        btn_remove = (Button) findViewById(R.id.btn_remove);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        btn_newroundup = (AppCompatButton) findViewById(R.id.new_roundup);
        layout_segment = (LinearLayout) findViewById(R.id.layout_segment);
        ckb_selectall = (CheckBox) findViewById(R.id.ckb_selectall);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_expiration = (TextView) findViewById(R.id.tv_expiration);
    }

    private void loadData() {
        // Lets focusable children inside the list rows take focus.
        accsList.setItemsCanFocus(true);
        roundUpInquiryResList = apiResponses.getRoundUpInquiryResList();
        List<RoundUpEnrollReq> roundUpEnrollReqList = new ArrayList<>();
        if (roundUpInquiryResList != null && roundUpInquiryResList.size() > 0) {
            for (RoundUpInquiryRes roundUpInquiryRes : roundUpInquiryResList) {
                // Only accounts with an operation round-up become rows. Each row starts unselected
                // and carries the round-up amount and expiration for display.
                if (roundUpInquiryRes.isOperationRoundup()) {
                    RoundUpEnrollReq roundUpEnrollReq = new RoundUpEnrollReq();
                    roundUpEnrollReq.setAccountNumber(roundUpInquiryRes.getAccountNumber());
                    roundUpEnrollReq.setRoundUp(false);
                    roundUpEnrollReq.setAmount(roundUpInquiryRes.getOperationRoundupAmount());
                    roundUpEnrollReq.setExpireDate(roundUpInquiryRes.getOperationRoundupExpiration());
                    roundUpEnrollReqList.add(roundUpEnrollReq);
                } else {
                    all_account_enrolled = false;
                }
            }
        }

        HashMap<String, String> globalSettingHashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
        // "Y" is kept only when there is no settings map at all. If the map exists but
        // PLUSPARTICIPATE is missing or empty, the value becomes "N". For example, a null map
        // shows the amount and expiration columns, and a map without the key hides them.
        String roundUpPlus = "Y";
        if(globalSettingHashMap != null){
            roundUpPlus = globalSettingHashMap.get("PLUSPARTICIPATE");
            if (roundUpPlus == null || roundUpPlus.length() == 0){
                roundUpPlus = "N";
            }
        }

        //Default - Y
        if(roundUpPlus.equals("N")){
            tv_amount.setVisibility(View.GONE);
            tv_expiration.setVisibility(View.GONE);
        }else{
            tv_amount.setVisibility(View.VISIBLE);
            tv_expiration.setVisibility(View.VISIBLE);
        }

        // With no rows there is nothing to select, so the select-all checkbox is hidden.
        if(roundUpEnrollReqList.size() == 0){
            ckb_selectall.setVisibility(View.GONE);
        }else{
            ckb_selectall.setVisibility(View.VISIBLE);
        }

        // Because every row starts unselected, a non-empty list leaves select-all unchecked and
        // the remove button disabled.
        if (ckb_selectall != null && ckb_selectall.getVisibility() == View.VISIBLE) {
            checkForSelectAll(roundUpEnrollReqList);
        }
        // roundUpPlus is also passed to the adapter, together with the rows and the selection
        // callback.
        selectAccsAdapter = new RoundUpManageAccsAdapter(getActivity(), roundUpEnrollReqList, roundupAccSelector, roundUpPlus);
        accsList.setAdapter(selectAccsAdapter);
    }

    private void arrangeUI() {
        AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();

        // The content panel shows whenever the inquiry returned any accounts, even if none of them
        // are enrolled; a null or empty result shows the notice instead.
        if (roundUpInquiryResList != null && roundUpInquiryResList.size() != 0) {
            layout_content.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.GONE);
        } else {
            layout_content.setVisibility(View.GONE);
            tv_notice.setVisibility(View.VISIBLE);
        }

        // Any account without round-up keeps the segment visible and forces the content panel on.
        if(all_account_enrolled){
            layout_segment.setVisibility(View.GONE);
        }else{
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        btn_remove.setOnClickListener(btnRemoveListener);
        btn_cancel.setOnClickListener(btnCancelListener);
        btn_newroundup.setOnClickListener(btnNewRoundUpListener);
        ckb_selectall.setOnCheckedChangeListener(selectAllListener);
    }

    private void requestRoundUp() {
        String memberNumber = "" + apiResponses.getAuthDetl().getMemberNumber();
        startProgressLoading("", "Loading");
        apiCalls.getRoundUpInquiry(memberNumber);
    }

    /**
     * This reads the cached enrolment reply. A dialog appears only when its message is non-empty.
     * The dialog cannot be cancelled, so OK, which navigates to screen 6, is the only way out.
     * With no message, nothing happens and the fragment stays on screen.
     */
    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        RoundUpEnrollRes roundUpEnrollRes = apiResponses.getRoundUpEnrollRes();
        String message = "";
        if (roundUpEnrollRes != null) {
            message = roundUpEnrollRes.getMessage();
        }
        if (message != null && message.length() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            alertDialog.setMessage(message);
            alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AccountMemberActivity) activityInstance).navigateToScreen(6);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Counts the selected rows. For example, with 3 rows of which 2 are selected, selectall is
     * false and checkCount is 2, so the checkbox clears and remove is enabled. An empty list gives
     * true and 0.
     */
    private void checkForSelectAll(List<RoundUpEnrollReq> list) {
        boolean selectall = true;
        int checkCount = 0;
        for (RoundUpEnrollReq roundUpEnrollReq : list) {
            if (!roundUpEnrollReq.isRoundUp()) {
                selectall = false;
            } else {
                checkCount += 1;
            }
        }
        ckb_selectall.setChecked(selectall);
        btn_remove.setEnabled(checkCount > 0 ? true : false);
    }

    /**
     * Shared by Cancel and the action-bar back arrow.
     */
    private void backAction() {
        ((AccountMemberActivity) activityInstance).navigateToScreen(6);
    }

}
