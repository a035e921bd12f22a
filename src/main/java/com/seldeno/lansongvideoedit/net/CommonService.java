package com.seldeno.lansongvideoedit.net;

import com.seldeno.lansongvideoedit.net.entity.BackGroundEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.lansongvideoedit.net.entity.EffectEntity;
import com.seldeno.lansongvideoedit.net.entity.StickerEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * 全局通用的一些接口
 */
public interface CommonService {
    //获取背景素材json
    @GET("https://apiv2.media-assets.example/videoClip/background")
    Observable<BaseJson<List<BackGroundEntity>>> getBackGround();

    //获取特效素材json
    @GET("https://apiv2.media-assets.example/videoClip/effects")
    Observable<BaseJson<List<EffectEntity>>> getEffect();

    //获取贴纸素材json
    @GET("https://apiv2.media-assets.example/videoClip/sticker")
    Observable<BaseJson<List<StickerEntity>>> getSticker();
}
