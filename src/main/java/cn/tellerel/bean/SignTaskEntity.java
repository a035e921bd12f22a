/*
 * Holds sign-in task data as a Serializable bean: per-day records with reward amounts, the streak
 * length, a last time value, whether today is signed and a total amount. Only code has a setter
 * here.
 */
package cn.tellerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息
 */
public class SignTaskEntity implements Serializable{
    /**
     * Fixed serial id for this class; altering it breaks reading back earlier serialized copies.
     */
    private static final long serialVersionUID = 6189588896292115471L;

    private int code;
    List<SignDay> signDays;
    private int continueDays;
    private long lastTime;
    // 是否签到了今天的
    private boolean todaySigned;
    private int totalAmount;

    public int getCode() {
        return code;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public long getLastTime() {
        return lastTime;
    }

    public List<SignDay> getSignDays() {
        return signDays;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * True only when code equals 401; every other value, including an unset 0, means not a login
     * failure.
     */
    public boolean isLoginStatusFail() {
        return code == 401;
    }


    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Separate from SignInfoEntity.SignDay: this day record also carries the reward amount in
     * awardsNum.
     */
    public static class SignDay {
        private long signedTime;
        private boolean awardsState;
        private boolean signedState;
        private int awardsNum;

        public int getAwardsNum() {
            return awardsNum;
        }

        public long getSignedTime() {
            return signedTime;
        }

        public boolean isAwardsState() {
            return awardsState;
        }

        public boolean isSignedState() {
            return signedState;
        }
    }
}
