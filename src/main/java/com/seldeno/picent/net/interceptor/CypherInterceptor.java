/*
 * Rewrites POST requests whose path contains either scan endpoint. The UTF-8 body and the query,
 * with sn appended, each go through Love.e with a key from Love.g, and x-r-a, x-c-i and x-n-i
 * headers are added. A 200 response whose x-r-a header is "1" gets its body replaced by Love.d2's
 * output; other responses return as they are. Any exception on that path resends the original
 * request, and all other requests pass straight down the chain. getKey and initKey keep a separate
 * key cache in KeyHolder.
 */
package com.seldeno.picent.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.common.love.Love;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.bigdata.clientanaytics.lib.ClientLogger;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CypherInterceptor implements Interceptor{

    static {
        Love.a();
    }

    /**
     * Returns the cached key, first filling it through initKey when it is null or empty.
     */
    public static String getKey() {
        if (TextUtils.isEmpty(KeyHolder.key)) {
            initKey();
        }
        return KeyHolder.key;
    }

    static class KeyHolder {
        public static String key;
    }

    public static void initKey() {
        if (TextUtils.isEmpty(KeyHolder.key)) {
            synchronized (KeyHolder.class) {
                // Checked again inside the lock so that two threads passing the outer check
                // together set the key only once.
                if (TextUtils.isEmpty(KeyHolder.key)) {
                    KeyHolder.key = Love.g(BaseApplication.getAppContext(), "11");
                }
            }
        }
    }





    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl httpUrl=request.url();
        String path = httpUrl.encodedPath();

        String method = request.method();
        /**
         * 只针对图片鉴渣才加密
         */
        if ("POST".equals(method) && (path.contains("/ocr/advert_scan") || path.contains("ocr/advert_ed_count"))) {
            try {
                RequestBody requestBody = request.body();
                Buffer buffer=new Buffer();
                requestBody.writeTo(buffer);
                String oldRequestBodyStr=buffer.readUtf8();
                buffer.close();
                Context context=BaseApplication.getAppContext();
                // Fetched on every call rather than through getKey, so KeyHolder's cache plays no
                // part here.
                String key = Love.g(context, "11");
                // The same two numbers are later sent as the x-c-i and x-n-i headers.
                int time = Love.gr(context, Integer.parseInt("10"), Integer.parseInt("1"));
                String reqAuth = key+time;

                /**
                 * 请求体加密
                 */
                String newRequestBodyStr = oldRequestBodyStr;
                newRequestBodyStr = Love.e(context, newRequestBodyStr, key);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newRequestBodyStr);

                String query=httpUrl.encodedQuery();
                // Appended before Love.e, so the sn pair travels inside the processed query; for
                // example, "a=1" becomes "a=1&sn=18scan".
                query=query+"&sn=18scan";
                ClientLogger.log("HTTP_Log url = "+httpUrl);
                ClientLogger.log("HTTP_Log query = "+query);
                query= Love.e(context, query, key);
                // URL-encoding escapes reserved characters in the Love.e result, so they cannot
                // split the query.
                query= URLEncoder.encode(query,"utf-8");

                String scheme=httpUrl.scheme();
                String host=httpUrl.host();
                request = request.newBuilder()
                        .header("Content-Type", body.contentType().toString())
                        .header("Content-Length", String.valueOf(body.contentLength()))
                        .method(request.method(), body).build();
                request = request.newBuilder().header("x-r-a", reqAuth)
                        .header("x-c-i", "10")
                        .header("x-n-i", "1")
                        .url(scheme+":"+host+path+"?"+query)
                        .build();

                Response originalResponse = chain.proceed(request);
                String res_null = originalResponse.header("x-r-a");
                if (originalResponse.code() == 200 && (res_null != null && "1".equals(res_null))) {
                    ResponseBody responseBody = originalResponse.body();
                    // string() reads and consumes the whole body, so the response is rebuilt with
                    // a fresh body instead of being returned.
                    String oldRequestBody = responseBody.string();
                    String newResponseBodyStr = Love.d2(context, oldRequestBody, key);
                    responseBody.close();
                    ClientLogger.log("HTTP_Log newResponseBodyStr = "+newResponseBodyStr);
                    ResponseBody newResponseBody = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), newResponseBodyStr);
                    Response newResponse = originalResponse.newBuilder().body(newResponseBody).build();
                    return newResponse;
                }
                return originalResponse;
            } catch (Exception e) {
                ClientLogger.log("HTTP_Log  cypher error = "+e.getMessage());
                // chain.request() is the untouched original, so a failure at any step, even in the
                // network call, retries without the rewritten body, headers or URL.
                return chain.proceed(chain.request());
            }
        }
        return chain.proceed(chain.request());
    }
}
