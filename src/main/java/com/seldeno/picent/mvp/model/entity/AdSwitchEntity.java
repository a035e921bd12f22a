/*
 * Keeps one switch record and reduces its status to an open flag.
 */
package com.seldeno.picent.mvp.model.entity;

public class AdSwitchEntity {

    private String channel;
    private String createTime;
    private int freemins;
    private String name;
    private int nowtime;
    private int status;
    private String verName;

    /**
     * Only status 1 is open; 0, 2 or an unset status give false.
     */
    public boolean isAdOpen() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "AdSwitchEntity{" +
                "channel='" + channel + '\'' +
                "isAdOpen='" + isAdOpen() + '\'' +
                '}';
    }
}
