/*
 * Lets the user set an account draft's method (WHEN_BILLED, END_OF_MONTH, DAY_OF_MONTH or
 * DAYS_AFTER_BILLING), a day for the two day-based methods, and a start date. Creating the view
 * requests draft options. When they arrive, onResponseComplete shows or hides each method row and
 * records the default, then loadDataTotal prefills the form from DraftInputSingleton or from the
 * selected account's InitPayAccDraft. Confirm validates the input, writes it back to the same
 * source and asks AccountMemberActivity to navigate. A nested dialog fragment picks dates and
 * writes them straight into the static date text views.
 */
package com.prilano.cfec.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.DraftOptions;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.util.DraftInputSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Must be hosted by AccountMemberActivity, because arrangeUI, confirm and back handling all cast
 * the activity to it.
 */
public class DraftDateFragment extends BaseFragment {

    /**
     * Shared draft state that lasts across the draft screens. It is static, so every instance of
     * this fragment reads and writes the same object, and each onCreate fetches it again.
     */
    private static DraftInputSingleton draftInputSingleton;
    private Button btn_confirm;
    private RadioButton rb_same_day, rb_business_day, rb_on_day, rb_days_after;
    private EditText edt_onthe_day, edt_days_after;
    /**
     * Static so that the nested static DatePickerFragment can write the chosen date into them.
     * They point at the views from the most recent onCreateView of this fragment.
     */
    public static TextView txt_startDate, txt_endDate;
    private ImageView img_startDate, img_endDate;
    TextView txt_date_must_validation;
    /**
     * Fragment manager used to show the date picker, captured in onCreateView.
     */
    public static FragmentManager fragmgr;
    private LinearLayout ll_ontheday, ll_sameday, ll_businessday, ll_daysafter;
    /**
     * draftMethod holds the selected method code and is set by the radio listeners and by prefill.
     * draftDay is the day text saved on confirm. ontheday and daysafter are the raw field texts
     * read on confirm.
     */
    private String draftMethod = "", draftDay = "", ontheday = "", daysafter = "";
    /**
     * Number of non-empty account numbers, counted only up to 2, so it is 0, 1 or 2. A value above
     * 1 selects per-account storage in InitPayAccDraft instead of the singleton.
     */
    private int count_check;
    /**
     * Default draft method. It is first set from the draft option flagged as default, then
     * replaced by the INDIVIDUALDRAFTMETHOD global config parameter whenever config parameters
     * exist.
     */
    private String str_INDIVIDUALDRAFTMETHOD = "";
    /**
     * maxDraftDays caps the days-after-billing value. after and before are the exclusive lower and
     * upper bounds for a day-of-month value, taken from the draft info results.
     */
    private int maxDraftDays, before, after;
    private int count_total_accounts;
    /**
     * Static copy of the start date text, taken on confirm.
     */
    public static String startDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base-class fields are filled and the shared singleton fetched before the base
        // onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before loadData starts the draft-options request, because its response
        // handler writes into them.
        view = inflater.inflate(R.layout.draft_date, container, false);
        fragmgr = getFragmentManager();
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_confirm = (Button) findViewById(R.id.confirm);
        rb_same_day = (RadioButton) findViewById(R.id.sameday);
        rb_business_day = (RadioButton) findViewById(R.id.businessday);
        rb_on_day = (RadioButton) findViewById(R.id.onday);
        rb_days_after = (RadioButton) findViewById(R.id.daysafterb);
        edt_onthe_day = (EditText) findViewById(R.id.ontheday);
        edt_days_after = (EditText) findViewById(R.id.daysafter);
        txt_startDate = (TextView) findViewById(R.id.startDate);
        txt_endDate = (TextView) findViewById(R.id.endDate);
        img_startDate = (ImageView) findViewById(R.id.startDateImg);
        img_endDate = (ImageView) findViewById(R.id.endDateImg);
        txt_date_must_validation = (TextView) findViewById(R.id.date_must_validation);
        ll_ontheday = (LinearLayout) findViewById(R.id.onthe_layout);
        ll_sameday = (LinearLayout) findViewById(R.id.sameday_layout);
        ll_businessday = (LinearLayout) findViewById(R.id.businessday_layout);
        ll_daysafter = (LinearLayout) findViewById(R.id.daysafter_layout);
    }

    private void loadData() {
        getDraftOptions();
    }

    /**
     * Fills the form once the draft options are known. It reads the global config, counts
     * accounts, picks one of three sources for the start date, method and day, and finally derives
     * the day-of-month bounds.
     */
    private void loadDataTotal() {
        // Without global config parameters, the draft-options default stays in
        // str_INDIVIDUALDRAFTMETHOD and maxDraftDays keeps its previous value, which is 0 on a
        // fresh instance.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            str_INDIVIDUALDRAFTMETHOD = util.getParamValue(apiResponses.getGlobalConfigParams(), "INDIVIDUALDRAFTMETHOD");
        }
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            maxDraftDays = Integer.parseInt(util.getParamValue(apiResponses.getGlobalConfigParams(), "MAXDRAFTDAYS"));
        }
        count_check = 0;
        // Stops at the second non-empty number, because only whether more than one account is
        // present matters.
        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
            if (draftInputSingleton.getAccountNumbers().get(i) != null && draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                count_check++;
            }
            if (count_check == 2) {
                break;
            }
        }
        // Today's date is used as the fallback start date, in the same form as a picked date.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c);
        // Same-date mode uses one schedule for all accounts, kept in the singleton. Each of the
        // three branches applies the same precedence: a saved method wins, else the configured
        // default, else nothing is checked and draftMethod stays empty.
        if (draftInputSingleton.isSameDateCheked() == true) {
            if (draftInputSingleton.getStartDate() != null) {
                txt_startDate.setText(draftInputSingleton.getStartDate());
            } else {
                txt_startDate.setText(formattedDate);
            }
            // Only the radio button matching the code is checked. An unknown saved code still
            // becomes draftMethod but checks no button.
            if (draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length() > 0) {
                draftMethod = draftInputSingleton.getDraftMethod();
                if (draftInputSingleton.getDraftMethod().equals("WHEN_BILLED")) {
                    rb_same_day.setChecked(true);

                }
                if (draftInputSingleton.getDraftMethod().equals("END_OF_MONTH")) {
                    rb_business_day.setChecked(true);
                }
                if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                    rb_on_day.setChecked(true);
                }
                if (draftInputSingleton.getDraftMethod().equals("DAYS_AFTER_BILLING")) {
                    rb_days_after.setChecked(true);
                }
            } else {
                if (str_INDIVIDUALDRAFTMETHOD != null && str_INDIVIDUALDRAFTMETHOD.length() > 0) {
                    if (str_INDIVIDUALDRAFTMETHOD.equals("WHEN_BILLED")) {
                        rb_same_day.setChecked(true);

                    }
                    if (str_INDIVIDUALDRAFTMETHOD.equals("END_OF_MONTH")) {
                        rb_business_day.setChecked(true);
                    }
                    if (str_INDIVIDUALDRAFTMETHOD.equals("DAY_OF_MONTH")) {
                        rb_on_day.setChecked(true);
                    }
                    if (str_INDIVIDUALDRAFTMETHOD.equals("DAYS_AFTER_BILLING")) {
                        rb_days_after.setChecked(true);
                    }
                    draftMethod = str_INDIVIDUALDRAFTMETHOD;
                }
            }
            // A saved day of 0 means none was stored, so the fields stay empty. The day goes to
            // whichever day-based button ended up checked.
            if (draftInputSingleton.getStartDay() != 0) {
                if (rb_on_day.isChecked() == true) {
                    edt_onthe_day.setText(draftInputSingleton.getStartDay() + "");
                }
                if (rb_days_after.isChecked() == true) {
                    edt_days_after.setText(draftInputSingleton.getStartDay() + "");
                }
            }

        } else {
            // With several accounts, each has its own schedule, and the entry at
            // DraftCreateAccsSelectedFragment.position in the singleton's InitPayAccDraft list is
            // read.
            if (count_check > 1) {
                InitPayAccDraft init = draftInputSingleton.getArrayListInitPayAccDraft().get(DraftCreateAccsSelectedFragment.position);
                // A stored start date of two characters or fewer counts as absent, and today's
                // date is shown instead.
                if (init.getDraftStartDate() != null && init.getDraftStartDate().length() > 2) {
                    txt_startDate.setText(init.getDraftStartDate());
                } else {
                    txt_startDate.setText(formattedDate);
                }
                if (init.getDraftMethod() != null && init.getDraftMethod().length() > 0) {
                    draftMethod = init.getDraftMethod();
                    if (init.getDraftMethod().equals("WHEN_BILLED")) {
                        rb_same_day.setChecked(true);
                    }
                    if (init.getDraftMethod().equals("END_OF_MONTH")) {
                        rb_business_day.setChecked(true);
                    }
                    if (init.getDraftMethod().equals("DAY_OF_MONTH")) {
                        rb_on_day.setChecked(true);
                    }
                    if (init.getDraftMethod().equals("DAYS_AFTER_BILLING")) {
                        rb_days_after.setChecked(true);
                    }
                } else {
                    if (str_INDIVIDUALDRAFTMETHOD != null && str_INDIVIDUALDRAFTMETHOD.length() > 0) {
                        if (str_INDIVIDUALDRAFTMETHOD.equals("WHEN_BILLED")) {
                            rb_same_day.setChecked(true);

                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("END_OF_MONTH")) {
                            rb_business_day.setChecked(true);
                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("DAY_OF_MONTH")) {
                            rb_on_day.setChecked(true);
                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("DAYS_AFTER_BILLING")) {
                            rb_days_after.setChecked(true);
                        }
                        draftMethod = str_INDIVIDUALDRAFTMETHOD;
                    }
                }
                if (init.getDraftDay() != 0) {
                    if (rb_on_day.isChecked() == true) {
                        edt_onthe_day.setText(init.getDraftDay() + "");
                    }
                    if (rb_days_after.isChecked() == true) {
                        edt_days_after.setText(init.getDraftDay() + "");
                    }
                }
            } else {
                // With one account, the form falls back to the singleton exactly as in same-date
                // mode.
                if (draftInputSingleton.getStartDate() != null) {
                    txt_startDate.setText(draftInputSingleton.getStartDate());
                } else {
                    txt_startDate.setText(formattedDate);
                }
                if (draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length() > 0) {
                    draftMethod = draftInputSingleton.getDraftMethod();
                    if (draftInputSingleton.getDraftMethod().equals("WHEN_BILLED")) {
                        rb_same_day.setChecked(true);
                    }
                    if (draftInputSingleton.getDraftMethod().equals("END_OF_MONTH")) {
                        rb_business_day.setChecked(true);
                    }
                    if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                        rb_on_day.setChecked(true);
                    }
                    if (draftInputSingleton.getDraftMethod().equals("DAYS_AFTER_BILLING")) {
                        rb_days_after.setChecked(true);
                    }
                } else {
                    if (str_INDIVIDUALDRAFTMETHOD != null && str_INDIVIDUALDRAFTMETHOD.length() > 0) {
                        if (str_INDIVIDUALDRAFTMETHOD.equals("WHEN_BILLED")) {
                            rb_same_day.setChecked(true);
                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("END_OF_MONTH")) {
                            rb_business_day.setChecked(true);
                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("DAY_OF_MONTH")) {
                            rb_on_day.setChecked(true);
                        }
                        if (str_INDIVIDUALDRAFTMETHOD.equals("DAYS_AFTER_BILLING")) {
                            rb_days_after.setChecked(true);
                        }
                        draftMethod = str_INDIVIDUALDRAFTMETHOD;
                    }
                }
                if (draftInputSingleton.getStartDay() != 0) {
                    if (rb_on_day.isChecked() == true) {
                        edt_onthe_day.setText(draftInputSingleton.getStartDay() + "");
                    }
                    if (rb_days_after.isChecked() == true) {
                        edt_days_after.setText(draftInputSingleton.getStartDay() + "");
                    }
                }
            }

        }

        // Collects the non-empty account numbers; their count goes to count_total_accounts.
        ArrayList<String> accountNumbers = new ArrayList<>();
        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
            if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                accountNumbers.add(draftInputSingleton.getAccountNumbers().get(i));
            }
        }
        count_total_accounts = accountNumbers.size();
        // Keeps only the results whose draft is null, in their original order.
        GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
        ArrayList<GetDraftResResults> results = new ArrayList<>();
        for (int i = 0; i < getDraftRes.getResults().size(); i++) {
            if (getDraftRes.getResults().get(i).getDraft() == null) {
                results.add(getDraftRes.getResults().get(i));
            }
        }

        // For each non-empty account position i, before and after are read from results at that
        // same index, each one overwriting the last. The bounds shown and validated are therefore
        // those of the last non-empty position. For example, accounts ["A", "", "B"] read results
        // indexes 0 and 2, and index 2 wins.
        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
            if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                before = results.get(i).getAllowBeforeBilledDay();
                after = results.get(i).getAllowAfterBilledDay();
            }
        }
        // The hint uses the same bounds as dateValidate: after 5 and before 20 show "Day of month
        // must be after 5 and before 20".
        txt_date_must_validation.setText("Day of month must be after " + after + " and before " + before);
    }

    private void getDraftOptions() {
        // Shows the progress indicator. The response arrives through onResponseComplete, which
        // continues the setup.
        startProgressLoading(null, "Please Wait...");
        apiCalls.getDraftOptions();
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        List<DraftOptions> draftOptions = apiResponses.getDraftOptions();
        // Each option's draft type maps to one layout row. display decides VISIBLE or GONE, and
        // isDefault makes that type the default method. When several options are flagged as
        // default, the last one in the list wins.
        for (int i = 0; i < draftOptions.size(); i++) {
            if (draftOptions.get(i).getDraftType().equals("WHEN_BILLED")) {
                if (draftOptions.get(i).getDisplay() == true) {
                    ll_sameday.setVisibility(View.VISIBLE);
                } else {
                    ll_sameday.setVisibility(View.GONE);
                }
                if (draftOptions.get(i).getIsDefault() == true) {
                    str_INDIVIDUALDRAFTMETHOD = "WHEN_BILLED";
                }

            }
            if (draftOptions.get(i).getDraftType().equals("END_OF_MONTH")) {
                if (draftOptions.get(i).getDisplay() == true) {
                    ll_businessday.setVisibility(View.VISIBLE);
                } else {
                    ll_businessday.setVisibility(View.GONE);
                }
                if (draftOptions.get(i).getIsDefault() == true) {
                    str_INDIVIDUALDRAFTMETHOD = "END_OF_MONTH";
                }
            }
            if (draftOptions.get(i).getDraftType().equals("DAY_OF_MONTH")) {
                if (draftOptions.get(i).getDisplay() == true) {
                    ll_ontheday.setVisibility(View.VISIBLE);
                } else {
                    ll_ontheday.setVisibility(View.GONE);
                }
                if (draftOptions.get(i).getIsDefault() == true) {
                    str_INDIVIDUALDRAFTMETHOD = "DAY_OF_MONTH";
                }
            }
            if (draftOptions.get(i).getDraftType().equals("DAYS_AFTER_BILLING")) {
                if (draftOptions.get(i).getDisplay() == true) {
                    ll_daysafter.setVisibility(View.VISIBLE);
                } else {
                    ll_daysafter.setVisibility(View.GONE);
                }
                if (draftOptions.get(i).getIsDefault() == true) {
                    str_INDIVIDUALDRAFTMETHOD = "DAYS_AFTER_BILLING";
                }
            }

        }
        // Prefill runs only after the options are processed, so their default method is available.
        // loadDataTotal may still replace it with the config parameter.
        loadDataTotal();

    }

    private void arrangeUI() {
        // Hooks this fragment's back handling into the host's action bar and shows its back
        // button.
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void setListeners() {
        btn_confirm.setOnClickListener(confirmListener);
        rb_same_day.setOnCheckedChangeListener(sameDayListener);
        rb_business_day.setOnCheckedChangeListener(businessDayListener);
        rb_on_day.setOnCheckedChangeListener(onDayListener);
        rb_days_after.setOnCheckedChangeListener(DaysAfterListener);
        img_startDate.setOnClickListener(startDateListener);
        img_endDate.setOnClickListener(endDateListener);
    }

    String str_error_message = "";
    /**
     * Validates in order and stops at the first error: start date, then method, then the day for
     * the selected method. WHEN_BILLED and END_OF_MONTH need no day. On success it stores the
     * values and navigates.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reset so that a message from a previous tap does not block this one.
            str_error_message = "";
            ontheday = edt_onthe_day.getText().toString();
            daysafter = edt_days_after.getText().toString();
            startDate = txt_startDate.getText().toString();
            if (startDate.length() == 0) {
                str_error_message = "Please Enter Start Date";
            } else if (draftMethod.length() == 0) {
                str_error_message = "Please select Draft Method";
            } else if (draftMethod.length() > 0) {
                if (draftMethod.equals("DAY_OF_MONTH")) {
                    str_error_message = dateValidate(ontheday);
                } else if (draftMethod.equals("DAYS_AFTER_BILLING")) {
                    if (daysafter.length() == 0) {
                        str_error_message = "Please enter a day after billing";
                    } else if (daysafter.length() > 0) {
                        // Days after billing must be from 1 to maxDraftDays inclusive. With
                        // maxDraftDays 30, the value 30 passes and 31 shows "Please enter a max
                        // value 30".
                        if (Integer.parseInt(daysafter) == 0) {
                            str_error_message = "Please enter a day after billing";
                        } else if (Integer.parseInt(daysafter) > maxDraftDays) {
                            str_error_message = "Please enter a max value " + maxDraftDays;
                        }
                    }

                }
            }

            if (str_error_message.length() > 0) {
                alertMessageValidations(str_error_message);
            } else {
                // draftDay is reassigned only for the two day-based methods. For the other methods
                // it keeps its current value, which starts empty, so the day is stored as 0.
                if (draftMethod.equals("DAY_OF_MONTH")) {
                    draftDay = ontheday;
                } else if (draftMethod.equals("DAYS_AFTER_BILLING")) {
                    draftDay = daysafter;
                }
                // Storage mirrors loadDataTotal. Same-date mode and the single-account case write
                // to the singleton, and the multi-account case writes to the selected
                // InitPayAccDraft, so the form reopens with these values.
                if (draftInputSingleton.isSameDateCheked() == true) {
                    if (draftDay.length() > 0) {
                        draftInputSingleton.setStartDay(Integer.parseInt(draftDay));
                    } else {
                        draftInputSingleton.setStartDay(0);
                    }
                    draftInputSingleton.setDraftMethod(draftMethod);
                    draftInputSingleton.setStartDate(startDate);
                } else {
                    if (count_check > 1) {
                        ArrayList<InitPayAccDraft> arrayListInitPayAccDraft = draftInputSingleton.getArrayListInitPayAccDraft();
                        InitPayAccDraft initPayAccDraft = arrayListInitPayAccDraft.get(DraftCreateAccsSelectedFragment.position);
                        initPayAccDraft.setDraftStartDate(startDate);
                        initPayAccDraft.setDraftMethod(draftMethod);
                        if (draftDay.length() > 0) {
                            initPayAccDraft.setDraftDay(Integer.parseInt(draftDay));
                        } else {
                            initPayAccDraft.setDraftDay(0);
                        }

                        // The modified entry is put back at the same position, and the list is
                        // handed back to the singleton.
                        arrayListInitPayAccDraft.set(DraftCreateAccsSelectedFragment.position, initPayAccDraft);
                        draftInputSingleton.setArrayListInitPayAccDraft(arrayListInitPayAccDraft);

                    } else {
                        if (draftDay.length() > 0) {
                            draftInputSingleton.setStartDay(Integer.parseInt(draftDay));
                        } else {
                            draftInputSingleton.setStartDay(0);
                        }
                        draftInputSingleton.setDraftMethod(draftMethod);
                        draftInputSingleton.setStartDate(startDate);
                    }

                }
                AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
                // The "single" flow goes to its "second" draft screen. Otherwise, same-date mode
                // and the one-account case go to the "third" multiple-draft screen, and the
                // per-account multi-account case goes to navigateToScreen(31).
                if (draftInputSingleton.getScreenCheck().equals("single")) {
                    accountMemberActivity.navigateToScreenDraft("second");
                } else {
                    if (draftInputSingleton.isSameDateCheked() == true) {
                        accountMemberActivity.navigateToScreenDraftMultiple("third");
                    } else {
                        if (count_check > 1) {
                            accountMemberActivity.navigateToScreen(31);
                        } else {
                            accountMemberActivity.navigateToScreenDraftMultiple("third");
                        }
                    }
                }
            }
        }
    };

    /**
     * Reads the start date, shows an alert when it is empty, and otherwise stores it in the
     * singleton.
     */
    View.OnClickListener otherListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startDate = txt_startDate.getText().toString();
            if (startDate.length() == 0) {
                alertMessageValidations("Please Enter Start Date");
            } else {
                draftInputSingleton.setStartDate(startDate);
                AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;

            }
        }
    };

    /**
     * Back navigation from the "single" flow goes to its "second" screen. Otherwise, screen 31 is
     * used only when there is more than one account number, same-date mode is off and count_check
     * is above 1. Every other case goes to screen 29. The size check counts empty entries too,
     * unlike count_check.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
            if (draftInputSingleton.getScreenCheck().equals("single")) {
                accountMemberActivity.navigateToScreenDraft("second");
            } else {
                if (draftInputSingleton.getAccountNumbers().size() > 1) {
                    if (draftInputSingleton.isSameDateCheked() == true) {
                        accountMemberActivity.navigateToScreen(29);
                    } else {
                        if (count_check > 1) {
                            accountMemberActivity.navigateToScreen(31);
                        } else {
                            accountMemberActivity.navigateToScreen(29);
                        }
                    }
                } else {
                    accountMemberActivity.navigateToScreen(29);
                }
            }
        }

        // No clear or home action is taken on this screen.
        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };
    /**
     * Only one picker is kept at a time; opening another dismisses the previous one first.
     */
    private DatePickerFragment picker = null;

    View.OnClickListener startDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (picker != null) picker.dismiss();
            // The picker opens on the date already shown and is tagged "start" or "end", so
            // onDateSet knows which text view to fill.
            picker = new DatePickerFragment(txt_startDate.getText().toString(), "start");
            picker.show(fragmgr, "datePicker");
        }
    };
    View.OnClickListener endDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (picker != null) picker.dismiss();
            picker = new DatePickerFragment(txt_endDate.getText().toString(), "end");
            picker.show(fragmgr, "datePicker");
        }
    };

    /**
     * The four radio listeners keep exactly one method checked and set draftMethod. Unchecking the
     * other buttons calls their listeners with false, which do nothing. Re-checking a button that
     * is already checked fires no change, so the listeners do not loop.
     */
    CompoundButton.OnCheckedChangeListener sameDayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b == true) {
                rb_same_day.setChecked(true);
                rb_business_day.setChecked(false);
                rb_on_day.setChecked(false);
                rb_days_after.setChecked(false);
                draftMethod = "WHEN_BILLED";
            }
        }
    };

    CompoundButton.OnCheckedChangeListener businessDayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b == true) {
                rb_same_day.setChecked(false);
                rb_business_day.setChecked(true);
                rb_on_day.setChecked(false);
                rb_days_after.setChecked(false);
                draftMethod = "END_OF_MONTH";
            }
        }
    };
    CompoundButton.OnCheckedChangeListener onDayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b == true) {
                rb_same_day.setChecked(false);
                rb_business_day.setChecked(false);
                rb_on_day.setChecked(true);
                rb_days_after.setChecked(false);
                draftMethod = "DAY_OF_MONTH";
            }
        }
    };
    CompoundButton.OnCheckedChangeListener DaysAfterListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b == true) {
                rb_same_day.setChecked(false);
                rb_business_day.setChecked(false);
                rb_on_day.setChecked(false);
                rb_days_after.setChecked(true);
                draftMethod = "DAYS_AFTER_BILLING";
            }
        }
    };

    /**
     * Returns an empty string when the day is acceptable, otherwise the message to show. The day
     * must lie in 1..28 and strictly between after and before. With after 5 and before 20, the
     * days 5 and 20 fail, 6 and 19 pass, and 29 fails whatever the bounds.
     */
    private String dateValidate(String enterDate) {
        String strMessage = "";
        if (enterDate.length() > 0) {
            int day = Integer.parseInt(enterDate);
            if (day == 0 || day > 28) {
                strMessage = "Day of month must be after " + after + " and before " + before + ".";
            } else {
                if (after >= day || before <= day) {
                    strMessage = "Day of month must be after " + after + " and before " + before + ".";
                }
            }
        } else {
            strMessage = "Please enter a day of the month";

        }
        return strMessage;
    }

    /**
     * Parses the text as MM/dd/yyyy and returns true only when that moment is strictly after now.
     * A parsed date has midnight as its time, so today's date is earlier than now and yields
     * false.
     */
    private boolean dateCompare(String enterDate) {
        Date enteredDate = null;
        Date minDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            enteredDate = format.parse(enterDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (enteredDate.before(minDate) || enteredDate.equals(minDate)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dialog fragment for picking a start or end date. It writes its result into the outer class's
     * static text views rather than returning it.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * date is the preset text, and from is "start" or "end".
         */
        String date, from;

        public DatePickerFragment(String date, String from) {
            this.date = date;
            this.from = from;
        }

        /** The system re-creates a picker this way after its screen is gone; onCreate closes it. */
        public DatePickerFragment() {
            this(null, null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A re-created picker has no target, and onDateSet would dereference from, so it
            // closes at once.
            if (from == null) dismiss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker.
            final Calendar cal = Calendar.getInstance();
            // The date text is read as MM/dd/yyyy. If it is empty or fails to parse, the calendar
            // keeps the current date as the preset.
            if (date != null && date.length() > 0) {
                try {
                    cal.setTime(new SimpleDateFormat("MM/dd/yyyy").parse(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // MONTH is 0-based, as DatePickerDialog expects.
            int yy = cal.get(Calendar.YEAR);
            int mm = cal.get(Calendar.MONTH);
            int dd = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = null;

            // Only API level N gets the explicit material light alert theme; other levels use the
            // default.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
                dpd = new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, null, yy, mm, dd);
            else
                dpd = new DatePickerDialog(getActivity(), null, yy, mm, dd);

            // Days before today cannot be picked.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", btn_cancel_listener);
            // Kept for btn_set_listener, which reads the chosen values from it.
            picker = dpd.getDatePicker();
            // The dialog's own date listener is null, so the date reaches onDateSet only through
            // this Set button.
            dpd.setButton(DialogInterface.BUTTON_POSITIVE, "Set", btn_set_listener);
            dpd.setTitle("Set to date:");
            return dpd;
        }

        protected DialogInterface.OnClickListener btn_cancel_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
        DatePicker picker;
        protected DialogInterface.OnClickListener btn_set_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing focus commits a value still being typed into the picker before year,
                // month and day are read.
                picker.clearFocus();
                onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());

            }
        };

        @Override
        public void onDateSet(DatePicker view, int yr, int mnth, int day) {
            GregorianCalendar calendar = new GregorianCalendar();
            // Month arrives 0-based and is shifted by one, then month and day are padded to two
            // digits. Month index 0 and day 5 become "01" and "05", giving the same MM/dd/yyyy
            // form as the parse pattern.
            int mm = mnth + 1;
            String month = "", dt = "";
            if (mm <= 9) month = "0" + String.valueOf(mm);
            else month = String.valueOf(mm);
            if (day <= 9) dt = "0" + String.valueOf(day);
            else dt = String.valueOf(day);
            // Any other from value writes nothing.
            if (from.equals("start")) {
                txt_startDate.setText(month + "/" + dt + "/" + yr);
            } else if (from.equals("end")) {
                txt_endDate.setText(month + "/" + dt + "/" + yr);
            }
        }
    }
}
