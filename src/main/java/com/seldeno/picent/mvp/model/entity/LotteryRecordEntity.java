/*
 * Read-only pair of a winner's nickname and prize name, with getters only and nothing computed.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：最近的抽奖中奖记录：用户昵称与奖品名
 */
public class LotteryRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String prizeName;

    public String getNickname() {
        return nickname;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
