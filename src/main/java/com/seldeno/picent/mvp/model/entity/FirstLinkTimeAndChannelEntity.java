/*
 * Response wrapper with a status, a message and a nested DataBean. Every field is read-only
 * through getters, and DataBean.toString gives a short debug text.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：首次联网时间与来源渠道号（status 为 200 时 data 有效）
 */
public class FirstLinkTimeAndChannelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String message;
    /**
     * data stays null unless the response supplies it, so test both status and null before reading
     * it.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long firstLinkTime;     // 首次联网时间
        private String sourceChannel;   // 来源渠道号

        public long getFirstLinkTime() {
            return firstLinkTime;
        }

        public String getSourceChannel() {
            return sourceChannel;
        }

        @Override
        public String toString() {
            // Prints both fields and quotes sourceChannel; a null channel prints as 'null' inside
            // the quotes.
            return "DataBean{firstLinkTime=" + firstLinkTime + ", sourceChannel='" + sourceChannel + "'}";
        }
    }
}
