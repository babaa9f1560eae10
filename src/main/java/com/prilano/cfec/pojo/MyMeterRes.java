/*
 * Holds a single link string behind a plain getter and setter.
 */
package com.prilano.cfec.pojo;

public class MyMeterRes {
    String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
