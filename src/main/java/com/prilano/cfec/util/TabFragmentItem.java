package com.prilano.cfec.util;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: the fragment shown, and the title and icon of its tab.
 */
public class TabFragmentItem {

    private Fragment fragment;
    private String title;
    private int iconResId;

    public TabFragmentItem(Fragment fragment, String title, int iconResId) {
        this.fragment = fragment;
        this.title = title;
        this.iconResId = iconResId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
