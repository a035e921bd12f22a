/*
 * Key/value config pair with getters only; callers read the address from value, while key is
 * stored but never interpreted here.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：换背景页顶部视频的配置，value 为视频地址
 */
public class CutoutBannerVideoConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
