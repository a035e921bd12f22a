/*
 * Adds shared request parameters to calls bound for the app's own API hosts, then passes them down
 * the OkHttp chain. Requests to other hosts and the server-time path pass through untouched. Form
 * POSTs get the extra fields appended to the form body. Other POSTs and all other methods get them
 * as query parameters. A listed set of paths also gets an accessToken header. Each request carries
 * a fresh id from RequestSigner and a sign value derived from it, except three account paths,
 * whose _sign is recomputed from the final query string.
 */
package com.seldeno.picent.app.common;

import android.os.Build;
import android.text.TextUtils;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;

import lib.log.core.Logger;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 添加参数拦截器
 */
public class AddParamsInterceptor implements Interceptor {

    /**
     * Matches by substring anywhere in the full URL, query included, so any URL containing one of
     * these fragments gets the header; addHeader appends a value rather than replacing an existing
     * accessToken header.
     */
    private void addAccessTokenHeader(String url, Request.Builder requestBuilder) {
        if (url.contains("user/revoke")
                || url.contains("user/member")
                || url.contains("member/buyVip")
                || url.contains("pay/orderStatus")
                || url.contains("signed/detail")
                || url.contains("signed/sign")
                || url.contains("voucher/detail")
                || url.contains("voucher/consume")
                || url.contains("user/invite/rank")
                || url.contains("user/invite/relation")
                || url.contains("user/invite/award")
                || url.contains("member/package")
                || url.contains("task/activity/sign/detail")
                || url.contains("task/activity/reward/achieve")
                || url.contains("task/activity/exchange/user")
                || url.contains("task/activity/reward/list")
                || url.contains("task/activity/reward/exchange")
                || url.contains("task/activity/detail")
                || url.contains("task/activity/record/list")
                || url.contains("member/discount")
                || url.contains("voucherReceiveRecord/list")
                || url.contains("member/retain")
                || url.contains("task/activity/prize/info")
                || url.contains("task/activity/lottery")
                || url.contains("task/activity/recent/winners")
                || url.contains("template/subscribe/getCount")
                || url.contains("template/subscribe/cutoutList")
                || url.contains("template/subscribe/videoList")
                || url.contains("template/subscribe/frameList")
                || url.contains("TemplateConfig/getNewTempleteConfigList")
                || url.contains("CutoutTemplate/config/cutoutTemplateList")
                || url.contains("user/favorites/downloadList")
                || url.contains("photoFrame/list")
                || url.contains("TemplateConfig/todayRecommend")
                || url.contains("pushInfo/backgroundConfigs")
                || url.contains("pushInfo/templateConfigs")
                || url.contains("pushInfo/photoFrameConfigs")
                || url.contains("Activity/getGuidance")
                || url.contains("fusion/list")
                || url.contains("fusion/detail")

                || url.contains("match/template")
                || url.contains("match/recommend")
        ) {
            requestBuilder.addHeader("accessToken", AlbumUtils.getAccessToken());
        }
    }

    /**
     * Returns the install channel for ad-log uploads and the stored or default channel for every
     * other URL; the result fills the channel parameter in intercept.
     */
    public String getRealChannel(String url) {
        Logger.debug("getRealChannel start");
        //上报广告日志使用本地安装渠道
        if (url.contains("Stat/AdverLog")) {
            Logger.debug("getRealChannel 使用本地安装渠道");
            return AlbumUtils.getInstallChannel(AlbumApplication.getInstance());
        }
        return AlbumUtils.getChannelOrDefault();
    }

