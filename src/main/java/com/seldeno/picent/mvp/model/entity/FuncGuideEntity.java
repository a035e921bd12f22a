/*
 * Serializable holder for one feature's guide: its name, the tip text and a video URL, all plain
 * strings set and read without checks.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class FuncGuideEntity implements Serializable {

    /**
     * All three fields stay null until set.
     */
    private String funcName, tipsContent, videoUrl;

    public String getFuncName() {
        return funcName;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
