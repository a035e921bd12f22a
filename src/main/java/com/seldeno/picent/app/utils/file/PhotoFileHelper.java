package com.seldeno.picent.app.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import lib.log.core.Logger;

/**
 * Deleted photos go to the recycle bin, a folder of the app's own storage, instead of being removed
 * at once; each move is recorded (original path, place in the bin, media type, time) under
 * "key_recycle_records" so the file can be found again.
 */
public class PhotoFileHelper {

    public static final String RECYCLE_DIR = "recycle_bin";
    public static final String KEY_RECYCLE_RECORDS = "key_recycle_records";

    public static File getRecycleBinDir(Context context) {
        return FileUtils2.getExternalSubdir(context, RECYCLE_DIR);
    }

    /**
     * The file's place in the recycle bin.
     */
    public static File getRecycledFile(Context context, String path) {
        return new File(getRecycleBinDir(context), Math.abs(path.hashCode()) + "_" + new File(path).getName());
    }

    /**
     * Moves the file into the recycle bin; false when there is no such file or it cannot be moved.
     */
    public static boolean moveToRecycleBin(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File source = new File(path);
        if (!source.exists()) {
            return false;
        }
        File target = getRecycledFile(AlbumApplication.getInstance(), path);
        if (source.renameTo(target)) {
            return true;
        }
        Logger.w("PhotoFileHelper", "cannot move to recycle bin: " + path);
        return false;
    }

    /**
     * Records a photo or video (type 273 photo, 546 video) moved to the recycle bin.
     */
    public static void saveRecycleRecord(Context context, String path, int type) {
        try {
            String stored = SpUtils.getInstance().getString(KEY_RECYCLE_RECORDS);
            JSONArray records = TextUtils.isEmpty(stored) ? new JSONArray() : new JSONArray(stored);
            JSONObject record = new JSONObject();
            record.put("path", path);
            record.put("recyclePath", getRecycledFile(context, path).getAbsolutePath());
            record.put("type", type);
            record.put("time", System.currentTimeMillis());
            records.put(record);
            SpUtils.getInstance().putString(KEY_RECYCLE_RECORDS, records.toString());
        } catch (JSONException e) {
            Logger.e("PhotoFileHelper", "cannot save recycle record", e);
        }
    }
}
