/*
 * Shows one utility account's usage in three ways: a Highcharts column chart with temperature
 * lines, a scrollable list, or a summary panel. The user can change the date period, account,
 * meter, chart kind and series filters. onCreateView wires the views, loads the selected account
 * from the shared apiResponses and sends the first usage request. The API calls run as a chain:
 * flags tell onResponseComplete which response just arrived and what to call next, and the chain
 * ends in postUsageGraph. setupGraph then rebuilds the whole view from stored fields, usually
 * called with NULL and then INIT to blank and redraw.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ChartListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.PrepaidSummaryRes;
import com.prilano.cfec.pojo.RegisterModel;
import com.prilano.cfec.pojo.UsageGraphRes;
import com.prilano.cfec.pojo.UsageTmpModel;
import com.prilano.cfec.pojo.WeatherOverlaysRes;
import com.prilano.cfec.util.UsageUtil;
import com.prilano.cfec.util.Util;
import com.highsoft.highcharts.common.HIColor;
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
import com.highsoft.highcharts.common.hichartsclasses.HISpline;
import com.highsoft.highcharts.common.hichartsclasses.HIStackLabels;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Holds all screen state in fields. view, apiCalls, apiResponses, util, activityInstance,
 * findViewById and the progress and alert helpers are inherited, since this class does not declare
 * them.
 */
public class UsageGraphFragment extends BaseFragment {
    // Constant values
    public enum ChartTypes {REFRESH, ONE_WEEK, ONE_MONTH, THREE_MONTH, SIX_MONTH, PREVIOUS, NEXT, RANGE}

    // region Private member fields
    private enum ChartOptions {USAGE, DEMAND_USAGE, USAGE_SUMMARY, AMOUNT, LIST, PRINT}

    /**
     * NULL makes setupGraph build the chart with empty categories and series, which clears the
     * previous plot; INIT fills them with the current data.
     */
    private enum GraphType {NULL, INIT}

    /**
     * Tags what a RegisterModel entry stands for; setupRegister uses KWH, LOW_TEMP and HIGH_TEMP.
     */
    public enum ChartLegend {LOW_TEMP, HIGH_TEMP, WEEKEND, WEEKDAY, KEYED, ESTIMATE, KWH, AMOUNT}

    // endregion
    // Layouts
    private LinearLayout layout_chart;
    /**
     * Highcharts view that setupGraph configures through setOptions and then reloads on every
     * redraw.
     */
    private HIChartView chartView;
    private LinearLayout layout_popup, layout_header, layout_address;
    private TextView tv_legendKwh;
    private ImageView img_previous, img_next;
    private LinearLayout layout_chartoptions, layout_empty, layout_fileroptions, layout_list, layout_chartbodylist;
    private ListView listview_usage;
    private LinearLayout layout_temps, layout_lowtemp, layout_hightemp, layout_weekend, layout_weeks, layout_keyed, layout_estimate, layout_kWh, layout_amount, layout_kwhAmount;

    private LinearLayout layout_usagesummary, layout_summarybodynormal, layout_summarybodyprepaid, layout_current_balance;
    private TextView tv_total_consumption, tv_max_demandusage, tv_average_consumption, tv_from, tv_to, account_name, account_no, account_status, service_address, tv_meter, tv_chartoptions;

    private TextView tv_summary_lowestusage_value, tv_summary_lowestusage_date, tv_summary_lowesttemp_value, tv_summary_lowesttemp_date,
            tv_summary_highestusage_value, tv_summary_highestusage_date, tv_summary_highesttemp_value, tv_summary_highesttemp_date,
            tv_summary_current_balance, tv_summary_last_payment, tv_summary_last_payment_date, tv_summary_unpaid_balance, tv_summary_last_energy_usage, tv_summary_avg_daily_charge;

    private LinearLayout layout_max_demandusage, layout_meters;
    private RadioGroup radioGroup_segment;
    private RadioButton radioButtonSpecific, radioButtonRange;
    private FrameLayout segment_framelayout;

    /**
     * fromDate and toDate are yyyy-MM-dd strings as sent to the API. accNum, memNum, commodity and
     * zipcode are captured in getUsageGraph, so the weather and prepaid calls that follow reuse
     * the same request values.
     */
    private String fromDate, toDate, accNum, memNum, commodity, zipcode;
    /**
     * The period currently shown. REFRESH reuses it, and PREVIOUS and NEXT shift it, so
     * getUsageGraph must have stored both ends before those chart types are requested.
     */
    private Calendar calendar_from, calendar_to;
    /**
     * Set by the range picker's callback just before a RANGE load reads them.
     */
    private Date selectFromDate, selectToDate;
    /**
     * Snapshot of apiResponses taken in postUsageGraph. setupGraph reads only this field, and
     * onFailure sets it to null so a redraw comes out empty.
     */
    private UsageGraphRes usageGraphRes;
    /**
     * Weather snapshot taken alongside usageGraphRes. setupGraph uses it for the temperature lines
     * and the non-prepaid summary.
     */
    private WeatherOverlaysRes weatherOverlaysRes;

    /**
     * isPreloadDone guards the one-time fallback load in onResponseComplete. isMdmEnabled is never
     * reassigned in this class; it turns on weather requests, temperature series and the
     * temperature registers.
     */
    private Boolean isPreloadDone = false, isMdmEnabled = true, isPrepaidAccount = false;
    /**
     * Index of the chosen account in the account number list, mirrored into apiResponses when the
     * user switches accounts.
     */
    private int selectedPos = 0;
    private ArrayList<RegisterModel> registerArrayList = new ArrayList<>();

    /**
     * Request-chain flags. Each is set just before its API call and cleared by onResponseComplete,
     * postUsageGraph or onFailure, so at most the step in progress has its flag set.
     */
    private boolean callUsageGraph = false, callWeatherOverlays = false, callRefreshAccountNumber = false, callPrepaidSummary = false;
    /**
     * accountType comes from the current AccountInfo. usageUnit is changed by changeUsageUnit and
     * the chart menu, and feeds the labels, the column name and the axis title.
     */
    private String accountType = "Electric", usageUnit = "kWh";
    private AccountInfo currentAccountInfo = null;

    private boolean isElectricCustomer = true;
    /**
     * Both defaults are replaced in loadData by global config values. "NEW" enables the demand
     * menu entry and the max-demand summary line; "ASC" sorts dates oldest first, and any other
     * value sorts newest first.
     */
    private String USAGETABLESTRUCTURE = "OLD";
    private String USAGE_SORTBYDATE = "DESC";
    private List<UsageTmpModel> usageDataList = new ArrayList<>();
    /**
     * Hex colors passed to Highcharts and UsageUtil for each bar status and for the two
     * temperature lines.
     */
    private String strColorHighTemp = "#EC1C24";
    private String strColorLowTemp = "#54B948";
    private String strColorKwh = "#0078CF";
    private String strColorAmount = "#005984";
    private String strColorKeyed = "#26BCD7";
    private String strColorEstimated = "#170D67";
    private String strColorWeekend = "#0CC9A8";

    /**
     * Current view kind, chosen from the chart options menu; setupGraph branches on it to draw a
     * list, a summary or a chart.
     */
    private ChartOptions chartOptions = ChartOptions.USAGE;

    /**
     * Selects how getUsageGraph derives the next start and end dates.
     */
    private ChartTypes chartType = ChartTypes.ONE_MONTH;
    /**
     * Series toggles that all start on. The filter menu flips low temp, high temp, weekend, keyed
     * and estimate, and each flip redraws the chart.
     */
    private boolean showLegendLowTemp = true, showLegendHighTemp = true, showLegendWeekend = true, showLegendWeekday = true, showLegendKeyed = true, showLegendEstimate = true, showLegendKwh = true, showLegendAmount = true;
    /**
     * Recomputed by setupGraph from the selected meter's reading statuses. They hide the matching
     * legend rows and filter menu entries when the data has no such readings.
     */
    private boolean isKeyedAvailable = true, isEstimateAvailable = true;

    /**
     * Meter ids of the current response, in response order. selectedMeterIndex indexes both this
     * list and getUsagesByMeter(). Both are reset when another account is chosen, and setupGraph
     * fills the list only while it is empty.
     */
    private List<String> meters = new ArrayList<>();
    private int selectedMeterIndex = -1;

