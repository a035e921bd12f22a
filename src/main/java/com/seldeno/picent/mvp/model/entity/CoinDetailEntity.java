/*
 * Holds one coin ledger entry. All four fields are private and have only getters, with no setters
 * or constructor arguments, so nothing in this class changes them once they are set.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：金币明细：事件、奖励数量（可为负）与时间（秒）
 */
public class CoinDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String event;
    private int rewardCount;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
