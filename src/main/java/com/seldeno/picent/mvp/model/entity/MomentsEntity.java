/*
 * Represents one feed post with its images, like count and author details. It also stores the
 * StatusType that ExpandableStatusFix requires implementers to hold. Equality and hashing use only
 * the numeric id, so two copies of the same post match in sets and lists even when likes or
 * content differ.
 */
package com.seldeno.picent.mvp.model.entity;

import android.text.TextUtils;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MomentsEntity implements ExpandableStatusFix, Serializable {
    private static final long serialVersionUID = 8674247751635798021L;

    private String content;
    private String createTime;
    private int id;
    private List<Image> imgList;
    private int likeCount;
    private String nickname;
    private String profilePhoto;
    private String remark;
    private int sex;
    private String updateTime;
    private int userId;
    private boolean userLike;
    private boolean topSet;
    private boolean overFlag;
    private StatusType status;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImgList() {
        // Returns a fresh empty list for null without storing it. Callers can iterate without a
        // null check, but changes to that list do not reach the entity.
        if (imgList == null) {
            return new ArrayList<>();
        }
        return imgList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        // A null or empty nickname is replaced by the prefix plus createTime. String concatenation
        // turns a null createTime into "null".
        return TextUtils.isEmpty(nickname) ? "xcds_" + createTime : nickname;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public StatusType getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isTopSet() {
        return topSet;
    }

    public boolean isUserLike() {
        return userLike;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    @Override
    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLike(boolean userLike) {
        this.userLike = userLike;
    }

    @Override
    public int hashCode() {
        // Hashes only id, to stay consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses exact class comparison rather than instanceof, so a subclass instance never equals
        // a MomentsEntity even with the same id.
        if (null != obj && MomentsEntity.class == obj.getClass()) {
            MomentsEntity moment = (MomentsEntity) obj;
            return id == moment.id;
        }

        return false;
    }

    /**
     * One media item of a post. A fileType of 2 marks a video, and any other value counts as not a
     * video.
     */
    public static class Image implements Serializable {
        private static final long serialVersionUID = -5404940159637582392L;

        private int id;
        private String imgUrl;
        private String remark;
        private int fileType;
        private int shareId;
        private String thumbnailUrl;
        private int displayOrder;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getThumbUrl() {
            // Null becomes an empty string here. getImgUrl has no such fallback and may return
            // null.
            return thumbnailUrl == null ? "" : thumbnailUrl;
        }

        public boolean isVideo() {
            return fileType == 2;
        }
    }
}
