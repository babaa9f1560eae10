/*
 * Shows the member document list held in apiResponses under a heading taken from the global
 * configuration, and opens a tapped document's URL on another screen. arrangeUI registers back
 * handling with the host activity, sets the heading and binds the adapter. setListeners then makes
 * each tap store the item's URL and a web-controller flag in NavigationConfig before moving to
 * screen 208. Back goes to screen 6.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.MemberDocsAdapter;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.MemberDocRes;
import com.prilano.cfec.util.Util;

import java.util.HashMap;

public class MemberDocsFragment extends BaseFragment {
    private ListView listview;
    private TextView tv_member_doc;
    private MemberDocsAdapter memberDocsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_memberdocs, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        listview = (ListView) findViewById(R.id.listview);
        tv_member_doc = (TextView) findViewById(R.id.tv_member_doc);
    }

    private void loadData() {
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
        // The heading is the MEMBER_INFO_DOCS_LINK_NAME setting; it stays the empty string when
        // the settings map is null.
        HashMap<String, String> globalSettingHashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
        String Text = "";
        if (globalSettingHashMap != null)
            Text = globalSettingHashMap.get("MEMBER_INFO_DOCS_LINK_NAME");

        tv_member_doc.setText(Text);
        // Taps look items up by position in this same adapter, so the list and the adapter must
        // stay in step.
        memberDocsAdapter = new MemberDocsAdapter(getContext(), apiResponses.getListMemberDocRes());
        listview.setAdapter(memberDocsAdapter);
    }

    /**
     * Back from this screen goes to screen 6 of the host activity.
     */
    private void backNavigationClicked() {
        ((AccountMemberActivity) activityInstance).navigateToScreen(6);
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
            backNavigationClicked();
        }
    };

    private void setListeners() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MemberDocRes item = memberDocsAdapter.getItem(i);

                // The URL and flag go on the NavigationConfig singleton before navigating, so they
                // are already in place when screen 208 is shown.
                NavigationConfig.getInstance().setWebUrl(item.getUrl());
                NavigationConfig.getInstance().setWebController(true);
                ((AccountMemberActivity) activityInstance).navigateToScreen(208);
            }
        });
    }

}
