/*
 * Groups package-private view references for one account row: an amount field, a checkbox, layouts
 * and labels for additional deposit, cutoff amount, reconnect and disconnect fees and balance due,
 * and a view-more toggle with its icon and text.
 */
package com.prilano.cfec.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.ui.CustomEditTextWithBackPressEvent;

class ViewHolder {

    LinearLayout layout_more;
    LinearLayout layout_additionaldeposit;
    LinearLayout layout_cutoffamount;
    LinearLayout layout_reconnectfee;
    LinearLayout layout_disconnectfee;
    LinearLayout layout_viewmoreless;
    LinearLayout layout_bodyviewmore;


    CustomEditTextWithBackPressEvent edt_amount;
    TextView tv_additionaldeposit;
    ImageView img_viewmoreless;
    TextView tv_viewmoreless;
    TextView textViewDoller;
    TextView tv_reconnectfee;
    TextView tv_disconnectfee;
    TextView tv_cutoffamount;
    TextView tv_balancedue;
    ImageView img_info;
    ImageView img_information;

    CheckBox selectAcc;

}