    /**
     * Created once in setupChartList; setupGraph feeds it the per-date models in LIST mode.
     */
    private ChartListAdapter chartListAdapter;
    // region ActionBar listener
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {

        }

        // Back asks the host activity to show its screen 1.
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(1);
        }

        @Override
        public void onClearClick() {

        }
    };

    /**
     * Swaps the child fragment inside segment_framelayout for the tapped segment. Choosing
     * specific also reloads the one-week chart at once; choosing range only shows the picker and
     * waits for its onDateChanged callback.
     */
    private View.OnClickListener segmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseFragment fragment;
            if (v == radioButtonSpecific) {
                fragment = new UsageSegmentSpecificFrameFragment(specificListener);
                requestChartLoad(ChartTypes.ONE_WEEK);
            } else {
                fragment = new UsageSegmentRangeFrameFragment(rangeListener);
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.segment_framelayout, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    };

    /**
     * Each period radio in the specific picker reloads the chart with that chart type.
     */
    private UsageSegmentSpecificFrameFragment.SegmentSpecificListener specificListener = new UsageSegmentSpecificFrameFragment.SegmentSpecificListener() {
        @Override
        public void onSelectRadioButton(ChartTypes tmpChartType) {
            requestChartLoad(tmpChartType);
        }
    };

    /**
     * The dates must be stored before requestChartLoad, because getUsageGraph reads them for
     * RANGE.
     */
    private UsageSegmentRangeFrameFragment.SegmentRangeListener rangeListener = new UsageSegmentRangeFrameFragment.SegmentRangeListener() {
        @Override
        public void onDateChanged(Date fromDate, Date toDate) {
            selectFromDate = fromDate;
            selectToDate = toDate;
            requestChartLoad(ChartTypes.RANGE);
        }
    };

    /**
     * Opens the account picker dialog. setListeners attaches this only when layout_popup is
     * visible, and arrangeUI hides it for a single account.
     */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FragmentManager fm = getParentFragmentManager();
            AccountMemberSepPopupFragement popupFragment = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            popupFragment.show(fm, "fragment_popup");
        }
    };

    /**
     * Switches the screen to the account picked in the dialog. A null pick does nothing.
     */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount accounts) {
            Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
            if (accounts == null) {
                return;
            } else {
                // The map is keyed by the numeric account number. Long.parseLong throws
                // NumberFormatException for a non-numeric string.
                currentAccountInfo = accountInfoDetlList.get(Long.parseLong(accounts.getAccountNumber()));
                // A non-null message means usage is not allowed for this account; the alert is
                // shown and no request is sent.
                String usageNotAllowedMessage = Util.isAccountAllowUsage(currentAccountInfo);
                if (usageNotAllowedMessage != null) {
                    alertMessageValidations(usageNotAllowedMessage);
                } else {
                    // Clearing meters makes the next setupGraph rebuild the meter list and pick
                    // index 0 for the new account.
                    selectedMeterIndex = -1;
                    meters = new ArrayList<>();
                    loadAccountHeadData();

                    // When a period is already shown, the response to getAccountInfo below is
                    // handled as a REFRESH, reloading the same dates for the new account.
                    if (calendar_from != null && calendar_to != null) {
                        callRefreshAccountNumber = true;
                    }
                    selectedPos = position;
                    startProgressLoading(null, "Please wait...");
                    // The answer arrives through onResponseComplete, where
                    // callRefreshAccountNumber decides what happens next.
                    apiCalls.getAccountInfo(accounts.getAccountNumber());
                    apiResponses.setCurrentPosition(position);
                }
            }
        }
    };

    /**
     * The arrows shift the shown period by its own length. getUsageGraph disables img_next when
     * the period ends today.
     */
    View.OnClickListener imgButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startProgressLoading(null, "Please wait...");
            if (view == img_previous) {
                chartType = ChartTypes.PREVIOUS;
            } else if (view == img_next) {
                chartType = ChartTypes.NEXT;
            }
            getUsageGraph();
        }
    };
    // endregion

    // region Override lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields read by the inherited helpers, assigned before super.onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. Views are found before loadData writes header text. loadData sets
        // isPrepaidAccount and USAGETABLESTRUCTURE before setupChartList passes them to the
        // adapter. arrangeUI sets the popup visibility that setListeners checks. loadData also
        // sends the first usage request.
        view = inflater.inflate(R.layout.usage_graph, container, false);
        initReferences();
        loadData();
        setupChartList();
        arrangeUI();
        setListeners();
        // Writes a seven-day window ending today into fromDate, toDate, calendar_from and the two
        // date labels, after loadData's request has already set them.
        load1WeekText();
        // Shows an empty chart until the first response is drawn.
        setupGraph(GraphType.NULL);
        // Runs after loadData, so the first register takes the unit already derived from the
        // account type.
        setupRegister();
        return view;
    }
    // endregion

    // region Initialize the controls from xml
    private void initReferences() {
        layout_chart = (LinearLayout) findViewById(R.id.layout_chart);
        chartView = (HIChartView) findViewById(R.id.hc);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        img_previous = (ImageView) findViewById(R.id.img_previous);
        img_next = (ImageView) findViewById(R.id.img_next);
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = findViewById(R.id.layout_popup);
        layout_header = findViewById(R.id.layout_header);
        layout_address = findViewById(R.id.layout_address);
        tv_legendKwh = findViewById(R.id.tv_legendKwh);
        layout_chartoptions = findViewById(R.id.layout_chartoptions);
        layout_empty = findViewById(R.id.layout_empty);
        layout_fileroptions = findViewById(R.id.layout_filteroptions);
        layout_list = findViewById(R.id.layout_list);
        layout_chartbodylist = findViewById(R.id.layout_chartbodylist);
        listview_usage = findViewById(R.id.listview_usage);
        layout_temps = findViewById(R.id.layout_temps);
        layout_lowtemp = findViewById(R.id.layout_lowtemp);
        layout_hightemp = findViewById(R.id.layout_hightemp);
        layout_weekend = findViewById(R.id.layout_weekend);
        layout_weeks = findViewById(R.id.layout_weeks);
        layout_keyed = findViewById(R.id.layout_keyed);
        layout_estimate = findViewById(R.id.layout_estimate);
        layout_kWh = findViewById(R.id.layout_kWh);
        layout_amount = findViewById(R.id.layout_amount);
        layout_kwhAmount = findViewById(R.id.layout_kwhAmount);
        // The field is declared next to setupChartList, which hides it for the old table
        // structure.
        tv_demand_usage = findViewById(R.id.tv_demand_usage);

        radioGroup_segment = (RadioGroup) findViewById(R.id.radiogroup_top);
        radioButtonSpecific = (RadioButton) findViewById(R.id.radiobutton_specific);
        radioButtonRange = (RadioButton) findViewById(R.id.radiobutton_range);

        layout_usagesummary = (LinearLayout) findViewById(R.id.layout_usagesummary);
        layout_max_demandusage = (LinearLayout) findViewById(R.id.layout_max_demandusage);
        layout_summarybodynormal = (LinearLayout) findViewById(R.id.layout_summarybodynormal);
        layout_summarybodyprepaid = (LinearLayout) findViewById(R.id.layout_summarybodyprepaid);
        layout_current_balance = findViewById(R.id.layout_current_balance);

        tv_total_consumption = findViewById(R.id.tv_total_consumption);
        tv_max_demandusage = findViewById(R.id.tv_max_demandusage);
        tv_average_consumption = findViewById(R.id.tv_average_consumption);
        tv_summary_lowestusage_value = findViewById(R.id.tv_summary_lowestusage_value);
        tv_summary_lowestusage_date = findViewById(R.id.tv_summary_lowestusage_date);
        tv_summary_lowesttemp_value = findViewById(R.id.tv_summary_lowesttemp_value);
        tv_summary_lowesttemp_date = findViewById(R.id.tv_summary_lowesttemp_date);

        tv_summary_highestusage_value = findViewById(R.id.tv_summary_highestusage_value);
        tv_summary_highestusage_date = findViewById(R.id.tv_summary_highestusage_date);
        tv_summary_highesttemp_value = findViewById(R.id.tv_summary_highesttemp_value);
        tv_summary_highesttemp_date = findViewById(R.id.tv_summary_highesttemp_date);

        tv_summary_current_balance = findViewById(R.id.tv_current_balance);
        tv_summary_last_payment = findViewById(R.id.tv_summary_last_payment);
        tv_summary_last_payment_date = findViewById(R.id.tv_summary_last_payment_date);
        tv_summary_unpaid_balance = findViewById(R.id.tv_summary_unpaid_balance);
        tv_summary_last_energy_usage = findViewById(R.id.tv_summary_last_energy_usage);
        tv_summary_avg_daily_charge = findViewById(R.id.tv_summary_avg_daily_charge);

        layout_meters = findViewById(R.id.layout_meters);
        tv_meter = findViewById(R.id.tv_meter);
        tv_chartoptions = findViewById(R.id.tv_chartoptions);
    }
    // endregion

    // region Cross over UI arranging
    private void arrangeUI() {
        // Installs the back handler on the host activity and hides the account switcher when only
        // one account exists. This must run before setListeners, which attaches the header click
        // only if the switcher is visible.
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
        layout_address.setVisibility(View.GONE);
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1) {
            layout_popup.setVisibility(View.GONE);
        }
    }

    /**
     * Computes today minus seven days with Calendar.DATE and shows both ends as "MMM dd, yyyy".
     * calendar_to is left unchanged here.
     */
    private void load1WeekText() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        start.add(Calendar.DATE, -7);
        toDate = sdfDate.format(end.getTime());
        tv_to.setText(util.getFormatedDate(toDate, "yyyy-MM-dd", "MMM dd, yyyy"));

        fromDate = sdfDate.format(start.getTime());
        calendar_from = (Calendar) start.clone();
        tv_from.setText(util.getFormatedDate(fromDate, "yyyy-MM-dd", "MMM dd, yyyy"));
    }

    // endregion

    // region Set listeners for click events
    private void setListeners() {
        // For arrows
        img_previous.setOnClickListener(imgButtonListener);
        img_next.setOnClickListener(imgButtonListener);
        // Header taps open the account picker only for users with more than one account.
        if (layout_popup.getVisibility() == View.VISIBLE)
            layout_header.setOnClickListener(popupListener);
        // Opens the chart-kind menu. Demand appears only for the NEW table structure, amount only
        // for prepaid accounts, and the kind now shown is tinted blue.
        layout_chartoptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In list mode the filter bar is hidden, so only the other modes change the filter
                // styling when the menu opens.
                if (chartOptions != ChartOptions.LIST) {
                    UsageUtil.showHideUsageFilter(layout_chartoptions, layout_fileroptions, layout_empty);
                }
                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.chartMenuStyle);
                PopupMenu popupMenu = new PopupMenu(wrapper, layout_chartoptions);
                popupMenu.getMenuInflater().inflate(R.menu.chart_options_menu, popupMenu.getMenu());
                popupMenu.getMenu().findItem(R.id.chart_usage).setTitle("Usage (" + usageUnit + ")");
                // With NEW structure the usage entry always reads kWh, because usageUnit can still
                // be kW while demand is shown.
                if (USAGETABLESTRUCTURE.equalsIgnoreCase("NEW")) {
                    popupMenu.getMenu().findItem(R.id.chart_demand_usage).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.chart_usage).setTitle("Usage (" + "kWh" + ")");
                } else {
                    popupMenu.getMenu().findItem(R.id.chart_demand_usage).setVisible(false);

                }
                if (isPrepaidAccount == false) {
                    popupMenu.getMenu().findItem(R.id.chart_amount).setVisible(false);
                } else {
                    popupMenu.getMenu().findItem(R.id.chart_amount).setVisible(true);
                }
                // Highlights the active kind. USAGE and any unmatched kind both tint the usage
                // entry.
                if (chartOptions == ChartOptions.DEMAND_USAGE) {
                    SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(R.id.chart_demand_usage).getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                    popupMenu.getMenu().findItem(R.id.chart_demand_usage).setTitle(spanString);

                } else if (chartOptions == ChartOptions.USAGE_SUMMARY) {
                    SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(R.id.chart_usage_summary).getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                    popupMenu.getMenu().findItem(R.id.chart_usage_summary).setTitle(spanString);
                } else if (chartOptions == ChartOptions.AMOUNT) {
                    SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(R.id.chart_amount).getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                    popupMenu.getMenu().findItem(R.id.chart_amount).setTitle(spanString);
                } else if (chartOptions == ChartOptions.LIST) {
                    SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(R.id.chart_list).getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                    popupMenu.getMenu().findItem(R.id.chart_list).setTitle(spanString);
                } else {
                    SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(R.id.chart_usage).getTitle());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                    popupMenu.getMenu().findItem(R.id.chart_usage).setTitle(spanString);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        // Reset when an item is picked. Only the demand item sets "kW", and
                        // changeUsageUnit afterwards restores gal or CCF for water and gas accounts.
                        usageUnit = "kWh";
                        layout_temps.setVisibility(View.VISIBLE);
                        layout_usagesummary.setVisibility(View.GONE);
                        // Each case sets chartOptions and the visibility of the chart, list,
                        // legend and filter areas. The selection only takes effect through
                        // changeUsageUnit and the two setupGraph calls after the switch.
                        switch (id) {
                            case R.id.chart_usage:
                                chartOptions = ChartOptions.USAGE;
                                layout_amount.setVisibility(View.GONE);
                                layout_kWh.setVisibility(View.VISIBLE);
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_weeks.setVisibility(View.VISIBLE);
                                layout_kwhAmount.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.VISIBLE);
                                layout_fileroptions.setVisibility(View.VISIBLE);
                                break;
                            // Only demand keeps the kW unit. changeUsageUnit leaves kW alone for
                            // electric accounts while DEMAND_USAGE is active.
                            case R.id.chart_demand_usage:
                                usageUnit = "kW";
                                chartOptions = ChartOptions.DEMAND_USAGE;
                                layout_amount.setVisibility(View.GONE);
                                layout_kWh.setVisibility(View.VISIBLE);
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_weeks.setVisibility(View.VISIBLE);
                                layout_kwhAmount.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.VISIBLE);
                                layout_fileroptions.setVisibility(View.VISIBLE);
                                break;
                            case R.id.chart_amount:
                                chartOptions = ChartOptions.AMOUNT;
                                layout_amount.setVisibility(View.VISIBLE);
                                layout_kWh.setVisibility(View.GONE);
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.VISIBLE);
                                layout_weeks.setVisibility(View.VISIBLE);
                                layout_kwhAmount.setVisibility(View.VISIBLE);
                                layout_empty.setVisibility(View.VISIBLE);
                                layout_fileroptions.setVisibility(View.VISIBLE);
                                break;
                            // Shows both temperature legend rows as enabled in list mode, without
                            // changing showLegendLowTemp or showLegendHighTemp.
                            case R.id.chart_list:
                                chartOptions = ChartOptions.LIST;
                                layout_chartbodylist.setVisibility(View.VISIBLE);
                                layout_chart.setVisibility(View.GONE);
                                layout_weeks.setVisibility(View.GONE);
                                layout_kwhAmount.setVisibility(View.GONE);
                                UsageUtil.disableEnableControls(getActivity(), true, layout_lowtemp, strColorLowTemp);
                                UsageUtil.disableEnableControls(getActivity(), true, layout_hightemp, strColorHighTemp);
                                layout_empty.setVisibility(View.GONE);
                                layout_fileroptions.setVisibility(View.GONE);
                                break;
                            // The summary hides every chart control. setupGraph then fills the
                            // summary labels instead of building a chart.
                            case R.id.chart_usage_summary:
                                chartOptions = ChartOptions.USAGE_SUMMARY;
                                layout_usagesummary.setVisibility(View.VISIBLE);
                                layout_kWh.setVisibility(View.GONE);
                                layout_amount.setVisibility(View.GONE);
                                layout_chartbodylist.setVisibility(View.GONE);
                                layout_chart.setVisibility(View.GONE);
                                layout_temps.setVisibility(View.GONE);
                                layout_weeks.setVisibility(View.GONE);
                                layout_kwhAmount.setVisibility(View.GONE);
                                layout_empty.setVisibility(View.GONE);
                                layout_fileroptions.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // Reapplies the account's unit and the header title, then blanks and
                        // redraws the view in the new mode with the data already held.
                        changeUsageUnit();
                        setupGraph(GraphType.NULL);
                        setupGraph(GraphType.INIT);
                        return true;
                    }
                });

                // Restores the filter styling when the menu closes, except in the two modes where
                // the filter bar is hidden.
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        if (chartOptions != ChartOptions.LIST && chartOptions != ChartOptions.USAGE_SUMMARY) {
                            UsageUtil.resetUsageFilter(layout_chartoptions, layout_fileroptions, layout_empty);
                        }
                    }
                });

                popupMenu.show();
            }
        });
        // Does nothing in list and summary modes. Each entry flips one toggle, restyles its legend
        // row and redraws; keyed and estimate are hidden when the current data has none.
        layout_fileroptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chartOptions != ChartOptions.LIST && chartOptions != ChartOptions.USAGE_SUMMARY) {
                    UsageUtil.showHideUsageFilter(layout_fileroptions, layout_chartoptions, layout_empty);
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.chartMenuStyle);
                    PopupMenu popupMenu = new PopupMenu(wrapper, layout_fileroptions);
                    popupMenu.getMenuInflater().inflate(R.menu.chart_filter_menu, popupMenu.getMenu());
                    if (!isKeyedAvailable) {
                        popupMenu.getMenu().findItem(R.id.filter_keyed).setVisible(false);
                    }
                    if (!isEstimateAvailable) {
                        popupMenu.getMenu().findItem(R.id.filter_estimate).setVisible(false);
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            switch (id) {
                                case R.id.filter_lowtemp:
                                    // Hiding low temp drops its spline from the series list built
                                    // in setupGraph.
                                    showLegendLowTemp = !(showLegendLowTemp);
                                    UsageUtil.disableEnableControls(getActivity(), showLegendLowTemp, layout_lowtemp, strColorLowTemp);
                                    setupGraph(GraphType.NULL);
                                    setupGraph(GraphType.INIT);
                                    break;
                                case R.id.filter_hightemp:
                                    showLegendHighTemp = !(showLegendHighTemp);
                                    UsageUtil.disableEnableControls(getActivity(), showLegendHighTemp, layout_hightemp, strColorHighTemp);
                                    setupGraph(GraphType.NULL);
                                    setupGraph(GraphType.INIT);
                                    break;
                                case R.id.filter_weekend:
                                    showLegendWeekend = !(showLegendWeekend);
                                    UsageUtil.disableEnableControls(getActivity(), showLegendWeekend, layout_weekend, strColorWeekend);
                                    setupGraph(GraphType.NULL);
                                    setupGraph(GraphType.INIT);
                                    break;
                                case R.id.filter_keyed:
                                    // Turning keyed off only recolors keyed bars as weekend or
                                    // normal bars; their values stay.
                                    showLegendKeyed = !(showLegendKeyed);
                                    UsageUtil.disableEnableControls(getActivity(), showLegendKeyed, layout_keyed, strColorKeyed);
                                    setupGraph(GraphType.NULL);
                                    setupGraph(GraphType.INIT);
                                    break;
                                case R.id.filter_estimate:
                                    // Turning estimates off zeros estimated values in setupGraph,
                                    // so those bars flatten; the bars stay in estimate color.
                                    showLegendEstimate = !(showLegendEstimate);
                                    UsageUtil.disableEnableControls(getActivity(), showLegendEstimate, layout_estimate, strColorEstimated);
                                    setupGraph(GraphType.NULL);
                                    setupGraph(GraphType.INIT);
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                    popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                            UsageUtil.resetUsageFilter(layout_fileroptions, layout_chartoptions, layout_empty);
                        }
                    });
                }
            }
        });
        // While a finger is down on the list, the parent is told not to intercept touches, so
        // vertical drags scroll the list. The event is then passed to the list itself, and
        // returning true marks it handled.
        listview_usage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;

            }
        });
        // Builds a menu with one entry per meter. The entry id is the meter's index, and the click
        // handler stores it in selectedMeterIndex.
        layout_meters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.chartMenuStyle);
                PopupMenu popupMenu = new PopupMenu(wrapper, layout_meters);
                popupMenu.getMenuInflater().inflate(R.menu.chart_meters_menu, popupMenu.getMenu());
                for (int i = 0; i < meters.size(); i++) {
                    // Group 1, with both the id and the order set to i, so findItem(i) below finds
                    // this same entry.
                    popupMenu.getMenu().add(1, i, i, meters.get(i));
                    if (selectedMeterIndex == i) {
                        SpannableString spanString = new SpannableString(popupMenu.getMenu().findItem(i).getTitle());
                        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spanString.length(), 0);
                        popupMenu.getMenu().findItem(i).setTitle(spanString);
                    }
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        tv_meter.setText("Meter: " + item.getTitle());
                        // Only the index changes; meters stays filled, so setupGraph keeps this
                        // choice instead of resetting to 0.
                        selectedMeterIndex = item.getItemId();
                        setupGraph(GraphType.NULL);
                        setupGraph(GraphType.INIT);
                        return true;
                    }
                });
                popupMenu.show();
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        UsageUtil.resetUsageFilter(layout_fileroptions, layout_chartoptions, layout_empty);
                    }
                });
            }
        });
        radioButtonSpecific.setOnClickListener(segmentListener);
        radioButtonRange.setOnClickListener(segmentListener);

        // The specific-period picker is the starting child fragment of the segment area.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.segment_framelayout, new UsageSegmentSpecificFrameFragment(specificListener));
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
    // endregion

    // region User defined methods
    private void requestChartLoad(ChartTypes tmpChartType) {
        startProgressLoading(null, "Please wait...");
        chartType = tmpChartType;
        getUsageGraph();
    }

    /**
     * Picks the account at the saved position, fills the header and starts the first load, then
     * reads the config values that the menus and sort order use afterwards.
     */
    private void loadData() {
        selectedPos = apiResponses.getCurrentPosition();
        Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
        // get(selectedPos) throws if the saved position is past the end of the account list.
        AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(selectedPos);
        if (accountNumber != null) {
            currentAccountInfo = accountInfoDetlList.get(accountNumber.getAccountNumber());
        }
        loadAccountHeadData();
        // Both calendars must already be set for the first response to be handled as a REFRESH.
        if (calendar_from != null && calendar_to != null) {
            callRefreshAccountNumber = true;
        }
        requestChartLoad(ChartTypes.ONE_WEEK);

        if (apiResponses.getAccountInfo().getAccountType().equals("Water")) {
            isElectricCustomer = false;
        }
        // Config values replace the field defaults. The chart menu, the summary and the date order
        // read them from here on.
        USAGETABLESTRUCTURE = util.getParamValue(apiResponses.getGlobalConfigParams(), "USAGETABLESTRUCTURE");
        USAGE_SORTBYDATE = util.getParamValue(apiResponses.getGlobalConfigParams(), "USAGE_SORTBYDATE");
    }

    /**
     * Any exception, such as no AccountInfo for the chosen number, is printed and stops the update
     * at that point. Fields set before the failure keep their new values.
     */
    private void loadAccountHeadData() {
        try {
            account_name.setText(currentAccountInfo.getAccountHolderName());
            account_no.setText(currentAccountInfo.getAccountNumber() + "");
            isPrepaidAccount = currentAccountInfo.isPrepaidAccount();
            accountType = currentAccountInfo.getAccountType();
            changeUsageUnit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the unit by a case-insensitive substring match on the account type. For example,
     * "Water" gives gal and "Gas" gives CCF, while "Electric" gives kWh unless demand is shown. A
     * null or unmatched type keeps the current unit.
     */
    private void changeUsageUnit() {
        if (accountType != null) {
            if (accountType.toLowerCase().contains("electric")) {
                if (chartOptions != ChartOptions.DEMAND_USAGE)
                    usageUnit = "kWh";
            } else if (accountType.toLowerCase().contains("water")) {
                usageUnit = "gal";
            } else if (accountType.toLowerCase().contains("gas")) {
                usageUnit = "CCF";
            }
        }

        // Header text for the chosen kind; for example, USAGE on a water account reads "Usage
        // (gal)". Demand always shows kW. An unmatched kind leaves the text empty.
        String strChartText = "";
        if (chartOptions == ChartOptions.USAGE) {
            strChartText = "Usage" + " (" + usageUnit + ")";
        } else if (chartOptions == ChartOptions.DEMAND_USAGE) {
            strChartText = "Demand Usage" + " (" + "kW" + ")";
        } else if (chartOptions == ChartOptions.AMOUNT) {
            strChartText = "Amount" + " ($)";
        } else if (chartOptions == ChartOptions.USAGE_SUMMARY) {
            strChartText = "Usage Summary";
        } else if (chartOptions == ChartOptions.LIST) {
            strChartText = "List View";
        }

        tv_chartoptions.setText(strChartText);
        tv_legendKwh.setText(usageUnit);
    }

    /**
     * Appends to registerArrayList without clearing it. It adds the unit entry, plus two
     * temperature entries when isMdmEnabled, using usageUnit as it is at the time of the call.
     */
    private void setupRegister() {
        registerArrayList.add(new RegisterModel(usageUnit, ChartLegend.KWH, false, 0));
        if (isMdmEnabled) {
            registerArrayList.add(new RegisterModel("Low Temp", ChartLegend.LOW_TEMP, false, 1));
            registerArrayList.add(new RegisterModel("High Temp", ChartLegend.HIGH_TEMP, false, 2));
        }
    }

    /**
     * Derives start and end from chartType, stores clones in calendar_from and calendar_to,
     * updates the labels, sends the usage request and sets the next arrow's state. end defaults to
     * now for the fixed-length periods.
     */
    private void getUsageGraph() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        // start and end become the stored calendars themselves, not copies. Nothing adds to them
        // in this branch, and clones are stored below.
        if (chartType == ChartTypes.REFRESH) {
            start = calendar_from;
            end = calendar_to;
        } else if (chartType == ChartTypes.ONE_WEEK) {
            // Calendar.add on DAY_OF_WEEK moves by whole days, so this goes back seven days, like
            // load1WeekText.
            start.add(Calendar.DAY_OF_WEEK, -7);
        } else if (chartType == ChartTypes.ONE_MONTH) {
            start.add(Calendar.MONTH, -1);
        } else if (chartType == ChartTypes.THREE_MONTH) {
            start.add(Calendar.MONTH, -3);
        } else if (chartType == ChartTypes.SIX_MONTH) {
            // Six months is a fixed count of days back from today.
            start.add(Calendar.DAY_OF_MONTH, -179);
        } else if (chartType == ChartTypes.RANGE) {
            // RANGE needs selectFromDate and selectToDate to be set first, or setTime receives
            // null.
            start.setTime(selectFromDate);
            end.setTime(selectToDate);
        } else if (chartType == ChartTypes.PREVIOUS || chartType == ChartTypes.NEXT) {
            // The arrows move to the period of the same length just before or after the shown one.
            int days = (int) Math.round((calendar_to.getTimeInMillis() - calendar_from.getTimeInMillis()) / 86400000.0) + 1;
            // Worked example: ends six days apart give a difference of 518400000 ms, which is 6.0
            // days, so days is 7. PREVIOUS then moves both ends back seven days. Rounding keeps a
            // day count whole when the gap is an hour short or long.
            start = (Calendar) calendar_from.clone();
            end = (Calendar) calendar_to.clone();
            start.add(Calendar.DATE, chartType == ChartTypes.PREVIOUS ? -days : days);
            end.add(Calendar.DATE, chartType == ChartTypes.PREVIOUS ? -days : days);
        }
        AccountInfo accInfo = apiResponses.getAccountInfo();
        // Storing clones means later add calls on the local calendars never change the saved
        // period.
        toDate = sdfDate.format(end.getTime());
        calendar_to = (Calendar) end.clone();
        tv_to.setText(util.getFormatedDate(toDate, "yyyy-MM-dd", "MMM dd, yyyy"));

        fromDate = sdfDate.format(start.getTime());
        calendar_from = (Calendar) start.clone();
        tv_from.setText(util.getFormatedDate(fromDate, "yyyy-MM-dd", "MMM dd, yyyy"));

        AuthDetl authDetl = apiResponses.getAuthDetl();
        // Request values are kept in fields, so getWeatherGraph and getPrepaidSummary send the
        // same account and dates.
        accNum = apiResponses.getAccountInfo().getAccountNumber() + "";
        memNum = authDetl.getMemberNumber() + "";
        commodity = accInfo.getAccountType();
        zipcode = "";

        // The flag is set before the call, so onResponseComplete knows this response belongs to
        // the usage step.
        callUsageGraph = true;
        apiCalls.getUsageGraph(memNum, fromDate, toDate, commodity, accNum);

        // Next is disabled when the period ends on today's date. The two are compared as
        // yyyy-MM-dd strings, so the time of day is ignored.
        String strEndDate = sdfDate.format(calendar_to.getTime());
        String strCurrentDate = sdfDate.format(new Date());
        if (strCurrentDate.equals(strEndDate)) {
            img_next.setEnabled(false);
            img_next.setImageDrawable(getResources().getDrawable(R.drawable.ic_usage_right_arrow_disabled));
        } else {
            img_next.setEnabled(true);
            img_next.setImageDrawable(getResources().getDrawable(R.drawable.ic_usage_right_arrow));
        }
    }

    /**
     * Second step of the chain, reusing the account, dates and commodity from the last usage
     * request.
     */
    private void getWeatherGraph() {
        callWeatherOverlays = true;
        apiCalls.getWeatherOverlays(accNum, fromDate, toDate, commodity, zipcode);
    }

    /**
     * Step used only for prepaid accounts, before the chart is drawn.
     */
    private void getPrepaidSummary() {
        callPrepaidSummary = true;
        apiCalls.getPrepaidSummary(accNum, fromDate, toDate);
    }

    // endregion

    // region API Response methods
    @Override
    public void onResponseComplete() {
        if (callRefreshAccountNumber) {
            callRefreshAccountNumber = false;
            chartType = ChartTypes.REFRESH;
            getUsageGraph();
        } else if (callUsageGraph) {
            callUsageGraph = false;
            // With no usage data, the weather and prepaid calls are skipped and their stored
            // responses cleared, so postUsageGraph cannot draw old overlays with the new period.
            if (apiResponses.getUsageGraphRes() != null && apiResponses.getUsageGraphRes().getUsagesByMeter().size() != 0) {
                if (isMdmEnabled) {
                    getWeatherGraph();
                } else {
                    if (currentAccountInfo.isPrepaidAccount()) {
                        getPrepaidSummary();
                    } else {
                        postUsageGraph();
                        super.onResponseComplete();
                    }
                }
            } else {
                apiResponses.setWeatherOverlaysRes(null);
                apiResponses.setPrepaidSummaryRes(null);
                postUsageGraph();
                super.onResponseComplete();
            }
        } else if (callPrepaidSummary) {
            callPrepaidSummary = false;
            postUsageGraph();
            super.onResponseComplete();
        } else if (callWeatherOverlays) {
            callWeatherOverlays = false;
            if (currentAccountInfo.isPrepaidAccount()) {
                getPrepaidSummary();
            } else {
                postUsageGraph();
                super.onResponseComplete();
            }
        } else if (!isPreloadDone) {
            isPreloadDone = true;
            chartType = ChartTypes.ONE_WEEK;
            getUsageGraph();
        } else {
            postUsageGraph();
            super.onResponseComplete();
        }
    }

    @Override
    public void onFailure(String errMessage) {
        if (!errMessage.isEmpty()) {
            super.onFailure(errMessage);
        } else {
            super.onFailure("Unexpected error occurred! Please try again.");
        }
        callUsageGraph = false;
        callWeatherOverlays = false;
        callRefreshAccountNumber = false;
        callPrepaidSummary = false;
        usageGraphRes = null;
        weatherOverlaysRes = null;
        setupGraph(GraphType.NULL);
    }

    /**
     * Ends the chain. It clears all flags and takes the latest responses. Null usage data leaves
     * the view as it was; an empty meter list alerts and blanks the chart; otherwise the chart is
     * drawn with data.
     */
    private void postUsageGraph() {
        callRefreshAccountNumber = false;
        callUsageGraph = false;
        callWeatherOverlays = false;
        callPrepaidSummary = false;
        usageGraphRes = apiResponses.getUsageGraphRes();
        weatherOverlaysRes = apiResponses.getWeatherOverlaysRes();
        if (usageGraphRes != null) {
            if (usageGraphRes.getUsagesByMeter().size() == 0) {
                alertMessageValidations("No usage data.");
                setupGraph(GraphType.NULL);
            } else {
                setupGraph(GraphType.INIT);
            }
        }
    }
    // endregion

    private void setupGraph(GraphType graphType) {
        try {
            chartView.theme = "grid-light";
            // Keyed by the full yyyy-MM-dd date. These strings sort in date order, which the
            // TreeSet below relies on.
            Map<String, UsageTmpModel> usageMap = new HashMap<>();
            int totalEstimate = 0, totalKeyed = 0;
            if ((usageGraphRes != null) && (usageGraphRes.getUsagesByMeter().size() > 0)) {
                // The meter list is built once per account, while it is empty; the meter row shows
                // only when there is more than one meter.
                if (meters.size() == 0) {
                    for (int i = 0; i < usageGraphRes.getUsagesByMeter().size(); i++) {
                        meters.add("" + usageGraphRes.getUsagesByMeter().get(i).getMeterId());
                        // Keeps an existing choice, otherwise takes index 0 on the first pass.
                        selectedMeterIndex = (selectedMeterIndex == -1) ? i : selectedMeterIndex;
                    }
                    if (meters.size() > 1) {
                        layout_meters.setVisibility(View.VISIBLE);
                        tv_meter.setText("Meter: " + meters.get(selectedMeterIndex));
                    } else {
                        layout_meters.setVisibility(View.GONE);
                    }
                }
                // Only the first reading of a date creates its model and counts toward the
                // estimate or keyed totals. For example, a kWh and a kW reading on one date make
                // one model, counted by the first reading's status.
                for (UsageGraphRes.MeterUsage meterUsage : usageGraphRes.getUsagesByMeter().get(selectedMeterIndex).getMeterUsages()) {
                    String strFormatDate = util.getFormatedDate(meterUsage.getDate(), "yyyy-MM-dd", "MM/dd");
                    String strFullDate = meterUsage.getDate();
                    UsageTmpModel usageModel = usageMap.get(strFullDate);
                    if (usageModel == null) {
                        usageModel = new UsageTmpModel(strFullDate, strFormatDate);
                        usageMap.put(strFullDate, usageModel);
                        if (meterUsage.getStatus().equalsIgnoreCase("estimate")) {
                            totalEstimate++;
                        } else if (meterUsage.getStatus().equalsIgnoreCase("keyed")) {
                            totalKeyed++;
                        }
                    }
                }
            }
            isEstimateAvailable = (totalEstimate > 0) ? true : false;
            isKeyedAvailable = (totalKeyed > 0) ? true : false;
            layout_estimate.setVisibility((isEstimateAvailable ? View.VISIBLE : View.GONE));
            layout_keyed.setVisibility((isKeyedAvailable ? View.VISIBLE : View.GONE));
            // Starts at 0, so only a negative reading lowers the usage axis minimum. Readings of
            // 3.2, -1.5 and 0.8 give -1.5.
            double minKwhAmount = 0.00f;
            if ((usageGraphRes != null) && (usageGraphRes.getUsagesByMeter().size() > 0)) {
                for (UsageGraphRes.MeterUsage meterUsage : usageGraphRes.getUsagesByMeter().get(selectedMeterIndex).getMeterUsages()) {
                    String tmpUnitOfMeasure = meterUsage.getUnitOfMeasure();
                    Float usageValue = meterUsage.getUsageValue();
                    float tmpUsageValue = usageValue;
                    float tmpPrepaid = meterUsage.getPrepaiddailytotal();

                    // Color precedence is estimate first, then keyed while its toggle is on, then
                    // weekend, then the amount or usage color. Hidden estimates zero both the
                    // usage and the prepaid amount.
                    String strColorCode = strColorKwh;
                    if (meterUsage.getStatus().equalsIgnoreCase("estimate")) {
                        strColorCode = strColorEstimated;
                        if (!showLegendEstimate) {
                            tmpUsageValue = 0.0f;
                            tmpPrepaid = 0.0f;
                        }
                    } else {
                        if (showLegendKeyed && meterUsage.getStatus().equalsIgnoreCase("keyed")) {
                            strColorCode = strColorKeyed;
                        } else {
                            if (meterUsage.getIsWeekend().equals("Y")) {
                                strColorCode = strColorWeekend;
                            } else {
                                if (chartOptions == ChartOptions.AMOUNT) {
                                    strColorCode = strColorAmount;
                                } else
                                    strColorCode = strColorKwh;
                            }
                        }
                    }
                    // The model always exists, because the first loop walked the same readings and
                    // created one per date.
                    UsageTmpModel tmpModel = usageMap.get(meterUsage.getDate());
                    tmpModel.setColorCode(strColorCode);
                    // kWh readings fill usage and kW readings fill demand, so one date can carry
                    // both. Other units set neither, and the amount is taken from every reading,
                    // so the last one on a date wins.
                    if (tmpUnitOfMeasure.equalsIgnoreCase("kWh")) {
                        tmpModel.setUsage(tmpUsageValue);
                    } else if (tmpUnitOfMeasure.equalsIgnoreCase("kW")) {
                        tmpModel.setDemandUsage(tmpUsageValue);
                    }
                    tmpModel.setUsageAmount(tmpPrepaid);
                    // The axis minimum follows the reported value, even when estimates are hidden
                    if (usageValue < minKwhAmount) {
                        minKwhAmount = usageValue;
                    }
                }
            }
            List<String> listDate = new ArrayList<>();
            // Dates run newest first by default; the ASC config value turns them to oldest first.
            TreeSet<String> keys = new TreeSet<String>(usageMap.keySet());
            Iterator<String> itr = keys.descendingIterator();
            // listDate holds the dates in display order, and below it only gates the weather merge
            // on data being present.
            if (USAGE_SORTBYDATE.equalsIgnoreCase("ASC")) {
                itr = keys.iterator();
            }
            while (itr.hasNext()) {
                listDate.add(usageMap.get(itr.next()).getDate());
            }
            // tmpMinusTemp starts at 0 and becomes the lowest low temperature only when that is
            // below zero; it is the temperature axis minimum. For example, lows of 12, -4 and 30
            // give -4, and all-positive lows give 0.
            float maxTemp = 0, tmpMinusTemp = 0;
            if ((isMdmEnabled) && (listDate.size() > 0) && (weatherOverlaysRes != null)) {
                // Sorts the response's overlay list in place, which needs WeatherOverlay to be
                // Comparable.
                Collections.sort(weatherOverlaysRes.getWetherOverlays());

                // A date without a matching overlay gets 0 for both temperatures.
                Iterator it = usageMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    WeatherOverlaysRes.WeatherOverlay weatherModel = getWeatherOverlayAtDate((String) pair.getKey());
                    float tempMax = 0, tempMin = 0;
                    if (weatherModel != null) {
                        tempMax = weatherModel.getHighTemp();
                        tempMin = weatherModel.getLowTemp();
                        if (maxTemp < tempMax)
                            maxTemp = tempMax;
                        if (tmpMinusTemp > tempMin)
                            tmpMinusTemp = tempMin;
                    }
                    UsageTmpModel tmpModel = usageMap.get((String) pair.getKey());
                    if (tmpModel != null) {
                        tmpModel.setHighTemp(tempMax);
                        tmpModel.setLowTemp(tempMin);
                    }
                }
            }

            List<UsageTmpModel> usageModelList = new ArrayList<>();

            List<String> listMonthDate = new ArrayList<>();
            List<Float> listPrepaidAmount = new ArrayList<>();
            List<Float> listUsage = new ArrayList<>();
            List<Float> listDemandUsage = new ArrayList<>();
            List<Float> listHighTemp = new ArrayList<>();
            List<Float> listLowTemp = new ArrayList<>();

            // A second pass over the same keys builds the parallel lists. Index k in every list
            // refers to the same date, as Highcharts pairs categories with data by position.
            itr = keys.descendingIterator();
            if (USAGE_SORTBYDATE.equalsIgnoreCase("ASC")) {
                itr = keys.iterator();
            }

            while (itr.hasNext()) {
                UsageTmpModel tmpModel = usageMap.get(itr.next());
                usageModelList.add(tmpModel);
                listMonthDate.add(tmpModel.getDateFormat());
                listPrepaidAmount.add(tmpModel.getUsageAmount());
                listUsage.add(tmpModel.getUsage());
                listDemandUsage.add(tmpModel.getDemandUsage());
                listHighTemp.add(tmpModel.getHighTemp());
                listLowTemp.add(tmpModel.getLowTemp());
            }

            // List mode hands the models to the adapter and stops before a chart is built.
            if (chartOptions == ChartOptions.LIST) {
                usageDataList.clear();
                chartListAdapter.loadData(usageModelList);
                return;
            } else if ((chartOptions == ChartOptions.USAGE_SUMMARY)) {
                // The labels are first reset to zeros. A failure partway, such as missing summary
                // or weather data, then leaves zeros rather than old numbers; the catch prints the
                // error and the method returns.
                try {
                    tv_total_consumption.setText("0" + " " + "kWh");
                    tv_average_consumption.setText("0" + " " + "kWh");
                    tv_max_demandusage.setText("0" + " " + "kW");
                    tv_summary_current_balance.setText("$ " + "0.00");
                    tv_summary_lowestusage_value.setText("0" + " " + "kWh");
                    tv_summary_lowestusage_date.setText("");
                    tv_summary_lowesttemp_value.setText("\u00baF");
                    tv_summary_lowesttemp_date.setText("");
                    tv_summary_highestusage_value.setText("0" + " " + "kWh");
                    tv_summary_highestusage_date.setText("");
                    tv_summary_highesttemp_value.setText("\u00baF");
                    tv_summary_highesttemp_date.setText("");

                    tv_summary_current_balance.setText("$0.00");
                    tv_summary_last_payment.setText("$0.00");
                    tv_summary_last_payment_date.setText("");
                    tv_summary_unpaid_balance.setText("$0.00");
                    tv_summary_last_energy_usage.setText("0 kWh");
                    tv_summary_avg_daily_charge.setText("$0.00");

                    // Taken from the selected meter, so switching meters changes the totals.
                    UsageGraphRes.Summarization summarization = usageGraphRes.getUsagesByMeter().get(selectedMeterIndex).getSummarization();
                    WeatherOverlaysRes.WeatherSummarization weatherSummarization = weatherOverlaysRes.getWeatherSummarization();
                    PrepaidSummaryRes prepaidSummaryRes = apiResponses.getPrepaidSummaryRes();

                    tv_total_consumption.setText(Util.doubleToRoundUpIfNotDecimal(summarization.getTotalConsumption()) + " " + "kWh");
                    tv_average_consumption.setText(Util.doubleToRoundUpIfNotDecimal(summarization.getAverageConsumption()) + " " + "kWh");

                    // Max demand shows only with the NEW structure and a positive value.
                    if (USAGETABLESTRUCTURE.equalsIgnoreCase("NEW") && summarization.getMaxDemand() > 0) {
                        tv_max_demandusage.setText(summarization.getMaxDemand() + " " + "kW");
                        layout_max_demandusage.setVisibility(View.VISIBLE);
                    } else {
                        layout_max_demandusage.setVisibility(View.GONE);
                    }

                    // Non-prepaid accounts use the meter and weather summaries with yyyy-MM-dd
                    // dates. Prepaid accounts take every figure from the prepaid summary, parsing
                    // its dates as dd-MMM-yy.
                    if (!currentAccountInfo.isPrepaidAccount()) {
                        if (summarization == null)
                            return;

                        tv_summary_lowestusage_value.setText(summarization.getLowestUsage() + " " + "kWh");
                        tv_summary_lowestusage_date.setText(changeDateFormat(summarization.getLowestUsageDate(), "yyyy-MM-dd"));
                        tv_summary_lowesttemp_value.setText(weatherSummarization.getLowestTemperature() + "\u00baF");
                        tv_summary_lowesttemp_date.setText(changeDateFormat(weatherSummarization.getLowestTemperatureDate(), "yyyy-MM-dd"));

                        tv_summary_highestusage_value.setText(summarization.getHighestUsage() + " " + "kWh");
                        tv_summary_highestusage_date.setText(changeDateFormat(summarization.getHighestUsageDate(), "yyyy-MM-dd"));
                        tv_summary_highesttemp_value.setText(weatherSummarization.getHighestTemperature() + "\u00baF");
                        tv_summary_highesttemp_date.setText(changeDateFormat(weatherSummarization.getHighestTemperatureDate(), "yyyy-MM-dd"));
                        layout_current_balance.setVisibility(View.GONE);
                        layout_summarybodynormal.setVisibility(View.VISIBLE);
                        layout_summarybodyprepaid.setVisibility(View.GONE);
                    } else {
                        if (prepaidSummaryRes == null)
                            return;

                        // When Util says parentheses are needed, the balance is negated and shown
                        // after a "-$ " prefix. For example, a balance of -12.5 is formatted as
                        // 12.5 with the minus in the prefix.
                        if (Util.isNeedParenthesisForPrepaid(prepaidSummaryRes.getCurrentBalance(), currentAccountInfo.isPrepaidAccount())) {
                            tv_summary_current_balance.setText("-$ " + Util.formateTrailingDoubleZero(Double.valueOf(prepaidSummaryRes.getCurrentBalance() * -1.0)));
                        } else {
                            tv_summary_current_balance.setText("$ " + Util.formateTrailingDoubleZero(Double.valueOf(prepaidSummaryRes.getCurrentBalance())));
                        }

                        tv_summary_lowestusage_value.setText(prepaidSummaryRes.getLowestUsage() + " " + "kWh");
                        tv_summary_lowestusage_date.setText(changeDateFormat(prepaidSummaryRes.getLowestUsageDate(), "dd-MMM-yy"));
                        tv_summary_lowesttemp_value.setText(prepaidSummaryRes.getLowestTemperature() + "\u00baF");
                        tv_summary_lowesttemp_date.setText(changeDateFormat(prepaidSummaryRes.getLowestTemperatureDate(), "dd-MMM-yy"));

                        tv_summary_highestusage_value.setText(prepaidSummaryRes.getHighestUsage() + " " + "kWh");
                        tv_summary_highestusage_date.setText(changeDateFormat(prepaidSummaryRes.getHighestUsageDate(), "dd-MMM-yy"));
                        tv_summary_highesttemp_value.setText(prepaidSummaryRes.getHighestTemperature() + "\u00baF");
                        tv_summary_highesttemp_date.setText(changeDateFormat(prepaidSummaryRes.getHighestTemperatureDate(), "dd-MMM-yy"));

                        tv_summary_last_payment.setText("$" + Util.formateTrailingDoubleZero(Double.valueOf(prepaidSummaryRes.getLastPaymentAmount())));
                        // The last payment date arrives with a time part and is parsed with that
                        // pattern before being printed as a date.
                        tv_summary_last_payment_date.setText(changeDateFormat(prepaidSummaryRes.getLastPaymentDate(), "MM/dd/yyyy HH:mm:ss"));
                        tv_summary_unpaid_balance.setText("$" + Util.formateTrailingDoubleZero(Double.valueOf(prepaidSummaryRes.getArreCapture())));
                        tv_summary_last_energy_usage.setText(prepaidSummaryRes.getLastEnergyUsage() + " kWh");
                        tv_summary_avg_daily_charge.setText("$" + Util.formateTrailingDoubleZero(Double.valueOf(prepaidSummaryRes.getAvgDailyChg())));
                        layout_current_balance.setVisibility(View.VISIBLE);
                        layout_summarybodynormal.setVisibility(View.VISIBLE);
                        layout_summarybodyprepaid.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            // One color per date, in bar order. colorByPoint makes Highcharts color bar i with
            // entry i of the colors list.
            List<String> colorCodes = new ArrayList<>();
            for (UsageTmpModel item : usageModelList) {
                colorCodes.add(item.getColorCode());
            }
            HIOptions options = new HIOptions();
            options.setCredits(new HICredits());
            options.setExporting(new HIExporting());
            options.getCredits().setEnabled(false);
            options.getExporting().setEnabled(false);
            options.setColors(new ArrayList<>(colorCodes));

            // Allows 30 px per date. A wider plot area scrolls sideways and starts at the left
            // edge; for example, 31 dates give a minimum width of 930.
            int daysWidth = 30;
            int chartWidth = daysWidth * listMonthDate.size();
            HIChart chart = new HIChart();
            chart.setScrollablePlotArea(new HIScrollablePlotArea());
            chart.getScrollablePlotArea().setMinWidth(chartWidth);
            chart.getScrollablePlotArea().setScrollPositionX(0);
            options.setChart(chart);

            HITitle title = new HITitle();
            title.setText("");
            options.setTitle(title);

            HISubtitle subtitle = new HISubtitle();
            subtitle.setText("");
            options.setSubtitle(subtitle);

            HIXAxis xaxis = new HIXAxis();
            ArrayList<String> listChartMonth = new ArrayList<>(listMonthDate);
            // NULL empties the categories, so the x axis shows no dates.
            if (graphType == GraphType.NULL) {
                listChartMonth = new ArrayList<>();
            }
            xaxis.setCategories(listChartMonth);
            options.setXAxis(new ArrayList<>(Collections.singletonList(xaxis)));

            // Usage axis on the left, starting at minKwhAmount, with totals shown above the
            // stacked columns.
            HIYAxis yaxis1 = new HIYAxis();
            yaxis1.setMin(minKwhAmount);
            yaxis1.setStackLabels(new HIStackLabels());
            yaxis1.getStackLabels().setEnabled(true);

            HITitle hiTitle = new HITitle();
            hiTitle.setStyle(new HICSSObject());
            String strYAxisTitle = (chartOptions == ChartOptions.AMOUNT) ? "Dollars ($)" : "Usage (" + usageUnit + ")";
            hiTitle.setText(strYAxisTitle);

            yaxis1.setTitle(hiTitle);
            HILabels hiLabels = new HILabels();
            hiLabels.setEnabled(true);

            // Temperature axis on the right, starting at tmpMinusTemp. The splines select it with
            // setYAxis(1), its index in yAxisList.
            HIYAxis yaxis2 = new HIYAxis();
            yaxis2.setMin(tmpMinusTemp);
            yaxis2.setTitle(new HITitle());
            yaxis2.getTitle().setText("");
            yaxis2.setOpposite(true);
            yaxis2.setType("temp");
            yaxis2.setLabels(new HILabels());
            yaxis2.getLabels().setFormat("{value}°F");

            // Assign all the y-axis to array of HIYAxis
            ArrayList<HIYAxis> yAxisList = new ArrayList<>(Arrays.asList(yaxis1, yaxis2));
            options.setYAxis(yAxisList);

            // The built-in legend is off; the legend rows in the layout and the filter menu stand
            // in for it.
            HILegend hiLegend = new HILegend();
            hiLegend.setEnabled(false);
            options.setLegend(hiLegend);

            // Like tooltip info
            HITooltip tooltip = new HITooltip();
            // The header shows the category, for example "Date: 03/05", and each series adds its
            // name and bold value.
            tooltip.setPointFormat("{series.name} <b>{point.y}</b><br/>");
            tooltip.setHeaderFormat("Date: {point.key}<br/>");
            options.setTooltip(tooltip);

            // Bar options
            HIPlotOptions plotOptions = new HIPlotOptions();
            // Stacked columns 20 px wide, each colored by its own point.
            plotOptions.setColumn(new HIColumn());
            plotOptions.getColumn().setStacking("normal");
            plotOptions.getColumn().setPointWidth(20);
            plotOptions.getColumn().setColorByPoint(true);
            options.setPlotOptions(plotOptions);

            HISpline spline = new HISpline();
            spline.setName("High Temp:");
            spline.setData(new ArrayList<>(listHighTemp));
            spline.setTooltip(new HITooltip());
            spline.setColor(HIColor.initWithName(strColorHighTemp));
            spline.setYAxis(1);
            spline.setTooltip(new HITooltip());
            spline.getTooltip().setValueSuffix("°F");

            HISpline spline1 = new HISpline();
            spline1.setName("Low Temp:");
            spline1.setData(new ArrayList<>(listLowTemp));
            spline1.setTooltip(new HITooltip());
            spline1.setColor(HIColor.initWithName(strColorLowTemp));
            spline1.setYAxis(1);
            spline1.setTooltip(new HITooltip());
            spline1.getTooltip().setValueSuffix("°F");

            // In NULL mode all three series get empty data, so nothing is plotted.
            HIColumn column = new HIColumn();
            if (graphType == GraphType.NULL) {
                column.setName("");
                spline.setData(new ArrayList<>());
                spline1.setData(new ArrayList<>());
                column.setData(new ArrayList<>());
            } else {
                // The column name is "$:" for amount, or the unit such as "kWh:". AMOUNT, and any
                // mode not matched here, plots the prepaid amounts.
                column.setName((chartOptions == ChartOptions.AMOUNT ? "$" : usageUnit) + ":");
                if (chartOptions == ChartOptions.USAGE) {
                    column.setData(new ArrayList<>(listUsage));
                } else if (chartOptions == ChartOptions.DEMAND_USAGE) {
                    column.setData(new ArrayList<>(listDemandUsage));
                } else {
                    column.setData(new ArrayList<>(listPrepaidAmount));
                }
            }

            ArrayList<HISeries> seriesTemps = new ArrayList<>();
            // With no dates no series is added at all. Each temperature spline is added only while
            // its toggle is on.
            if (listUsage.size() != 0) {
                seriesTemps.add(column);
                if (showLegendLowTemp)
                    seriesTemps.add(spline1);
                if (showLegendHighTemp)
                    seriesTemps.add(spline);
            }

            // Without weather support only the usage column is plotted.
            if (isMdmEnabled) {
                options.setSeries(seriesTemps);
            } else {
                options.setSeries(new ArrayList<>(Arrays.asList(column)));
            }

            // New options take effect only after reload; redraw follows.
            chartView.setOptions(options);
            chartView.reload();
            chartView.redraw();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear search for the overlay whose date string equals the key exactly. It returns the first
     * match, or null when there is no response, the list is empty or no date matches.
     */
    private WeatherOverlaysRes.WeatherOverlay getWeatherOverlayAtDate(String date) {
        WeatherOverlaysRes.WeatherOverlay weatherOverlay = null;
        if ((weatherOverlaysRes != null) && (weatherOverlaysRes.getWetherOverlays().size() > 0)) {
            for (WeatherOverlaysRes.WeatherOverlay tmpWeatherOverlay : weatherOverlaysRes.getWetherOverlays()) {
                if (tmpWeatherOverlay.getDate().equals(date)) {
                    weatherOverlay = tmpWeatherOverlay;
                    break;
                }
            }
        }
        return weatherOverlay;
    }

    private TextView tv_demand_usage;

    /**
     * The adapter receives isPrepaidAccount and USAGETABLESTRUCTURE when it is created;
     * reassigning those fields later does not change what was passed. The demand column header is
     * hidden unless the structure is NEW.
     */
    private void setupChartList() {
        chartListAdapter = new ChartListAdapter(getActivity(), isPrepaidAccount, USAGETABLESTRUCTURE);
        listview_usage.setAdapter(chartListAdapter);
        if (!USAGETABLESTRUCTURE.equalsIgnoreCase("NEW")) {
            tv_demand_usage.setVisibility(View.GONE);
        }
    }

    /**
     * Parses date with the given pattern and prints it as "MMM d, yyyy" in the default locale. A
     * null date returns an empty string, and a parse failure is printed and also returns an empty
     * string.
     */
    public String changeDateFormat(String date, String format) {
        String convertedDate = "";
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date parsedDate = dateFormat.parse(date);
            SimpleDateFormat print = new SimpleDateFormat("MMM d, yyyy");
            convertedDate = print.format(parsedDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertedDate;
    }
}
