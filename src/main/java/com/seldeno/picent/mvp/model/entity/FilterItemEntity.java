/*
 * Describes one movie filter choice by a preview image resource, a display name and a FilterType,
 * and turns that type into an IMovieFilter on demand. Fields are public and mutable. The instance
 * keeps no filter object, so each initFilter call builds a fresh one from the current type.
 */
package com.seldeno.picent.mvp.model.entity;

import com.hw.photomovie.filter.CameoFilter;
import com.hw.photomovie.filter.GrayFilter;
import com.hw.photomovie.filter.IMovieFilter;
import com.hw.photomovie.filter.KuwaharaFilter;
import com.hw.photomovie.filter.LutFilter;
import com.hw.photomovie.filter.SnowFilter;

import java.io.Serializable;

/**
 * 描述：照片视频的滤镜选项：预览图、名称与滤镜类型，initFilter 创建对应的影片滤镜
 */
public class FilterItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int imgRes;
    public String name;
    public FilterType type;

    public FilterItemEntity(int imgRes, String name, FilterType type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }

    /**
     * 无滤镜（NONE）时返回 null
     */
    public IMovieFilter initFilter() {
        // LUT1 to LUT5 map in order to LutType A to E, and every non-NONE case returns a new
        // instance. A null type throws NullPointerException here, because a switch on an enum
        // dereferences its value.
        switch (type) {
            case SNOW:
                return new SnowFilter();
            case KUWAHARA:
                return new KuwaharaFilter();
            case GRAY:
                return new GrayFilter();
            case CAMEO:
                return new CameoFilter();
            case LUT1:
                return new LutFilter(LutFilter.LutType.A);
            case LUT2:
                return new LutFilter(LutFilter.LutType.B);
            case LUT3:
                return new LutFilter(LutFilter.LutType.C);
            case LUT4:
                return new LutFilter(LutFilter.LutType.D);
            case LUT5:
                return new LutFilter(LutFilter.LutType.E);
            case NONE:
            default:
                return null;
        }
    }
}
