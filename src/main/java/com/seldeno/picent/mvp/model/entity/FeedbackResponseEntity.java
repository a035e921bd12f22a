/*
 * Holds the feedback response: the message history, a service phone number and an unread count.
 * FeedbackListBean is one message, and its messageType also serves as its list row type, TYPE_SEND
 * or TYPE_RECEIVE. NewFeedbackListBean is a message created on the device, preset as sent with the
 * current time, and it carries a success flag for the result of sending.
 */
package com.seldeno.picent.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈接口响应体
 */
public class FeedbackResponseEntity implements Serializable
{
    private static final long serialVersionUID = 3787328737015999851L;
    private List<FeedbackListBean> feedbackList;
    private String servicePhone;
    private int unreadCount;

    public List<FeedbackListBean> getFeedbackList()
    {
        // Null yields a new empty list that is not stored, so adding to it leaves this object
        // unchanged.
        return feedbackList == null ? new ArrayList<>() : feedbackList;
    }

    public String getServicePhone()
    {
        // Empty string for null, so a missing phone number shows as blank text.
        return servicePhone == null ? "" : servicePhone;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }

    public static class FeedbackListBean implements MultiItemEntity, Serializable
    {
        private static final long serialVersionUID = -6434661608418278704L;
        public static final int TYPE_SEND = 0;
        public static final int TYPE_RECEIVE = 1;

        protected String content;
        protected String createTime;
        protected String functionType;
        protected int messageType;
        protected int status;

        public FeedbackListBean()
        {

        }

        public String getContent()
        {
            return content == null ? "" : content;
        }

        public String getCreateTime()
        {
            return createTime == null ? "" : createTime;
        }

        @Override
        public int getItemType()
        {
            // Returns messageType as the row type, so a multi-type adapter can map layouts to
            // TYPE_SEND and TYPE_RECEIVE.
            return messageType;
        }

        public int getMessageType()
        {
            return messageType;
        }

        public int getStatus()
        {
            return status;
        }
    }

    public static class NewFeedbackListBean extends FeedbackListBean
    {
        private static final long serialVersionUID = -6763077891420998957L;
        //是否发送成功
        private boolean success = true;

        public boolean isSuccess()
        {
            return success;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }

        public NewFeedbackListBean()
        {
            messageType = TYPE_SEND;
            // Presets a new local message as TYPE_SEND with status 1.
            status = 1;

            // Formats the current device time as year-month-day hour:minute:second in the default
            // time zone; SimpleDateFormat accepts the long millisecond value as a Number.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            createTime = format.format(System.currentTimeMillis());
        }
    }

}
