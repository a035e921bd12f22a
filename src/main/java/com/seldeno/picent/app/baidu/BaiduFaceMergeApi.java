package com.seldeno.picent.app.baidu;

import com.google.gson.JsonObject;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;

import java.io.IOException;

import lib.log.core.Logger;

/**
 * The app's client of Baidu face merge (aip.baidubce.com face/v1/merge): the user's face (base64)
 * goes into the template image (URL) at the template's merge degree. Returns the JSON reply as
 * text (error_code, error_msg, result.merge_image), or an error reply of that shape when the
 * service cannot be reached.
 */
public class BaiduFaceMergeApi {

    private static final String MERGE_URL = BaiduImageApi.HOST + "/rest/2.0/face/v1/merge";

    public static String mergeFaces(String templateUrl, String targetImageBase64, String mergeDegree) {
        try {
            CommonConfigEntity.BaiduAuthController auth = BaiduImageApi.authController();
            String token = BaiduImageApi.accessToken(auth == null ? null : auth.getMerge_client_id(),
                    auth == null ? null : auth.getMerge_client_secret());
            if (token == null) {
                return error(110, "Access token invalid or no longer valid");
            }
            JsonObject template = new JsonObject();
            template.addProperty("image", templateUrl);
            template.addProperty("image_type", "URL");
            JsonObject target = new JsonObject();
            target.addProperty("image", targetImageBase64);
            target.addProperty("image_type", "BASE64");
            JsonObject body = new JsonObject();
            body.add("image_template", template);
            body.add("image_target", target);
            if (mergeDegree != null && !mergeDegree.isEmpty()) {
                body.addProperty("merge_degree", mergeDegree);
            }
            String reply = BaiduImageApi.postJson(MERGE_URL + "?access_token=" + token, body.toString());
            return reply == null ? error(-1, "empty reply") : reply;
        } catch (IOException e) {
            Logger.e("BaiduFaceMergeApi", "merge failed", e);
            return error(-1, String.valueOf(e.getMessage()));
        }
    }

    private static String error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", code);
        json.addProperty("error_msg", message);
        return json.toString();
    }
}
