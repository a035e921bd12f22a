/*
 * Serializable result of completing a task: the reward earned and a status flag.
 */
package com.welbetro.album.entity;

import java.io.Serializable;

public class TaskDoneResultEntity implements Serializable {

    private static final long serialVersionUID = 561099269326872615L;

    /**
     * 本次完成任务获得的奖励
     */
    private int rewardNum;
    //成功时为 true
    private boolean status;

    public int getRewardNum() {
        return rewardNum;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Returns the same status flag as isStatus; both names read one field, so they always agree.
     */
    public boolean isSuccess(){
        return status;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
