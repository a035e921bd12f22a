/*
 * Read-only message record with an id, text content and creation time; it has no setters, and its
 * time unit is not fixed here.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：反馈消息（客服回复）
 */
public class FeedbackMsgEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
