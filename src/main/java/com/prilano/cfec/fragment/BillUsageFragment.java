/*
 * Shows a utility account's billing and usage history as a monthly column chart or a list. When
 * the view is created, the fragment reads the current account from the shared API responses. It
 * then chains two requests through onResponseComplete: bill history first, then usage readings.
 * Both results are merged per month in getUsageGraph, which renders one of three series or fills
 * the list adapter, depending on chartOptions. Switching accounts in the selection popup requests
 * the account info again. The completion handler then restarts the bill-and-usage chain.
 */
package com.prilano.cfec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.BillUsageListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.BillHistInputDates;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.BillUsageItem;
import com.prilano.cfec.pojo.BillUsageTmpModel;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HILabels;
import com.highsoft.highcharts.common.hichartsclasses.HILegend;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIScrollablePlotArea;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HIStackLabels;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Relies on the inherited view, apiResponses, apiCalls, util and activityInstance. The activity
 * must be an AccountMemberActivity, because arrangeUI and the back handler cast to it.
 */
public class BillUsageFragment extends BaseFragment {
    /**
     * Replaced by loadAccountHeadData with the current account's type, which is also passed to the
     * list adapter.
     */
    private String accountType = "Electric";
    /**
     * Unit for the account's type, from Util.getUsageUnit. It is shown in the Usage menu title and
     * restored as selectedUnit when Usage is picked.
     */
    private String usageUnit = "kWh";
    /**
     * Unit in the legend, the y-axis title and the series name. It is set to kW for Demand Usage
     * and to $ for Amount; picking List leaves it unchanged.
     */
    private String selectedUnit = "kWh";
    private AccountInfo currentAccountInfo = null;
    private String strColorkWh = "#54b948";
    private String strColorKw = "#44c9a8";
    private String strColorAmount = "#2c78cf";
    /**
     * Chart mode picked in the options popup. Usage is the default, and the legend and series
     * builders fall back to Usage for any mode they do not name.
     */
    private ChartOptions chartOptions = ChartOptions.USAGE;
    /**
     * These two flags tell onResponseComplete which request just finished. Only one is set at a
     * time, because the usage request is sent only after the bill response clears its own flag.
     */
    private boolean isRequestBill = false;
    private boolean isRequestUsage = false;
    /**
     * Replaced in loadData by a global config parameter. A value equal to NEW, ignoring case,
     * shows the Demand Usage menu item and tells the list adapter to use the new column layout.
     */
    private String USAGETABLESTRUCTURE = "OLD";

    /**
     * Modes offered by the chart options popup. List hides the chart and shows the list view,
     * while the other three pick which monthly value is plotted.
     */
    private enum ChartOptions {
        USAGE,
        DEMAND_USAGE,
        AMOUNT,
        LIST
    }

    HIChartView chartView;

    private LinearLayout layout_chart, layout_popup, layout_header,
            layout_address, layout_chartoptions, layout_chartbodylist,
            layout_legends,layout_fileroptions, layout_list, layout_empty;

    private ListView listview_usage;

    private TextView account_name, account_no, service_address, account_status,
            tv_mainlegend;

    private CardView cv_mainlegend;

    private BillUsageListAdapter billUsageListAdapter;

    /**
     * The base fields are assigned before super.onCreate, so base-class code run during creation
     * already sees this activity and fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The steps below run in order: views are bound, the first request is started, the list
        // adapter is created, and visibility is set before listeners read it. An empty chart is
        // drawn last, until data arrives.
        view = inflater.inflate(R.layout.bill_usage, container, false);

        //initializing for controls
        initReferences();

        //loading data for bills and payments
        loadData();

        // The adapter must exist before getUsageGraph runs in List mode, since that path calls
        // loadData on it without a null check.
        setupChartList();

        //arranging ui view arrangements
        arrangeUI();

        // Must follow arrangeUI, because it checks the popup indicator's visibility, which
        // arrangeUI may already have set to GONE.
        setListeners();

        // Draws an empty chart with no categories or series. The real chart is drawn once the
        // usage response completes.
        getUsageGraph(GraphType.NULL);

        return view;
    }

    /**
     * Binds the views from the inflated layout through the base class's findViewById.
     */
    private void initReferences() {
        layout_chart = (LinearLayout) findViewById(R.id.layout_chart);
        chartView = (HIChartView) findViewById(R.id.hc);

        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_chartoptions = (LinearLayout) findViewById(R.id.layout_chartoptions);
        layout_chartbodylist = (LinearLayout) findViewById(R.id.layout_chartbodylist);
        listview_usage = (ListView) findViewById(R.id.listview_usage);
        tv_mainlegend = (TextView) findViewById(R.id.tv_mainlegend);
        cv_mainlegend = (CardView) findViewById(R.id.cv_mainlegend);
        layout_legends = (LinearLayout) findViewById(R.id.layout_legends);
    }

