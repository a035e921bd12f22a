// Stand-in for the app's backend: the endpoints of the replacement server, by path (the host is not looked at:
// api./photo./ads./adstat./uid.photoapp.example, uid./apidoc.helper.example, apiv2.media-assets.example and
// api-cn.faceplusplus.com all land here). Lists come from the shipped data (BackendData), filtered by category
// and keyword and paged by pageAnchor (the id of the last item the app already has) or pageNo; what the app sends
// is kept in BackendState. Login takes WeChat's auth code (once) and issues a user and tokens; the routes in
// USER_ROUTES answer 401 unless the request carries an access token issued here. Orders stay unpaid, nobody is VIP.
// The remote image services compute their answer from the upload in the plainest form: body segmentation (Baidu
// body_seg, image/segment) takes what differs from the border colour as the person; face fusion and the effect
// merge blend the photo with the chosen template (a short video for fusion). Face++ and Baidu image labels answer
// as a failing service would.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

final class BackendRoutes {

    /** Routes that act for a signed-in user: the accessToken header must be one that login issued. */
    private static final Set<String> USER_ROUTES = new HashSet<>(Arrays.asList("/user/member", "/user/revoke",
            "/signed/sign", "/signed/detail", "/task/activity/sign/detail", "/task/activity/detail",
            "/task/activity/record/list", "/task/activity/reward/exchange", "/task/activity/prize/info",
            "/task/activity/lottery", "/task/activity/winning/record", "/task/activity/update/address",
            "/user/invite/relation", "/member/buyVip", "/member/buyMember", "/member/buyTemplate", "/share/publish",
            "/share/like", "/share/upload"));

    private final BackendData data;
    private final BackendState state;

    BackendRoutes(BackendData data, BackendState state) {
        this.data = data;
        this.state = state;
    }

    Reply handle(Call c) {
        synchronized (state) {
            return route(c);
        }
    }

