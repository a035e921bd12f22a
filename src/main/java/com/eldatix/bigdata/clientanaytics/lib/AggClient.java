/*
 * Event reporting for the analytics. Each public report method names an event and may fill a JSON
 * extra. report() adds the device values and the current entrance to that extra, stamps it with
 * the current time and passes it to reportItem. reportItem decides where the upload runs and
 * whether ReportDatabase gains or loses a row.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The analytics' upload client: every report (event, device values from AggAnalytics, the entry
 * source) is posted to the analytics server through the app's HTTP client. A report that does not
 * arrive is kept in ReportDatabase as pending, where the resend passes find it; a resent report
 * leaves it once it arrives. Nothing is sent while collection is off.
 */
public class AggClient {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AggClient INSTANCE = new AggClient();
    private static final String REPORT_URL = "https://stat.photoapp.example/analytics/report";

    public static AggClient getInstance() {
        return INSTANCE;
    }

    public void reportFirstLaunch(Context context) {
        report(context, "first_launch", null);
    }

    public void reportGrantedPermission(Context context) {
        report(context, "granted_permission", null);
    }

    public void reportPermissionRequest(Context context) {
        report(context, "permission_request", null);
    }

    public void reportKeepAlive(Context context) {
        report(context, "keep_alive", null);
    }

    public void reportDeeplink(Context context, String source, String url) {
        // This object becomes the payload itself, so report() writes the device keys into it next
        // to source and url.
        JSONObject extra = new JSONObject();
        put(extra, "source", source);
        put(extra, "url", url);
        report(context, "deeplink", extra);
    }

    public void reportTrack(Context context, String source) {
        JSONObject extra = new JSONObject();
        put(extra, "source", source);
        report(context, "entrance", extra);
    }

    public void reportAppExit(Context context) {
        report(context, "app_exit", null);
    }

    public void reportService(Context context, String serviceName) {
        JSONObject extra = new JSONObject();
        put(extra, "service", serviceName);
        report(context, "service", extra);
    }

    /**
     * A resent report is uploaded on the caller's thread (the resend passes run on the analytics
     * thread); a new one is uploaded on the analytics thread.
     */
    public void reportItem(final Context context, final ReportItem item) {
        // Checked again here because reportItem is public and can receive items that report() did
        // not build.
        if (!AggAnalytics.collectionEnabled || item == null) {
            return;
        }
        final ReportDatabase database = ReportDatabase.getInstance(context);
        // A stored row (id 5, resend true) is uploaded right here and its row is deleted only if
        // the upload succeeds. On failure the row stays for a later pass, and no second row is
        // inserted.
        if (item.resend && item.id != 0) {
            // database is null only when context is null, and then nothing is removed.
            if (upload(context, item) && database != null) {
                database.remove(item);
            }
            return;
        }
        // A new report goes to the single worker, so new reports upload in the order they arrive.
        // A failed one is inserted, and that insert sets item.id to its new row.
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!upload(context, item) && database != null) {
                    database.insert(item);
                }
            }
        });
    }

    /** True once the server took the report. */
    private boolean upload(Context context, ReportItem item) {
        // payload is stored as text, so it is sent as an escaped JSON string rather than a nested
        // object.
        JSONObject body = new JSONObject();
        put(body, "event", item.event);
        put(body, "payload", item.payload);
        put(body, "time", item.time);
        Request request = new Request.Builder().url(REPORT_URL)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        // execute() blocks the calling thread, and try-with-resources closes the response. Only a
        // 2xx status counts as delivered, and any exception counts as a failure.
        try (Response response = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).okHttpClient()
                .newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            ClientLogger.debug("upload error " + e.getMessage());
            return false;
        }
    }

    private void report(Context context, String event, JSONObject extra) {
        if (!AggAnalytics.collectionEnabled || context == null) {
            return;
        }
        // The extra is changed in place rather than copied.
        JSONObject payload = extra != null ? extra : new JSONObject();
        // With no provider set, the payload carries only the caller's keys and entrance.
        AggAnalytics.DeviceInfo info = AggAnalytics.deviceInfoProvider;
        if (info != null) {
            put(payload, "package", info.getPackageName());
            put(payload, "brand", info.getBrand());
            put(payload, "model", info.getDeviceModel());
            put(payload, "os_version", info.getOsVersion());
            put(payload, "ver_name", info.verName());
            // A channel set on AggAnalytics wins over the provider's channel.
            put(payload, "channel", AggAnalytics.appChannel != null ? AggAnalytics.appChannel : info.getAppChannel());
            put(payload, "device_id", info.getDeviceId());
        }
        // org.json drops a key whose value is null, so a null source leaves entrance out.
        put(payload, "entrance", TrackSource.currentSource);
        ClientLogger.info("report " + event + " " + payload);
        // The time is taken when the report is made, not when it is sent, so a resent report keeps
        // its first time.
        reportItem(context, new ReportItem(event, payload.toString(), System.currentTimeMillis()));
    }

    /**
     * A JSONException, such as one from a non-finite number, is logged and the key is left out, so
     * the report still goes on.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ClientLogger.debug("json error " + e.getMessage());
        }
    }
}
