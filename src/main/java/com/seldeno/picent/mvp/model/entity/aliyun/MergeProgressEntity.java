/*
 * Carries one progress report for a video generation job: the job id, a numeric status, an error
 * message, raw response data and the resulting video address, all reached only through plain
 * getters and setters.
 */
package com.seldeno.picent.mvp.model.entity.aliyun;

/**
 * <p>描述： 生成视频进度实体类 </p>
 */
public class MergeProgressEntity {
    private String errorMessage;
    private String jobId;
    private String resData;
    /**
     * Kept exactly as received; nothing in this class checks the value or gives it a meaning.
     */
    private int status;
    private String videoUrl;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getJobId() {
        return jobId;
    }

    public String getResData() {
        return resData;
    }

    public int getStatus() {
        return status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


}