    private Reply route(Call c) {
        String p = c.path;
        if (p.startsWith("/files/")) {
            return file(p.substring("/files/".length()));
        }
        if (p.startsWith("/uploads/")) {
            return upload(p.substring("/uploads/".length()));
        }
        if (USER_ROUTES.contains(p) && user(c) == null) {
            return fail(401, "登录状态已失效");
        }
        switch (p) {
            // ---- start-up, configs, ads ----
            case "/CommonConfig/getAllNew":
                return ok(data.json("common_config"));
            case "/FunctionConfig/getHomeFunctionConfig":
                return ok(data.object("home_function_config").get(defaulted(c.param("type"), "1")));
            case "/mainInterfaceConfig/getAll":
                return ok(data.json("easy_effects"));
            case "/Activity/getMatchedConfig":
                return ok(data.json("activity"));
            case "/Activity/getGuidance":
                return guidance(c);
            case "/update/getNewestApk":
                return newestApk(c);
            case "/mobileInstallChannel/getChannelAndTime":
                return channelAndTime(c);
            case "/Time/GetServerTime": {
                JsonObject time = new JsonObject();
                time.addProperty("serverTime", System.currentTimeMillis());
                return raw(time);
            }
            case "/AppKeeper/GetCommonSwitch":
                return commonSwitch(c);
            case "/AdsSwitch/GetSwitch":
                return adConfig(c);
            case "/device/uid":
                return deviceUid(c);
            case "/FaceBeautify/getFaceppAccount":
                return ok(new JsonArray());
            // ---- reports and statistics: kept ----
            case "/Stat/AdverLog":
            case "/user/event/report":
            case "/user/behavior/report":
            case "/report/greetingPhoto":
            case "/clientUploadWarning/upload":
            case "/analytics/report":
                return report(c);
            // ---- templates ----
            case "/CutoutTemplate/category/allCutoutTemplateCategory":
                return ok(data.json("cutout_categories"));
            case "/CutoutTemplate/config/cutoutTemplateList":
                return ok(markFavorites(page(filter(data.array("cutout_templates"), c, "currentCategoryId"), c)));
            case "/pushInfo/backgroundConfigs":
                return ok(markFavorites(byIds(data.array("cutout_templates"), c)));
            case "/template/subscribe/cutoutList":
                return ok(page(subscribed(data.array("cutout_templates")), c));
            case "/photoFrame/category":
                return ok(data.json("frame_categories"));
            case "/photoFrame/list":
                return ok(page(filter(data.array("frame_templates"), c, "currentCategoryId"), c));
            case "/pushInfo/photoFrameConfigs":
                return ok(byIds(data.array("frame_templates"), c));
            case "/template/subscribe/frameList":
                return ok(page(subscribed(data.array("frame_templates")), c));
            case "/TemplateConfig/getTempleteCategorys":
                return ok(data.json("video_categories"));
            case "/TemplateConfig/getNewTempleteConfigList":
                return ok(page(filter(data.array("video_templates"), c, "categoryId"), c));
            case "/TemplateConfig/getTempleteConfigList":
                return ok(pageNo(data.array("video_templates"), c.intParam("pageIndex", 1), c.intParam("pageSize", 20)));
            case "/TemplateConfig/todayRecommend":
                return ok(recommended(data.array("video_templates")));
            case "/pushInfo/templateConfigs":
                return ok(byIds(data.array("video_templates"), c));
            case "/template/subscribe/videoList":
                return ok(page(subscribed(data.array("video_templates")), c));
            case "/template/subscribe/getCount":
                return subscribeCount();
            case "/fusion/category":
                return ok(data.json("fusion_categories"));
            case "/fusion/list":
                return ok(page(filter(data.array("fusion_templates"), c, "currentCategoryId"), c));
            case "/fusion/detail": {
                JsonArray found = byIds(data.array("fusion_templates"), c);
                return found.size() > 0 ? ok(found.get(0)) : fail(404, "模板不存在");
            }
            case "/hairStyleCategory/all":
                return ok(data.json("hairstyle_categories"));
            case "/hairstyleConfig/data":
                return ok(page(filter(data.array("hairstyle_templates"), c, "currentCategoryId"), c));
            case "/greetingPhoto/category":
                return ok(data.json("greeting_categories"));
            case "/greetingPhoto/list":
                return greetings(c, false);
            case "/greetingPhoto/todayRecommend":
                return greetings(c, true);
            case "/pushInfo/greetingPhotoConfigs":
                return ok(byIds(data.object("greetings").getAsJsonArray("greetingPhotoList"), c));
            case "/specialFunction/config/getAll":
                return ok(data.json("special_effects"));
            case "/banner/detail":
                return bannerDetail(c);
            case "/match/template":
                return matchTemplate(c);
            case "/match/recommend":
                return ok(data.json("creation_recommend"));
            case "/audioConfig/getMusicList":
                return ok(page(data.array("music"), c));
            case "/picinfo/getPicList":
                return ok(recommendImages(c));
            case "/theme/getThemeList":
                return ok(pageNo(data.array("themes"), c.intParam("page", 1), 10));
            case "/videoClip/background":
                return ok(data.json("video_clip_background"));
            case "/videoClip/effects":
                return ok(data.json("video_clip_effects"));
            case "/videoClip/sticker":
                return ok(data.json("video_clip_sticker"));
            // ---- favorites ----
            case "/user/favorites/add":
                state.favorites.add(favoriteKey(c));
                return ok(JsonNull.INSTANCE);
            case "/user/favorites/cancel":
                return state.favorites.remove(favoriteKey(c)) ? ok(JsonNull.INSTANCE) : fail(1, "未收藏");
            case "/user/favorites/checkState":
                return ok(new JsonPrimitive(state.favorites.contains(favoriteKey(c))));
            case "/user/favorites/downloadList":
                return ok(page(favoriteTemplates(c), c));
            // ---- user, login, VIP, orders ----
            case "/user/login":
                return login(c);
            case "/user/refreshToken":
                return refreshToken(c);
            case "/user/member":
                return ok(user(c));
            case "/user/revoke":
                state.users.values().remove(user(c));
                state.favorites.clear();
                state.signDays.clear();
                state.moments.clear();
                return ok(JsonNull.INSTANCE);
            case "/user/kfwx":
                return ok(new JsonPrimitive(data.object("vip_guidance").get("customerServiceWechat").getAsString()));
            case "/userBasicInfo/personalSwitch":
                return personalSwitch(c);
            case "/member/guidance":
                return ok(data.json("vip_guidance"));
            case "/member/getPackage":
                return ok(data.json("vip_packages"));
            case "/member/package":
                return payDetail(c);
            case "/member/checkStatus":
                return ok(new JsonPrimitive(false));
            case "/member/retain":
                return ok(data.json("keep_stay"));
            case "/member/historyMembers":
                return ok(data.json("history_members"));
            case "/member/buyVip":
            case "/member/buyMember":
                return createOrder(c, "vip", c.param("packageId"));
            case "/member/buyTemplate":
                return createOrder(c, "template", c.param("templateId"));
            case "/pay/orderStatus":
                return orderStatus(c);
            // ---- coupons, sign-in, tasks, lottery, invitations ----
            case "/voucher/detail":
                return voucherDetail(c);
            case "/voucher/consume":
                return consumeVoucher(c);
            case "/signed/sign":
                return signIn(false);
            case "/signed/detail":
                return signDetail(false);
            case "/task/activity/sign/detail":
                return signDetail(true);
            case "/task/activity/detail":
                return taskDetail();
            case "/task/activity/done":
                return taskDone(c);
            case "/task/activity/reward/list":
                return ok(data.json("task_rewards"));
            case "/task/activity/reward/exchange":
                return exchangeReward(c);
            case "/task/activity/exchange/user":
                return exchangeUsers();
            case "/task/activity/record/list":
                return ok(pageNo(reversed(state.coinRecords), c.intParam("pageNo", 1), c.intParam("pageSize", 20)));
            case "/task/activity/prize/info":
                return prizeInfo();
            case "/task/activity/lottery":
                return drawLottery();
            case "/task/activity/recent/winners":
                return ok(data.json("recent_winners"));
            case "/task/activity/winning/record":
                return ok(pageNo(reversed(state.prizes), c.intParam("pageNo", 1), c.intParam("pageSize", 20)));
            case "/task/activity/update/address":
                return updateAddress(c);
            case "/user/invite/award":
                return ok(data.json("invite_award"));
            case "/user/invite/rank":
                return inviteRank(c);
            case "/user/invite/relation":
                return ok(data.json("invite_relation"));
            // ---- feedback ----
            case "/userFeedback/add":
                return submitFeedback(c);
            case "/userFeedback/list":
                return listFeedbacks(c);
            case "/userFeedback/read":
                state.readFeedbackCount = state.feedbacks.size();
                return json2(new JsonPrimitive(0));
            case "/mock/55/":
            case "/mock/55":
                return ok(data.json("feedback_messages"));
            // ---- moments ----
            case "/share/upload":
                return uploadShareFile(c);
            case "/share/publish":
                return publishMoment(c);
            case "/share/list":
                return listMoments(c);
            case "/share/like":
                return likeMoment(c);
            // ---- remote image services: plain stand-ins ----
            case "/image/segment": {
                JsonObject segmented = segmented(c.param("image"));
                return segmented == null ? fail(503, "人像分割服务不可用") : ok(segmented);
            }
            case "/fusion/upload":
            case "/fusion/merge":
                return mergeFaceVideo(c);
            case "/fusion/result": {
                JsonObject job = state.mergeJobs.get(c.param("jobId"));
                return job == null ? fail(404, "任务不存在") : ok(job.deepCopy());
            }
            case "/fusionImage/surplus":
                return ok(new JsonPrimitive(0));
            case "/fusionImage/imageMerge":
            case "/fusionImage/advert_imageMerge":
                return mergeEffectImage(c);
            case "/facepp/v2/beautify":
                return facePlusPlusError();
            // Baidu AI (aip.baidubce.com): no credentials here, every call answers Baidu's error shape
            case "/oauth/2.0/token":
                return baiduToken();
            case "/rest/2.0/image-classify/v1/body_seg":
                return bodySegmentation(c);
            case "/rest/2.0/image-classify/v2/advanced_general":
            case "/rest/2.0/face/v1/merge":
                return baiduError();
            default:
                return notFound(c);
        }
    }

    // ---------------------------------------------------------------- envelopes

