/*
 * Shows the account numbers so a draft day can be picked for each one, and checks on confirm that
 * every account has a date. onCreateView inflates the layout, then loadData builds the account
 * list and the allowed day ranges from the draft response and DraftInputSingleton, and only after
 * that are the action bar and listeners set up. Tapping a row stores its index in the static
 * position and moves to another screen. The static dateBefore and dateAfter lists share that index
 * with the rows, so code elsewhere can read the range for the tapped account.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftDateMultipleAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.util.DraftInputSingleton;

import java.util.ArrayList;
import java.util.List;

public class DraftDateMultipleAccsSelectFragment extends BaseFragment{

    private ListView accsList;
    /**
     * Holds only the non-empty account numbers, so index i here matches dateBefore and dateAfter
     * at i, and the adapter rows follow the same order.
     */
    private List<String> accNumbers=new ArrayList<>();
    private DraftDateMultipleAccsAdapter selectAccsAdapter;
    private Button btn_confirm;
    private DraftInputSingleton draftInputSingleton;

    /**
     * These are static, so they outlive this fragment. loadData clears and refills them.
     */
    public static List<Integer>dateBefore=new ArrayList<>();
    public static List<Integer>dateAfter=new ArrayList<>();
    /**
     * Index of the row last tapped in itemListener; it indexes accNumbers, dateBefore and
     * dateAfter alike.
     */
    public static int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_accs,container,false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accsList=(ListView)findViewById(R.id.accsList);
        btn_confirm=(Button)findViewById(R.id.btn_continue);
    }

    private void loadData() {
        GetDraftRes getDraftRes=apiResponses.getDraftInfoList();
        List<GetDraftResResults>draftResults=new ArrayList<>();
        // Only accounts that have no draft yet
        for(int i=0;i<getDraftRes.getResults().size();i++){
            if(getDraftRes.getResults().get(i).getDraft()==null){
                draftResults.add(getDraftRes.getResults().get(i));
            }
        }


        accNumbers.clear();
        dateBefore.clear();
        dateAfter.clear();
        // Empty account numbers are skipped, but draftResults is still read at the same i, so the
        // filtered results must line up with the account list and be at least as long, or get(i)
        // throws IndexOutOfBoundsException. For example, accounts ["A", "", "C"] give accNumbers
        // ["A", "C"] with the ranges of draftResults 0 and 2.
        for (int i=0;i<draftInputSingleton.getAccountNumbers().size();i++){
            if(draftInputSingleton.getAccountNumbers().get(i).length()>0){
                accNumbers.add(draftInputSingleton.getAccountNumbers().get(i));
                dateBefore.add(draftResults.get(i).getAllowBeforeBilledDay());
                dateAfter.add(draftResults.get(i).getAllowAfterBilledDay());
            }
        }
        // The adapter is given the singleton's date list itself, the same list confirmListener
        // checks.
        selectAccsAdapter=new DraftDateMultipleAccsAdapter(getActivity(),accNumbers,draftInputSingleton.getDateMultiple());
        accsList.setAdapter(selectAccsAdapter);
    }

    private void arrangeUI() {
        // This cast and the ones in the listeners need the host to be an AccountMemberActivity, or
        // they throw ClassCastException.
        AccountMemberActivity activity=(AccountMemberActivity)activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
        btn_confirm.setText(getString(R.string.confirm));

    }

    private void setListeners() {
        accsList.setOnItemClickListener(itemListener);
        btn_confirm.setOnClickListener(confirmListener);
    }

    View.OnClickListener confirmListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A value of 0 means no date has been picked for that account
            boolean flag=false;
            // Stops at the first 0. If the date list is empty, the loop never runs and the draft
            // method is set anyway.
            for(int i=0;i<draftInputSingleton.getDateMultiple().size();i++){
                if(draftInputSingleton.getDateMultiple().get(i)==0){
                    flag=true;
                    break;
                }
            }
            if(flag){
                alertMessageValidations("Please select the date");
            }else {
                draftInputSingleton.setDraftMethod("DAY_OF_MONTH");
                AccountMemberActivity activity=(AccountMemberActivity)activityInstance;
            }


        }
    };

    AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(26);
position=i;

        }
    };

    /**
     * Only back is handled here; home and clear do nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener=new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity)activityInstance).navigateToScreen(32);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };
}
