/*
 * Caches the title, check mark and tappable body of one type row.
 */
package com.prilano.cfec.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ArrangementChooseTypeHolder {
    TextView tv_title;
    ImageView img_check;
    LinearLayout layout_body;
}
