/*
 * Fetches the guidance data for a guide type and template id and unwraps it from BaseJson. Failed
 * or empty responses produce a stream that completes without emitting, so subscribers see
 * onComplete but no item and no error.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.DataListContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.DataListEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class ImageDoneModel extends BaseModel implements DataListContract.DataListModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ImageDoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 根据分类id获取相关数据
     *
     * @param guideType 分类id
     * @param templateId 模板ID
     */
    @Override
    public Observable<DataListEntity> loadDataList(int guideType, String templateId) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getGuidance(guideType, templateId)
                .flatMap((Function<BaseJson<DataListEntity>, Observable<DataListEntity>>) dataListEntityBaseJson -> {
                    // flatMap lets this case emit nothing, whereas map would have to return a
                    // value.
                    if (!dataListEntityBaseJson.isSuccess() || dataListEntityBaseJson.getData() == null) {
                        return Observable.empty();
                    }

                    return Observable.just(dataListEntityBaseJson.getData());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
