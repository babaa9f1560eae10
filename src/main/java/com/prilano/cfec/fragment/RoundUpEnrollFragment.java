/*
 * Lets a member choose accounts that are not yet enrolled in round-up and submit them for
 * enrollment. onCreateView builds one RoundUpEnrollReq per unenrolled account from the inquiry
 * results in apiResponses and hands them to the adapter, which reports each toggle back so the
 * select-all box and the two continue buttons stay in step. Continue posts the selected requests
 * with dates and amounts reformatted. onResponseComplete then shows the server message and
 * navigates away. Back navigation depends on whether any account is already enrolled.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.RoundUpSelectAccsAdapter;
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

public class RoundUpEnrollFragment extends BaseFragment {

    private ListView accsList;
    private Button btn_continue, btn_continue_disable;
    private CheckBox ckb_selectall;
    private RoundUpSelectAccsAdapter selectAccsAdapter;
    private TextView tv_amount;
    private TextView tv_expiration, tv_notice;
    private RelativeLayout layout_content;
    /**
     * Starts empty but is replaced in loadData; arrangeUI reads it to choose between the account
     * list and the notice, so loadData must run first.
     */
    List<RoundUpInquiryRes> roundUpInquiryResList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Later code casts this further to AccountMemberActivity, so the host activity must be
        // one.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_accs_roundup, container, false);
        // Views must be bound first, since loadData and arrangeUI use them; listeners are attached
        // last, so the setChecked call made inside loadData triggers no select-all handler.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        btn_continue = (Button) findViewById(R.id.btn_continue);
        btn_continue_disable = (Button) findViewById(R.id.btn_continue_disable);

        ckb_selectall = (CheckBox) findViewById(R.id.ckb_selectall);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_expiration = (TextView) findViewById(R.id.tv_expiration);
        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
    }

    private void loadData() {
        accsList.setItemsCanFocus(true);
        // Holds only accounts whose inquiry result is not yet in round-up; each request therefore
        // starts with roundUp false until the adapter toggles it.
        List<RoundUpEnrollReq> list = new ArrayList<>();
        roundUpInquiryResList = apiResponses.getRoundUpInquiryResList();
        if (roundUpInquiryResList != null && roundUpInquiryResList.size() > 0) {
            List<RoundUpInquiryRes> roundUpInquiryResList = apiResponses.getRoundUpInquiryResList();
            if (roundUpInquiryResList != null && roundUpInquiryResList.size() > 0) {
                for (RoundUpInquiryRes res : roundUpInquiryResList) {
                    if(!res.isOperationRoundup()) {
                        RoundUpEnrollReq req = new RoundUpEnrollReq();
                        req.setAccountNumber(res.getAccountNumber());
                        req.setRoundUp(res.isOperationRoundup());
                        req.setAmount(res.getOperationRoundupAmount());
                        req.setExpireDate(res.getOperationRoundupExpiration());
                        list.add(req);
                    }
                }
            }
        }
        // A null settings map leaves the default "Y", but a map without the key, or with an empty
        // value, gives "N"; with "N" both the amount and expiration columns are hidden.
        HashMap<String, String> map = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
        String plusPaticipate = "Y";
        if (map != null) {
            String value = map.get("PLUSPARTICIPATE");
            if (value == null || value.length() == 0) {
                value = "N";
            }
            plusPaticipate = value;
        }
        if (plusPaticipate.equals("N")) {
            tv_amount.setVisibility(View.GONE);
            tv_expiration.setVisibility(View.GONE);
        } else {
            tv_amount.setVisibility(View.VISIBLE);
            tv_expiration.setVisibility(View.VISIBLE);
        }
        // With no unenrolled accounts the select-all box is hidden and checkForSelectAll is
        // skipped, leaving the button state to arrangeUI.
        ckb_selectall.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);

        if (ckb_selectall != null && ckb_selectall.getVisibility() == View.VISIBLE) {
            // Every request is unselected at this point, so this unchecks select-all and shows the
            // disabled continue button.
            checkForSelectAll(list);
        }

        // roundupAccSelector is a field initializer, so it is already set when the adapter
        // receives it.
        selectAccsAdapter = new RoundUpSelectAccsAdapter(getActivity(), list, roundupAccSelector,plusPaticipate);
        accsList.setAdapter(selectAccsAdapter);

    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // A missing response or an empty message shows nothing; otherwise the dialog cannot be
        // cancelled, so OK and its navigation are the only way out.
        RoundUpEnrollRes roundUpEnrollRes = apiResponses.getRoundUpEnrollRes();
        String message = "";
        if (roundUpEnrollRes != null) {
            message = roundUpEnrollRes.getMessage();
        }
        if (message != null && message.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            builder.setCancelable(false);
            builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            builder.setMessage(message);
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
                    activity.navigateToScreen(6);
                }
            });
            builder.show();
        }
    }

    /**
     * The adapter passes its whole request list on each toggle, so the select-all and continue
     * state is recomputed from scratch rather than tracked incrementally.
     */
    private RoundUpSelectAccsAdapter.OnAccSelectListener roundupAccSelector = new RoundUpSelectAccsAdapter.OnAccSelectListener() {
        @Override
        public void onAccSelected(boolean isChecked, int position, List<RoundUpEnrollReq> roundUpEnrollReqList) {
            checkForSelectAll(roundUpEnrollReqList);
        }

        @Override
        public void onImgInfoClicked(String message) {
            alertMessageValidations(message);
        }
    };

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();

        // Continue always starts disabled here, even if loadData enabled it; the user must select
        // an account first.
        btn_continue_disable.setVisibility(View.VISIBLE);
        btn_continue.setVisibility(View.INVISIBLE);

        // The notice appears only when the inquiry returned nothing; if every account is already
        // enrolled the content shows with an empty list.
        if (roundUpInquiryResList == null || roundUpInquiryResList.size() == 0) {
            layout_content.setVisibility(View.GONE);
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            layout_content.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        btn_continue.setOnClickListener(btnContinueListener);
        ckb_selectall.setOnCheckedChangeListener(selectAllListener);

    }

    private View.OnClickListener btnContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The member number is appended to an empty string, so getAuthDetl() must be non-null
            // when continue is pressed.
            String memberNumber = "";
            memberNumber += apiResponses.getAuthDetl().getMemberNumber();
            List<RoundUpEnrollReq> list = selectAccsAdapter.getList();
            List<RoundUpEnrollReq> roundUpList = new ArrayList<>();
            // Only requests the user marked for round-up are sent; date and amount edits go onto
            // the clone object, not the adapter's entries.
            for (RoundUpEnrollReq req : list) {
                try {
                    if (req.isRoundUp()) {
                        RoundUpEnrollReq cloneObj = (RoundUpEnrollReq) req.clone();

                        // convert the displayed expiration date to the request format
                        String expiredDate = req.getExpireDate();
                        if (expiredDate != null) {
                            SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yy");
                            // For example, "03/15/25" becomes "2025-03-15". A date that fails to
                            // parse throws, and the catch below tells the user and sends nothing.
                            String date = new SimpleDateFormat("yyyy-MM-dd").format(sdfSource.parse(expiredDate));
                            cloneObj.setExpireDate(date);
                        }

                        // Commas are stripped, so "1,250.00" is sent as "1250.00"; a null amount
                        // is sent as "0.00".
                        String amount = cloneObj.getAmount();
                        if (amount != null) {
                            amount = amount.replaceAll("[,]", "");
                            cloneObj.setAmount(amount);
                        } else {
                            cloneObj.setAmount("0.00");
                        }
                        roundUpList.add(cloneObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertMessageValidations("Unable to read the expiration date of account " + req.getAccountNumber() + ".");
                    return;
                }
            }
            // The result arrives through onResponseComplete.
            startProgressLoading("", "Loading");
            apiCalls.postRoundUpEnroll(memberNumber, roundUpList);

        }
    };
    private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed filters out the setChecked calls made by checkForSelectAll; without it,
            // unselecting one account would clear the select-all box and deselect every account.
            if (buttonView.isPressed()) {
                if (ckb_selectall.isChecked()) {
                    selectAccsAdapter.selectAllAction(true);
                    btn_continue_disable.setVisibility(View.INVISIBLE);
                    btn_continue.setVisibility(View.VISIBLE);
                } else {
                    selectAccsAdapter.selectAllAction(false);
                    btn_continue_disable.setVisibility(View.VISIBLE);
                    btn_continue.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * For three accounts with two selected, selectAll becomes false and roundUpCount 2, so the box
     * is unchecked and continue is enabled. An empty list leaves selectAll true but roundUpCount
     * 0, so continue stays disabled.
     */
    private void checkForSelectAll(List<RoundUpEnrollReq> list) {
        int roundUpCount = 0;
        boolean selectAll = true;
        for (RoundUpEnrollReq req : list) {
            if (!req.isRoundUp()) {
                selectAll = false;
            } else {
                roundUpCount++;
            }
        }
        ckb_selectall.setChecked(selectAll);

        if (roundUpCount > 0) {
            btn_continue_disable.setVisibility(View.INVISIBLE);
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            btn_continue_disable.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.INVISIBLE);
        }

    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        // Home and clear actions do nothing on this screen.
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onBackClick() {
            // The loop has no break, but once any account is found already in round-up the result
            // stays true, sending back to screen 202 instead of 6.
            boolean isEditable = false;
            List<RoundUpInquiryRes> roundUpInquiryResList = apiResponses.getRoundUpInquiryResList();
            if(roundUpInquiryResList != null && roundUpInquiryResList.size() > 0) {
                for (RoundUpInquiryRes res : roundUpInquiryResList) {
                    if(res.isOperationRoundup()) {
                        isEditable = true;
                    }
                }
            }
            if(isEditable) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(202);
            } else {
                ((AccountMemberActivity) activityInstance).navigateToScreen(6);
            }
        }
    };
}
