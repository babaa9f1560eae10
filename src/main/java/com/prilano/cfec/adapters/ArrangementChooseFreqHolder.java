/*
 * Caches the title, check mark and tappable body of one frequency row.
 */
package com.prilano.cfec.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ArrangementChooseFreqHolder {
    TextView tv_title;
    ImageView img_check;
    LinearLayout layout_body;
}
