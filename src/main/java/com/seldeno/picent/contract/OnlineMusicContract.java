/*
 * Online music contract: pages are requested by a String pageAnchor and an int pageSize. The view
 * offers two Observers of the same List<OnlineMusicEntity> type, observeOnlineMusic and
 * observeOnlineMusicList.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface OnlineMusicContract {
    interface OnlineMusicView extends IView {
        Observer<List<OnlineMusicEntity>> observeOnlineMusic();
        Observer<List<OnlineMusicEntity>> observeOnlineMusicList();
    }

    interface OnlineMusicModel2 extends IModel {
        /**
         * One page load returns BaseJson; both view observers take the unwrapped list.
         */
        Observable<BaseJson<List<OnlineMusicEntity>>> loadOnlineMusic(String pageAnchor, int pageSize);
    }
}
