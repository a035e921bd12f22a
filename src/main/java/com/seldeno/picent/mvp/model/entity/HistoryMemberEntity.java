/*
 * Holds a list of past member purchases, each entry carrying the member title, avatar URL and
 * nickname, all as plain strings with getters only.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class HistoryMemberEntity implements Serializable {
    private static final long serialVersionUID = 4007094915386498545L;

    private List<HistoryMember> historyMemberList;//历史购买会员列表

    public List<HistoryMember> getHistoryMemberList() {
        // Returns the stored list as is. It is null when no list was set, so callers must check
        // before iterating.
        return historyMemberList;
    }

    public static class HistoryMember implements Serializable {
        private String paidTitle;      //会员名
        private String profilePhoto;   //头像Url
        private String nickname;       //用户昵称

        public String getNickname() {
            return nickname;
        }

        public String getPaidTitle() {
            return paidTitle;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }
    }
}
