/*
 * Carries a weekly award roster tagged with year and week. Each entry can format itself into a
 * marquee line that states the user's nickname and the VIP time won.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class InviteAwardEntity implements Serializable {
    private static final long serialVersionUID = 8303619344616970948L;
    private List<AwardUser> awardList; // VIP免费领取奖励名单
    private String rankYear;// 年份
    private String weekOfYear;// 第几周

    public List<AwardUser> getAwardList() {
        return awardList;
    }

    public String getRankYear() {
        return rankYear;
    }

    public String getWeekOfYear() {
        return weekOfYear;
    }

    public static class AwardUser implements Serializable {
        private String id;
        private String userId;
        private String nickname;
        private String profilePhoto;
        private String rankYear;  // 年份
        private String weekOfYear; // 第几周
        private int awardMemberDays; // 领取多少天vip会员

        public int getAwardMemberDays() {
            return awardMemberDays;
        }

        public String getMarqueeMsg() {
            String result;
            // Precision 5 cuts the nickname to at most five characters, and width 8 left-justifies
            // it, padding with trailing spaces. Every whitespace then becomes '*': "Tom" gives
            // "Tom*****", "Alexander" gives "Alexa***", and a null or empty name gives eight
            // stars.
            String nickNameShort = String.format("%-8.5s", getNickname()).replaceAll("\\s", "*");
            if (awardMemberDays < 7) {
                result = "\"" + nickNameShort + "\"  获得" + awardMemberDays + "日VIP特权";
            } else if (awardMemberDays == 7) {
                result = "\"" + nickNameShort + "\"  获得一周VIP特权";
            } else {
                // Above seven days the count is shown in whole months by integer division, so 90
                // days reads 3 and 45 days reads 1.
                result = "\"" + nickNameShort + "\"  获得" + awardMemberDays / 30 + "个月VIP特权";
            }
            return result;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getRankYear() {
            return rankYear;
        }

        public String getUserId() {
            return userId;
        }

        public String getWeekOfYear() {
            return weekOfYear;
        }
    }
}
