/*
 * Rewrites outgoing requests for the MVPArms global HTTP hook and offers a prefix check on URLs.
 * onHttpRequestBefore runs before each request and may send it elsewhere, onHttpResultResponse
 * hands responses back unchanged, and isWhitelistedUrl is a separate test that neither hook calls.
 */
package com.seldeno.picent.app;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiHostInterceptor implements GlobalHttpHandler {

    private Context context;

    public ApiHostInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // The picent.backend system property, when it holds a URL, sends every request to that URL's scheme, host and port
        okhttp3.HttpUrl backend = okhttp3.HttpUrl.parse(System.getProperty("picent.backend", ""));
        // HttpUrl.parse returns null for the default empty string and for any text that is not an
        // http(s) URL, so the request then goes out as is; otherwise path, query and headers are
        // kept and only the target moves.
        if (backend != null) {
            return request.newBuilder().url(request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build();
        }
        return request;
    }

    /**
     * 对允许接口域名做校验
     * @param url
     * @return
     */
    public boolean isWhitelistedUrl(String url){
        // Null or empty input gives false. The whole URL is lower-cased before the six https
        // prefix tests, so an upper-case scheme or host still matches, but the full prefix,
        // trailing slash included, must be present.
        if (TextUtils.isEmpty(url)){
            return false;
        }
        return url.toLowerCase().startsWith("https://adswh.backend.example/") ||
                url.toLowerCase().startsWith("https://adstat.backend.example/") ||
                url.toLowerCase().startsWith("https://jphoto.backend.example/")||
                url.toLowerCase().startsWith("https://apiv1.backend.example/")||
                url.toLowerCase().startsWith("https://apiv2.backend.example/")||
                url.toLowerCase().startsWith("https://stat.backend.example/");
    }

    @Override
    public Response onHttpResultResponse(String method, Interceptor.Chain chain, Response originalResponse) {
        return originalResponse;
    }
}
