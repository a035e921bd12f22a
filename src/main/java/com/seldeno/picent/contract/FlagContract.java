/*
 * Collection-flag contract: each of the three model calls takes a String id and emits a Boolean.
 * The view has a separate Boolean Observer for each call, so the results never share an observer.
 */
package com.seldeno.picent.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface FlagContract {
    interface FlagView extends IView {
        Observer<Boolean> observeCheckCollected();
        Observer<Boolean> observeAddCollected();
        Observer<Boolean> observeRemoveCollected();
    }

    interface FlagModel extends IModel {
        Observable<Boolean> checkCollected(String id);
        Observable<Boolean> addCollected(String id);
        Observable<Boolean> removeCollected(String id);
    }
}
