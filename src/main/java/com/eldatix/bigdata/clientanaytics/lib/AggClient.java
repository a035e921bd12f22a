package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics' upload client: there is no analytics server here, so every report
 * (event, device values from AggAnalytics, the entry source) is built and kept on this machine in
 * ReportDatabase as pending, where the resend passes find it. A resent report stays where it is.
 * Nothing is recorded while collection is off.
 */
public class AggClient {
    private static final AggClient INSTANCE = new AggClient();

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

    public void reportItem(Context context, ReportItem item) {
        if (!AggAnalytics.collectionEnabled || item == null) {
            return;
        }
        if (item.resend && item.id != 0) {
            ClientLogger.info("pending report kept: " + item.event);
            return;
        }
        ReportDatabase database = ReportDatabase.getInstance(context);
        if (database != null) {
            database.insert(item);
        }
    }

    private void report(Context context, String event, JSONObject extra) {
        if (!AggAnalytics.collectionEnabled || context == null) {
            return;
        }
        JSONObject payload = extra != null ? extra : new JSONObject();
        AggAnalytics.DeviceInfo info = AggAnalytics.deviceInfoProvider;
        if (info != null) {
            put(payload, "package", info.getPackageName());
            put(payload, "brand", info.getBrand());
            put(payload, "model", info.getDeviceModel());
            put(payload, "os_version", info.getOsVersion());
            put(payload, "ver_name", info.verName());
            put(payload, "channel", AggAnalytics.appChannel != null ? AggAnalytics.appChannel : info.getAppChannel());
            put(payload, "device_id", info.getDeviceId());
        }
        put(payload, "entrance", TrackSource.currentSource);
        ClientLogger.info("report " + event + " " + payload);
        reportItem(context, new ReportItem(event, payload.toString(), System.currentTimeMillis()));
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ClientLogger.debug("json error " + e.getMessage());
        }
    }
}
