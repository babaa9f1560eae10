package com.prilano.cfec.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;

/**
 * View helpers for the usage graph's option bar (chart options, a spacer, filter options) and its
 * legend entries.
 */
public class UsageUtil {

    /**
     * Called when the menu of one bar button opens: that button stays, while the other button and
     * the spacer between them are hidden.
     */
    public static void showHideUsageFilter(LinearLayout layoutSelected, LinearLayout layoutOther, LinearLayout layoutEmpty) {
        layoutSelected.setVisibility(View.VISIBLE);
        layoutOther.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * Called when that menu closes: shows the other button and the spacer again. The selected
     * button is left as it is.
     */
    public static void resetUsageFilter(LinearLayout layoutSelected, LinearLayout layoutOther, LinearLayout layoutEmpty) {
        layoutOther.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a legend entry as on or off, enabling or disabling its children. When enabled, its text is black and its colour swatch (any
     * child that is not text) takes the series colour, e.g. "#54B948". When disabled, both turn
     * grey.
     */
    public static void disableEnableControls(Context context, boolean enable, LinearLayout layoutLegend, String strColorCode) {
        int grey = context.getResources().getColor(R.color.grey);
        for (int i = 0; i < layoutLegend.getChildCount(); i++) {
            View child = layoutLegend.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(enable ? context.getResources().getColor(R.color.black) : grey);
            } else {
                child.setBackgroundColor(enable ? Color.parseColor(strColorCode) : grey);
            }
        }
    }
}
