/*
 * Serializable profile of the signed-in user: display data, membership state and a nested
 * UserAuthBean with the auth tokens and user id. Membership checks compare vipExpireTime with the
 * current clock, so their results change over time even when no field changes. Token and id
 * getters read through userAuth and fall back to "" or -1 when it is absent.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.AlbumUtils;

import java.io.Serializable;

/**
 * <p>描述：用户信息</p>
 */
public class UserInfoEntity implements Serializable {
    private static final long serialVersionUID = -7567556003266440759L;
    private String nickname; // 名字
    private String birthday; // 生日
    private int sex; // 性别
    private String country; // 国家
    private String province; // 省
    private String city; // 市
    private String profilePhoto; // 头像
    private String mOperation; // 追加信息
    private boolean lifelong;
    /**
     * Only the value 1 counts as active in isVip and isLongVip.
     */
    private int vipStatus; // 会员状态, 1有效
    /**
     * Seconds since the epoch, judging by the conversions in isVip, isVipLave2H and isVipOver48H.
     */
    private long vipExpireTime; // 会员过期时间
    private long vipStartTime; // 会员开始时间
    private UserAuthBean userAuth; // 用户授权详情

    /**
     * 是否是终身会员
     */
    public boolean isLifelong() {
        return lifelong;
    }

    public boolean isVip() {
        // Needs both an active status and an expiry not yet passed. The seconds value is scaled by
        // 1000 before it is compared with the millisecond clock, so an expiry of 2,000 becomes
        // 2,000,000 ms.
        return vipStatus == 1 && vipExpireTime * 1000 >= System.currentTimeMillis();
    }

    /**
     * 会员过期时间
     */
    public long getVipExpireTime() {
        return vipExpireTime;
    }


    public boolean isLongVip() {
        // Unlike isVip, this ignores vipExpireTime, so a lifelong member with active status passes
        // whatever the expiry.
        return vipStatus == 1 && lifelong;
    }

    public UserAuthBean getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthBean userAuth) {
        this.userAuth = userAuth;
    }

    public int getUserId() {
        // -1 means there is no auth data; a real id comes only from userAuth.
        return userAuth == null ? -1 : userAuth.userId;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    /**
     * Only sets the status, so isVip stays false until vipExpireTime is also later than now.
     */
    public void setVip() {
        this.vipStatus = 1;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getOperation() {
        return mOperation;
    }

    public String getProfilePhoto() {
        return profilePhoto == null ? "" : profilePhoto;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setLifelong(boolean lifelong) {
        this.lifelong = lifelong;
    }

    public String getAccessToken() {
        // In test mode a fixed token string is returned, whatever userAuth holds.
        if(AlbumUtils.isTestMode()){
            return "TEST_ACCESS_TOKEN_PLACEHOLDER";
        }
        return userAuth == null ? "" : userAuth.accessToken;
    }

    public String getIdentifier() {
        return userAuth == null ? "" : userAuth.identifier;
    }

    public boolean isVipLave2H() {
        // True while at least 2 hours (7,200 s) remain. With an expiry of 10,000 and a current
        // time of 2,800 s, the difference is 7,200 and the result is true. Once expired, the
        // difference is negative and the result is false.
        return vipExpireTime - System.currentTimeMillis() / 1000 >= 2 * 60 * 60;
    }

    public boolean isVipOver48H() {
        // True once the expiry lies at least 48 hours (172,800 s) in the past. For a future expiry
        // the difference is negative, so this returns false.
        return System.currentTimeMillis() / 1000 - vipExpireTime >= 48 * 60 * 60;
    }

    public static class UserAuthBean implements Serializable {

        private static final long serialVersionUID = -3667007886408867060L;

        /**
         * Has no getter; the outer class reads this field directly in getAccessToken and falls
         * back to "" when userAuth is null.
         */
        private String accessToken;
        private String identifier;
        private String refreshToken;
        private int userId;

        public String getIdentifier() {
            return identifier;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * No method in this class reads or writes it.
         */
        private int expiresIn;
    }
}
