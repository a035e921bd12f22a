/*
 * Pages cutout templates from listFavoriteDownloads. loadCutoutTemplateList sends the app id from
 * AlbumUtils.getAppId(), a fixed 0, lastId and pageSize, then maps the BaseJson wrapper to a plain
 * list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CollectListModel extends BaseModel implements CutoutTemplateListContract.CutoutTemplateListModel {
    @Inject
    Gson gson;

    @Inject
    public CollectListModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        // Nulls the injected Gson and Application so the model keeps neither after its fragment
        // scope ends.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Inject
    Application application;

    @Override
    public Observable<List<CutoutTemplateEntity>> loadCutoutTemplateList(String lastId, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listFavoriteDownloads(AlbumUtils.getAppId(), 0, lastId, pageSize)
                .map(new Function<BaseJson<List<CutoutTemplateEntity>>, List<CutoutTemplateEntity>>() {
                    @Override
                    public List<CutoutTemplateEntity> apply(BaseJson<List<CutoutTemplateEntity>> baseJson) throws Exception {
                        // An unsuccessful response is thrown as an exception and reaches the
                        // subscriber through onError instead of a list.
                        if (!baseJson.isSuccess()) {
                            throw new Exception("CutoutListModel 加载失败");
                        }
                        // Null data reaches the subscriber as an empty list, as in
                        // CoinDetailModel.
                        if (baseJson.getData() == null) {
                            Logger.debug("[CutoutListModel] [loadMore] 没有更多数据了");
                            return new ArrayList<>();
                        }
                        // Successful data is copied into a new list, so the caller never holds the
                        // wrapper's list instance.
                        List<CutoutTemplateEntity> dataList = new ArrayList<>();
                        dataList.addAll(baseJson.getData());
                        return dataList;
                    }
                });
    }

}
