/*
 * Builds the guest landing screen with four rows: quick pay, outage map, privacy policy and
 * contact us. After the usual inflate, lookup, arrange and listener steps, arrangeUI hides the
 * quick pay and outage sections when the general configuration turns them off. The click listeners
 * either ask the QuickPayActivity host to switch screens or start other activities. The outage
 * link is read from apiResponses when visibility is decided and again at click time.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.Privacy;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;

public class ContinueAsGuestFragment extends BaseFragment {

    private TextView tv_payment, tv_outage;
    private LinearLayout layout_quickpay, layout_outagemap, layout_policy, layout_contactus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_continueasguest, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_outage = (TextView) findViewById(R.id.tv_outage);

        layout_quickpay = (LinearLayout) findViewById(R.id.layout_quickpay);
        layout_outagemap = (LinearLayout) findViewById(R.id.layout_outagemap);
        layout_policy = (LinearLayout) findViewById(R.id.layout_policy);
        layout_contactus = (LinearLayout) findViewById(R.id.layout_contactus);
    }

    private void loadData() {

    }

    private void arrangeUI() {
        // The heading and its row are hidden together, so no heading is left without its row; when
        // the feature is on, both keep the visibility set in the layout.
        boolean hasQuickPay = Util.getFeatureGeneralSetting(apiResponses.getGeneralConfigParams(),"QuickPay");
        if (!hasQuickPay) {
            tv_payment.setVisibility(View.GONE);
            layout_quickpay.setVisibility(View.GONE);
        }

        // A null link and an empty string both count as having no outage map: "" has length 0 and
        // hides the section. A link made only of spaces has a nonzero length and stays visible.
        if ((apiResponses.getGeneralConfigParams().getOutageMapLink() == null) || (apiResponses.getGeneralConfigParams().getOutageMapLink().length() == 0) ) {
            tv_outage.setVisibility(View.GONE);
            layout_outagemap.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        layout_quickpay.setOnClickListener(quickPayClick);
        layout_outagemap.setOnClickListener(outagemapClick);
        layout_policy.setOnClickListener(policyClick);
        layout_contactus.setOnClickListener(contactusClick);
    }

    /**
     * navigateToScreen and navigateToFragmentOutage are called on QuickPayActivity, so this
     * fragment must be hosted there or the quick pay and outage clicks throw ClassCastException.
     */
    View.OnClickListener quickPayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((QuickPayActivity) activityInstance).navigateToScreen(70);
        }
    };

    View.OnClickListener outagemapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String strUrl = apiResponses.getGeneralConfigParams().getOutageMapLink();
            ViewWebPageFragment viewWebPageFragment = new ViewWebPageFragment(strUrl);
            ((QuickPayActivity) activityInstance).navigateToFragmentOutage(viewWebPageFragment);
        }
    };

    View.OnClickListener policyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only one exact application package name gets the external PDF link; every other
            // package opens the in-app Privacy activity. If no installed app handles the
            // ACTION_VIEW link, Android throws ActivityNotFoundException.
            if(getContext().getPackageName().equals("com.southernpineec.meridian.smartapps")){
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://coop-two.example/wp-content/uploads/Privacy-Policy.pdf"));
                startActivity(intentPrivacy);
            }else {
                activityInstance.startActivity(new Intent(activityInstance, Privacy.class));
            }
        }
    };

    View.OnClickListener contactusClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts HelpCenter as a new activity; that is the host type whose methods
            // ContactUsFragment's listeners call.
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };
}
