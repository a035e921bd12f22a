/*
 * Loads a gzip-compressed JSON region tree from an app asset into one process-wide instance and
 * answers point lookups against it. Callers must run init or loadFromAssets with a Context first;
 * until that succeeds, region stays null and geocode returns "无". The asset bytes are read whole,
 * decompressed by GzipUtils.gunzipUtf8, and parsed by Gson into a GeoRegion root. geocode then
 * asks that root for the region holding the point.
 */
package com.seldeno.picent.app.location;

import android.content.Context;

import com.google.gson.Gson;

import lib.log.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GeoLocator {

    private GeoRegion region;

    private static final Gson GSON = new Gson();

    private GeoLocator() {
        // Until loading finishes, the tree is null and geocode returns the fallback text.
        this.region = null;
    }

    public static GeoLocator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initializes InstanceHolder, and so builds the single instance,
         * only on the first getInstance call.
         */
        private static GeoLocator INSTANCE = new GeoLocator();
    }

    public static byte[] readAssetBytes(Context context, String fileName) {
        try {
            InputStream input = context.getResources().getAssets().open(fileName);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int c = -1;
            // Reads one byte per call until read returns -1 at end of asset.
            while ((c = input.read()) !=  -1) {
                output.write(c);
            }
            byte[] bs = output.toByteArray();
            output.close();
            input.close();
            return bs;
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        // Reached only when opening or reading fails; callers get null instead of an exception.
        return null;
    }

    public String geocode(double lat, double lng) {
        if (region == null) {
            Logger.log("geocodingByCity 未初始化完毕");
            return "无";
        }

        // The point is packed as {lat, lng}, and the tree tests it against each ring's vertex
        // pairs in that same order. A null result means no region matched and gives the fallback
        // text.
        GeoRegion r = region.findByPoint(new double[]{lat, lng});
        String result = "无";
        if (r != null) {
            result = r.getName();
        }
        Logger.logFormat("geocodingByCity result:%s", result);
        return result;
    }

    private static final String ASSET_FILE = "location.zip";

    public void init(Context context){
        loadFromAssets(context);
    }

    public void loadFromAssets(Context context) {
        try {
            Logger.log("readFromAssets start");
            String jsonStr = GzipUtils.gunzipUtf8(readAssetBytes(context, ASSET_FILE));
            // A missing asset yields null bytes, then a null string, which Gson turns into null,
            // so region ends up null and geocode keeps returning the fallback.
            region = GSON.fromJson(jsonStr, GeoRegion.class);
        }
        catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
