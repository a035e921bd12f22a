/*
 * Read-only mirror of a face merge response. Field names keep the response's snake_case keys, and
 * there are no setters.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：百度人脸融合接口的返回，error_code 为 0 时 result.merge_image 为融合后图片的 base64
 */
public class FaceMergeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int error_code;
    private String error_msg;
    private long log_id;
    /**
     * result stays null unless the response supplies it, so check error_code and null before
     * reading merge_image.
     */
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getLog_id() {
        return log_id;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String merge_image;

        public String getMerge_image() {
            return merge_image;
        }
    }
}
