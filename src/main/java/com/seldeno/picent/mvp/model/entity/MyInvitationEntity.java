/*
 * Holds an invitation response: a status code, week-of-year and rank-year strings, and the invited
 * users, each with ids, nickname, photo and registration time. The only status interpretation
 * offered is the login-failure check on code 401.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyInvitationEntity implements Serializable {

	private static final long serialVersionUID = -7081029657523421903L;
	private int code;
	private String weekOfYear;

	private String rankYear;

	private List<InvitedUsers> invitedUsers;

	public static class InvitedUsers implements Serializable {
		private String id;
		private String invitedUserId;
		private String nickname;
		private String profilePhoto;
		private long registerTime;

		public String getId() {
			return id;
		}

		public String getInvitedUserId() {
			return invitedUserId;
		}

		public String getNickname() {
			return nickname;
		}

		public String getProfilePhoto() {
			return profilePhoto;
		}

		public long getRegisterTime() {
			return registerTime;
		}
	}

	public List<InvitedUsers> getInvitedUsers() {
		return invitedUsers;
	}

	public String getRankYear() {
		return rankYear;
	}

	public String getWeekOfYear() {
		return weekOfYear;
	}

	public boolean isLoginStatusFail() {
		// True only for 401; any other code, including the default 0 when never set, reads as not
		// failed.
		return code == 401;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
