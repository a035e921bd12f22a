/*
 * Rewrites requests to the app's API hosts through the Love class, using a key that is loaded
 * lazily. Responses carrying x-r-a: 1 are passed back through Love before being handed up the
 * chain. Responses from other hosts are only logged, and share uploads and the server-time call
 * pass untouched. Form POSTs get a new text body, other POSTs get a new query and, if non-empty, a
 * new body, and GETs get a new query. All three carry the x-r-a, x-c-i and x-n-i headers. Any
 * failure while building the new request sends the original one instead.
 */
package com.seldeno.picent.app.common;

import android.text.TextUtils;

import com.seldeno.common.love.Love;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

/**
 * 接口加密拦截器
 */
public class EncryptInterceptor implements Interceptor {
    /**
     * Holds the key shared by every call; it stays null until ensureKey sets it.
     */
    static class KeyHolder {
        public static String key;
    }

    /**
     * The empty check is repeated inside the lock so that threads queued on it skip the load once
     * the first one has set the key; an empty result leaves the key unset, and the next call tries
     * again.
     */
    public static void ensureKey() {
        if (TextUtils.isEmpty(KeyHolder.key)) {
            synchronized (KeyHolder.class) {
                if (TextUtils.isEmpty(KeyHolder.key)) {
                    KeyHolder.key = Love.g(AlbumApplication.getInstance(), "11");
                }
            }
        }
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {

        if (chain != null && chain.request() != null
                && chain.request().url() != null
                && chain.request().url().host() != null) {
            //打印非我们自己的域名
            if (!AlbumUtils.isApiHost(chain.request().url().host())) {
                // Only 200 responses whose content type is known and not an image are read; any
                // other response goes back unchanged.
                Response proceed = chain.proceed(chain.request());
                int code = proceed.code();
                if (code == 200) {
                    ResponseBody responseBody = proceed.body();
                    if (responseBody.contentType() != null && !responseBody.contentType().type().equals("image")) {
                        // The whole body is held in memory here so it can be logged as UTF-8 text
                        // and then reattached.
                        byte[] originBytes = responseBody.bytes();
                        String originResponse = new String(originBytes, "UTF-8");
                        DebugLog.logInfo("[EncryptInterceptor:47]:[intercept]---> http接口返回", "\n" + chain.request().url(), "\n" + originResponse);
                        // 此处共重新设置两次body的原因是：responseBody.string() 操作不可逆，一旦调用便无法重新获取body
                        ResponseBody body = ResponseBody.create(responseBody.contentType(), originBytes);
                        proceed = proceed.newBuilder().body(body).build();
                    }
                }
                return proceed;
            }
        }

        Response originalResponse = null;
        //加密后新请求
        Request newRequest = null;
        //加密前url
        Request request = null;
        try {
            request = chain.request();
            // 非POST/GET请求原样发出
            newRequest = request;
            HttpUrl oldUrl = request.url();
            String path = oldUrl.encodedPath();
            DebugLog.logVerbose("[EncryptInterceptor:47]:[intercept]---> 加密前url", oldUrl);
            //不做加密的接口
            if (path.contains("share/upload")
                    || path.contains("Time/GetServerTime")) {
                // Share uploads and the server-time call skip both the request rewrite and the
                // response step, with no headers added.
                return chain.proceed(chain.request());
            }

            // Runs on every rewritten call before ensureKey, so the key is only loaded after
            // LoveUtil.initLove.
            LoveUtil.initLove();
            ensureKey();
            if (request.method().equals("POST")) {

                //加密前body
                String postOldBody = null;

                // The body is read into a buffer only to get its text; any error here sends the
                // original request as is.
                try {
                    RequestBody body = request.body();
                    Buffer buffer = new Buffer();
                    if (body != null) {
                        body.writeTo(buffer);
                    }

                    // A POST without a body reads as an empty string, which later means no
                    // replacement body for non-form posts.
                    postOldBody = buffer.readUtf8();
                    buffer.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    DebugLog.logException("[EncryptInterceptor:174]:[intercept]---> 接口加密错误", throwable);
                    return chain.proceed(chain.request());
                }

                RequestBody body = request.body();
                String key = null;
                if (body instanceof FormBody) {
                    // The x-r-a value is KeyHolder.key followed by the Love.gr result for 10 and
                    // 1, the same numbers sent as x-c-i and x-n-i.
                    key = KeyHolder.key + Love.gr(AlbumApplication.getInstance(), Integer.parseInt("10"), Integer.parseInt("1"));
                    //对body新的加密请求
                    RequestBody newBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), Love.e(AlbumApplication.getInstance(), postOldBody, KeyHolder.key));
                    // Content-Length is taken from the new body, so it replaces whatever length
                    // the form had.
                    newRequest = request.newBuilder().header("Content-Type", Objects.requireNonNull(newBody.contentType()).toString())
                            .header("Content-Length", String.valueOf(newBody.contentLength()))
                            .method(request.method(), newBody)
                            .header("x-r-a", key)
                            .header("x-c-i", "10")
                            .header("x-n-i", "1")
                            .build();
                } else {

                    // 获取新的请求url
                    HttpUrl oldUrlNew = request.url();

                    String host = oldUrlNew.scheme();
                    String hostName = oldUrlNew.host();
                    String pathNew = oldUrlNew.encodedPath();
                    String query = oldUrlNew.encodedQuery();


                    key = KeyHolder.key + Love.gr(AlbumApplication.getInstance(), Integer.parseInt("10"), Integer.parseInt("1"));

                    // A missing query stays null and yields a URL with no ? at all.
                    if (query != null) {
                        query = URLEncoder.encode(Love.e(AlbumApplication.getInstance(), query, KeyHolder.key), "utf-8");
                    }

                    MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

                    // With an empty body only the URL and headers change; the original body stays
                    // attached, but Content-Type is set to JSON.
                    if(!TextUtils.isEmpty(postOldBody)){

                        //对body新的加密请求
                        RequestBody newBody = RequestBody.create(jsonType, Love.e(AlbumApplication.getInstance(), postOldBody, KeyHolder.key));
                        newRequest = request.newBuilder().header("x-r-a", key)
                                .header("x-c-i", "10")
                                .header("x-n-i", "1")
                                .method(request.method(), newBody)
                                .header("Content-Type", jsonType.toString())
                                .url(host + ":" + hostName + pathNew + (query == null ? "" : "?" + query))
                                .build();
                    }else {
                        newRequest = request.newBuilder().header("x-r-a", key)
                                .header("x-c-i", "10")
                                .header("x-n-i", "1")
                                .header("Content-Type", jsonType.toString())
                                .url(host + ":" + hostName + pathNew + (query == null ? "" : "?" + query))
                                .build();
                    }
                }


            } else if (request.method().equals("GET")) {

                HttpUrl getOldUrl = request.url();
                String host2 = getOldUrl.scheme();
                String hostName = getOldUrl.host();
                String path2 = getOldUrl.encodedPath();
                String query = getOldUrl.encodedQuery();

                String headerKey = KeyHolder.key + Love.gr(AlbumApplication.getInstance(), Integer.parseInt("10"), Integer.parseInt("1"));
                String url = null;
                // Unlike the POST branch, an empty query is treated like a missing one, so no
                // trailing ? is sent.
                if (!TextUtils.isEmpty(query)) {
                    String encryptedQuery = Love.e(AlbumApplication.getInstance(), query, KeyHolder.key);
                    url = host2 + ":" + hostName + path2 + "?" + URLEncoder.encode(encryptedQuery, "utf-8");
                } else {
                    url = host2 + ":" + hostName + path2;
                }
                DebugLog.logNotice("[EncryptInterceptor:120]:[intercept]---> http加密后url", url);
                newRequest = request.newBuilder().header("x-r-a", headerKey)
                        .header("x-c-i", "10")
                        .header("x-n-i", "1")
                        .url(url)
                        .build();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLog.logException("[EncryptInterceptor:174]:[intercept]---> 接口加密错误", throwable);
            // Any failure while building the rewrite, including one thrown from the Love calls,
            // resends the untouched request.
            return chain.proceed(chain.request());
        }


        try {

            // chain.request() below still refers to the pre-rewrite request, so the logs show the
            // original URL and path.
            originalResponse = chain.proceed(newRequest);
            //----------解密----------解密----------解密----------解密----------解密----------解密--------------

            String xr = originalResponse.header("x-r-a");
            int code = originalResponse.code();
            // Only a 200 whose x-r-a header is exactly 1 is passed to Love.d2; all other responses
            // return unchanged.
            if (code == 200 && "1".equals(xr)) {

                // string() consumes the body, so a replacement must be attached before the
                // response leaves this method.
                String body = originalResponse.body().string();
                body = Love.d2(AlbumApplication.getInstance(), body, KeyHolder.key);
                List<String> segments = chain.request().url().pathSegments();
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the path text used only in the log tag; e.g. segments [api, user] give
                // /api/user.
                if (!segments.isEmpty()) {
                    for (String segment : segments) {
                        stringBuilder.append("/").append(segment);
                    }
                }


                DebugLog.logInfo("[EncryptInterceptor:162]:[intercept]---> http接口返回解密" + stringBuilder.toString(), "\n" + chain.request().url(), "\n" + body);
                // 此处共重新设置两次body的原因是：responseBody.string() 操作不可逆，一旦调用便无法重新获取body
                ResponseBody responseBody = ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), body);
                originalResponse = originalResponse.newBuilder().body(responseBody).build();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLog.logException("[EncryptInterceptor:174]:[intercept]---> 接口加密错误", throwable);
            // A failure after the rewritten request got a response is rethrown as an IOException;
            // if proceed itself threw, the original request is sent once more instead.
            if (originalResponse != null) {
                throw new IOException(throwable);
            }
            return chain.proceed(chain.request());
        }


        return originalResponse;
    }

}
