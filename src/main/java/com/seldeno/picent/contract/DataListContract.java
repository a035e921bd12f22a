/*
 * Data list contract: the model's DataListEntity matches the view's Observer type directly, so no
 * unwrapping is needed. The callback interface declares no methods.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.DataListEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public interface DataListContract {
    interface DataListView extends IView {
        Observer<DataListEntity> observeDataList();
    }

    interface DataListModel extends IModel {
        /**
         * Loads the guidance data for a guide type and template id.
         */
        Observable<DataListEntity> loadDataList(int guideType, String templateId);
    }

    interface DataListCallback {
    }
}
