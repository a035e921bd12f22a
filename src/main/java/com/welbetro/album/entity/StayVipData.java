/*
 * Serializable pair of a display type and a day count, with the two type codes offered as static
 * values.
 */
package com.welbetro.album.entity;

import java.io.Serializable;

public class StayVipData implements Serializable {
    public static int SHOW_EXPIRED = 1;
    public static int SHOW_EXPIRING = 2;

    private int type;
    private int days;

    public StayVipData() {
    }

    public int getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Neither constructor checks type against SHOW_EXPIRED or SHOW_EXPIRING, so any int is stored.
     */
    public StayVipData(int type, int days) {
        this.type = type;
        this.days = days;
    }
}
