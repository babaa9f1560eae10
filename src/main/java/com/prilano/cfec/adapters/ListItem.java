/*
 * Package-private row contract letting header and entry rows share one list.
 */
package com.prilano.cfec.adapters;

interface ListItem {

    String getName();

    boolean isSubscribed();

    boolean isHeader();

    int getDrawerId();
}
