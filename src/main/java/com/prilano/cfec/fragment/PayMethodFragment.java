/*
 * Shows a payment-method picker that hosts a credit card profile list and an eCheck profile list,
 * either as two swipeable tabs or as one fixed page when only one method is enabled. onCreateView
 * runs initReferences, loadData, arrangeUI and setListeners in that order. The first step decides
 * which methods are enabled, the second builds the child list fragments into the pager adapter,
 * the third draws tabs or a single header, and the last wires tab changes. Profile events from
 * both lists and tab changes are relayed to one PayMethodSelectListener, and choosing a profile in
 * one list clears the other list's selection.
 */
package com.prilano.cfec.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.util.TabFragmentItem;
import com.prilano.cfec.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayMethodFragment extends BaseFragment {


    private TabLayout tabs;
    private ViewPager viewpager;
    private LinearLayout singleLay;
    private boolean singleFrag;
    private boolean enableCC = true;
    private boolean enableEC = true;
    private ViewPagerAdapter viewPagerAdapter;
    private CCProfileListFragment ccProfileListFragment;
    private ECProfileListFragment ecProfileListFragment;
    /**
     * Relays credit card list events. A selection first clears any eCheck selection, then forwards
     * the chosen profile.
     */
    private CCProfileListFragment.CCProfileSelectListener ccProfileSelectListener = new CCProfileListFragment.CCProfileSelectListener() {
        @Override
        public void onCCProfileSelected(CreditCardProfile ccProfile) {

            // ecProfileListFragment stays null when eChecks are disabled, because loadData only
            // creates it under enableEC.
            if (ecProfileListFragment != null)
                ecProfileListFragment.deselectEC_Profiles();

            if (payMethodSelectListener != null)
                payMethodSelectListener.onCCprofileSelectListener(ccProfile);
        }

        @Override
        public void onCCProfileUnSelected(CreditCardProfile ccProfile) {

            // The profile is not passed on; the outer listener only learns that nothing is
            // selected.
            if (payMethodSelectListener != null)
                payMethodSelectListener.onDeSelectListener();
        }

        @Override
        public void onAddCcProfile() {

            if (payMethodSelectListener != null)
                payMethodSelectListener.onAddCcProfile();

        }
    };
    /**
     * Mirror of the card relay: an eCheck selection clears card selections before forwarding.
     */
    private ECProfileListFragment.ECProfileSelectListener ecProfileSelectListener = new ECProfileListFragment.ECProfileSelectListener() {
        @Override
        public void onECProfileSelected(ECheckProfile eCheckProfile) {

            if (ccProfileListFragment != null)
                ccProfileListFragment.deselectCC_Profiles();

            if (payMethodSelectListener != null)
                payMethodSelectListener.onECprofileSelectListener(eCheckProfile);
        }

        @Override
        public void onECProfileUnSelected(ECheckProfile eCheckProfile) {
            if (payMethodSelectListener != null)
                payMethodSelectListener.onDeSelectListener();
        }

        @Override
        public void onAddEcProfile() {

            if (payMethodSelectListener != null)
                payMethodSelectListener.onAddEcProfile();
        }
    };
    /**
     * May be null after the no-arg constructor until setPayMethodSelectListener is called. The
     * relays check for null, but tabSelection does not.
     */
    private PayMethodSelectListener payMethodSelectListener;

    public PayMethodFragment(PayMethodSelectListener payMethodSelectListener) {

        this.payMethodSelectListener = payMethodSelectListener;
    }

    /**
     * With this constructor the listener must be supplied through setPayMethodSelectListener
     * before the view is created, since arrangeUI reports the first tab at once.
     */
    public PayMethodFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.pay_method, container, false);

        // The order matters: initReferences sets the flags and creates the adapter that loadData
        // fills, and arrangeUI attaches that filled adapter to the pager. Any exception skips the
        // remaining steps and is only printed, and the inflated view is still returned.
        try {

            initReferences();
            loadData();
            arrangeUI();
            setListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initReferences() {

        //Here AutoPay list will be displayed depending on global settings and autoPay enable for particular biller.

        if (navigationConfig.isFromAutoPay()) {
            HashMap<String, String> globalConfigHashMap =
                    Util.globalSettingHashMap(apiResponses
                            .getGlobalConfigParams());

            String enableCreditCardPayments = globalConfigHashMap
                    .get("ENABLE_CREDIT_CARD_PAYMENTS");
            String enableEChecks = globalConfigHashMap
                    .get("ENABLE_ECHECK_PAYMENTS");

            // Only the value N, in any letter case, turns a method off; any other value leaves it
            // enabled.
            if (enableCreditCardPayments.equalsIgnoreCase("N"))
                enableCC = false;

            if (enableEChecks.equalsIgnoreCase("N"))
                enableEC = false;

            // The biller flags can disable a method further, so a method is shown only if both the
            // global setting and the biller allow it. Example: cards set to Y globally but eChecks
            // disallowed by the biller gives enableCC true, enableEC false, singleFrag true.
            if (!navigationConfig.isAllowCcPayment())
                enableCC = false;
            if (!navigationConfig.isAllowEcPayment())
                enableEC = false;

            // singleFrag is also set when both methods are off; arrangeUI then shows the single
            // header without setting its text or icon.
            if (!enableCC || !enableEC)
                singleFrag = true;

        } else {//Here PayBills slider will be displayed depending on  CC & EC enables for particular biller.

            // Here If CC and EC anyone disabled from biller then Only CC or EC will be displayed.
            // If both enabled then Both will be displayed.
            if (!navigationConfig.isAllowCcPayment())
                enableCC = false;
            if (!navigationConfig.isAllowEcPayment())
                enableEC = false;

            if (!enableCC || !enableEC)
                singleFrag = true;
        }

        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        singleLay = (LinearLayout) findViewById(R.id.singleLay);

        // The child fragment manager makes the list pages belong to this fragment rather than the
        // activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    private void loadData() {

        // Cards are added before eChecks, so in two-tab mode position 0 is always cards and
        // position 1 is eChecks, which the tab listener relies on.
        if (enableCC) {
            ccProfileListFragment = new CCProfileListFragment();
            ccProfileListFragment.setCC_ProfileListener(ccProfileSelectListener);
            viewPagerAdapter.addFragment(new TabFragmentItem(ccProfileListFragment, getString(R.string.cc_txt), R.drawable.ic_creditcard_black));
        }

        if (enableEC) {
            ecProfileListFragment = new ECProfileListFragment();
            ecProfileListFragment.setEC_ProfileListener(ecProfileSelectListener);
            viewPagerAdapter.addFragment(new TabFragmentItem(ecProfileListFragment, getString(R.string.echeck), R.drawable.ic_echeck_black));
        }

    }

    private void arrangeUI() {

        viewpager.setAdapter(viewPagerAdapter);
        try {
            if (!singleFrag) {

                // setupWithViewPager removes these tabs and creates one tab per adapter page,
                // titled by getPageTitle.
                tabs.addTab(tabs.newTab());
                tabs.addTab(tabs.newTab());
                tabs.setupWithViewPager(viewpager);

                // Indexes 0 and 1 both exist here because two tabs mean both methods are enabled.
                tabs.getTabAt(0).setCustomView(viewPagerAdapter.getTabView(0));
                tabs.getTabAt(1).setCustomView(viewPagerAdapter.getTabView(1));

                // The first tab is highlighted by hand because the selection listener is only
                // attached later in setListeners. tabSelection then reports its title as the
                // starting choice.
                View view = tabs.getTabAt(0).getCustomView();
                if (view != null) {
                    TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
                    ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
                    tv_tab.setTextColor(getResources().getColor(R.color.tab_select_color));

                    iv_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_creditcard_blue));
                }

                tabSelection(tabs.getTabAt(0).getText().toString());

            } else {
                tabs.setVisibility(View.GONE);
                singleLay.setVisibility(View.VISIBLE);

                // Inflated without a parent, because it is attached below to singleLay instead of
                // to a tab.
                @SuppressLint("InflateParams") LinearLayout customTabLayout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.custom_tab, null);
                LinearLayout layout_tabhead = (LinearLayout) customTabLayout.findViewById(R.id.layout_tabhead);
                TextView tv_tab = (TextView) customTabLayout.findViewById(R.id.tv_tab);
                ImageView iv_tab = (ImageView) customTabLayout.findViewById(R.id.iv_tab);
                tv_tab.setTextColor(getResources().getColor(R.color.tab_select_color));

                if (enableCC) {
                    tv_tab.setText(getString(R.string.cc_txt));
                    iv_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_creditcard_blue));
                } else if (enableEC) {
                    tv_tab.setText(getString(R.string.echeck));
                    iv_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_echeck_blue));
                }

                layout_tabhead.setVisibility(View.GONE);

                viewpager.setClipChildren(false);

                singleLay.addView(customTabLayout);

                // Reports the header's text, which is the card or eCheck title, just as a tab
                // selection would.
                tabSelection(tv_tab.getText().toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Single mode has no visible tabs, so no listener is attached.
        if (!singleFrag)
            tabs.setOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Passes the visible title, not an index, so receivers must compare it with the localized
     * cc_txt or echeck strings.
     */
    private void tabSelection(String str_tab) {
        payMethodSelectListener.onTabSelectListener(str_tab);
    }

    //Tab Selection listener

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // Identifies the tapped tab by comparing its custom view text with the localized titles,
        // then highlights it, refreshes that list's alert and data, and resets the other tab to
        // black. Example: tapping eChecks matches the echeck title, leaves switchToCC false, and
        // so turns tab 0 black with the black card icon.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            boolean switchToCC = false;
            TabLayout.Tab ccTab, ecTab;

            if (view != null) {

                TextView tv_tab = view.findViewById(R.id.tv_tab);
                ImageView iv_tab = view.findViewById(R.id.iv_tab);
                tv_tab.setTextColor(getResources().getColor(R.color.tab_select_color));

                if (tv_tab != null && (tv_tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.cc_txt)))) {

                    switchToCC = true;

                    ccProfileListFragment.setAlertMsg();

                    iv_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_creditcard_blue));
                    ccProfileListFragment.reloadData();
                } else if (tv_tab != null && (tv_tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.echeck)))) {

                    switchToCC = false;

                    ecProfileListFragment.setAlertMsg();

                    iv_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_echeck_blue));
                    ecProfileListFragment.reloadData();
                }


                // If neither title matches, switchToCC stays false and the card tab is reset even
                // though nothing was highlighted.
                if (switchToCC) {
                    ecTab = tabs.getTabAt(1);

                    TextView tv = (TextView) ecTab.getCustomView().findViewById(R.id.tv_tab);
                    ImageView iv = (ImageView) ecTab.getCustomView().findViewById(R.id.iv_tab);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_echeck_black));

                } else {
                    ccTab = tabs.getTabAt(0);

                    TextView tv = (TextView) ccTab.getCustomView().findViewById(R.id.tv_tab);
                    ImageView iv = (ImageView) ccTab.getCustomView().findViewById(R.id.iv_tab);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_creditcard_black));

                }

            }

            // Uses the Tab's own text, set from the page title, and runs even when the tab has no
            // custom view.
            tabSelection(tab.getText().toString());
        }

        // Nothing to do here: onTabSelected already restores the other tab's colours.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    //View Pager Adapter For Fragments List.

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Insertion order defines page positions and tab order.
         */
        private final List<TabFragmentItem> fragmentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(TabFragmentItem tabFragmentItem) {
            fragmentList.add(tabFragmentItem);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentList.get(position).getTitle();
        }

        /**
         * Inflates a new view on each call, with the title and the black icon from the item.
         * arrangeUI later swaps the first tab's icon to blue.
         */
        public View getTabView(int position) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView textView = view.findViewById(R.id.tv_tab);
            textView.setText(fragmentList.get(position).getTitle());
            ImageView imageView = view.findViewById(R.id.iv_tab);
            imageView.setImageResource(fragmentList.get(position).getIconResId());
            return view;
        }

        /**
         * Only delegates, so pages are removed the usual way for a state pager adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    //Listener interface for Different Payment Methods Selection

    public interface PayMethodSelectListener {
        /**
         * Receives the visible tab title, either from tab selections or from the single header.
         */
        void onTabSelectListener(String str_tab);

        void onCCprofileSelectListener(CreditCardProfile ccProfile);

        void onECprofileSelectListener(ECheckProfile eCheckProfile);

        void onDeSelectListener();

        void onAddCcProfile();

        void onAddEcProfile();
    }

    /**
     * Replaces the listener given to the constructor. Call it before onCreateView, because
     * arrangeUI uses it straight away.
     */
    public void setPayMethodSelectListener(PayMethodSelectListener payMethodSelectListener) {
        this.payMethodSelectListener = payMethodSelectListener;
    }
}
