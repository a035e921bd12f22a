/*
 * Serializable lists of daily and novice tasks, each Task carrying required repetitions, times
 * completed, reward amounts and a settable isGoneLine flag; completion is derived by comparing the
 * two counts.
 */
package com.welbetro.album.entity;

import java.io.Serializable;
import java.util.List;

public class TaskActivityEntity implements Serializable {

    private static final long serialVersionUID = -5128105061859075337L;

    private List<Task> dailyTaskList;
    private List<Task> noviceTaskList;

    /**
     * Both lists are returned as stored and may be null, unlike the null-safe getters in the other
     * entities.
     */
    public List<Task> getDailyTaskList() {
        return dailyTaskList;
    }

    public List<Task> getNoviceTaskList() {
        return noviceTaskList;
    }

    public static class Task implements Serializable {

        private int repetitionNum;
        private String category;
        private String name;
        private String content;
        private int completionTimes;
        private int rewardNum;
        private int id;
        /**
         * The only Task field with a setter.
         */
        private boolean isGoneLine;
        private int receiveRewardNum; //已领取奖励数量

        public String getCategory() {
            return category;
        }

        public int getCompletionTimes() {
            return completionTimes;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getReceiveRewardNum() {
            return receiveRewardNum;
        }

        public int getRepetitionNum() {
            return repetitionNum;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        /**
         * True once completionTimes reaches repetitionNum, e.g. 3 of 3 or 4 of 3; with
         * repetitionNum 0 a task counts as finished before any completion.
         */
        public boolean isFinishTask() {
            return completionTimes >= repetitionNum;
        }

        public boolean isGoneLine() {
            return isGoneLine;
        }

        public void setGoneLine(boolean goneLine) {
            isGoneLine = goneLine;
        }
    }

}
