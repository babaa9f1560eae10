/*
 * Offers the two ways to pay a draft, by card or by bank, and sends a tap on either to its own
 * screen (35 or 36). arrangeUI hides each option, along with its divider line, when
 * navigationConfig disallows it, and warns when both are off. The back action reads the screen
 * check stored in DraftInputSingleton to choose which draft screen to return to.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.DraftInputSingleton;

public class DraftPayMethodFragment extends BaseFragment {


    private RelativeLayout rl_cc, rl_bankdraft;
    private View view_cc, view_bank;


    private DraftInputSingleton draftInputSingleton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;


        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.draft_pay_method, container, false);

        // initReferences has to run first, because arrangeUI and setListeners use the rows and
        // lines it looks up.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    /**
     * The card row leads to screen 35.
     */
    View.OnClickListener cclistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(35);

        }
    };


    /**
     * The bank draft row leads to screen 36.
     */
    View.OnClickListener draftlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(36);

        }
    };


    private void initReferences() {

        rl_cc = (RelativeLayout) findViewById(R.id.cc);
        rl_bankdraft = (RelativeLayout) findViewById(R.id.bankdraft);
        view_cc = findViewById(R.id.cc_line);
        view_bank = findViewById(R.id.bank_line);



    }

    /**
     * No data is loaded here; the visible choices depend only on navigationConfig in arrangeUI.
     */
    private void loadData() {

    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();

        // Each option is checked on its own, so one can stay visible while the other is hidden.
        if(navigationConfig.isAllowCcPayment() == false){
            rl_cc.setVisibility(View.GONE);
            view_cc.setVisibility(View.GONE);
        }

        if(navigationConfig.isAllowEcPayment() == false){
            rl_bankdraft.setVisibility(View.GONE);
            view_bank.setVisibility(View.GONE);
        }

        // With both options hidden, a message is shown, but the screen stays open with no choice
        // left.
        if(navigationConfig.isAllowCcPayment() == false && navigationConfig.isAllowEcPayment() == false){
            alertMessageValidations("No Payment method allowed for this account.");
        }

    }


    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {

            AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;


            // The screen check must be set before back is pressed; "single" returns to draft
            // screen "second", and any other value goes to the multiple-draft screen "third".
            if (draftInputSingleton.getScreenCheck().equals("single")) {
                accountMemberActivity.navigateToScreenDraft("second");
            } else {
                accountMemberActivity.navigateToScreenDraftMultiple("third");

            }


        }

        @Override
        public void onClearClick() {


        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    // setting listeners
    private void setListeners() {


        rl_cc.setOnClickListener(cclistener);
        rl_bankdraft.setOnClickListener(draftlistener);


    }


}
