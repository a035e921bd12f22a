/*
 * Read-only response of a person segmentation call: a count, an array of per-person boxes with
 * scores, and three String fields for the label, foreground and score maps. Field names keep the
 * response's snake_case keys.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：人像分割接口的返回：人数与每个人的位置
 */
public class PersonPartitionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int person_num;
    /**
     * Stays null when absent, and nothing here checks its length against person_num, so iterate
     * over the array rather than the count.
     */
    private PersonInfo[] person_info;
    private String labelmap;
    private String foreground;
    private String scoremap;

    public int getPerson_num() {
        return person_num;
    }

    public PersonInfo[] getPerson_info() {
        return person_info;
    }

    public String getLabelmap() {
        return labelmap;
    }

    public String getForeground() {
        return foreground;
    }

    public String getScoremap() {
        return scoremap;
    }

    public static class PersonInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private float left;
        private float top;
        private float width;
        private float height;
        private float score;

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getScore() {
            return score;
        }
    }
}
