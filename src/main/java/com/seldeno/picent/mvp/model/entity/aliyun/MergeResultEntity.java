/*
 * Holds only the job id returned when a merge job is submitted; there is no setter.
 */
package com.seldeno.picent.mvp.model.entity.aliyun;

import java.io.Serializable;

/**
 * 描述：提交融合任务的返回，jobId 用于查询融合进度
 */
public class MergeResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jobId;

    public String getJobId() {
        return jobId;
    }
}
