/*
 * Holds one week's invitation ranking: year and week labels, a list of Ranks rows, and a code that
 * isLoginStatusFail checks. Only code has a setter; the other fields are read-only here and stay
 * null unless filled by reflection.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 所有周的邀请排行返回
 */
public class AllInvitationEntity implements Serializable {

    private static final long serialVersionUID = 3624571989703328536L;
    /**
     * Defaults to 0, which isLoginStatusFail treats as not failed.
     */
    private int code;

    private String rankYear;
    private String weekOfYear;
    private List<Ranks> ranks;

    /**
     * @return true代表登录状态失效，需要去重新登录
     */
    public boolean isLoginStatusFail() {
        // Exact match: 401 returns true, and any other code, such as 200, returns false.
        return code == 401;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRankYear() {
        return rankYear;
    }

    public String getWeekOfYear() {
        return weekOfYear;
    }

    public List<Ranks> getRanks() {
        return ranks;
    }

    /**
     * One ranking row; inviteCount and rank are Strings, so sorting or comparing them as numbers
     * needs parsing first.
     */
    public static class Ranks {

        private String id;
        private String userId;
        private String inviteCount;
        private String nickname;
        private String profilePhoto;
        private String rank;
        private String rankYear;
        private String weekOfYear;
        /**
         * Both flags default to false when not filled.
         */
        private boolean inRank;
        private boolean awardStatus;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getInviteCount() {
            return inviteCount;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getRank() {
            return rank;
        }

        public String getRankYear() {
            return rankYear;
        }

        public String getWeekOfYear() {
            return weekOfYear;
        }

        public boolean isInRank() {
            return inRank;
        }

        public boolean isAwardStatus() {
            return awardStatus;
        }
    }
}
