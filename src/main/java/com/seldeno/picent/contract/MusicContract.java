package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MusicContract {

    /**
     * This callback carries no argument, so it does not say which track was chosen.
     */
    interface MusicSelectionListener {
        void onMusicSelected();
    }

    interface View2 extends IView {
        Observer<List<OnlineMusicEntity>> musicObserver();
    }

    interface Model extends IModel {
        /**
         * The list arrives wrapped in BaseJson, but musicObserver receives the bare list.
         */
        Observable<BaseJson<List<OnlineMusicEntity>>> requestMusicList();
    }

    /**
     * The name the screens implement; it is the View2. The music list observer has a second name,
     * getOnlineMusicObserver; each screen overrides one of the two and the other hands it out.
     */
    interface View extends View2 {
        default Observer<List<OnlineMusicEntity>> getOnlineMusicObserver() {
            return musicObserver();
        }

        @Override
        default Observer<List<OnlineMusicEntity>> musicObserver() {
            return getOnlineMusicObserver();
        }
    }
}
