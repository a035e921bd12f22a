package com.eldatix.bigdata.clientanaytics.lib;

/**
 * One analytics report: its event, its JSON payload and when it was made. id is the row in
 * ReportDatabase (0 until stored); resend marks a report sent again from the pending store.
 */
public class ReportItem {
    public long id;
    public String event;
    public String payload;
    public long time;
    public boolean resend;

    public ReportItem() {
    }

    public ReportItem(String event, String payload, long time) {
        this.event = event;
        this.payload = payload;
        this.time = time;
    }
}
