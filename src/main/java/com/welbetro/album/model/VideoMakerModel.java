/*
 * Fetches video templates that match a set of photos, plus a list of online music. matchTemplate
 * fixes the request to dataType 1 with pageSize 20 and rejects replies that carry no video
 * templates. loadMusic returns the server envelope unchanged, so callers must check success
 * themselves.
 */
package com.welbetro.album.model;

import android.app.Application;

import app.mvp.contract.MusicContract;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.app.LoginCheckFunction;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welbetro.album.entity.MatchTemplateEntity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class VideoMakerModel extends BaseModel implements MusicContract.MusicModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VideoMakerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MatchTemplateEntity> matchTemplate(int photoNumber, String[] photoLabels) {
        HashMap<String, Object> params = new HashMap<>();
        // dataType and pageSize are fixed here; only the photo count and labels come from the
        // caller.
        params.put("dataType", 1);
        params.put("pageSize", 20);
        params.put("photoNumber", photoNumber);
        params.put("photoLabels", photoLabels);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getTemplateMatch(params)
                .map(new LoginCheckFunction<MatchTemplateEntity>() {
                    @Override
                    public MatchTemplateEntity apply(@NonNull BaseJson<MatchTemplateEntity> matchTemplateEntityBaseJson) throws Exception {
                        MatchTemplateEntity templateEntity = super.apply(matchTemplateEntityBaseJson);
                        // Unlike PhotoListModel, which checks only for dataType 1, this check
                        // always applies. For example, a reply whose video template list is empty
                        // ends the stream with NullPointerException.
                        if (templateEntity.getVideoTemplates() == null || templateEntity.getVideoTemplates().isEmpty()) {
                            throw new NullPointerException("没有模板数据返回");
                        }
                        return templateEntity;
                    }
                });
    }

    @Override
    public Observable<BaseJson<List<OnlineMusicEntity>>> loadMusic() {
        // Passes an empty string and 10 as arguments and leaves the BaseJson wrapper in place.
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class)
                .getMusicList("", 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
