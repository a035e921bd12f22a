/*
 * Carries a user's sign-in state as a Serializable bean: per-day records, the streak length, a
 * last time value and three reward or sign flags for today and tomorrow. Apart from code, the
 * fields have no setters in this class.
 */
package cn.tellerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到信息
 */
public class SignInfoEntity implements Serializable {
    /**
     * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1251303520069305777L;
    private int code;
    List<SignDay> signDays;
    private int continueDays;
    private long lastTime;
    // 是否领取过今天的签到奖励
    private boolean todayAwards;
    // 是否签到了今天的
    private boolean todaySigned;
    // 今天签到完后，明天的签到奖励是否领取了
    private boolean tomorrowAwards;

    public int getContinueDays() {
        return continueDays;
    }

    public List<SignDay> getSignDays() {
        return signDays;
    }

    /**
     * Status 401 is read as a failed login; any other code, including the default 0, returns
     * false.
     */
    public boolean isLoginStatusFail() {
        return code == 401;
    }

    public boolean isTodayAwards() {
        return todayAwards;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public boolean isTomorrowAwards() {
        return tomorrowAwards;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * One day of the sign-in list with its time and its signed and reward flags; read-only here.
     */
    public static class SignDay {
        private long signedTime;
        private boolean awardsState;
        private boolean signedState;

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
