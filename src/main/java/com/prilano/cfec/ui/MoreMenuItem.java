/*
 * Mutable holder for one menu entry: an icon resource id, a display title and a screen id. The
 * constructor sets all three, and each can be changed through its setter.
 */
package com.prilano.cfec.ui;

/**
 * This pojo has properties of the More menu item.
 */
public class MoreMenuItem {

    private int drawableResourceId;

    private String title;

    private int screeenId;

    public MoreMenuItem(int drawableResourceId, String title, int screeenId) {
        this.drawableResourceId = drawableResourceId;
        this.title = title;
        this.screeenId = screeenId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public void setDrawableResourceId(int drawableResourceId) {
        this.drawableResourceId = drawableResourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScreeenId() {
        return screeenId;
    }

    public void setScreeenId(int screeenId) {
        this.screeenId = screeenId;
    }
}
