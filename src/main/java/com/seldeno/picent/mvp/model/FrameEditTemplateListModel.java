/*
 * Fetches one page of frame templates for a tag from the Retrofit API service and unwraps the
 * BaseJson response into a plain list. A response flagged as failed becomes a stream error, and a
 * missing data field becomes an empty list.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.picent.contract.FrameTemplateContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class FrameEditTemplateListModel extends BaseModel implements FrameTemplateContract.FrameTemplateContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FrameEditTemplateListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references on destroy; loadFrameTemplates does not read them.
        gson = null;
        application = null;
    }

    /**
     * 加载画框模板
     *
     * @param tagId    标签id
     * @param tagName  tag名称
     * @param pageNum  页码
     */
    @Override
    public Observable<List<FrameTemplateEntity>> loadFrameTemplates(int tagId, String tagName, int pageNum) {
        // The tag id is sent as text, so 12 becomes "12". The two false flags and the null sort
        // rule are fixed here.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .listPhotoFrames(pageNum, tagName, tagId + "", false, false, null)
                .map((Function<BaseJson<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>) listBaseJson -> {
                    if (!listBaseJson.isSuccess()) {
                        // Throwing inside map ends the stream with onError, so the caller sees a
                        // failed page rather than an empty one.
                        throw new Exception("FrameListModel 加载失败");
                    }

                    if (listBaseJson.getData() == null) {
                        // A successful response without data is treated as a page with no
                        // templates.
                        return new ArrayList<>();
                    }

                    return listBaseJson.getData();
                });
    }
}
