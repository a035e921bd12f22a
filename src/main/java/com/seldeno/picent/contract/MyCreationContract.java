/*
 * My-creations contract: the no-argument model load emits List<MyCreationEntity>, the exact type
 * the view's Observer takes, so the two can be connected directly.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface MyCreationContract {
    interface MyCreationView extends IView {
        Observer<List<MyCreationEntity>> observeMyCreations();
    }

    interface MyCreationModel extends IModel {
        Observable<List<MyCreationEntity>> loadMyCreations();
    }
}
