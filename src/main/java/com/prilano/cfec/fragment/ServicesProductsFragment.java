/*
 * Shows a menu of four rows, each opening a fixed web page inside a ViewWebPageFragment. Each
 * click handler first sets the host's title to a matching string resource, then navigates. The
 * host must be a HelpCenter, because every handler casts activityInstance to it. loadData and
 * arrangeUI do nothing, so onCreateView only looks up the rows and attaches listeners.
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

public class ServicesProductsFragment extends BaseFragment {
    private RelativeLayout layout_appliancerepair, layout_energysaving, layout_treetrimming, layout_securitysystems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before the base class's onCreate runs, so the references are already set when it
        // does.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_servicesproducts, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        layout_appliancerepair = (RelativeLayout) findViewById(R.id.layout_appliancerepair);
        layout_energysaving = (RelativeLayout) findViewById(R.id.layout_energysaving);
        layout_treetrimming = (RelativeLayout) findViewById(R.id.layout_treetrimming);
        layout_securitysystems = (RelativeLayout) findViewById(R.id.layout_securitysystems);
        // Sets navigationConfig every time the view is created, not only once per fragment.
        navigationConfig.setFromWhecEnable(2);
    }

    /**
     * Must follow initReferences, which fills the row fields these calls use.
     */
    private void setListeners() {
        layout_appliancerepair.setOnClickListener(appliancerepair);
        layout_energysaving.setOnClickListener(energysaving);
        layout_treetrimming.setOnClickListener(treetrimming);
        layout_securitysystems.setOnClickListener(securitysystems);
    }

    private void arrangeUI() {
    }

    private void loadData() {
    }

    View.OnClickListener appliancerepair = new View.OnClickListener() {
        public void onClick(View v) {
            // The four row listeners differ only in page address and title resource. The title is
            // set on the host before the page fragment is shown.
            ViewWebPageFragment fragment = new ViewWebPageFragment("https://www.utility.example/services-products/appliance-repair-recycling.html");
            ((HelpCenter) activityInstance).setTitle(getString(R.string.appliance_repair));
            ((HelpCenter) activityInstance).navigateToFragment(fragment);
        }
    };

    View.OnClickListener energysaving = new View.OnClickListener() {
        public void onClick(View v) {
            ViewWebPageFragment fragment = new ViewWebPageFragment("https://www.utility.example/energy-savings-rebates.html");
            ((HelpCenter) activityInstance).setTitle(getString(R.string.energy_savings));
            ((HelpCenter) activityInstance).navigateToFragment(fragment);
        }
    };

    View.OnClickListener treetrimming = new View.OnClickListener() {
        public void onClick(View v) {
            ViewWebPageFragment fragment = new ViewWebPageFragment("https://www.utility.example/services-products/tree-trimming/tree-services-trimming.html");
            ((HelpCenter) activityInstance).setTitle(getString(R.string.tree_trimming));
            ((HelpCenter) activityInstance).navigateToFragment(fragment);
        }
    };

    View.OnClickListener securitysystems = new View.OnClickListener() {
        public void onClick(View v) {
            ViewWebPageFragment fragment = new ViewWebPageFragment("https://www.security-provider.example/");
            ((HelpCenter) activityInstance).setTitle(getString(R.string.security_systems));
            ((HelpCenter) activityInstance).navigateToFragment(fragment);
        }
    };
}
