/*
 * Collects how much a draft should take: the total balance, a minimum amount, or another amount
 * typed by the user. The three radio buttons are kept mutually exclusive by their own listeners.
 * Each choice is written into the shared DraftInputSingleton as a selection label plus an amount
 * string. Two text watchers keep that amount in step with the box that belongs to the selected
 * option.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.DraftInputSingleton;

public class DraftAmountFragment extends BaseFragment {
    private RadioButton rb_total, rb_minimum, rb_other;
    private EditText edt_minimum, edt_other;
    /**
     * Static, so every instance of this fragment shares one reference. Each onCreate reassigns it
     * from DraftInputSingleton.getInstance, and all listeners use the most recent value.
     */
    private static DraftInputSingleton draftInputSingleton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        // Fetched before onCreateView attaches the listeners, so it is already set when any
        // listener runs.
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.amount_input, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        rb_total = (RadioButton) findViewById(R.id.totalBalance);
        rb_minimum = (RadioButton) findViewById(R.id.minAmount);
        rb_other = (RadioButton) findViewById(R.id.otherAmount);
        edt_minimum = (EditText) findViewById(R.id.minAmtVal);
        edt_other = (EditText) findViewById(R.id.otherAmtVal);
    }

    private void loadData() {

    }

    private void arrangeUI() {

    }

    private void setListeners() {
        rb_total.setOnCheckedChangeListener(totalListener);
        rb_minimum.setOnCheckedChangeListener(minimumListener);
        rb_other.setOnCheckedChangeListener(otherListener);
        edt_minimum.addTextChangedListener(minimumWatcher);
        edt_other.addTextChangedListener(otherWatcher);
    }

    CompoundButton.OnCheckedChangeListener totalListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calling setChecked(true) on a button that is already checked does not fire its
            // listener again. Unchecking the other two fires their listeners with false, which
            // they ignore, so no loop occurs.
            if (isChecked) {
                rb_total.setChecked(true);
                rb_minimum.setChecked(false);
                rb_other.setChecked(false);

                draftInputSingleton.setDraftAmountSelect("Total");
                // Total needs no typed amount, so the stored value is cleared to an empty string.
                draftInputSingleton.setDraftAmoutVal("");

            }
        }
    };

    CompoundButton.OnCheckedChangeListener minimumListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rb_minimum.setChecked(true);
                rb_total.setChecked(false);
                rb_other.setChecked(false);

                draftInputSingleton.setDraftAmountSelect("Minimum");
                // Copies the box's text at the moment of selection; minimumWatcher keeps it
                // current afterwards. Example: typing "40" in the minimum box while Other is
                // checked leaves the stored value alone, and checking Minimum then stores "40".
                draftInputSingleton.setDraftAmoutVal(edt_minimum.getText().toString());

            }
        }
    };

    CompoundButton.OnCheckedChangeListener otherListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rb_other.setChecked(true);
                rb_minimum.setChecked(false);
                rb_total.setChecked(false);

                draftInputSingleton.setDraftAmountSelect("Other");
                // Same as the minimum case but reads the other box, so switching between the two
                // options replaces the stored value with that box's current text.
                draftInputSingleton.setDraftAmoutVal(edt_other.getText().toString());

            }
        }
    };

    /**
     * Both watchers write the same setDraftAmoutVal value. Each box writes it only while its own
     * radio button is selected.
     */
    TextWatcher minimumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text typed while another option is selected is not stored here; the radio listener
            // picks it up if this option is chosen later.
            if (rb_minimum.isChecked()) {
                draftInputSingleton.setDraftAmoutVal(s.toString());
            }
        }
    };

    TextWatcher otherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (rb_other.isChecked()) {
                draftInputSingleton.setDraftAmoutVal(s.toString());
            }
        }
    };
}
