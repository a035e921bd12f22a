/*
 * Result of grouping photos by header. All four values are fixed in a constructor and only read
 * through getters, so a new instance is needed to change any of them.
 */
package com.seldeno.picent.mvp.model.entity;

import java.util.List;
import java.util.Map;

/**
 * 描述：照片按日分组后的数据：分组头-照片 map、分组头列表、分组头 + 照片的多类型列表，ratio 为相册的识别进度
 */
public class TransformData {

    /**
     * Keyed by header; headerList keeps the header order separately because a plain Map makes no
     * ordering promise.
     */
    private Map<IHeader, List<PhotoEntity>> keyValueMap;
    private List<IHeader> headerList;
    private List<IMultiItemEntity> multiList;
    private double ratio;

    public TransformData(Map<IHeader, List<PhotoEntity>> keyValueMap, List<IHeader> headerList,
            List<IMultiItemEntity> multiList) {
        // Delegates with ratio 0.0, so callers without progress information report zero progress.
        this(keyValueMap, headerList, multiList, 0.0);
    }

    public TransformData(Map<IHeader, List<PhotoEntity>> keyValueMap, List<IHeader> headerList,
            List<IMultiItemEntity> multiList, double ratio) {
        this.keyValueMap = keyValueMap;
        this.headerList = headerList;
        this.multiList = multiList;
        this.ratio = ratio;
    }

    public Map<IHeader, List<PhotoEntity>> getKeyValueMap() {
        return keyValueMap;
    }

    public List<IHeader> getHeaderList() {
        return headerList;
    }

    public List<IMultiItemEntity> getMultiList() {
        return multiList;
    }

    public double getRatio() {
        return ratio;
    }
}
