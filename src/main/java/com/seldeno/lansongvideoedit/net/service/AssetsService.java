/*
 * Retrofit endpoints returning RxJava observables, each taking a full URL per call: one parses an
 * asset listing into AssetsInfoBean of AssetsBean, and the other streams a raw response body
 * without buffering it whole.
 */
package com.seldeno.lansongvideoedit.net.service;

import com.seldeno.lansongvideoedit.net.bean.AssetsBean;
import com.seldeno.lansongvideoedit.net.bean.AssetsInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AssetsService {
    @GET
    Observable<AssetsInfoBean<AssetsBean>> loadAssetsInfo(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> loadAsset(@Url String url);
}
