package com.prilano.cfec.pojo;

/**
 * One entry of an alert time spinner: its position (id), the time value sent to the server and
 * the text shown. Built on the screen from the start/end time options; never sent as JSON.
 */
public class TimeEntity {

    private int id;
    private String value;
    private String display;

    public TimeEntity(int id, String value, String display) {
        this.id = id;
        this.value = value;
        this.display = display;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
