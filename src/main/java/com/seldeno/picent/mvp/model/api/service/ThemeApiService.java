/*
 * Retrofit interface for two GET endpoints, each returning an Observable of a BaseJson wrapper and
 * sending its arguments as query parameters. Its recommended-image method requests the same path,
 * with the same parameters, as ApiService.getRecommendImages.
 */
package com.seldeno.picent.mvp.model.api.service;

import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 后台接口（主题分页模板、推荐美图）
 */
public interface ThemeApiService {

    /**
     * Holds the same value as ApiService.BASE_URL but is declared separately, so changing one
     * leaves the other unchanged.
     */
    String BASE_URL = "https://api.photoapp.example/";

    /**
     * 获取推荐美图，每组为一天的图片
     */
    @GET(BASE_URL + "picinfo/getPicList")
    Observable<BaseJson<List<List<RecommendImageEntity>>>> getRecommendImageList(@Query("pageSize") int pageSize,
                                                                                @Query("pageAnchor") String pageAnchor);

    /**
     * 获取主题分页模板
     */
    @GET(BASE_URL + "theme/getThemeList")
    Observable<BaseJson<List<ThemePageEntity>>> getThemeList(@Query("page") int page,
                                                             @Query("additional") String additional,
                                                             @Query("libVersion") int libVersion,
                                                             @Query("testId") int testId);
}
