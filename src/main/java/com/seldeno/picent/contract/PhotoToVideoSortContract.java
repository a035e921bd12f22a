/*
 * Contract for loading photo-to-video categories: the model emits the category list wrapped in
 * BaseJson, and the view supplies an Observer for the list.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface PhotoToVideoSortContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        Observer<List<PhotoToVideoSortEntity>> createSortObserver();

        /**
         * The category list observer under its other names; both hand out createSortObserver().
         */
        default Observer<List<PhotoToVideoSortEntity>> sortObserver() {
            return createSortObserver();
        }

        default Observer<List<PhotoToVideoSortEntity>> sortListObserver() {
            return createSortObserver();
        }
    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Every view observer takes the bare list, so the BaseJson envelope is removed somewhere
         * between this stream and the view.
         */
        Observable<BaseJson<List<PhotoToVideoSortEntity>>> requestSortList(boolean needUpdate);
    }
}
