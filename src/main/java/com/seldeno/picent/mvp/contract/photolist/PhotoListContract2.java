/*
 * Each method hands out an RxJava Observer for one result; the delete and unfavor observers are
 * made for a given photo list, and the other two take no argument.
 */
package com.seldeno.picent.mvp.contract.photolist;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.mvp.IView;

import io.reactivex.Observer;

import java.util.List;

/**
 * 照片列表页的 View：照片数据、删除、收藏与取消收藏的结果
 */
public interface PhotoListContract2 extends IView {

    Observer<PhotoListData> photosObserver();

    Observer<Boolean> deleteObserver(List<PhotoEntity> deletedPhotos);

    Observer<Boolean> favorObserver();

    Observer<Boolean> unfavorObserver(List<PhotoEntity> photos);
}