    /**
     * Chooses one of three rewrites by method and body type, and each branch proceeds exactly once
     * with its rebuilt request.
     */
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        //打印非我们自己的域名
        if (!AlbumUtils.isApiHost(chain.request().url().host())) {
            DebugLog.logInfo("[AddParamsInterceptor:30]:[intercept]---> http请求", chain.request());
            // Other hosts are only logged and forwarded, with no parameters, id or header added.
            return chain.proceed(chain.request());
        }
        Response originalResponse = null;
        String channel;
        Request newRequest = null;
        //加密前url
        Request request = chain.request();
        if (request.url().encodedPath().contains("Time/GetServerTime")) {
            // The server-time call is forwarded bare, before any request id or signature is
            // created.
            return chain.proceed(chain.request());
        }
        channel = getRealChannel(request.url().toString());
        if (request.method().equals("POST")) {
            RequestBody body = request.body();
            // Only form bodies get the fields inside the body; a JSON or other POST body is left
            // as is, and the fields go into the URL further down.
            if (body instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody fromBody = (FormBody) body;
                for (int i = 0; i < fromBody.size(); i++) {
                    // Existing pairs are copied in their encoded form and in their old order, so
                    // the added fields always follow them.
                    newFormBody.addEncoded(fromBody.encodedName(i), fromBody.encodedValue(i));
                }
                // One id feeds both id pairs and one value feeds both sign pairs, so _tid equals
                // tid and _sign equals sign.
                String _tid = RequestSigner.createRequestId();
                String _sign = RequestSigner.sign(_tid);
                // addEncoded takes names and values as already encoded, so these values enter the
                // form without further percent-encoding.
                newFormBody.addEncoded("coid", "10")
                        .addEncoded("ncoid", "1")
                        .addEncoded("union_id", AlbumUtils.getUnionId())
                        .addEncoded("unionId", AlbumUtils.getUnionId())
                        .addEncoded("channel", channel)
                        .addEncoded("installChannel", AlbumUtils.getChannelFromWalle())
                        .addEncoded("FirstLinkTime", AlbumUtils.getAdTime())
                        .addEncoded("firstLinkTime", AlbumUtils.getAdTime())
                        .addEncoded("verCode", "" + AlbumUtils.getVersionCode())
                        .addEncoded("verName", AlbumUtils.getDeviceId())
                        .addEncoded("_tid", _tid)
                        .addEncoded("tid", _tid)
                        .addEncoded("_sign", _sign)
                        .addEncoded("sign", _sign);


                // manufacture is sent only when no union id is stored, whether it is null or
                // empty.
                if (TextUtils.isEmpty(AlbumUtils.getUnionId())) {
                    newFormBody.addEncoded("manufacture", Build.MANUFACTURER);
                }
                TextUtils.isEmpty(AlbumUtils.getUnionId());

                body = newFormBody.build();
                Request.Builder formBuilder = request.newBuilder().post(body);
                // The header check runs on the original URL, which for form posts is also the URL
                // that is sent.
                addAccessTokenHeader(request.url().toString(), formBuilder);
                request = formBuilder.build();
                DebugLog.logInfo("[AddParamsInterceptor:67]:[intercept]---> http请求", request);
                return chain.proceed(request);
            }
            // Non-form POST keeps its body and appends the parameters after any query already
            // present; a name already in the query gets a second value rather than being replaced.
            String _tid = RequestSigner.createRequestId();
            String _sign = RequestSigner.sign(_tid);
            Request.Builder newBuilder = request.newBuilder();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();

            addAccessTokenHeader(request.url().toString(), newBuilder);
            urlBuilder.addQueryParameter("coid", "10")
                    .addQueryParameter("ncoid", "1")
                    .addQueryParameter("verName", AlbumUtils.getDeviceId())
                    .addQueryParameter("verCode", "" + AlbumUtils.getVersionCode())
                    .addQueryParameter("installChannel", AlbumUtils.getChannelFromWalle())
                    .addQueryParameter("union_id", AlbumUtils.getUnionId())
                    .addQueryParameter("unionId", AlbumUtils.getUnionId())
                    .addQueryParameter("FirstLinkTime", AlbumUtils.getAdTime())
                    .addQueryParameter("firstLinkTime", AlbumUtils.getAdTime())
                    .addQueryParameter("_tid", _tid).addQueryParameter("tid", _tid).addQueryParameter("channel", channel)
                    .addQueryParameter("_sign", _sign).addQueryParameter("sign", _sign);

            newRequest = newBuilder
                    .url(urlBuilder.build())
                    .build();
            DebugLog.logInfo("[AddParamsInterceptor:84]:[intercept]---> http请求", newRequest);
            return chain.proceed(newRequest);
        } else {
            String _tid = RequestSigner.createRequestId();
            String _sign = RequestSigner.sign(_tid);
            Request.Builder newBuilder = request.newBuilder();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();

            addAccessTokenHeader(request.url().toString(), newBuilder);

            // device/reportInfo gets the company ids and union ids but no channel, device/system
            // gets none of these, and every other path gets all five; the common fields below are
            // added in all three cases.
            if (request.url().toString().contains("device/reportInfo")) {
                urlBuilder.addQueryParameter("coid", "10")
                        .addQueryParameter("ncoid", "1")
                        .addQueryParameter("union_id", AlbumUtils.getUnionId())
                        .addQueryParameter("unionId", AlbumUtils.getUnionId());
            } else if (request.url().toString().contains("device/system")) {
                //系统信息接口不添加渠道与联运参数
            } else {
                urlBuilder.addQueryParameter("coid", "10")
                        .addQueryParameter("ncoid", "1")
                        .addQueryParameter("channel", channel)
                        .addQueryParameter("union_id", AlbumUtils.getUnionId())
                        .addQueryParameter("unionId", AlbumUtils.getUnionId())
                ;
            }

            urlBuilder.addQueryParameter("verName", AlbumUtils.getDeviceId())
                    .addQueryParameter("verCode", "" + AlbumUtils.getVersionCode())
                    .addQueryParameter("installChannel", AlbumUtils.getChannelFromWalle())
                    .addQueryParameter("FirstLinkTime", AlbumUtils.getAdTime())
                    .addQueryParameter("firstLinkTime", AlbumUtils.getAdTime())
                    .addQueryParameter("_tid", _tid)
                    .addQueryParameter("tid", _tid)
                    .addQueryParameter("_sign", _sign)
                    .addQueryParameter("sign", _sign);
            newRequest = newBuilder
                    .url(urlBuilder.build())
                    .build();

            //重新构建请求，用参数串重新计算签名
            if (newRequest.url().toString().contains("useraccount/getuserdetails")
                    || newRequest.url().toString().contains("useraccount/updateuserdetails")
                    || newRequest.url().toString().contains("useraccount/GetWXLogin")) {
                urlBuilder.removeAllQueryParameters("_sign");
                urlBuilder.removeAllQueryParameters("sign");
                // Both sign pairs are dropped from a copy of the built URL while _tid and tid
                // stay, so the new signature covers a query that includes the request id.
                Request.Builder cleanApiBuilder = newRequest.newBuilder();
                HttpUrl.Builder cleanApiUrlBuilder = newRequest.url().newBuilder();
                cleanApiUrlBuilder.removeAllQueryParameters("_sign");
                cleanApiUrlBuilder.removeAllQueryParameters("sign");
                Request cleanApiReq = cleanApiBuilder
                        .url(cleanApiUrlBuilder.build())

                        .build();
                Logger.log(Logger.TAG, Logger.TAG_PREFIX, "CleanApi" + "-intercept-137- " + cleanApiReq.url().toString());
                String url = cleanApiReq.url().toString();
                // 截取最后一个路径段之后的字符串（包含?）
                int start = url.lastIndexOf(cleanApiReq.url().pathSegments().get(cleanApiReq.url().pathSize() - 1)) + cleanApiReq.url().pathSegments().get(cleanApiReq.url().pathSize() - 1).length();
                String urlParams = url.substring(start);
                // 去掉?, 全部小写
                if (urlParams.startsWith("?")) {
                    urlParams = urlParams.substring(1);
                }
                // Lowercasing happens after the ? is dropped, so the signed text is the whole
                // query in lower case, e.g. verName=... becomes vername=...; the URL that is sent
                // keeps its original case.
                urlParams = urlParams.toLowerCase();
                _sign = RequestSigner.sign(urlParams);
                cleanApiBuilder = cleanApiReq.newBuilder();
                cleanApiUrlBuilder = cleanApiReq.url().newBuilder();
                // Only _sign is added back, so these three paths send no sign parameter, and the
                // new _sign comes after every other query pair.
                cleanApiUrlBuilder.addQueryParameter("_sign", _sign);
                newRequest = cleanApiBuilder
                        .url(cleanApiUrlBuilder.build())
                        .build();
                Logger.log(Logger.TAG, Logger.TAG_PREFIX, "CleanApi" + "-intercept-152- " + newRequest.url());
            }
        }
        // Reached only by the non-POST branch; both POST branches return earlier.
        DebugLog.logInfo("[AddParamsInterceptor:146]:[intercept]---> http请求", newRequest);
        originalResponse = chain.proceed(newRequest);
        return originalResponse;
    }

}
