/*
 * Declares the app's HTTP endpoints as Retrofit interface methods, each returning an RxJava
 * Observable that carries the decoded reply. A Retrofit instance built elsewhere turns the
 * interface into working calls; with the usual RxJava call adapter a request goes out only when
 * the returned Observable is subscribed. Most paths are BASE_URL plus a suffix, some name other
 * hosts in full, and a few are bare relative paths resolved against the Retrofit instance's own
 * base URL. Replies usually come wrapped in BaseJson, while many report, ad and device endpoints
 * return JsonObject, Object or other wrapper types. Several endpoints are declared by more than
 * one method.
 */
package com.seldeno.picent.mvp.model.api2;

import cn.tellerel.bean.SignInfoEntity;
import cn.tellerel.bean.SignTaskEntity;

import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.AdConfigEntity;
import com.seldeno.picent.mvp.model.entity.AdEntityBase;
import com.seldeno.picent.mvp.model.entity.AdSwitchEntity;
import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.seldeno.picent.mvp.model.entity.BannerEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.BeautifyResponseEntity;
import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfig2Entity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.CouponEntity;
import com.seldeno.picent.mvp.model.entity.CreationRecommendEntity;
import com.seldeno.picent.mvp.model.entity.CutoutBannerVideoConfigEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DataListEntity;
import com.seldeno.picent.mvp.model.entity.DialogConfigEntity;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.FaceAccount;
import com.seldeno.picent.mvp.model.entity.FeedbackMsgEntity;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.seldeno.picent.mvp.model.entity.FileResponseEntity;
import com.seldeno.picent.mvp.model.entity.FirstLinkTimeAndChannelEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FusionMergeEntity;
import com.seldeno.picent.mvp.model.entity.GeocoderEntity;
import com.seldeno.picent.mvp.model.entity.HistoryMemberEntity;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.model.entity.InviteAwardEntity;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.LotteryConfigEntity;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.PayDetailEntity;
import com.seldeno.picent.mvp.model.entity.PersonPartitionEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoSortEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.RecommendPersonalizedEntity;
import com.seldeno.picent.mvp.model.entity.ServerTimeEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.model.entity.TokenEntity;
import com.seldeno.picent.mvp.model.entity.UnionEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.UserLabelEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.model.entity.aliyun.MergeProgressEntity;
import com.seldeno.picent.mvp.model.entity.aliyun.MergeResultEntity;
import com.seldeno.picent.mvp.model.entity.request.CutoutRequest;
import com.google.gson.JsonObject;
import com.welbetro.album.entity.BaseJson2;
import com.welbetro.album.entity.LuckyBagEntity;
import com.welbetro.album.entity.MatchTemplateEntity;
import com.welbetro.album.entity.MaterialSourceData;
import com.welbetro.album.entity.TaskActivityEntity;
import com.welbetro.album.entity.TaskAwardEntity;
import com.welbetro.album.entity.TaskDoneResultEntity;
import com.seldeno.picent.pricing.PricePackage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PicentApiService {

    /**
     * Interface fields are implicitly public static final, and this one is a compile-time
     * constant, which is what lets it be concatenated inside annotation values. Retrofit uses a
     * full URL in an annotation as given, so every method built from BASE_URL ignores the base URL
     * the Retrofit instance was created with. The trailing slash matters: BASE_URL + "user/login"
     * forms a proper path only because the constant ends in one. Several methods, such as
     * reportBackgroundConfig and getFaceppAccounts, write this same host out in full instead of
     * using the constant, so they do not follow a change to it.
     */
    String BASE_URL = "https://api.photoapp.example/";

    /**
     * 获取邀请奖励信息
     *
     * @return
     */
    @GET(BASE_URL + "user/invite/award")
    Observable<BaseJson<InviteAwardEntity>> getInviteAward();


    /**
     * 提交用户反馈
     *
     * @param body
     * @return
     */
    @POST("https://photo.photoapp.example/userFeedback/add")
    Observable<BaseJson2> submitUserFeedback(@Body Map<String, Object> body);


    /**
     * 提交用户行为数据
     *
     * @param body
     * @param userName
     * @return
     */
    @POST(BASE_URL + "user/behavior/report")
    Observable<BaseJson> reportUserBehavior(@Body HashMap body, @Query("userName") String userName);

    /**
     * 添加收藏
     *
     * @param body
     * @param userName
     * @return
     */
    @POST(BASE_URL + "user/favorites/add")
    Observable<BaseJson> addFavorite(@Body HashMap body, @Query("userName") String userName);


    /**
     * 取消收藏
     *
     * @param body
     * @param userName
     * @return
     */
    @POST(BASE_URL + "user/favorites/cancel")
    Observable<BaseJson> cancelFavorite(@Body HashMap body, @Query("userName") String userName);

    /**
     * 校验是否已收藏
     *
     * @param body
     * @param userName
     * @return
     */
    @POST(BASE_URL + "user/favorites/checkState")
    Observable<BaseJson<Boolean>> checkFavoriteState(@Body HashMap body, @Query("userName") String userName);

    /**
     * 获取收藏列表
     *
     * @param userName
     * @param dataType
     * @param pageAnchor
     * @param pageSize
     * @return
     */
    @GET(BASE_URL + "user/favorites/downloadList")
    Observable<BaseJson<List<CutoutTemplateEntity>>> listFavoriteDownloads(@Query("userName") String userName, @Query("dataType") int dataType, @Query("pageAnchor") String pageAnchor, @Query("pageSize") int pageSize);


    /**
     * 获取权益指导项
     *
     * @param fusionStatus
     * @return
     */
    @GET(BASE_URL + "member/guidance")
    Observable<BaseJson<VipEntity>> getVipGuidance(@Query("fusionStatus") boolean fusionStatus);


    /**
     * 拉取新模板配置列表
     *
     * @return
     */
    @GET(BASE_URL + "TemplateConfig/getNewTempleteConfigList")
    Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> listNewTemplates(@Query("pageSize") int pageSize,
                                                                            @Query("pageAnchor") String pageAnchor,
                                                                            @Query("id") int id,
                                                                            @Query("categoryId") String categoryId,
                                                                            @Query("requestAll") boolean requestAll,
                                                                            @Query("keyword") String keyword);


    /**
     * 首页与工具tab配置
     *
     * @return
     */
    @GET("FunctionConfig/getHomeFunctionConfig")
    Observable<BaseJson<HomePageTabConfigEntity>> getHomeFunctionConfig(@Query("type") String type, @Query("fusionStatus") boolean inAuditStatus);

    /**
     * 上传人脸图片
     *
     * @param multipartBody
     * @return
     */
    @Deprecated
    @Multipart
    @PUT(BASE_URL + "fusion/upload")
    Observable<BaseJson<String>> uploadFusion(@Part MultipartBody.Part multipartBody);

    /**
     * 融合模板与人脸照片
     *
     * @param multipartBody
     * @return
     */
    @Multipart
    @PUT(BASE_URL + "fusion/merge")
    Observable<BaseJson<MergeResultEntity>> mergeFusion(@Query("configId") String configId, @Part MultipartBody.Part multipartBody);

    /**
     * 获取虚拟形象情况列表
     *
     * @param pageSize
     * @param pageAnchor
     * @param categoryId
     * @param requestAll
     * @param keyword
     * @return
     */
    @GET(BASE_URL + "fusion/list")
    Observable<BaseJson<List<ChangeFaceTemplateEntity>>> listFusionTemplates(
            @Query("pageSize") int pageSize,
            @Query("pageAnchor") String pageAnchor,
            @Query("categoryId") String categoryId,
            @Query("requestAll") boolean requestAll,
            @Query("keyword") String keyword);

    /**
     * 获取照片转视频模板配置
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "pushInfo/templateConfigs")
    Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> getTemplateConfigs(@Body Map<String, Object> body);


    /**
     * 获取虚拟形象详情
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "fusion/detail")
    Observable<BaseJson<ChangeFaceTemplateEntity>> getFusionDetail(@Body Map<String, Object> body);


    /**
     * 获取虚拟形象分类
     *
     * @return
     */
    @GET(BASE_URL + "fusion/category")
    Observable<BaseJson<List<ChangeFaceSortEntity>>> listFusionCategories();

    /**
     * 获取工具写真模板
     *
     * @param pageSize       每页记录数量
     * @param pageAnchor     上一页页面锚点, 默认null
     * @param categoryId     分类id
     * @param requestAll     是否请求全部
     * @param todayFirst     是否需要今日推荐在前
     * @param keyword        搜索关键词 默认为空，查询全部
     * @return
     */
    @GET(BASE_URL + "greetingPhoto/list")
    Observable<BaseJson<MorningGreetingEntity>> listMorningGreetings(@Query("pageSize") int pageSize,
                                                                     @Query("pageAnchor") String pageAnchor,
                                                                     @Query("categoryId") String categoryId,
                                                                     @Query("requestAll") boolean requestAll,
                                                                     @Query("todayFirst") boolean todayFirst,
                                                                     @Query("keyword") String keyword);

    /**
     * 获取写真配置
     *
     * @return
     */
    @POST(BASE_URL + "pushInfo/greetingPhotoConfigs")
    Observable<BaseJson<List<MorningGreetingEntity.GreetingPhotoListBean>>> getGreetingPhotoConfigs(@Body Map<String, Object> body);

    /**
     * 获取今日推荐写真
     *
     * @return
     */
    @GET(BASE_URL + "greetingPhoto/todayRecommend")
    Observable<BaseJson<MorningGreetingEntity>> getTodayRecommendGreeting();

    /**
     * 获取写真分类
     *
     * @return
     */
    @GET(BASE_URL + "greetingPhoto/category")
    Observable<BaseJson<List<FrameTemplateCategoryEntity>>> getGreetingCategories();

    /**
     * 照片转视频模板配置
     *
     * @return
     */
    @GET(BASE_URL + "TemplateConfig/getTempleteCategorys")
    Observable<BaseJson<List<PhotoToVideoSortEntity>>> listTemplateSorts();

    /**
     * 获取照片转视频今日推荐模板
     *
     * @return
     */
    @GET(BASE_URL + "TemplateConfig/todayRecommend")
    Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> getTodayRecommendTemplates();

    /**
     * 获取创意模板列表
     *
     * @return
     */
    @GET(BASE_URL + "CutoutTemplate/config/cutoutTemplateList")
    Observable<BaseJson<List<CutoutTemplateEntity>>> listCutoutTemplates(@Query("pageSize") int pageSize,
                                                                         @Query("pageAnchor") String pageAnchor,
                                                                         @Query("categoryId") String categoryId,
                                                                         @Query("requestAll") boolean requestAll,
                                                                         @Query("todayFirst") boolean todayFirst,
                                                                         @Query("userName") String userName,
                                                                         @Query("keyword") String keyword);

    /**
     * 上传相册图片到服务器，并返回分割后的信息
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "image/segment")
    Observable<BaseJson<PersonPartitionEntity>> segmentImage(@Body Map<String, Object> body);

    /**
     * 获取画面抠图推荐
     *
     * @return
     */
    @POST(BASE_URL + "pushInfo/backgroundConfigs")
    Observable<BaseJson<List<CutoutTemplateEntity>>> getBackgroundConfigs(@Body Map<String, Object> body);

    /**
     * 获取相框配置
     */
    @POST(BASE_URL + "pushInfo/photoFrameConfigs")
    Observable<BaseJson<List<FrameTemplateEntity>>> getPhotoFrameConfigs(@Body Map<String, Object> body);

    /**
     * 获取创意模板分类信息
     *
     * @return
     */
    @GET(BASE_URL + "CutoutTemplate/category/allCutoutTemplateCategory")
    Observable<BaseJson<List<CutoutTemplateCategoryEntity>>> listCutoutTemplateCategories();

    /**
     * 获取相框分类
     *
     * @return
     */
    @GET(BASE_URL + "photoFrame/category")
    Observable<BaseJson<List<FrameTemplateCategoryEntity>>> listPhotoFrameCategories();

    /**
     * 获取相框列表
     *
     * @param pageSize   每页记录数量
     * @param pageAnchor 上一页页面锚点, 默认null
     * @param categoryId 分类id
     * @param requestAll 是否请求全部
     * @param todayFirst 是否需要今日推荐在前
     * @param keyword    搜索关键词 默认为空，查询全部
     * @return
     */
    @GET(BASE_URL + "photoFrame/list")
    Observable<BaseJson<List<FrameTemplateEntity>>> listPhotoFrames(@Query("pageSize") int pageSize,
                                                                    @Query("pageAnchor") String pageAnchor,
                                                                    @Query("categoryId") String categoryId,
                                                                    @Query("requestAll") boolean requestAll,
                                                                    @Query("todayFirst") boolean todayFirst,
                                                                    @Query("keyword") String keyword);


    /**
     * 获取发现页模板
     *
     * @param pageSize   每页记录数量
     * @param pageAnchor 上一页页面锚点, 默认null
     * @return
     */
    @GET(BASE_URL + "template/subscribe/frameList")
    Observable<BaseJson<List<FrameTemplateEntity>>> listFrameTemplates(@Query("pageSize") int pageSize,
                                                                       @Query("pageAnchor") String pageAnchor);

    /**
     * 获取发现页写真模板
     *
     * @param pageSize   每页记录数量
     * @param pageAnchor 上一页页面锚点, 默认null
     * @return
     */
    @GET(BASE_URL + "template/subscribe/videoList")
    Observable<BaseJson<List<PhotoToVideoTemplateEntity>>> listVideoTemplates(@Query("pageSize") int pageSize,
                                                                              @Query("pageAnchor") String pageAnchor);


    /**
     * 获取发现页背景模板
     *
     * @param pageSize   每页记录数量
     * @param pageAnchor 上一页页面锚点, 默认null
     * @return
     */
    @GET(BASE_URL + "template/subscribe/cutoutList")
    Observable<BaseJson<List<CutoutTemplateEntity>>> listCutoutSubscriptions(@Query("pageSize") int pageSize,
                                                                             @Query("pageAnchor") String pageAnchor);

    /**
     * 获取发现页订阅统计
     *
     * @return
     */
    @GET(BASE_URL + "template/subscribe/getCount")
    Observable<BaseJson<BuyCountEntity>> getTemplateSubscribeCount();

    /**
     * 获取发型分类
     *
     * @return
     */
    @GET(BASE_URL + "hairStyleCategory/all")
    Observable<BaseJson<List<StickerTemplateCategoryEntity>>> listHairStyleCategories();

    /**
     * 获取发型模板列表
     *
     * @param pageSize   每页记录数量
     * @return
     */
    @GET(BASE_URL + "hairstyleConfig/data")
    Observable<BaseJson<List<StickerTemplateEntity>>> listHairstyleTemplates(@Query("pageSize") int pageSize,
                                                                             @Query("pageAnchor") String pageAnchor,
                                                                             @Query("categoryId") int categoryId,
                                                                             @Query("requestAll") boolean requestAll,
                                                                             @Query("todayFirst") boolean todayFirst);

    /**
     * 获取用户标签
     *
     * @return
     */
    @GET("https://photo.photoapp.example/userLabel/getUserLabel")
    Observable<UserLabelEntity> getUserLabel();

    /**
     * 根据设备信息获取用户标签
     * (imei、androidid、manufacture)
     *
     * @return Observable<UserLabelEntity>
     */
    @GET("https://photo.photoapp.example/userLabel/getUserLabel")
    Observable<UserLabelEntity> getUserLabelByDevice(@Query("imei") String imei,
                                                     @Query("androidid") String androidid,
                                                     @Query("manufacture") String manufacture);

    /**
     * 获取人像抠图/发型数据
     */
    @GET("picinfo/getPicList")
    Observable<BaseJson<List<List<RecommendImageEntity>>>> listPicInfo(@Query("pageSize") int pageSize, @Query("pageAnchor") String id);

    /**
     * 获取音乐资源列表
     *
     * @param pageAnchor
     * @param pageSize
     * @return
     */
    @GET("audioConfig/getMusicList")
    Observable<BaseJson<List<OnlineMusicEntity>>> getMusicList(@Query("pageAnchor") String pageAnchor, @Query("pageSize") int pageSize);

    @POST("report/musicalbum")
    Observable<JsonObject> reportMusicAlbum(@Query("templateId") String templateId, @Query("userName") String userName);//音乐相册模板统计

    /**
     * Also posts with no body, on a relative path resolved against the Retrofit base URL. The Java
     * parameter is videoId, but it goes out under the query name id. Because it is a primitive int
     * it is always present: a video id of 42 yields the query string id=42. Unlike the String
     * queries elsewhere, there is no null case that drops the parameter.
     */
    @POST("report/themePic")
    Observable<JsonObject> reportThemePic(@Query("id") int videoId);//照片转视频模板统计

    /**
     * 用户登录
     *
     * @param map
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "user/login")
    Observable<BaseJson<UserInfoEntity>> login(@Body Map<String, String> map);


    /**
     * 引导会员
     *
     * @return
     */
    @GET(BASE_URL + "Activity/getGuidance")
    Observable<BaseJson<DataListEntity>> getGuidance(@Query("userType") int userType, @Query("excludeType") String excludeType);


    /**
     * 获取 引导会员 探针
     *
     * @return
     */
    @GET(BASE_URL + "Activity/getMatchedConfig")
    Observable<BaseJson<ActivityEntity>> getMatchedActivityConfig(@Query("userType") int userType);

    /**
     * 获取通用配置
     *
     * @return
     */
    @GET(BASE_URL + "CommonConfig/all")
    Observable<BaseJson<List<CutoutBannerVideoConfigEntity>>> getCutoutBannerVideoConfigs();

    /**
     * 背景配置使用统计
     *
     * @param body
     * @return
     */
    @POST("https://api.photoapp.example/report/backgroundConfig")
    Observable<JsonObject> reportBackgroundConfig(@Body CutoutRequest body);

    /**
     * 照片识别统计
     *
     * @param body
     * @return
     */
    @POST("https://api.photoapp.example/report/photoDistinguish")
    Observable<Object> reportPhotoDistinguish(@Body Map<String, Object> body);

    /**
     * 获取最新版本信息
     *
     * @return
     */
    @GET("update/getNewestApk")
    Observable<BaseJson<UpdateInfoEntity>> getNewestApk(@Query("packName") String packName);

    /**
     * 首次激活时间
     *
     * @param coid
     * @param ncoid
     * @param macAddress
     * @param androidId
     * @param imei
     * @param oaid
     * @param channelType
     * @return
     */
    @GET("https://photo.photoapp.example/mobileInstallChannel/getChannelAndTime")
    Observable<FirstLinkTimeAndChannelEntity> getChannelAndTime(@Query("coid") String coid,
                                                                @Query("ncoid") String ncoid,
                                                                @Query("macAddress") String macAddress,
                                                                @Query("androidId") String androidId,
                                                                @Query("imei") String imei,
                                                                @Query("oaid") String oaid,
                                                                @Query("currentChannel") String channelType);

    /**
     * 获取人脸服务api的Key与Secret
     *
     * @return
     */
    @GET("https://api.photoapp.example/FaceBeautify/getFaceppAccount")
    Observable<BaseJson<List<FaceAccount>>> getFaceppAccounts();

    /**
     * Every map entry becomes a query parameter, so the caller's map alone decides the query
     * string. Retrofit throws if a map value is null, before anything is sent. The reply is
     * decoded straight into AdConfigEntity rather than into a BaseJson wrapper. getAdConfigDb
     * requests the same URL with the same kind of map but decodes the reply as AdEntityBase
     * wrapping AdConfigDbEntity, so the one reply can be read in two shapes depending on which
     * method the caller picks.
     */
    @GET("https://ads.photoapp.example/AdsSwitch/GetSwitch")
    Observable<AdConfigEntity> getAdSwitch(@QueryMap Map<String, String> map);

    /**
     * Query parameters come from the map the same way as in getAdSwitch, and a null value again
     * makes Retrofit throw. The reply uses the AdEntityBase envelope, here carrying an
     * AdSwitchEntity, rather than BaseJson. Code written to unwrap BaseJson results therefore
     * cannot be applied to it.
     */
    @GET("https://ads.photoapp.example/AppKeeper/GetCommonSwitch")
    Observable<AdEntityBase<AdSwitchEntity>> getCommonSwitch(@QueryMap Map<String, String> map);

    /**
     * 头像美化接口
     *
     * @param apiKey      开发者申请的调用身份标识
     * @param apiSecret   开发者申请的调用身份对应密钥
     * @param imageBase64 图片的 base64 编码
     * @return
     */
    @FormUrlEncoded
    @POST("https://api-cn.faceplusplus.com/facepp/v2/beautify")
    Observable<BeautifyResponseEntity> beautifyImage(@Field("api_key") String apiKey,
                                                     @Field("api_secret") String apiSecret,
                                                     @Field("image_base64") String imageBase64);

    /**
     * 投诉、建议列表
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("https://photo.photoapp.example/userFeedback/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<BaseJson2<FeedbackResponseEntity>> listFeedbacks(@Query("page") int page, @Query("limit") int limit);

    /**
     * Marked deprecated, so each call site gets a compiler warning. It sends no parameters, and
     * because its URL is absolute it depends on neither BASE_URL nor the Retrofit base URL. The
     * reply is expected as a BaseJson wrapping a list of FeedbackMsgEntity. listFeedbacks, which
     * pages with page and limit, reads feedback from a different host path and uses the BaseJson2
     * envelope instead.
     */
    @Deprecated
    @GET("http://apidoc.helper.example/mock/55/")
    Observable<BaseJson<List<FeedbackMsgEntity>>> listFeedbackMessages();

    /**
     * Deprecated as well. The feedback travels in the query string of a GET, one parameter per map
     * entry. Because the parameter type is HashMap, a caller holding some other Map must copy it
     * into a HashMap first. A null value makes Retrofit throw before sending. The reply is a raw
     * JsonObject; submitUserFeedback, by contrast, posts a Map body to another path and gets
     * BaseJson2 back.
     */
    @Deprecated
    @GET("https://photo.photoapp.example/Feedback/SaveFeedBack")
    Observable<JsonObject> saveFeedback(@QueryMap HashMap<String, String> map);

    /**
     * Every entry in the map is sent as a query parameter, so all device values end up in the
     * request URL. A null key or value makes Retrofit throw before the request is sent. The host
     * is reached over https, so the query string is encrypted in transit.
     */
    @GET("https://uid.helper.example/device/reportInfo")
    Observable<BaseJson<UnionEntity>> reportDeviceInfo(@QueryMap Map<String, String> map);

    /**
     * A GET with no query, header or body, so nothing from the caller selects which template the
     * server describes. The reply is a BaseJson carrying MaterialSourceData, a type from the album
     * entity package rather than from this app's model package.
     */
    @GET(BASE_URL + "creativeTemplate/detail")
    Observable<BaseJson<MaterialSourceData>> getCreativeTemplateDetail();

    /**
     * 获取任务活动详情
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/detail")
    Observable<BaseJson<TaskActivityEntity>> getTaskActivityDetail();

    /**
     * 获取任务活动配置（任务、奖励、转盘）
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/reward/list")
    Observable<BaseJson<TaskAwardEntity>> getTaskRewardList();

    /**
     * 获取抽奖结果
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/lottery")
    Observable<BaseJson<LotteryResultEntity>> drawLottery(@Query("wxUnionId") String wxUnionId);

    /**
     * 完成任务领奖
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/reward/achieve")
    Observable<BaseJson<TaskDoneResultEntity>> achieveTaskReward(@Query("taskId") String taskId);

    /**
     * 获取通用配置
     *
     * @return
     */
    @GET(BASE_URL + "CommonConfig/getAllNew")
    Observable<BaseJson<CommonConfigEntity>> getAllCommonConfig();


    /**
     * 按投放类型获取通用配置
     *
     * @return
     */
    @GET(BASE_URL + "CommonConfig/getAllNew")
    Observable<BaseJson<CommonConfig2Entity>> getCommonConfigByDeliver(@Query("deliverType") int deliverType);

    /**
     * 客户端上传告警信息
     *
     * @param body
     * @return
     */
    @POST("https://photo.photoapp.example/clientUploadWarning/upload")
    Observable<BaseJson<String>> uploadClientWarning(@Body HashMap<String, String> body);

    /**
     * 更新领奖地址
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "task/activity/update/address")
    Observable<BaseJson> updateTaskAddress(@Header("accessToken") String accessToken,
                                           @Body Map<String, Object> body);


    /**
     * 获取中奖记录
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "task/activity/winning/record")
    Observable<BaseJson<List<PrizeRecordEntity>>> listWinningRecords(@Header("accessToken") String accessToken,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 用户积分日志
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/record/list")
    Observable<BaseJson<List<CoinDetailEntity>>> listCoinDetails(@Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 签到任务详情
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/sign/detail")
    Observable<BaseJson<SignTaskEntity>> getSignTaskDetail();

    /**
     * 最近中奖名单
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/recent/winners")
    Observable<BaseJson<List<LotteryRecordEntity>>> listRecentLotteryWinners();

    /**
     * 注销用户
     *
     * @return
     */
    @GET(BASE_URL + "user/revoke")
    Observable<BaseJson> revokeUser(@Query("coid") String coid,
                                    @Query("ncoid") String ncoid,
                                    @Query("union_id") String unionId);

    /**
     * 获取已访问过的会员列表
     *
     * @return
     */
    @GET(BASE_URL + "member/historyMembers")
    Observable<BaseJson<HistoryMemberEntity>> getHistoryMembers();

    /**
     * 获取奖品配置
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/prize/info")
    Observable<BaseJson<LotteryConfigEntity>> getPrizeInfo();

    /**
     * 获取兑换用户记录
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/exchange/user")
    Observable<BaseJson<HistoryMemberEntity>> getExchangeUserHistory();

    /**
     * 兑换领奖
     *
     * @return
     */
    @GET(BASE_URL + "task/activity/reward/exchange")
    Observable<BaseJson<Boolean>> exchangeReward(@Query("rewardId") String rewardId,
                                                 @Query("wxUnionId") String wxUnionId);

    /**
     * 获取设备 uid
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://uid.photoapp.example/device/uid")
    Observable<BaseJson<UnionEntity>> registerDeviceUid(@FieldMap Map<String, String> map);

    /**
     * 上报设备系统信息
     */
    @FormUrlEncoded
    @POST("https://uid.photoapp.example/device/system")
    Observable<JsonObject> reportDeviceSystem(@FieldMap Map<String, String> map);

    /**
     * 收件箱消息获取接口
     *
     * @return
     */
    @GET("https://photo.photoapp.example/userFeedback/read")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<BaseJson2> getFeedbackRead();

    /**
     * 保留弹窗数据接口
     *
     * @return
     */
    @GET(BASE_URL + "member/retain")
    Observable<BaseJson<KeepStayEntity>> getRetainInfo(@Query("retainScene") int retainScene);

    /**
     * 获取创意照片推荐
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "match/recommend")
    Observable<BaseJson<CreationRecommendEntity>> recommendCreations();

    /**
     * 获取相册相关模板
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "match/template")
    Observable<BaseJson<MatchTemplateEntity>> getTemplateMatch(@Body Map<String, Object> body);

    /**
     * 提交相册相关模板
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(BASE_URL + "match/template")
    Observable<BaseJson> submitTemplateMatch(@Body Map<String, Object> body);

    /**
     * The map is passed as the request body, which the body converter serialises with one member
     * per entry, each value an Integer. The Content-Type header is declared on the method. The URL
     * spells out the same host and prefix as BASE_URL instead of concatenating the constant, so it
     * would not move if BASE_URL changed. The reply is a raw JsonObject with no BaseJson envelope.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("https://api.photoapp.example/report/greetingPhoto")
    Observable<JsonObject> reportGreetingPhoto(@Body Map<String, Integer> idMap);


    /**
     * The host and prefix are those of BASE_URL but written out in full, so this call would not
     * follow a change to the constant. It sends no accessToken header and no query, unlike the
     * reward and fusion calls that take one. signIn, at BASE_URL plus signed/sign, returns the
     * same BaseJson of SignInfoEntity, so one entity type covers both the sign-in detail and the
     * sign-in result.
     */
    @GET("https://api.photoapp.example/signed/detail")
    Observable<BaseJson<SignInfoEntity>> getSignDetail();

    /**
     * 获取ai融合剩余次数
     *
     * @return
     */
    @GET(BASE_URL + "fusionImage/surplus")
    Observable<BaseJson<Integer>> getFusionSurplus(@Header("accessToken") String accessToken);


    /**
     * 请求ai融合人像照片
     *
     * @return
     */
    @POST("https://api.photoapp.example/fusionImage/advert_imageMerge")
    Observable<BaseJson<FusionMergeEntity>> mergeAdvertImage(@Body Map<String, Object> body);


    /**
     * 请求ai融合人像照片
     *
     * @return
     */
    @POST(BASE_URL + "fusionImage/imageMerge")
    Observable<BaseJson<FusionMergeEntity>> mergeImages(@Header("accessToken") String accessToken,
                                                        @Body Map<String, Object> body);


    /**
     * 获取邀请排行
     *
     * @return
     */
    @GET(BASE_URL + "user/invite/rank")
    Observable<BaseJson<AllInvitationEntity>> getInviteRank();

    /**
     * 我的邀请
     *
     * @return
     */
    @GET(BASE_URL + "user/invite/relation")
    Observable<BaseJson<MyInvitationEntity>> getMyInvitationRelation();

    /**
     * 获取客服微信号
     *
     * @return
     */
    @GET(BASE_URL + "user/kfwx")
    Observable<BaseJson<String>> getCustomerServiceWechat();

    /**
     * 刷新token
     *
     * @return
     */
    @GET(BASE_URL + "user/refreshToken")
    Observable<BaseJson<TokenEntity>> refreshToken(@Query("refreshToken") String refreshToken);

    /**
     * Same URL and same query-map handling as getAdSwitch, including the exception Retrofit throws
     * for a null map value. Only the declared result differs: the reply is decoded as AdEntityBase
     * wrapping AdConfigDbEntity, the envelope getCommonSwitch also uses. Callers choose between
     * this method and getAdSwitch by the shape of result they need.
     */
    @GET("https://ads.photoapp.example/AdsSwitch/GetSwitch")
    Observable<AdEntityBase<AdConfigDbEntity>> getAdConfigDb(@QueryMap Map<String, String> map);

    /**
     * 购买会员
     *
     * @return
     */
    @POST(BASE_URL + "member/buyMember")
    Observable<BaseJson<VipOrderEntity>> buyMember(@Header("accessToken") String accessToken,
                                                   @Body Map<String, Object> body);

    /**
     * 获取基础配置值
     *
     * @return
     */
    @GET("https://ads.photoapp.example/BaseConfig/GetBaseConfigValue")
    Observable<JsonObject> getBaseConfigValue(@Query("configType") String configType,
                                              @Query("configName") String configName);

    /**
     * 获取会员信息
     *
     * @return
     */
    @GET(BASE_URL + "user/member")
    Observable<BaseJson<UserInfoEntity>> getMember();


    /**
     * 获取签到结果
     *
     * @return
     */
    @GET(BASE_URL + "signed/sign")
    Observable<BaseJson<SignInfoEntity>> signIn();

    /**
     * 获取套餐详情
     *
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET(BASE_URL + "member/package")
    Observable<BaseJson<PayDetailEntity>> getPayPackageDetail(@Query("wxUnionId") String wxUnionId,
                                                              @Query("voucherType") String voucherType,
                                                              @Query("voucherId") String voucherId,
                                                              @Query("packageId") String packageId);


    /**
     * 获取套餐详情
     *
     * @return
     */
    @GET(BASE_URL + "member/package")
    Observable<BaseJson<PayDetailEntity>> getPackageDetail(@Query("wxUnionId") String wxUnionId,
                                                           @Query("voucherId") String voucherId,
                                                           @Query("packageId") String packageId);

    /**
     * 初始化前事件上报
     *
     * @param reqBody
     * @return
     */
    @POST("https://photo.photoapp.example/beforeInit/event")
    Observable<Object> reportBeforeInitEvent(@Body Map<String, Object> reqBody);

    /**
     * 获取优惠券详情
     *
     * @param
     * @return
     */
    @GET(BASE_URL + "voucher/detail")
    Observable<BaseJson<UnlockCouponEntity>> getVoucherDetail(@Query("availableScope") String availableScope);

    /**
     * 使用优惠券
     *
     * @param id id
     * @return
     */
    @GET(BASE_URL + "voucher/consume")
    Observable<BaseJson<Boolean>> consumeVoucher(@Query("id") int id);

    /**
     * 获取会员折扣券
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "member/discount")
    Observable<BaseJson<CouponEntity>> fetchMemberDiscountCoupon(@Body Map<String, Object> body);

    /**
     * 获取会员折扣信息
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "member/discount")
    Observable<BaseJson<CouponEntity>> getMemberDiscount(@Body Map<String, Object> body);

    /**
     * 获取福袋列表
     *
     * @param body
     * @return
     */
    @POST(BASE_URL + "voucherReceiveRecord/list")
    Observable<BaseJson<List<LuckyBagEntity>>> listLuckyBags(@Body Map<String, Object> body);

    /**
     * 根据经纬度获取地址
     *
     * @param latitude
     * @param longitude
     * @return
     */
    @GET(BASE_URL + "/geo/coder")
    Observable<BaseJson<GeocoderEntity>> getGeocoder(@Query("latitude") String latitude,
                                                     @Query("longitude") String longitude);

    /**
     * 发布动态
     *
     * @return
     */
    @POST(BASE_URL + "share/publish")
    Observable<BaseJson<MomentsEntity>> publishMoment(@Header("accessToken") String accessToken,
                                                      @Body Map<String, Object> body);

    /**
     * 动态点赞
     *
     * @return
     */
    @POST(BASE_URL + "share/like")
    Observable<BaseJson<Integer>> likeMoment(@Header("accessToken") String accessToken,
                                             @Body Map<String, Object> body);

    /**
     * 上传动态文件
     *
     * @return
     */
    @Multipart
    @POST(BASE_URL + "share/upload")
    Observable<BaseJson<FileResponseEntity>> uploadShareFile(@Header("accessToken") String accessToken,
                                                             @Part("description") RequestBody description,
                                                             @Part MultipartBody.Part file);

    /**
     * 获取动态列表
     *
     * @return
     */
    @POST(BASE_URL + "share/list")
    Observable<BaseJson<List<MomentsEntity>>> listMoments(@Header("accessToken") String accessToken,
                                                          @QueryMap Map<String, Object> queryMap,
                                                          @Body Map<String, Object> body);

    /**
     * 获取banner详情
     *
     * @return
     */
    @POST(BASE_URL + "banner/detail")
    Observable<BaseJson<BannerEntity>> getBannerDetail(@Body Map<String, Object> body);

    /**
     * 获取特效功能配置
     *
     * @return
     */
    @GET(BASE_URL + "specialFunction/config/getAll")
    Observable<BaseJson<List<EffectsEntity>>> listSpecialEffects(@Query("userType") String userType);

    /**
     * 个性化推荐开关
     *
     * @return
     */
    @POST(BASE_URL + "userBasicInfo/personalSwitch")
    Observable<BaseJson<RecommendPersonalizedEntity>> updatePersonalSwitch(@Body Map<String, Object> body,
                                                                           @Query("userName") String userName);

    /**
     * 购买会员
     *
     * @return
     */
    @GET(BASE_URL + "member/buyVip")
    Observable<BaseJson<VipOrderEntity>> buyVip(@Query("wxUnionId") String wxUnionId,
                                                @Query("packageId") String packageId);

    /**
     * 使用优惠券购买会员
     *
     * @return
     */
    @GET(BASE_URL + "member/buyVip")
    Observable<BaseJson<VipOrderEntity>> buyVipWithVoucher(@Query("wxUnionId") String wxUnionId,
                                                           @Query("packageId") String packageId,
                                                           @Query("voucherType") String voucherType,
                                                           @Query("voucherId") String voucherId,
                                                           @Query("paymentChannel") String paymentChannel);

    /**
     * 指定支付渠道购买会员
     *
     * @return
     */
    @GET(BASE_URL + "member/buyVip")
    Observable<BaseJson<VipOrderEntity>> buyVipWithChannel(@Query("wxUnionId") String wxUnionId,
                                                           @Query("packageId") String packageId,
                                                           @Query("paymentChannel") String paymentChannel,
                                                           @Query("voucherId") String voucherId);

    /**
     * 获取首页功能配置
     *
     * @return
     */
    @POST(BASE_URL + "mainInterfaceConfig/getAll")
    Observable<BaseJson<EasyEffectsEntity>> getMainInterfaceConfig();

    /**
     * 图片下载统计
     *
     * @return
     */
    @POST("picinfo/reportPicDownload")
    Observable<JsonObject> reportPicDownload(@Query("id") String id);

    /**
     * 查询订单状态
     *
     * @return
     */
    @GET(BASE_URL + "pay/orderStatus")
    Observable<BaseJson<OrderStatusEntity>> getOrderStatus(@Query("orderNo") String orderNo);

    /**
     * 广告日志上报
     *
     * @return
     */
    @POST("https://adstat.photoapp.example/Stat/AdverLog")
    Observable<JsonObject> reportAdLog(@QueryMap Map<String, Object> map);

    /**
     * 获取融合结果
     *
     * @return
     */
    @GET(BASE_URL + "fusion/result")
    Observable<BaseJson<MergeProgressEntity>> getFusionResult(@Query("jobId") String jobId);

    /**
     * 购买单独模板
     *
     * @return
     */
    @GET(BASE_URL + "member/buyTemplate")
    Observable<BaseJson<VipOrderEntity>> buyTemplate(@Header("accessToken") String accessToken,
                                                     @Query("wxUnionId") String wxUnionId,
                                                     @Query("moduleType") int moduleType,
                                                     @Query("templateId") String templateId,
                                                     @Query("templateName") String templateName);

    /**
     * 服务器时间
     *
     * @return
     */
    @GET("https://ads.photoapp.example/Time/GetServerTime")
    Observable<ServerTimeEntity> getServerTime();

    /**
     * 获取会员套餐列表
     *
     * @return
     */
    @GET(BASE_URL + "member/getPackage")
    Observable<BaseJson<ArrayList<PricePackage>>> getMemberPackages(@Query("wxUnionId") String wxUnionId);

    /**
     * 获取弹窗文案配置
     *
     * @return
     */
    @GET("CopywritingConfig/getCopywritingConfig")
    Observable<BaseJson<List<DialogConfigEntity>>> getCopywritingConfig();

    /**
     * 获取支付详情（套餐价格、优惠券）
     */
    @GET(BASE_URL + "member/package")
    Observable<BaseJson<PayDetailEntity>> getPayDetail(@Query("wxUnionId") String wxUnionId,
                                                       @Query("voucherType") String voucherType,
                                                       @Query("voucherId") String voucherId,
                                                       @Query("packageId") String packageId);

    /**
     * 创建会员订单
     */
    @GET(BASE_URL + "member/buyVip")
    Observable<BaseJson<VipOrderEntity>> createVipOrder(@Query("wxUnionId") String wxUnionId,
                                                        @Query("packageId") String packageId,
                                                        @Query("voucherType") String voucherType,
                                                        @Query("voucherId") String voucherId,
                                                        @Query("paymentChannel") String paymentChannel);

    /**
     * 按套餐购买会员
     */
    @GET(BASE_URL + "member/buyVip")
    Observable<BaseJson<VipOrderEntity>> buyVipByPackage(@Query("wxUnionId") String wxUnionId,
                                                         @Query("packageId") String packageId);

    /**
     * 创建单个模板的购买订单
     */
    @GET(BASE_URL + "member/buyTemplate")
    Observable<BaseJson<VipOrderEntity>> createTemplateOrder(@Header("accessToken") String accessToken,
                                                             @Query("wxUnionId") String wxUnionId,
                                                             @Query("moduleType") int moduleType,
                                                             @Query("templateId") String templateId,
                                                             @Query("templateName") String templateName);

    /**
     * 查询订单状态
     */
    @GET(BASE_URL + "pay/orderStatus")
    Observable<BaseJson<OrderStatusEntity>> queryOrderStatus(@Query("orderNo") String orderNo);

    /**
     * 获取会员套餐列表
     */
    @GET(BASE_URL + "member/getPackage")
    Observable<BaseJson<ArrayList<PricePackage>>> getPackages(@Query("wxUnionId") String wxUnionId);

    /**
     * 获取挽留弹窗配置
     */
    @GET(BASE_URL + "member/retain")
    Observable<BaseJson<KeepStayEntity>> getKeepStayConfig(@Query("retainScene") int retainScene);

    /**
     * 查询会员状态
     */
    @GET(BASE_URL + "member/checkStatus")
    Observable<BaseJson<Boolean>> checkVipStatus(@Query("vipType") int vipType);

    /**
     * 获取用户信息
     */
    @GET(BASE_URL + "user/member")
    Observable<BaseJson<UserInfoEntity>> getUserInfo();

    /**
     * 注销账号
     */
    @GET(BASE_URL + "user/revoke")
    Observable<BaseJson> unregister(@Query("coid") String coid,
                                    @Query("ncoid") String ncoid,
                                    @Query("union_id") String unionId);

    /**
     * 领取解锁券
     */
    @GET(BASE_URL + "voucher/detail")
    Observable<BaseJson<UnlockCouponEntity>> unlockCoupon(@Query("availableScope") String availableScope);

    /**
     * 更新奖品收货地址
     */
    @POST(BASE_URL + "task/activity/update/address")
    Observable<BaseJson> updateAddress(@Header("accessToken") String accessToken,
                                       @Body Map<String, Object> body);

    /**
     * 上报任务完成
     */
    @GET(BASE_URL + "task/activity/done")
    Observable<BaseJson<TaskDoneResultEntity>> reportTaskDone(@Query("taskType") String taskType);

    /**
     * 事件上报（页面等）
     */
    @POST(BASE_URL + "user/event/report")
    Observable<Object> reportEvent(@Body Map<String, Object> body);

    /**
     * 获取首页简易特效配置
     */
    @POST(BASE_URL + "mainInterfaceConfig/getAll")
    Observable<BaseJson<EasyEffectsEntity>> getEasyEffects();

    /**
     * 上传照片并提交人脸融合任务
     */
    @Multipart
    @PUT(BASE_URL + "fusion/merge")
    Observable<BaseJson<MergeResultEntity>> uploadFaceMergeImage(@Query("configId") String configId, @Part MultipartBody.Part multipartBody);

    /**
     * 查询人脸融合进度
     */
    @GET(BASE_URL + "fusion/result")
    Observable<BaseJson<MergeProgressEntity>> queryFaceMergeProgress(@Query("jobId") String jobId);

}