    /**
     * Registers this fragment's back handler with the hosting activity and shows its back button.
     */
    private void arrangeUI() {
        final AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();

        layout_address.setVisibility(View.GONE);
        // With only one account there is nothing to switch to. Hiding the popup indicator also
        // stops setListeners from attaching the account picker to the header.
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1) {
            layout_popup.setVisibility(View.GONE);
        }
    }

    /**
     * The header opens the account picker only when more than one account exists. The chart
     * options row always opens a popup menu with the four chart modes.
     */
    private void setListeners() {

        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }

        layout_chartoptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The themed wrapper gives the popup its chartMenuStyle look instead of the
                // activity's default menu style.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.chartMenuStyle);
                final PopupMenu popup = new PopupMenu(wrapper, layout_chartoptions);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.chart_options_menu, popup.getMenu());

                // Shows the account's own unit in the Usage title, for example "Usage ( kWh )" for
                // the default electric unit.
                popup.getMenu().findItem(R.id.chart_usage).setTitle("Usage ( " + usageUnit + " )");

                // Demand Usage is offered only with the new table structure, since demand values
                // come from KW readings used in that layout.
                if(USAGETABLESTRUCTURE.equalsIgnoreCase("NEW")){
                    popup.getMenu().findItem(R.id.chart_demand_usage).setVisible(true);
                }else{
                    popup.getMenu().findItem(R.id.chart_demand_usage).setVisible(false);
                }

                // Colors the title of the current mode blue, so the user can see which mode is
                // active. Modes not named here, which means Usage, fall to the last branch.
                if(chartOptions == ChartOptions.DEMAND_USAGE){
                    SpannableString s = new SpannableString(popup.getMenu().findItem(R.id.chart_demand_usage).getTitle());
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
                    popup.getMenu().findItem(R.id.chart_demand_usage).setTitle(s);
                } else if(chartOptions == ChartOptions.AMOUNT){
                    SpannableString s = new SpannableString(popup.getMenu().findItem(R.id.chart_amount).getTitle());
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
                    popup.getMenu().findItem(R.id.chart_amount).setTitle(s);
                } else if(chartOptions == ChartOptions.LIST){
                    SpannableString s = new SpannableString(popup.getMenu().findItem(R.id.chart_list).getTitle());
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
                    popup.getMenu().findItem(R.id.chart_list).setTitle(s);
                } else {
                    SpannableString s = new SpannableString(popup.getMenu().findItem(R.id.chart_usage).getTitle());
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, s.length(), 0);
                    popup.getMenu().findItem(R.id.chart_usage).setTitle(s);
                }
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // After the switch, the legend is refreshed, the chart is cleared with an
                    // empty render, and then it is rebuilt from the stored responses. No new
                    // network request is made when the mode changes.
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.chart_usage:
                                // Going back to Usage restores the account's own unit, which
                                // Demand Usage or Amount had replaced.
                                selectedUnit = usageUnit;
                                chartOptions = ChartOptions.USAGE;
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_legends.setVisibility(View.VISIBLE);
                                break;
                            case R.id.chart_demand_usage:
                                selectedUnit = "kW";
                                chartOptions = ChartOptions.DEMAND_USAGE;
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_legends.setVisibility(View.VISIBLE);
                                break;
                            case R.id.chart_amount:
                                selectedUnit = "$";
                                chartOptions = ChartOptions.AMOUNT;
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_legends.setVisibility(View.VISIBLE);
                                break;
                            // List does not touch selectedUnit, so the legend keeps the last chart
                            // mode's unit. The legend is hidden anyway.
                            case R.id.chart_list:
                                chartOptions = ChartOptions.LIST;
                                layout_chartbodylist.setVisibility(View.VISIBLE);
                                layout_chart.setVisibility(View.GONE);
                                layout_legends.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }

                        changeUsageUnit();
                        // The empty render clears the previous series and categories first. The
                        // INIT render then either draws the new series or, in List mode, only
                        // reloads the adapter.
                        getUsageGraph(GraphType.NULL);
                        getUsageGraph(GraphType.INIT);

                        return true;
                    }
                });
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Sets the flag before sending, so the completion callback knows a bill response has arrived
     * and goes on to request usage.
     */
    private void requestBill() {
        isRequestBill = true;
        BillHistInputDates billHistInputDates = new BillHistInputDates();
        // Blank start and end dates are sent, so the date range is left to the bill history
        // service.
        billHistInputDates.setStartDate("");
        billHistInputDates.setEndDate("");
        Long accNum = apiResponses.getAccountInfo().getAccountNumber();
        // The account number comes from the stored account info response and is turned into a
        // string by concatenating it to an empty string.
        apiCalls.getBillHistory("" + accNum, billHistInputDates);
    }

    /**
     * Second step of the chain. Its completion triggers the full INIT render and ends the progress
     * indicator.
     */
    private void requestUsage() {
        isRequestUsage = true;
        Long accNum = apiResponses.getAccountInfo().getAccountNumber();
        apiCalls.getBillUsage("" + accNum);
    }

    //loading response to UI
    private void loadData() {
        // Read before anything else, because both the menu and the list adapter check this value
        // later.
        USAGETABLESTRUCTURE = util.getParamValue(apiResponses.getGlobalConfigParams(), "USAGETABLESTRUCTURE");
        int cntPos = apiResponses.getCurrentPosition();
        Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
        // Selects the account at the stored current position, then looks up its detailed info by
        // account number. If the entry is null, currentAccountInfo stays null.
        AccountNumber accnum = apiResponses.getAccountNumberList().getAccounts().get(cntPos);
        if (accnum != null) {
            currentAccountInfo = accountInfoDetlList.get(accnum.getAccountNumber());
        }

        //get and display accounthead data
        loadAccountHeadData();

        //starting progress loading
        startProgressLoading(null, "Please wait...");

        //requesting response for fetching data
        requestBill();
    }

    //get and display account head data
    private void loadAccountHeadData() {
        // Any exception here, for example when no account info is found, is printed and the
        // remaining steps are skipped, so the type and units keep their earlier values.
        try {
            account_name.setText(currentAccountInfo.getAccountHolderName());
            account_no.setText(currentAccountInfo.getAccountNumber() + "");
            accountType = currentAccountInfo.getAccountType();
            usageUnit = Util.getUsageUnit(accountType);
            // Every account load resets the displayed unit to the account's usage unit, for any
            // chart mode.
            selectedUnit = usageUnit;
            changeUsageUnit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the legend card in step with the chart mode. Each mode uses the same color as its
     * chart columns.
     */
    private void changeUsageUnit() {

        switch (chartOptions) {
            case DEMAND_USAGE:
                tv_mainlegend.setText("Demand Usage (" + selectedUnit + ")");
                cv_mainlegend.setBackgroundColor(Color.parseColor(strColorKw));
                break;
            case AMOUNT:
                tv_mainlegend.setText("Amount (" + selectedUnit + ")");
                cv_mainlegend.setBackgroundColor(Color.parseColor(strColorAmount));
                break;
            // Both Usage and List land here, so List shows a Usage legend, although that legend is
            // hidden in List mode.
            default:
                tv_mainlegend.setText("Usage (" + selectedUnit + ")");
                cv_mainlegend.setBackgroundColor(Color.parseColor(strColorkWh));
                break;
        }
    }

    /*
     * The following listener shows the account selection popup
     * */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker dialog gets the shared responses and reports the chosen account through
            // onSepListener.
            FragmentManager fm = getParentFragmentManager();
            AccountMemberSepPopupFragement sepFrag = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            sepFrag.show(fm, "fragment_popup");
        }
    };

    /*
     * The following interface is used as listener for handling cliks inside the fragment
     * */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = (position, item) -> {

        // A null selection returns without any change. Otherwise the chosen account's details are
        // looked up by its number, parsed from the item's string.
        Map<Long, AccountInfo> acinlst = apiResponses.getAccountInfoDetlList();
        if (item == null) {
            return;
        }
        currentAccountInfo = acinlst.get(Long.parseLong(item.getAccountNumber()));

        // A non-null result is a message explaining why usage cannot be shown. It is shown as an
        // alert, and no request is sent.
        String isAllow = Util.isAccountAllowUsage(currentAccountInfo);

        if(isAllow != null){
            alertMessageValidations(isAllow);
            return;
        }

        //loading account head data
        loadAccountHeadData();

        // The getAccountInfo response completes with neither request flag set, so
        // onResponseComplete takes its last branch and restarts the bill and usage chain for this
        // account.
        startProgressLoading(null, "Please wait...");

        //sending api request to get account data
        apiCalls.getAccountInfo(item.getAccountNumber());
        // The position is stored after the request is sent, so later calls to loadData pick this
        // account from the account list.
        apiResponses.setCurrentPosition(position);
    };

    /*
     * The following method builds and renders the usage chart or fills the usage list
     * */
    private void getUsageGraph(GraphType graphType) {

        // Any exception in building or rendering is printed and swallowed, so the chart view keeps
        // whatever it showed before.
        try{

            //applying theme to chart
            chartView.theme = "grid-light";

            // Maps each month key in yyyy-MM form to one merged model of usage, demand and charges
            // for that month.
            Map<String, BillUsageTmpModel> mapUsgList = new HashMap<>();
            List<BillUsageTmpModel> billUsageTmpModelList = new ArrayList<>();
            List<String> monthList = new ArrayList<>();
            List<Double> usageAmountList = new ArrayList<>();
            List<Double> usagekWhList = new ArrayList<>();
            List<Double> usageKwList = new ArrayList<>();
            List<String> colorList = new ArrayList<>();
            // Lower bound for the y-axis. It starts at zero and only moves down, so the axis
            // starts at zero unless a plotted value is negative.
            double mnVal = 0;

            // Only INIT reads the stored responses. NULL leaves every list empty, which gives a
            // chart with no categories and no series.
            if (graphType == GraphType.INIT) {

                List<BillHistItem> m_billHistItemList = apiResponses.getBillHistItemList();
                List<BillUsageItem> m_billUsageItemList = apiResponses.getBillUsageItemList();

                // Each bill adds its month, with its usage and current charges and no demand value
                // yet. If two bills fall in the same month, the first one in the list is kept and
                // later ones are ignored.
                if (m_billHistItemList != null && m_billHistItemList.size() > 0) {
                    for (BillHistItem billHistItem : m_billHistItemList) {
                        String m_billDateStr = util.getFormatedDate(billHistItem.getBillDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM, yyyy");
                        String m_key = util.getFormatedDate(billHistItem.getBillDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM");
                        Double billUsage = billHistItem.getUsage();
                        Double curCharges = billHistItem.getCurrentCharges();

                        BillUsageTmpModel billUsageTmpModel = mapUsgList.get(m_key);
                        if (billUsageTmpModel == null) {
                            mapUsgList.put(m_key, new BillUsageTmpModel(m_billDateStr, billUsage, 0.0d, curCharges,false));
                        }

                    }
                }

                if (m_billUsageItemList != null && m_billUsageItemList.size() > 0) {
                    for (BillUsageItem billUsageItem : m_billUsageItemList) {
                        String m_billDateStr = util.getFormatedDate(billUsageItem.getReadingDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM, yyyy");
                        String m_key = util.getFormatedDate(billUsageItem.getReadingDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM");

                        List<BillUsageItem.Readings> readingsList = billUsageItem.getReadings();
                        // For each usage reading date, only readings whose class is KW, ignoring
                        // case, are used. They supply the demand value for that month.
                        for(BillUsageItem.Readings readings : readingsList){
                            if(readings.getReadingClass().equalsIgnoreCase("KW")){
                                Double usgkw = readings.getUsage();
                                BillUsageTmpModel billUsageTmpModel = mapUsgList.get(m_key);
                                // Demand is attached only to months that already have a bill, so a
                                // reading without a matching bill month is dropped. Later KW
                                // readings in the same month overwrite earlier ones.
                                if (billUsageTmpModel != null) {
                                    billUsageTmpModel.setUsageKw(usgkw);
                                    billUsageTmpModel.setKwAvailable(true);
                                    mapUsgList.put(m_key, billUsageTmpModel);
                                }
                            }
                        }
                    }
                }

                // Zero-padded yyyy-MM keys sort in calendar order as plain strings, so the
                // descending iterator lists the newest month first. This gives every parallel list
                // below the same month order.
                Iterator itr = new TreeSet<String>(mapUsgList.keySet()).descendingIterator();
                while (itr.hasNext()) {
                    BillUsageTmpModel billUsageTmpModel = mapUsgList.get(itr.next());
                    billUsageTmpModelList.add(billUsageTmpModel);
                    monthList.add(billUsageTmpModel.getMonth());
                    usageAmountList.add(billUsageTmpModel.getUsageAmount());
                    usagekWhList.add(billUsageTmpModel.getUsagekWh());
                    usageKwList.add(billUsageTmpModel.getUsageKw());
                }

                // In List mode the merged months go to the adapter, and the method returns before
                // building any chart options.
                if(chartOptions == ChartOptions.LIST){
                    billUsageListAdapter.loadData(billUsageTmpModelList,USAGETABLESTRUCTURE.equalsIgnoreCase("NEW"),accountType);
                    return;
                }

                // Builds one color per month for the chosen mode, and lowers mnVal to the smallest
                // negative value. For example, values 120, -15 and 40 give a y-axis minimum of
                // -15, and all-positive values leave it at 0.
                for (BillUsageTmpModel billUsageTmpModel : billUsageTmpModelList) {
                    String clr = "";
                    Double mnkVal = 0.0;
                    if(chartOptions == ChartOptions.USAGE){
                        clr = strColorkWh;
                        mnkVal = billUsageTmpModel.getUsagekWh();
                    } else if(chartOptions == ChartOptions.DEMAND_USAGE) {
                        clr = strColorKw;
                        mnkVal = billUsageTmpModel.getUsageKw();
                    } else{
                        clr = strColorAmount;
                        mnkVal = billUsageTmpModel.getUsageAmount();
                    }
                    colorList.add(clr);
                    if(mnkVal < mnVal){
                        mnVal = mnkVal;
                    }
                }
            }

            //creating object of highchart options model class
            HIOptions options = new HIOptions();
            options.setCredits(new HICredits());
            options.setExporting(new HIExporting());
            options.getCredits().setEnabled(false);
            options.getExporting().setEnabled(false);
            // Together with colorByPoint in the plot options, these per-point colors paint each
            // column in the mode's color. The list is empty for NULL renders.
            options.setColors(new ArrayList<>(colorList));

            // Gives each month 30 pixels of scrollable plot width. For example, 12 months give a
            // minimum width of 360, and the plot scrolls horizontally when the view is narrower
            // than that.
            int diff  = (30 * monthList.size());

            //creating object of highchart chart model class
            HIChart chart = new HIChart();
            chart.setScrollablePlotArea(new HIScrollablePlotArea());

            chart.getScrollablePlotArea().setMinWidth(diff);//Chart width
            // Scroll position 0 opens the scrollable area at its left edge, where the newest month
            // sits because of the descending order.
            chart.getScrollablePlotArea().setScrollPositionX(0); // show starting view

            options.setChart(chart);

            //creating object of highchart title model class
            HITitle title = new HITitle();
            title.setText("");
            options.setTitle(title);

            //creating object of highchart subtitle model class
            HISubtitle subtitle = new HISubtitle();
            subtitle.setText("");
            options.setSubtitle(subtitle);

            //creating object of highchart xAxis model class
            HIXAxis xaxis = new HIXAxis();
            // An empty category list matches the empty series of a NULL render, so old month
            // labels do not remain on the axis.
            if (graphType == GraphType.NULL) {
                xaxis.setCategories(new ArrayList<String>(Arrays.asList()));
            } else {
                xaxis.setCategories(new ArrayList<String>(monthList));
            }
            options.setXAxis(new ArrayList<HIXAxis>((Collections.singletonList(xaxis))));

            //creating object of highchart yAxis model class
            HIYAxis yaxis = new HIYAxis();
            // Allows columns to drop below zero when a month has a negative value, such as a
            // credit amount.
            yaxis.setMin(mnVal);
            yaxis.setStackLabels(new HIStackLabels());
            yaxis.getStackLabels().setEnabled(true);

            //creating object of highchart title model class
            HITitle ytitle = new HITitle();
            ytitle.setStyle(new HICSSObject());
            String label = "";
            switch (chartOptions) {
                case DEMAND_USAGE:
                    label = "Demand Usage (" + selectedUnit + ")";
                    break;
                case AMOUNT:
                    label = "Amount (" + selectedUnit + ")";
                    break;
                default:
                    label = "Usage (" + selectedUnit + ")";
                    break;
            }
            ytitle.setText(label);
            yaxis.setTitle(ytitle);

            //creating objet of highchart labels model class
            HILabels slabel = new HILabels();
            slabel.setEnabled(true);

            // A second axis on the opposite side, starting at 0 and labelled in degrees
            // Fahrenheit. No series is added for it in this method.
            HIYAxis yaxis1 = new HIYAxis();
            yaxis1.setMin(0);
            HITitle title1 = new HITitle();
            title1.setText("");
            yaxis1.setTitle(title1);
            yaxis1.setOpposite(true);
            yaxis1.setType("temp");
            HILabels lbl = new HILabels();
            lbl.setFormat("{value}\u00b0F");
            yaxis1.setLabels(lbl);

            options.setYAxis(new ArrayList<HIYAxis>(Arrays.asList(yaxis, yaxis1)));

            //creating object of legend model class
            HILegend legend = new HILegend();
            legend.setEnabled(false);
            options.setLegend(legend);

            //creating object of highchart tooltip model class
            HITooltip tooltip = new HITooltip();
            tooltip.setPointFormat("{series.name} <b>{point.y}</b><br/>");
            tooltip.setHeaderFormat("Month: {point.key}<br/>");
            options.setTooltip(tooltip);

            //creating object of highchart plotoptions model class
            HIPlotOptions plotOptions = new HIPlotOptions();
            plotOptions.setColumn(new HIColumn());
            plotOptions.getColumn().setStacking("normal");
            plotOptions.getColumn().setPointWidth(20);
            // Columns are stacked with a fixed width of 20. colorByPoint takes each column's color
            // from the options color list, by position.
            plotOptions.getColumn().setColorByPoint(true);
            options.setPlotOptions(plotOptions);

            // creating object of HIColumn model class
            HIColumn column = new HIColumn();
            // A NULL render gets an unnamed, empty column. Otherwise the data list chosen by
            // chartOptions follows the same month order as the categories.
            if (graphType == GraphType.NULL) {
                column.setName("");

                column.setData(new ArrayList<Double>());
            } else {
                // The series name is the tooltip prefix from {series.name}, so a point reads, for
                // example, "kWh: 350" or "$: 42.5".
                column.setName(chartOptions == ChartOptions.AMOUNT ? "$:" : selectedUnit + ":");
                if(chartOptions == ChartOptions.USAGE){
                    column.setData(new ArrayList<Double>(usagekWhList));
                } else if(chartOptions == ChartOptions.DEMAND_USAGE) {
                    column.setData(new ArrayList<Double>(usageKwList));
                } else{
                    column.setData(new ArrayList<Double>(usageAmountList));
                }
            }

            //creating list of highchart series
            ArrayList<HISeries> collection = new ArrayList<HISeries>();

            //adding usage column in series
            if (usagekWhList.size() != 0) {
                // A series is added only when at least one month was merged. An INIT render with
                // no bills therefore shows empty axes, as a NULL render does.
                collection.add(column);
            }

            options.setSeries(collection);

            //settings options to the chart
            chartView.setOptions(options);

            // Reload the chart
            chartView.reload();
            // reload rebuilds the chart from the new options, and redraw repaints the view.
            chartView.redraw();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Works as a small state machine. After the bill response it requests usage, and after the
     * usage response it renders and ends the progress indicator. Any other response, such as
     * account info after an account switch, restarts the chain with a new bill request.
     */
    @Override
    public void onResponseComplete() {
        // The flag is cleared before requestUsage sets the usage flag, so the next completion
        // takes the render branch.
        if(isRequestBill) {
            isRequestBill = false;
            requestUsage();
        } else if(isRequestUsage) {
            isRequestUsage = false;
            getUsageGraph(GraphType.INIT);
            stopProgressLoading();
            super.onResponseComplete();
        }else{
            // Progress is stopped here before the bill request is sent, so the new chain runs
            // without the indicator that the account switch started.
            stopProgressLoading();
            requestBill();
            super.onResponseComplete();
        }
    }

    /**
     * Clears both flags so a failed step leaves no pending state. The next completion then takes
     * the restart branch.
     */
    @Override
    public void onFailure(String msg) {
        isRequestBill = false;
        isRequestUsage = false;
        // An empty message from the failed call is replaced with a generic retry message before
        // the base class shows it.
        if (!msg.isEmpty()) {
            super.onFailure(msg);
        } else {
            super.onFailure("Unexpected error occurred! Please try again.");
        }
    }

    /*
     * The following action bar listener is for getting click events inside action bar
     * */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        // Back navigates the hosting activity to its screen 1. The home and clear buttons do
        // nothing on this screen.
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(1);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };

    /**
     * NULL renders an empty placeholder chart, and INIT renders from the stored bill and usage
     * responses.
     */
    private enum GraphType {
        NULL,
        INIT
    }

    /**
     * The adapter starts empty and is filled only by List-mode renders in getUsageGraph.
     */
    private void setupChartList() {
        billUsageListAdapter = new BillUsageListAdapter(getActivity());
        listview_usage.setAdapter(billUsageListAdapter);
    }
}