    /** BaseJson: code 0 is success. */
    private static Reply ok(JsonElement payload) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("message", "success");
        json.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return Reply.json(200, json);
    }

    private static Reply fail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", JsonNull.INSTANCE);
        return Reply.json(200, json);
    }

    /** BaseJson2 (photo. host): a success flag and a string timestamp. */
    private static Reply json2(JsonElement payload) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("success", true);
        json.addProperty("message", "success");
        json.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        json.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return Reply.json(200, json);
    }

    /** AdEntityBase / AdConfigEntity (ads. host): status 200 is success, the payload is "detail". */
    private static Reply ad(int status, String text, JsonElement detail) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("statusText", text);
        json.addProperty("UpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        json.add("detail", detail == null ? JsonNull.INSTANCE : detail);
        return Reply.json(200, json);
    }

    private static Reply raw(JsonElement json) {
        return Reply.json(200, json);
    }

    private static Reply notFound(Call c) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 404);
        json.addProperty("message", "no such endpoint: " + c.method + " " + c.path);
        return Reply.json(404, json);
    }

    // ---------------------------------------------------------------- files

    private Reply file(String name) {
        byte[] bytes = data.file(name);
        if (bytes == null) {
            return new Reply(404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, contentType(name), bytes);
    }

    private Reply upload(String name) {
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        byte[] bytes = null;
        try {
            bytes = state.uploadBytes.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (bytes == null) {
            return new Reply(404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, contentType(name), bytes);
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- lists

    private static String defaulted(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** Keeps the items of the asked category (unless requestAll or no category) whose title has the keyword. */
    private static JsonArray filter(JsonArray all, Call c, String categoryField) {
        String category = c.param("categoryId");
        boolean requestAll = "true".equals(c.param("requestAll"));
        boolean byCategory = !requestAll && category != null && !category.isEmpty()
                && !"0".equals(category) && !"-1".equals(category);
        String keyword = c.param("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (byCategory && !category.equals(str(o, categoryField))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty()) {
                String title = str(o, "title");
                if (title == null || !title.contains(keyword)) {
                    continue;
                }
            }
            out.add(o);
        }
        if ("true".equals(c.param("todayFirst"))) {
            JsonArray sorted = new JsonArray();
            for (JsonElement e : out) {
                if ("1".equals(str(e.getAsJsonObject(), "recommend"))) {
                    sorted.add(e);
                }
            }
            for (JsonElement e : out) {
                if (!"1".equals(str(e.getAsJsonObject(), "recommend"))) {
                    sorted.add(e);
                }
            }
            out = sorted;
        }
        return out;
    }

    /** One page after the item whose id is pageAnchor (from the start without an anchor), pageSize long. */
    private static JsonArray page(JsonArray items, Call c) {
        String anchor = c.param("pageAnchor");
        int size = c.intParam("pageSize", 20);
        int start = 0;
        if (anchor != null && !anchor.isEmpty() && !"0".equals(anchor) && !"null".equals(anchor)) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                JsonObject o = items.get(i).getAsJsonObject();
                if (anchor.equals(str(o, "id")) || anchor.equals(str(o, "dataId")) || anchor.equals(str(o, "musicCode"))) {
                    start = i + 1;
                    break;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < items.size() && out.size() < Math.max(size, 1); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            o.addProperty("totalCount", items.size());
            out.add(o);
        }
        return out;
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static JsonArray pageNo(JsonArray items, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(pageNo - 1, 0) * Math.max(pageSize, 1);
        for (int i = from; i < items.size() && out.size() < Math.max(pageSize, 1); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonArray reversed(java.util.List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i).deepCopy());
        }
        return out;
    }

    /** The items named by the body's "id" (one id, a list, or comma-separated). */
    private static JsonArray byIds(JsonArray all, Call c) {
        String ids = c.param("id");
        if (ids == null) {
            ids = c.param("ids");
        }
        if (ids == null) {
            ids = c.param("dataId");
        }
        JsonArray out = new JsonArray();
        if (ids == null) {
            return out;
        }
        ids = ids.replace("[", "").replace("]", "").replace("\"", "");
        for (String id : ids.split(",")) {
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                String wanted = id.trim();
                if (wanted.equals(str(o, "id")) || wanted.equals(str(o, "dataId"))
                        || numEquals(wanted, str(o, "id"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static boolean numEquals(String a, String b) {
        try {
            return a != null && b != null && Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonArray recommended(JsonArray all) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if ("1".equals(str(e.getAsJsonObject(), "recommend"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Templates bought: every order of a template is unpaid, so none. */
    private JsonArray subscribed(JsonArray all) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            String id = str(e.getAsJsonObject(), "id");
            for (JsonObject order : state.orders.values()) {
                if ("template".equals(str(order, "kind")) && id != null && id.equals(str(order, "itemId"))
                        && "1".equals(str(order, "paid"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private Reply subscribeCount() {
        JsonObject count = new JsonObject();
        count.addProperty("cutoutCount", subscribed(data.array("cutout_templates")).size());
        count.addProperty("frameCount", subscribed(data.array("frame_templates")).size());
        count.addProperty("videoCount", subscribed(data.array("video_templates")).size());
        count.addProperty("totalCount", count.get("cutoutCount").getAsInt() + count.get("frameCount").getAsInt()
                + count.get("videoCount").getAsInt());
        return ok(count);
    }

    // ---------------------------------------------------------------- favorites

    private static String favoriteKey(Call c) {
        return defaulted(c.param("dataType"), "0") + ":" + c.param("dataId");
    }

    private JsonArray markFavorites(JsonArray templates) {
        for (JsonElement e : templates) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("collect", state.favorites.contains("0:" + str(o, "id")));
        }
        return templates;
    }

    /** This week's ranks; the signed-in user's own entry, if the user is ranked, is marked inRank. */
    private Reply inviteRank(Call c) {
        JsonObject rank = data.object("invite_rank");
        JsonObject user = user(c);
        String userId = user == null ? null : str(user.getAsJsonObject("userAuth"), "userId");
        for (JsonElement e : rank.getAsJsonArray("ranks")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("inRank", userId != null && userId.equals(str(o, "userId")));
        }
        return ok(rank);
    }

    private JsonArray favoriteTemplates(Call c) {
        String type = defaulted(c.param("dataType"), "0");
        JsonArray all = data.array("cutout_templates");
        JsonArray out = new JsonArray();
        for (String key : state.favorites) {
            if (!key.startsWith(type + ":")) {
                continue;
            }
            String id = key.substring(type.length() + 1);
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals(str(o, "id"))) {
                    o.addProperty("collect", true);
                    out.add(o);
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- configs

    private Reply newestApk(Call c) {
        JsonObject apk = data.object("newest_apk");
        String verCode = c.param("verCode");
        if (verCode != null && !verCode.isEmpty()) {
            apk.addProperty("available", c.intParam("verCode", 0) < apk.get("versionCode").getAsInt());
        }
        return ok(apk);
    }

    /**
     * The result page's "more templates" (DataListEntity): the templates of the first kind (cutout, frame, video)
     * whose type (DataListEntity's constants) is not among the excludeType the page sends; dataType -1 when none is left.
     */
    private Reply guidance(Call c) {
        java.util.List<String> excluded = Arrays.asList(defaulted(c.param("excludeType"), "").split(","));
        String[][] kinds = {{"3", "cutoutData", "cutout_templates"}, {"1", "frameData", "frame_templates"},
                {"0", "videoData", "video_templates"}};
        JsonObject guidance = new JsonObject();
        guidance.addProperty("dataType", -1);
        for (String[] kind : kinds) {
            boolean chosen = guidance.get("dataType").getAsInt() == -1 && !excluded.contains(kind[0]);
            if (chosen) {
                guidance.addProperty("dataType", Integer.parseInt(kind[0]));
            }
            guidance.add(kind[1], chosen ? data.array(kind[2]) : new JsonArray());
        }
        guidance.add("imageData", new JsonArray());
        guidance.add("specialFunctionData", new JsonArray());
        return ok(guidance);
    }

    private Reply channelAndTime(Call c) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 200);
        json.addProperty("message", "success");
        JsonObject detail = new JsonObject();
        detail.addProperty("firstLinkTime", state.firstLinkTime());
        detail.addProperty("sourceChannel", defaulted(c.param("currentChannel"), "10000"));
        json.add("data", detail);
        return raw(json);
    }

    private Reply commonSwitch(Call c) {
        JsonObject switches = data.object("ad_switches");
        String name = c.param("Name");
        if (name == null || !switches.has(name)) {
            return ad(404, "switch not found", null);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("name", name);
        detail.addProperty("status", switches.get(name).getAsInt());
        detail.addProperty("channel", defaulted(c.param("channel"), ""));
        detail.addProperty("freemins", 0);
        detail.addProperty("nowtime", (int) (System.currentTimeMillis() / 1000));
        return ad(200, "success", detail);
    }

    private Reply adConfig(Call c) {
        JsonObject configs = data.object("ad_configs");
        String code = c.param("AdsCode");
        if (code == null || !configs.has(code)) {
            return ad(200, "no ad config", null);
        }
        return ad(200, "success", configs.get(code));
    }

    /**
     * Device registration (UnionEntity): a device key gets one union id for good, computed from the key, and an
     * app device id; the time (ms) of its first registration is its first link time.
     */
    private Reply deviceUid(Call c) {
        String key = c.param("androidId");
        if (key == null || key.isEmpty()) {
            return fail(400, "缺少设备标识");
        }
        JsonObject union = state.devices.get(key);
        if (union == null) {
            union = new JsonObject();
            union.addProperty("unionId", UUID.nameUUIDFromBytes(("unionid:" + key).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", ""));
            union.addProperty("appDeviceId", "d" + state.newId());
            union.addProperty("firstLinkTime", System.currentTimeMillis());
            state.devices.put(key, union);
        }
        return ok(union.deepCopy());
    }

    private Reply report(Call c) {
        JsonObject record = new JsonObject();
        record.addProperty("path", c.path);
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> e : c.query.entrySet()) {
            params.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : c.form.entrySet()) {
            params.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : c.jsonObject().entrySet()) {
            params.add(e.getKey(), e.getValue());
        }
        record.add("params", params);
        state.reports.add(record);
        if (c.path.equals("/clientUploadWarning/upload")) {
            return ok(new JsonPrimitive("ok"));
        }
        if (c.path.equals("/user/behavior/report")) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("status", 200);
        json.addProperty("message", "success");
        return raw(json);
    }

    private Reply bannerDetail(Call c) {
        JsonArray banners = data.array("banners");
        String id = c.param("id");
        for (JsonElement e : banners) {
            if (id == null || id.equals(str(e.getAsJsonObject(), "id")) || numEquals(id, str(e.getAsJsonObject(), "id"))) {
                return ok(e);
            }
        }
        return fail(404, "banner不存在");
    }

    /** Templates that fit the photos: video templates whose photo range holds photoNumber; single photos also get backgrounds and frames. */
    private Reply matchTemplate(Call c) {
        int photos = c.intParam("photoNumber", 1);
        int size = c.intParam("pageSize", 20);
        JsonObject match = new JsonObject();
        JsonArray videos = new JsonArray();
        for (JsonElement e : data.array("video_templates")) {
            JsonObject v = e.getAsJsonObject();
            if (videos.size() < size && v.get("minPhotos").getAsInt() <= photos && photos <= v.get("maxPhotos").getAsInt()) {
                videos.add(v);
            }
        }
        match.add("videoTemplates", videos);
        match.add("backgrounds", photos == 1 ? data.array("cutout_templates") : new JsonArray());
        match.add("themeConfigs", photos == 1 ? data.array("frame_templates") : new JsonArray());
        match.add("fusionConfigs", new JsonArray());
        return ok(match);
    }

    private JsonArray recommendImages(Call c) {
        JsonArray days = data.array("recommend_images");
        String anchor = c.param("pageAnchor");
        int size = c.intParam("pageSize", 20);
        int start = 0;
        if (anchor != null && !anchor.isEmpty() && !"0".equals(anchor)) {
            start = days.size();
            for (int i = 0; i < days.size(); i++) {
                for (JsonElement image : days.get(i).getAsJsonArray()) {
                    if (anchor.equals(str(image.getAsJsonObject(), "id"))) {
                        start = i + 1;
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        int count = 0;
        for (int i = start; i < days.size() && count < size; i++) {
            out.add(days.get(i));
            count += days.get(i).getAsJsonArray().size();
        }
        return out;
    }

    private Reply greetings(Call c, boolean todayOnly) {
        JsonObject greetings = data.object("greetings");
        JsonArray list = greetings.getAsJsonArray("greetingPhotoList");
        JsonArray chosen = todayOnly ? recommended(list) : page(filter(list, c, "currentCategoryId"), c);
        greetings.add("greetingPhotoList", chosen);
        greetings.addProperty("totalCount", list.size());
        return ok(greetings);
    }

    private Reply personalSwitch(Call c) {
        String value = c.param("personalRecommend");
        if (value != null) {
            state.personalRecommend = c.intParam("personalRecommend", 1) == 1;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", 1);
        json.addProperty("personalRecommend", state.personalRecommend ? 1 : 0);
        json.addProperty("userName", c.param("userName"));
        return ok(json);
    }

    // ---------------------------------------------------------------- sign-in

    /** The user the request's accessToken header was issued to, or null. */
    private JsonObject user(Call c) {
        String token = c.header("accessToken");
        return token == null ? null : state.users.get(token);
    }

    /**
     * WeChat login: the auth code WeChat handed the app signs in once (an empty or used code is refused); the
     * answer is a new user with an access token and a refresh token (UserInfoEntity).
     */
    private Reply login(Call c) {
        String code = c.param("code");
        if (code == null || code.isEmpty() || !state.usedCodes.add(code)) {
            return fail(40163, "微信授权码无效或已使用");
        }
        int userId = state.newId();
        JsonObject user = data.object("user_guest");
        user.addProperty("nickname", "微信用户" + userId);
        JsonObject auth = new JsonObject();
        auth.addProperty("userId", userId);
        auth.addProperty("identifier", "wx" + userId);
        auth.addProperty("expiresIn", 7200);
        user.add("userAuth", auth);
        issueTokens(user);
        return ok(user);
    }

    private void issueTokens(JsonObject user) {
        JsonObject auth = user.getAsJsonObject("userAuth");
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        auth.addProperty("accessToken", accessToken);
        auth.addProperty("refreshToken", refreshToken);
        state.users.put(accessToken, user);
        state.refreshTokens.put(refreshToken, accessToken);
    }

    /** A refresh token issued here gets the same user new tokens (TokenEntity); the old ones end. */
    private Reply refreshToken(Call c) {
        String accessToken = state.refreshTokens.remove(defaulted(c.param("refreshToken"), ""));
        JsonObject user = accessToken == null ? null : state.users.remove(accessToken);
        if (user == null) {
            return fail(401, "登录状态已失效");
        }
        issueTokens(user);
        return ok(user.get("userAuth"));
    }

    // ---------------------------------------------------------------- VIP and orders

    private Reply payDetail(Call c) {
        String packageId = c.param("packageId");
        JsonArray packages = data.object("vip_guidance").getAsJsonArray("paidPackageList");
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            if (packageId == null || packageId.isEmpty() || packageId.equals(str(p, "id"))) {
                JsonObject detail = new JsonObject();
                for (String f : new String[]{"id", "guidanceId", "limitedTimeOffer", "packageMonth", "paidTitle",
                        "realPrice", "remark", "showPrice", "originalPrice"}) {
                    if (p.has(f)) {
                        detail.add(f, p.get(f));
                    }
                }
                double real = Double.parseDouble(defaulted(str(p, "realPrice"), "0"));
                double voucher = 0;
                String voucherId = c.param("voucherId");
                if (voucherId != null && !voucherId.isEmpty()) {
                    for (JsonElement v : data.object("keep_stay").getAsJsonArray("voucherList")) {
                        if (voucherId.equals(str(v.getAsJsonObject(), "voucherId"))) {
                            voucher = v.getAsJsonObject().get("voucherDiscount").getAsInt();
                        }
                    }
                }
                detail.addProperty("voucherPrice", String.valueOf(voucher));
                detail.addProperty("discountPrice", String.valueOf(voucher));
                detail.addProperty("finalPrice", String.valueOf(Math.max(real - voucher, 0)));
                return ok(detail);
            }
        }
        return fail(404, "套餐不存在");
    }

    /** An order is made and stays unpaid: there is no payment here. */
    private Reply createOrder(Call c, String kind, String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return fail(400, "缺少商品");
        }
        String orderNo = "P" + System.currentTimeMillis() + state.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("kind", kind);
        order.addProperty("itemId", itemId);
        order.addProperty("paymentChannel", defaulted(c.param("paymentChannel"), "wechat"));
        order.addProperty("voucherId", c.param("voucherId"));
        order.addProperty("paid", 0);
        state.orders.put(orderNo, order);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.addProperty("orderInfo", "");
        reply.addProperty("partnerId", "");
        reply.addProperty("prepayId", "");
        reply.addProperty("nonceStr", Integer.toHexString(orderNo.hashCode()));
        reply.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.addProperty("sign", "");
        reply.addProperty("noNeedPayment", false);
        reply.addProperty("tokenInvalid", false);
        return ok(reply);
    }

    private Reply orderStatus(Call c) {
        JsonObject order = state.orders.get(c.param("orderNo"));
        if (order == null) {
            return fail(404, "订单不存在");
        }
        JsonObject status = new JsonObject();
        // OrderStatusEntity: status 1 is paid; packageType stays 0 while the order is unpaid
        status.addProperty("packageType", 0);
        status.addProperty("status", order.get("paid").getAsInt());
        return ok(status);
    }

    // ---------------------------------------------------------------- coupons, sign-in, tasks, lottery

    private Reply voucherDetail(Call c) {
        JsonObject detail = data.object("vouchers");
        String scope = c.param("availableScope");
        JsonArray kept = new JsonArray();
        for (JsonElement e : detail.getAsJsonArray("voucherList")) {
            JsonObject v = e.getAsJsonObject();
            Integer used = state.usedVouchers.get(v.get("id").getAsInt());
            v.addProperty("availableTimes", Math.max(v.get("availableTimes").getAsInt() - (used == null ? 0 : used), 0));
            if (scope == null || scope.isEmpty() || scope.equals(str(v, "availableScope"))) {
                kept.add(v);
            }
        }
        detail.add("voucherList", kept);
        return ok(detail);
    }

    /** Spends one use of the first voucher that has uses left on the template named by id. */
    private Reply consumeVoucher(Call c) {
        String templateId = c.param("id");
        if (templateId == null || templateId.isEmpty()) {
            return fail(400, "缺少模板");
        }
        if (state.voucherTemplates.contains(templateId)) {
            return ok(new JsonPrimitive(true));
        }
        for (JsonElement e : data.object("vouchers").getAsJsonArray("voucherList")) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("id").getAsInt();
            Integer used = state.usedVouchers.get(id);
            int usedTimes = used == null ? 0 : used;
            if (usedTimes < v.get("availableTimes").getAsInt()) {
                state.usedVouchers.put(id, usedTimes + 1);
                state.voucherTemplates.add(templateId);
                return ok(new JsonPrimitive(true));
            }
        }
        return ok(new JsonPrimitive(false));
    }

    private static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private Reply signIn(boolean task) {
        long today = today();
        if (!state.signDays.contains(today)) {
            state.signDays.add(today);
            int award = data.object("sign_config").get("dailyCoins").getAsInt();
            addCoins(award, "签到");
        }
        return signDetail(task);
    }

    private Reply signDetail(boolean task) {
        long day = 24L * 3600 * 1000;
        long today = today();
        int continueDays = 0;
        for (long d = today; state.signDays.contains(d); d -= day) {
            continueDays++;
        }
        if (continueDays == 0) {
            for (long d = today - day; state.signDays.contains(d); d -= day) {
                continueDays++;
            }
        }
        int dailyCoins = data.object("sign_config").get("dailyCoins").getAsInt();
        JsonArray days = new JsonArray();
        long first = today - (long) (continueDays == 0 ? 0 : continueDays - (state.signDays.contains(today) ? 1 : 0)) * day;
        for (int i = 0; i < 7; i++) {
            long d = first + i * day;
            JsonObject signDay = new JsonObject();
            signDay.addProperty("signedTime", d);
            signDay.addProperty("signedState", state.signDays.contains(d));
            signDay.addProperty("awardsState", state.signDays.contains(d));
            if (task) {
                signDay.addProperty("awardsNum", dailyCoins);
            }
            days.add(signDay);
        }
        JsonObject info = new JsonObject();
        info.addProperty("code", 0);
        info.add("signDays", days);
        info.addProperty("continueDays", continueDays);
        info.addProperty("lastTime", state.signDays.isEmpty() ? 0 : state.signDays.get(state.signDays.size() - 1));
        info.addProperty("todaySigned", state.signDays.contains(today));
        if (task) {
            info.addProperty("totalAmount", state.coins);
        } else {
            info.addProperty("todayAwards", state.signDays.contains(today));
            info.addProperty("tomorrowAwards", true);
        }
        return ok(info);
    }

    private void addCoins(int amount, String event) {
        state.coins += amount;
        JsonObject record = new JsonObject();
        record.addProperty("id", state.newId());
        record.addProperty("event", event);
        record.addProperty("rewardCount", amount);
        // CoinDetailEntity's createTime is in seconds
        record.addProperty("createTime", System.currentTimeMillis() / 1000);
        state.coinRecords.add(record);
    }

    private Reply taskDetail() {
        JsonObject tasks = data.object("tasks");
        for (String list : new String[]{"dailyTaskList", "noviceTaskList"}) {
            if (!tasks.has(list)) {
                continue;
            }
            for (JsonElement e : tasks.getAsJsonArray(list)) {
                JsonObject t = e.getAsJsonObject();
                String id = str(t, "id");
                Integer done = state.doneTasks.get(id);
                // the reward is credited when the task counts
                t.addProperty("completionTimes", done == null ? 0 : done);
                t.addProperty("receiveRewardNum", done == null ? 0 : done);
            }
        }
        return ok(tasks);
    }

    private JsonObject findTask(String id) {
        JsonObject tasks = data.object("tasks");
        for (String list : new String[]{"dailyTaskList", "noviceTaskList"}) {
            if (!tasks.has(list)) {
                continue;
            }
            for (JsonElement e : tasks.getAsJsonArray(list)) {
                if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply taskDone(Call c) {
        String type = c.param("taskType");
        JsonObject task = findTask(type);
        JsonObject result = new JsonObject();
        if (task == null) {
            result.addProperty("status", false);
            result.addProperty("rewardNum", 0);
            return ok(result);
        }
        Integer done = state.doneTasks.get(type);
        int times = done == null ? 0 : done;
        boolean counted = times < task.get("repetitionNum").getAsInt();
        if (counted) {
            state.doneTasks.put(type, times + 1);
            addCoins(task.get("rewardNum").getAsInt(), str(task, "name"));
        }
        result.addProperty("status", counted);
        result.addProperty("rewardNum", counted ? task.get("rewardNum").getAsInt() : 0);
        return ok(result);
    }

    private Reply exchangeReward(Call c) {
        String id = c.param("rewardId");
        for (JsonElement e : data.object("task_rewards").getAsJsonArray("rewardList")) {
            JsonObject reward = e.getAsJsonObject();
            if (id != null && id.equals(str(reward, "id"))) {
                int cost = Integer.parseInt(defaulted(str(reward, "costDemandNum"), "0"));
                if (state.coins < cost) {
                    return ok(new JsonPrimitive(false));
                }
                addCoins(-cost, "兑换" + str(reward, "title"));
                JsonObject exchange = new JsonObject();
                exchange.addProperty("paidTitle", str(reward, "title"));
                exchange.addProperty("nickname", "我");
                exchange.addProperty("profilePhoto", "");
                state.exchanges.add(exchange);
                return ok(new JsonPrimitive(true));
            }
        }
        return fail(404, "奖励不存在");
    }

    private Reply exchangeUsers() {
        JsonObject history = data.object("exchange_users");
        JsonArray list = history.getAsJsonArray("historyMemberList");
        for (JsonObject exchange : state.exchanges) {
            list.add(exchange.deepCopy());
        }
        return ok(history);
    }

    private Reply prizeInfo() {
        JsonObject config = data.object("lottery");
        config.addProperty("userAmount", state.coins);
        return ok(config);
    }

    /** Costs drawCoins; the prize is the next in the shipped award list, in turn. */
    private Reply drawLottery() {
        JsonObject config = data.object("lottery");
        int cost = config.get("drawCoins").getAsInt();
        if (state.coins < cost) {
            return fail(1201, "金币不足");
        }
        JsonArray awards = config.getAsJsonArray("awardList");
        JsonObject award = awards.get(state.prizes.size() % awards.size()).getAsJsonObject();
        addCoins(-cost, "抽奖");
        JsonObject prize = new JsonObject();
        prize.addProperty("id", String.valueOf(state.newId()));
        prize.addProperty("prizeType", award.has("prizeType") ? award.get("prizeType").getAsInt() : 1);
        prize.addProperty("prizeName", str(award, "name"));
        prize.addProperty("prizeUrl", str(award, "img"));
        prize.addProperty("provideStatus", 0);
        prize.addProperty("provideStatusName", "待填写地址");
        prize.addProperty("createTime", System.currentTimeMillis());
        state.prizes.add(prize);
        JsonObject lottery = new JsonObject();
        lottery.addProperty("prizeUrl", str(award, "img"));
        lottery.addProperty("prizeId", award.get("id").getAsInt());
        lottery.addProperty("prizeName", str(award, "name"));
        lottery.addProperty("prizeType", String.valueOf(prize.get("prizeType").getAsInt()));
        lottery.addProperty("userAmount", state.coins);
        JsonObject result = new JsonObject();
        result.add("lottery", lottery);
        result.addProperty("userAmount", state.coins);
        return ok(result);
    }

    private Reply updateAddress(Call c) {
        String id = c.param("id");
        for (JsonObject prize : state.prizes) {
            if (id != null && id.equals(str(prize, "id"))) {
                prize.addProperty("userName", c.param("userName"));
                prize.addProperty("userContact", c.param("userContact"));
                prize.addProperty("userAddress", c.param("userAddress"));
                prize.addProperty("provideStatus", 1);
                prize.addProperty("provideStatusName", "待发货");
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail(404, "中奖记录不存在");
    }

    // ---------------------------------------------------------------- feedback

    private Reply submitFeedback(Call c) {
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("code", 400);
            json.addProperty("success", false);
            json.addProperty("message", "反馈内容不能为空");
            json.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            return Reply.json(200, json);
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        feedback.addProperty("functionType", c.param("feedbackType"));
        feedback.addProperty("phoneNumber", c.param("phoneNumber"));
        feedback.addProperty("messageType", 0);
        feedback.addProperty("status", 0);
        feedback.addProperty("success", true);
        state.feedbacks.add(feedback);
        return json2(JsonNull.INSTANCE);
    }

    private Reply listFeedbacks(Call c) {
        JsonObject response = new JsonObject();
        response.add("feedbackList", pageNo(reversed(state.feedbacks), c.intParam("page", 1), c.intParam("limit", 20)));
        response.addProperty("servicePhone", data.object("vip_guidance").get("customerServiceWechat").getAsString());
        response.addProperty("unreadCount", 0);
        return json2(response);
    }

    // ---------------------------------------------------------------- moments

    private Reply uploadShareFile(Call c) {
        byte[] file = multipartFile(c);
        if (file == null) {
            return fail(400, "没有文件");
        }
        int id = state.newId();
        state.uploadBytes.put(id, file);
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("id", id);
        uploaded.addProperty("displayOrder", String.valueOf(state.uploads.size()));
        uploaded.addProperty("imgUrl", data.baseUrl() + "/uploads/" + id + ".jpg");
        uploaded.addProperty("remark", "");
        uploaded.addProperty("shareId", "");
        state.uploads.put(id, uploaded);
        return ok(uploaded);
    }

    /** The bytes of the first part that carries a file name. */
    private static byte[] multipartFile(Call c) {
        String type = c.header("content-type");
        if (type == null || !type.contains("boundary=")) {
            return c.body != null && c.body.length > 0 ? c.body : null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(c.body, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (headersEnd < 0) {
                break;
            }
            String headers = text.substring(at, headersEnd);
            int next = text.indexOf("\r\n" + boundary, headersEnd);
            if (next < 0) {
                break;
            }
            if (headers.contains("filename=")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }

    private Reply publishMoment(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject user = user(c);
        int id = state.newId();
        JsonObject moment = new JsonObject();
        moment.addProperty("id", id);
        moment.addProperty("content", str(body, "content"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        moment.addProperty("createTime", now);
        moment.addProperty("updateTime", now);
        moment.addProperty("likeCount", 0);
        moment.addProperty("nickname", str(user, "nickname"));
        moment.addProperty("profilePhoto", str(user, "profilePhoto"));
        moment.addProperty("userId", user.getAsJsonObject("userAuth").get("userId").getAsInt());
        moment.addProperty("userLike", false);
        moment.addProperty("topSet", "1".equals(str(body, "topSet")));
        JsonArray images = new JsonArray();
        JsonElement ids = body.get("imgIds");
        if (ids != null && ids.isJsonArray()) {
            int order = 0;
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject uploaded = state.uploads.get((int) e.getAsDouble());
                if (uploaded == null) {
                    continue;
                }
                JsonObject image = new JsonObject();
                image.addProperty("id", uploaded.get("id").getAsInt());
                image.addProperty("imgUrl", str(uploaded, "imgUrl"));
                image.addProperty("thumbnailUrl", str(uploaded, "imgUrl"));
                image.addProperty("fileType", 0);
                image.addProperty("shareId", id);
                image.addProperty("displayOrder", order++);
                images.add(image);
            }
        }
        moment.add("imgList", images);
        state.moments.add(moment);
        return ok(moment);
    }

    private Reply listMoments(Call c) {
        JsonArray all = reversed(state.moments);
        for (JsonElement e : data.array("moments")) {
            all.add(e);
        }
        String target = c.param("targetUserId");
        JsonArray chosen = new JsonArray();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            // targetUserId 0 is the all-moments page; another id lists that user's moments
            if (target != null && !target.isEmpty() && !numEquals(target, "0") && !numEquals(target, str(m, "userId"))) {
                continue;
            }
            m.addProperty("userLike", state.likedMoments.contains(m.get("id").getAsInt()));
            chosen.add(m);
        }
        return ok(page(chosen, c));
    }

    private Reply likeMoment(Call c) {
        int id = c.intParam("shareId", -1);
        JsonObject moment = null;
        for (JsonObject m : state.moments) {
            if (m.get("id").getAsInt() == id) {
                moment = m;
            }
        }
        int base = 0;
        if (moment == null) {
            for (JsonElement e : data.array("moments")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    base = e.getAsJsonObject().get("likeCount").getAsInt();
                    moment = e.getAsJsonObject();
                }
            }
            if (moment == null) {
                return fail(404, "动态不存在");
            }
        } else {
            base = moment.get("likeCount").getAsInt() - (state.likedMoments.contains(id) ? 1 : 0);
        }
        // likeState 1 likes, 0 takes the like back
        if (c.intParam("likeState", 0) == 1) {
            state.likedMoments.add(id);
        } else {
            state.likedMoments.remove(id);
        }
        int count = base + (state.likedMoments.contains(id) ? 1 : 0);
        if (state.moments.contains(moment)) {
            moment.addProperty("likeCount", count);
        }
        return ok(new JsonPrimitive(count));
    }

    // ---------------------------------------------------------------- remote image services

    /** The stand-in's own token: it opens nothing but this server's body segmentation. */
    private static Reply baiduToken() {
        // Every request gets this token, whatever client_id and client_secret it sends. Baidu's
        // token endpoint refuses credentials it does not know.
        JsonObject json = new JsonObject();
        json.addProperty("access_token", "local-stand-in");
        json.addProperty("expires_in", 2592000);
        json.addProperty("scope", "stand-in");
        return Reply.json(200, json);
    }

    private static Reply baiduError() {
        JsonObject json = new JsonObject();
        json.addProperty("log_id", System.currentTimeMillis());
        json.addProperty("error_code", 110);
        json.addProperty("error_msg", "Access token invalid or no longer valid");
        return Reply.json(200, json);
    }

    /**
     * Body segmentation: what differs from the border colour is the person (see {@link #segmented}); Baidu's
     * error answer when the image can't be read.
     */
    private static Reply bodySegmentation(Call c) {
        JsonObject segmented = segmented(c.param("image"));
        return segmented == null ? baiduError() : Reply.json(200, segmented);
    }

    /**
     * The background is the colour the picture's border has (the median of the border pixels, channel by channel);
     * every pixel that differs from it by more than a JPEG's noise belongs to the person. The foreground is the
     * picture with the background made transparent (base64 PNG), the person box the box around the person's
     * pixels; a picture that is all background has no person. Null when the image can't be read.
     */
    private static JsonObject segmented(String imageBase64) {
        BufferedImage image = readImage(base64Bytes(imageBase64));
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] border = new int[2 * width + 2 * height];
        for (int x = 0; x < width; x++) {
            border[x] = image.getRGB(x, 0);
            border[width + x] = image.getRGB(x, height - 1);
        }
        for (int y = 0; y < height; y++) {
            border[2 * width + y] = image.getRGB(0, y);
            border[2 * width + height + y] = image.getRGB(width - 1, y);
        }
        int background = (median(border, 16) << 16) | (median(border, 8) << 8) | median(border, 0);
        BufferedImage foreground = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                if (distance(rgb, background) > 48) {
                    foreground.setRGB(x, y, rgb | 0xff000000);
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Here person_info holds one box at most, around every pixel that differs from the border
        // colour, so person_num is 0 or 1. Baidu's body_seg gives one entry for each person it
        // finds.
        JsonArray persons = new JsonArray();
        if (right >= 0) {
            JsonObject person = new JsonObject();
            person.addProperty("left", left);
            person.addProperty("top", top);
            person.addProperty("width", right - left + 1);
            person.addProperty("height", bottom - top + 1);
            person.addProperty("score", 1);
            persons.add(person);
        }
        JsonObject json = new JsonObject();
        json.addProperty("log_id", System.currentTimeMillis());
        json.addProperty("person_num", persons.size());
        json.add("person_info", persons);
        json.addProperty("foreground", Base64.getEncoder().encodeToString(imageBytes(foreground, "png")));
        return json;
    }

    /** The median of one channel (the bit shift of its byte) of the colours. */
    private static int median(int[] colours, int shift) {
        int[] channel = new int[colours.length];
        for (int i = 0; i < colours.length; i++) {
            channel[i] = (colours[i] >> shift) & 0xff;
        }
        Arrays.sort(channel);
        return channel[channel.length / 2];
    }

    /** The largest difference of two colours in one of red, green and blue. */
    private static int distance(int a, int b) {
        int most = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            most = Math.max(most, Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)));
        }
        return most;
    }

    /**
     * Face fusion (fusion/merge, the photo as the multipart file, the template as configId): the photo blended into
     * the template's picture, made a one-second video. The job is done once it is taken, so the first poll of
     * fusion/result finds it with status 1 and the video's address.
     */
    private Reply mergeFaceVideo(Call c) {
        String cover = null;
        for (JsonElement template : data.array("fusion_templates")) {
            if (str(template.getAsJsonObject(), "id").equals(c.param("configId"))) {
                cover = str(template.getAsJsonObject(), "coverPicture");
            }
        }
        BufferedImage photo = readImage(multipartFile(c));
        BufferedImage scene = shippedImage(cover);
        if (scene == null) {
            return fail(404, "模板不存在");
        }
        if (photo == null) {
            return fail(400, "图片无法识别");
        }
        byte[] video;
        try {
            video = video(blend(photo, scene, scene.getWidth(), scene.getHeight()));
        } catch (IOException e) {
            return fail(500, "视频生成失败");
        }
        int id = state.newId();
        state.uploadBytes.put(id, video);
        JsonObject job = new JsonObject();
        job.addProperty("jobId", "fusion" + id);
        job.addProperty("status", 1);
        job.addProperty("videoUrl", data.baseUrl() + "/uploads/" + id + ".mp4");
        state.mergeJobs.put("fusion" + id, job);
        JsonObject answer = new JsonObject();
        answer.addProperty("jobId", "fusion" + id);
        return ok(answer);
    }

    /**
     * The AI effects' merge (fusionImage/imageMerge, advert_imageMerge): the photo (imageBase64) blended with the
     * effect template sexId of special_effects, at the photo's size; the picture comes back as base64 JPEG in
     * imageUrl, as the app reads it.
     */
    private Reply mergeEffectImage(Call c) {
        JsonObject template = effectTemplate(c.intParam("sexId", -1));
        BufferedImage look = template == null ? null : shippedImage(str(template, "templateUrl"));
        if (look == null) {
            return fail(404, "模板不存在");
        }
        BufferedImage photo = readImage(base64Bytes(c.param("imageBase64")));
        if (photo == null) {
            return fail(400, "图片无法识别");
        }
        JsonObject merged = new JsonObject();
        merged.addProperty("log_id", String.valueOf(System.currentTimeMillis()));
        merged.addProperty("error_code", "0");
        merged.addProperty("error_msg", "SUCCESS");
        merged.addProperty("imageUrl", Base64.getEncoder().encodeToString(
                imageBytes(blend(photo, look, photo.getWidth(), photo.getHeight()), "jpg")));
        return ok(merged);
    }

    /** The template with this id in any list of any effect's specifiedData, or null. */
    private JsonObject effectTemplate(int id) {
        String[] lists = {"womanList", "manList", "ageTemplateWomanList", "ageTemplateManList"};
        for (JsonElement effect : data.array("special_effects")) {
            JsonElement specified = effect.getAsJsonObject().get("specifiedData");
            for (JsonElement set : specified == null || !specified.isJsonArray() ? new JsonArray() : specified.getAsJsonArray()) {
                for (String list : lists) {
                    JsonElement templates = set.getAsJsonObject().get(list);
                    for (JsonElement template : templates == null ? new JsonArray() : templates.getAsJsonArray()) {
                        if (template.getAsJsonObject().get("id").getAsInt() == id) {
                            return template.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Half the photo, half the template, both stretched to width x height. */
    private static BufferedImage blend(BufferedImage photo, BufferedImage template, int width, int height) {
        BufferedImage blended = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = photo.getRGB(x * photo.getWidth() / width, y * photo.getHeight() / height);
                int b = template.getRGB(x * template.getWidth() / width, y * template.getHeight() / height);
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    rgb |= ((((a >> shift) & 0xff) + ((b >> shift) & 0xff)) / 2) << shift;
                }
                blended.setRGB(x, y, rgb);
            }
        }
        return blended;
    }

    /** An MP4 (H.264, 10 frames a second) that shows the picture for one second. */
    private static byte[] video(BufferedImage frame) throws IOException {
        Picture picture = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int y = 0, i = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int colour = frame.getRGB(x, y);
                // JCodec keeps each channel as a signed byte, 0..255 shifted down by 128
                rgb[i++] = (byte) (((colour >> 16) & 0xff) - 128);
                rgb[i++] = (byte) (((colour >> 8) & 0xff) - 128);
                rgb[i++] = (byte) ((colour & 0xff) - 128);
            }
        }
        File file = File.createTempFile("fusion", ".mp4");
        try {
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
            for (int i = 0; i < 10; i++) {
                encoder.encodeNativeFrame(picture);
            }
            encoder.finish();
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    /** A shipped picture by its address on this server (…/files/name), or null. */
    private BufferedImage shippedImage(String url) {
        int at = url == null ? -1 : url.indexOf("/files/");
        return at < 0 ? null : readImage(data.file(url.substring(at + "/files/".length())));
    }

    private static byte[] base64Bytes(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A PNG or JPEG, or null. */
    private static BufferedImage readImage(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] imageBytes(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Reply facePlusPlusError() {
        JsonObject json = new JsonObject();
        json.addProperty("error_message", "AUTHENTICATION_ERROR");
        json.addProperty("request_id", String.valueOf(System.currentTimeMillis()));
        json.addProperty("time_used", 0);
        return Reply.json(401, json);
    }
}
