package com.seldeno.picent.app.baidu;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.ApiHostInterceptor;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lib.log.core.Logger;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of Baidu AI image services (aip.baidubce.com): body segmentation and general
 * image labels. Each call takes an OAuth access token for the client id and secret that the common
 * config (baidu_auth_controller) hands out, sends the image as base64 and returns the JSON reply as
 * text, or null when the service cannot be reached.
 */
public class BaiduImageApi {

    static final String HOST = "https://aip.baidubce.com";
    private static final String BODY_SEG_URL = HOST + "/rest/2.0/image-classify/v1/body_seg";
    private static final String CLASSIFY_URL = HOST + "/rest/2.0/image-classify/v2/advanced_general";

    private static OkHttpClient client;

    /**
     * Segments the person in the image file; the reply carries person_num, person_info and the
     * foreground as base64 PNG.
     */
    public static String segmentBody(String imagePath) {
        return postImage(BODY_SEG_URL, imagePath, "type", "foreground");
    }

    /**
     * General labels of the image file (keyword, score, root).
     */
    public static String classifyImage(String imagePath) {
        return postImage(CLASSIFY_URL, imagePath, null, null);
    }

    private static String postImage(String url, String imagePath, String extraKey, String extraValue) {
        try {
            byte[] bytes = FileUtils2.readFileBytes(imagePath);
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            CommonConfigEntity.BaiduAuthController auth = authController();
            String token = accessToken(auth == null ? null : auth.getPartition_client_id(),
                    auth == null ? null : auth.getPartition_client_secret());
            if (token == null) {
                return null;
            }
            FormBody.Builder form = new FormBody.Builder().add("image", Base64Utils.encode(bytes));
            if (extraKey != null) {
                form.add(extraKey, extraValue);
            }
            Request request = new Request.Builder().url(url + "?access_token=" + token).post(form.build()).build();
            return execute(request);
        } catch (IOException e) {
            Logger.e("BaiduImageApi", "request failed: " + url, e);
            return null;
        }
    }

    static CommonConfigEntity.BaiduAuthController authController() {
        CommonConfigEntity config = AppGlobals.commonConfig;
        return config == null ? null : config.getBaidu_auth_controller();
    }

    /**
     * OAuth client-credentials token for the given client; null when the service gives none.
     */
    static String accessToken(String clientId, String clientSecret) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", clientId == null ? "" : clientId)
                .add("client_secret", clientSecret == null ? "" : clientSecret)
                .build();
        String reply = execute(new Request.Builder().url(HOST + "/oauth/2.0/token").post(body).build());
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        return json.has("access_token") ? json.get("access_token").getAsString() : null;
    }

    static String postJson(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    static String execute(Request request) throws IOException {
        try (Response response = client().newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            final ApiHostInterceptor hostInterceptor = new ApiHostInterceptor(AlbumApplication.getInstance());
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(hostInterceptor.onHttpRequestBefore(chain, chain.request())))
                    .build();
        }
        return client;
    }
}
