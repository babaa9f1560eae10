/*
 * Lists the arrangement details already cached in apiResponses; no request is made here.
 * onCreateView finds the views, binds the cached list to an adapter, registers the action bar
 * listener and shows either the list or a notice. Back navigates to screen 110.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ArrangementDetailAdapter;
import com.prilano.cfec.adapters.RoundUpSelectAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.pojo.RoundUpEnrollReq;

import java.util.ArrayList;
import java.util.List;

public class ArrangementsDetailFragment extends BaseFragment {
    private RelativeLayout layout_content;
    private TextView tv_notice;

    private ListView accsList;
    private ArrangementDetailAdapter adapter;
    /**
     * Replaced by the cached response in loadData; it may then be null, which arrangeUI treats
     * like an empty list.
     */
    List<ArrangementDetailRes> arrangementDetailResList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_detail, container, false);
        initReferences();
        // loadData must run before arrangeUI, which decides visibility from the list it loaded.
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        layout_content = findViewById(R.id.layout_content);
        tv_notice = findViewById(R.id.tv_notice);
    }

    private void loadData() {
        accsList.setItemsCanFocus(false);
        arrangementDetailResList = apiResponses.getArrangementDetailRes();
        // Passes the cached list as it stands; the empty and null cases are handled by arrangeUI's
        // visibility switch.
        adapter = new ArrangementDetailAdapter(getActivity(), arrangementDetailResList, null);
        accsList.setAdapter(adapter);

    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
    }

    /**
     * Shows any info text from a row as an alert; selection callbacks do nothing.
     */
    private RoundUpSelectAccsAdapter.OnAccSelectListener roundupAccSelector = new RoundUpSelectAccsAdapter.OnAccSelectListener() {


        @Override
        public void onImgInfoClicked(String s) {
            alertMessageValidations(s);
        }

        @Override
        public void onAccSelected(boolean checked, int position, List<RoundUpEnrollReq> listSelected) {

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

            ((AccountMemberActivity) activityInstance).navigateToScreen(110);
        }
    };

    private void arrangeUI() {
        AccountMemberActivity mActivity = (AccountMemberActivity) activityInstance;
        mActivity.setActionBarListener(actionBarListener);
        mActivity.setBackVisible();

        // A null or empty list hides the content and shows the notice instead.
        if (arrangementDetailResList == null || arrangementDetailResList.size() == 0) {
            layout_content.setVisibility(View.GONE);
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            layout_content.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.GONE);
        }

    }


    private void setListeners() {

    }


}
