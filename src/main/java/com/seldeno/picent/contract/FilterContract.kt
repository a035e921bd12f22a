/*
 * Declares the filter contract. The model loads FilterItem lists and applies a filter, both as
 * Observables. The view supplies an Observer for each result, and FilterCallback passes photo and
 * bitmap results back to its caller.
 */
package com.seldeno.picent.contract

import android.app.Activity
import android.graphics.Bitmap
import com.seldeno.picent.mvp.model.entity.FilterItem
import com.seldeno.picent.mvp.model.entity.PhotoEntity
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.ArrayList

/**
 * 目的：MVP 设计模式规定的 contract 层，定义 model、view、presenter 的行为和事件
 */
/**
 * [滤镜事件接口]
 */
interface FilterContract {
    /**
     * 滤镜处理结果回调
     */
    @JvmSuppressWildcards
    interface FilterCallback {
        /**
         * 处理 PhotoEntity
         */
        fun onPhotoProcessed(photo: PhotoEntity?, bitmap: Bitmap?)

        /**
         * 选择滤镜回调
         */
        fun onFilterSelected(activity: Activity, photo: PhotoEntity?, bitmap: Bitmap?)
    }

    //model层定义的规范
    @JvmSuppressWildcards
    interface FilterModel : IModel {
        /**
         * Needs an Activity besides the photo and bitmap; both of those may be null, as in
         * applyFilter.
         */
        fun loadFilterItems(activity: Activity, photo: PhotoEntity?, bitmap: Bitmap?): Observable<ArrayList<FilterItem>>
        /**
         * [处理滤镜]
         */
        fun applyFilter(photo: PhotoEntity?, bitmap: Bitmap?): Observable<PhotoEntity>
    }

    //view层定义的规范
    @JvmSuppressWildcards
    interface FilterView : IView {
        /**
         * [通知处理完毕]
         */
        fun observeFilterItems() : Observer<ArrayList<FilterItem>>

        /**
         * [处理好图片]
         */
        fun observeFilteredPhoto(): Observer<PhotoEntity>

    }
}
