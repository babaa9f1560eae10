/*
 * Shows a contact screen with three tappable rows, each opening a fixed web page inside the host
 * activity. onCreate stores the host activity and this fragment in inherited fields. onCreateView
 * then inflates the layout and runs initReferences, loadData, arrangeUI and setListeners in that
 * order, so the rows are found before their listeners are attached. Each listener builds a
 * ViewWebPageFragment for its URL, sets the host's title from a string resource and passes the
 * fragment to the host's navigateToFragment.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class ContactUsFragment extends BaseFragment {

    private RelativeLayout layout_contactwh, layout_contactwhsecurity, layout_contactwhirc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both inherited fields are set before super.onCreate, so they already hold values while
        // the base class's onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contactus, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        layout_contactwh = (RelativeLayout) findViewById(R.id.layout_contactwh);
        layout_contactwhsecurity = (RelativeLayout) findViewById(R.id.layout_contactwhsecurity);
        layout_contactwhirc = (RelativeLayout) findViewById(R.id.layout_contactwhirc);
        // Sets the shared navigationConfig flag through setFromWhecEnable(1) every time the view
        // is built, not only the first time.
        navigationConfig.setFromWhecEnable(1);
    }

    private void loadData() {

    }

    private void arrangeUI() {

    }

    private void setListeners() {

        layout_contactwh.setOnClickListener(contactwh);
        layout_contactwhsecurity.setOnClickListener(contactwhsecurity);
        layout_contactwhirc.setOnClickListener(contactwhirc);
    }

    View.OnClickListener contactwh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast to HelpCenter means this fragment must be hosted by a HelpCenter activity,
            // or a click throws ClassCastException. A new web fragment is created on every tap.
            ViewWebPageFragment webPageFragment = new ViewWebPageFragment("http://www.utility-one.example/contact.html");
            ((HelpCenter)activityInstance).setTitle(getString(R.string.contact_wh));
            ((HelpCenter)activityInstance).navigateToFragment(webPageFragment);
        }
    };

    View.OnClickListener contactwhsecurity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewWebPageFragment webPageFragment = new ViewWebPageFragment("http://www.security-one.example/contact.html");
            ((HelpCenter)activityInstance).setTitle(getString(R.string.contact_wh_security));
            ((HelpCenter)activityInstance).navigateToFragment(webPageFragment);
        }
    };

    View.OnClickListener contactwhirc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewWebPageFragment webPageFragment = new ViewWebPageFragment("http://www.irc-one.example/contact/");
            ((HelpCenter)activityInstance).setTitle(getString(R.string.contact_whirc));
            ((HelpCenter)activityInstance).navigateToFragment(webPageFragment);
        }
    };

}
