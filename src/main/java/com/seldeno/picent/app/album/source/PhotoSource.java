package com.seldeno.picent.app.album.source;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

/**
 * 单次扫描内容提供者
 */
public interface PhotoSource {
    /**
     * 异步扫描
     */
    Observable<PhotoEntity> scan();

}
