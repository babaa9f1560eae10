/*
 * Shows a full-screen dialog listing the customer accounts held in a MeridianAPIResponses object.
 * When a row is tapped, it reports that row to an OnSepListener and closes. The caller passes in
 * the responses holder and the listener. onCreateView inflates the layout, finds the close button
 * and list, builds the adapter from the account list and attaches listeners. onStart stretches the
 * window to fill the screen. accountList is the list shared by the adapter and the click handler,
 * so a tapped position indexes the row the user saw.
 */
package com.prilano.cfec.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.prilano.cfec.R;
import com.prilano.cfec.adapters.MemberSepPopupAdapter;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.CustomerAccountRes;

import java.util.ArrayList;
import java.util.List;

public class AccountMemberSepPopupFragement extends DialogFragment {
    private View view;
    private ListView accListview;
    private MemberSepPopupAdapter memberSepPopupAdapter;
    private List<CustomerAccountRes.CustomerAccount> accountList = new ArrayList<>();
    private ImageView btn_close;
    private MeridianAPIResponses apiResponses;
    private AccountMemberSepPopupFragement.OnSepListener onSepListener;

    /**
     * Callback for the chosen account; position is the row index in accountList, in the same order
     * the adapter displays.
     */
    public interface OnSepListener{
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount account);
    }

    public AccountMemberSepPopupFragement(MeridianAPIResponses apiResponses, AccountMemberSepPopupFragement.OnSepListener listener) {
        this.apiResponses = apiResponses;
        this.onSepListener = listener;
    }

    /**
     * With null arguments, the call in loadData throws inside its try block. The exception is
     * caught and the list shows empty.
     */
    public AccountMemberSepPopupFragement() {
        this(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.account_sep_popup, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set in onStart, once the dialog window exists, to override the dialog's default
            // wrap-content size with MATCH_PARENT both ways.
            d.getWindow().setLayout(width, height);
        }
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };

        private void initReferences(){
            btn_close = view.findViewById(R.id.btn_close);
            accListview = view.findViewById(R.id.accListview);
        }


    private void loadData(){
        try {
            CustomerAccountRes customerAccountRes = apiResponses.getCustomerAccountRes();
            if(customerAccountRes != null){
                // The response list replaces the initial empty list only when it has at least one
                // entry; otherwise the empty ArrayList stays.
                if(customerAccountRes.getResults() != null && customerAccountRes.getResults().size() > 0){
                    accountList = customerAccountRes.getResults();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Placed after the try block, so the adapter is attached even when loading fails; in that
        // case it shows zero rows.
        memberSepPopupAdapter = new MemberSepPopupAdapter(getActivity(), accountList);
        accListview.setAdapter(memberSepPopupAdapter);
    }


    private void setListeners() {
        btn_close.setOnClickListener(closeListener);
        accListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dialog closes, so the caller starts its work for
                // the chosen account first.
                onSepListener.onItemSelected(position, accountList.get(position));
                dismissDialog();
            }
        });
    }
    public void dismissDialog(){
        getDialog().dismiss();
    }
    private void arrangeUI(){

    }

}
