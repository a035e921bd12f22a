/*
 * Declares the backend endpoints as a Retrofit interface. Each method returns an RxJava Observable
 * of one BaseJson wrapper, and the request is sent when that Observable is subscribed. Every path
 * is BASE_URL plus a suffix, so each annotation holds a full URL, and Retrofit uses it in place of
 * the base URL set on the Retrofit instance. publishMoment is the only POST: it sends the access
 * token as a header and the map as the body. The four GET methods send their arguments as query
 * parameters.
 */
package com.seldeno.picent.mvp.model.api.service;

import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后台接口（圈圈发布、推荐美图、活动、版本更新、照片视频模板）
 */
public interface ApiService {

    /**
     * Implicitly public static final, so it is a compile-time constant and can be concatenated
     * inside annotation values.
     */
    String BASE_URL = "https://api.photoapp.example/";

    /**
     * 发布圈圈动态
     */
    @POST(BASE_URL + "share/publish")
    Observable<BaseJson<MomentsEntity>> publishMoment(@Header("accessToken") String accessToken,
                                                      @Body Map<String, Object> body);

    /**
     * 获取推荐美图，每组为一天的图片
     */
    @GET(BASE_URL + "picinfo/getPicList")
    Observable<BaseJson<List<List<RecommendImageEntity>>>> getRecommendImages(@Query("pageSize") int pageSize,
                                                                             @Query("pageAnchor") String pageAnchor);

    /**
     * 获取匹配的活动配置
     */
    @GET(BASE_URL + "Activity/getMatchedConfig")
    Observable<BaseJson<ActivityEntity>> getMatchedActivityConfig(@Query("userType") int userType);

    /**
     * 获取最新版本
     */
    @GET(BASE_URL + "update/getNewestApk")
    Observable<BaseJson<UpdateInfoEntity>> getNewestApk(@Query("packName") String packName);

    /**
     * 获取照片视频模板
     */
    @GET(BASE_URL + "TemplateConfig/getTempleteConfigList")
    Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> getPhotoToVideoTemplates(@Query("templateType") int templateType,
                                                                                   @Query("userId") String userId,
                                                                                   @Query("pageIndex") int pageIndex,
                                                                                   @Query("pageSize") int pageSize);
}
