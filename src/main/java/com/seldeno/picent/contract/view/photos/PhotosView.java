package com.seldeno.picent.contract.view.photos;

import com.seldeno.picent.mvp.model.entity.MediaData;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

/**
 * 单选照片页的 View：接收相册扫描结果（按日、按月分组的照片）
 */
public interface PhotosView extends IView {

    Observer<MediaData> getMediaObserver();
}
