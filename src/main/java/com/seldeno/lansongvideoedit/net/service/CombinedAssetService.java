/*
 * The same two-call Retrofit shape as the plain asset service, except that the listing parses into
 * AssetsInfoBean of AssetsGroupBean; both calls take a complete URL that overrides any base URL.
 */
package com.seldeno.lansongvideoedit.net.service;

import com.seldeno.lansongvideoedit.net.bean.AssetsGroupBean;
import com.seldeno.lansongvideoedit.net.bean.AssetsInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CombinedAssetService {
    @GET
    @Streaming
    Observable<ResponseBody> loadAsset(@Url String url);

    @GET
    Observable<AssetsInfoBean<AssetsGroupBean>> loadAssetsInfo(@Url String url);
}
