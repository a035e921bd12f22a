/*
 * Greeting detail contract: the model loads one MorningGreetingEntity from a categoryId, keyword,
 * configIds, a page number and a refresh flag. The view implements only loadObserver and
 * refreshObserver. The two default methods return those same observers, so an implementer writes
 * only that pair.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface MorningGreetingDetailContract {
    interface MorningGreetingDetailView extends IView {
        Observer<MorningGreetingEntity> loadObserver();

        Observer<MorningGreetingEntity> refreshObserver();

        /**
         * The presenter's names for loadObserver and refreshObserver.
         */
        default Observer<MorningGreetingEntity> observeGreetingDetail() {
            return loadObserver();
        }


        default Observer<MorningGreetingEntity> refresh() {
            return refreshObserver();
        }
    }

    interface MorningGreetingDetailModel extends IModel {
        Observable<MorningGreetingEntity> loadMorningGreetingDetail(String categoryId,String keyword,String configIds, int page, boolean refresh);
    }
}
