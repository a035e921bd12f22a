/*
 * Loads one page of sticker templates for a category from PicentApiService and returns the plain
 * list to a fragment-scoped screen. Paging uses an anchor string plus a page size, not a page
 * number. The injected Gson and Application are released in onDestroy.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.contract.StickerTemplateContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述  抠图模板加载
 */
@FragmentScope
public class StickerEditTemplateListModel extends BaseModel implements StickerTemplateContract.StickerTemplateModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public StickerEditTemplateListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Requests up to pageSize templates of categoryId, from pageAnchor on. The two trailing flags
     * are always passed as false from here.
     */
    @Override
    public Observable<List<StickerTemplateEntity>> loadStickerTemplates(int categoryId, String pageAnchor, int pageSize) {
        //noinspection ConstantConditions
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listHairstyleTemplates(pageSize, pageAnchor, categoryId, false, false)
                .map((Function<BaseJson<List<StickerTemplateEntity>>, List<StickerTemplateEntity>>) stickerTemplateEntityBaseJson -> {

                    // Any unsuccessful envelope becomes an error, whatever data it carries.
                    if (!stickerTemplateEntityBaseJson.isSuccess()) {
                        throw new Exception("StickerListModel 加载失败");
                    }
                    // A successful response with no data gives a new empty list instead of an
                    // error. Subscribers can therefore tell an empty page apart from a failed
                    // request.
                    if (stickerTemplateEntityBaseJson.getData() == null) {
                        return new ArrayList<>();
                    }
                    return stickerTemplateEntityBaseJson.getData();
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
