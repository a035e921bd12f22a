package com.seldeno.picent.mvp.model.api.face;

import com.seldeno.picent.mvp.model.entity.BeautifyResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Face++ 接口（美颜）
 */
public interface FaceApiService {

    /**
     * 美颜，返回美颜后图片的 base64
     */
    @FormUrlEncoded
    @POST("https://api-cn.faceplusplus.com/facepp/v2/beautify")
    Observable<BeautifyResponseEntity> requestBeautify(@Field("api_key") String apiKey,
                                                      @Field("api_secret") String apiSecret,
                                                      @Field("image_base64") String imageBase64);
}
