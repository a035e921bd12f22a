/*
 * Header rows of this type report item type 1 and sort newest first by timestamp.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：推荐美图列表中按日期分组的头部
 */
public class RecommendHeaderEntity implements IMultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;

    private long timestamp;

    public RecommendHeaderEntity(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getStamp() {
        return timestamp;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int compareTo(IMultiItemEntity other) {
        // Example: this at 100 and other at 300 gives 200, returned as 1, so this sorts after the
        // newer row.
        long result = other.getStamp() - getStamp();
        return result == 0L ? 0 : (result > 0 ? 1 : -1);
    }
}
