package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.picent.mvp.model.entity.UseRecordEntity;

/**
 * Use records in album.db (UseRecordEntity): one row per use, with the type of what was used
 * and the time. Face swaps have their own calls on UseRecordEntity.Dao.
 */
public class RecordUtils {

    /**
     * Adds one use of the given type, stamped with the current time.
     */
    public static long record(Context context, int type) {
        UseRecordEntity entity = new UseRecordEntity();
        entity.setTId(type);
        entity.setTime(System.currentTimeMillis());
        return AlbumDbManager.getInstance().getDaoSession().getUseRecordEntityDao().insert(entity);
    }
}
