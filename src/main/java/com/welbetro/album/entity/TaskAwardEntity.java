/*
 * Serializable list of reward entries, each with a title, content text, image URL, cost and id,
 * all kept as strings.
 */
package com.welbetro.album.entity;

import java.io.Serializable;
import java.util.List;

public class TaskAwardEntity implements Serializable {
    private static final long serialVersionUID = -313666147764040981L;

    private List<RewardList> rewardList;

    /**
     * Returns the stored list, which may be null.
     */
    public List<RewardList> getRewardList() {
        return rewardList;
    }

    public static class RewardList implements Serializable {

        private String title;
        private String content;
        private String imageUrl;
        private String costDemandNum;
        private String id;

        public String getContent() {
            return content;
        }

        /**
         * Cost stays a String, so callers must parse it before comparing it with numeric counts.
         */
        public String getCostDemandNum() {
            return costDemandNum;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
