/*
 * Loads a page of moments from the remote API for a target user. It takes the saved access token
 * from shared preferences, puts paging and type into one parameter map and the target user into
 * another, and unwraps the response envelope. A login-status failure becomes a stream error that
 * carries the server code and message.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.contract.MomentsContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * ================================================
 *  Moments 的Model层
 * <p>
 * ================================================
 */

@FragmentScope
public class MomentsModel extends BaseModel implements MomentsContract.MomentsModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MomentsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<MomentsEntity>> loadMoments(int infoType, int userId, int offset, int pageSize) {
        // The stored user info is read under key_user_info. When none is saved, the token sent is
        // the empty string rather than null, so the request is still made.
        UserInfoEntity userInfoEntity = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        String accessToken = userInfoEntity != null ? userInfoEntity.getAccessToken() : "";
        // offset is sent as pageAnchor: for example, offset 20 and pageSize 10 give pageSize=10
        // and pageAnchor=20, plus infoType, in this first map.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("pageSize", pageSize);
        map1.put("pageAnchor", offset);
        map1.put("infoType", infoType);
        HashMap<String, Object> map2 = new HashMap<>();
        // The target user goes into a separate map, which is passed to the service as its own
        // argument after the paging map.
        map2.put("targetUserId", userId);
        return mRepositoryManager.obtainRetrofitService(PicentApiService.class).listMoments(accessToken, map1, map2)
                .map(new Function<BaseJson<List<MomentsEntity>>, List<MomentsEntity>>() {
                    @Override
                    public List<MomentsEntity> apply(BaseJson<List<MomentsEntity>> listBaseJson) throws Exception {
                        // Success alone is not enough here: a successful response with null data
                        // falls through to the later branches.
                        if(listBaseJson.isSuccess() && listBaseJson.getData() != null){
                            return listBaseJson.getData();
                        } else if(listBaseJson.isLoginStatusFail()) {
                            // Only a login-status failure is raised as an error, with a message
                            // made of the code, a space, then the server message.
                            throw new Exception(listBaseJson.getCode() + " " + listBaseJson.getMessage());
                        } else {
                            return null;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
