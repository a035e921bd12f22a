/*
 * Cutout template list contract: the model emits List<CutoutTemplateEntity>, which is also the
 * type of both view Observers, observeCutoutTemplateList and refresh. Either Observer can
 * therefore subscribe to the result of the same load.
 */
package com.seldeno.picent.contract;

import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public interface CutoutTemplateListContract {
    interface CutoutTemplateListView extends IView {
        Observer<List<CutoutTemplateEntity>> observeCutoutTemplateList();

        Observer<List<CutoutTemplateEntity>> refresh();
    }

    interface CutoutTemplateListModel extends IModel {
        /**
         * lastId and pageSize are the only query inputs.
         */
        Observable<List<CutoutTemplateEntity>> loadCutoutTemplateList(String lastId, int pageSize);
    }
}
