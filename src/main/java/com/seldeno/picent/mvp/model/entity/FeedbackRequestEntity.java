/*
 * Carries the text, type code and phone number sent when a user submits feedback, as plain fields
 * with getters and setters.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 反馈接口请求体
 */
public class FeedbackRequestEntity
{
    private String content;
    /**
     * Numeric type code; any value passes, since this class does not check it.
     */
    private int feedbackType;
    private String phoneNumber;


    public String getContent()
    {
        return content;
    }

    public int getFeedbackType()
    {
        return feedbackType;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setFeedbackType(int feedbackType)
    {
        this.feedbackType = feedbackType;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }
}
