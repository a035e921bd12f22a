/*
 * Stamps the current time in preferences when a function's icon is fetched or the function is
 * used, and reports whether each stamp falls on today. Keys are built as KEY_FUNCTION_RECORD_ +
 * SHOWED or USED + getKey(), e.g. KEY_FUNCTION_RECORD_USEDBeautyFunction, so getKey must be
 * distinct per subclass.
 */
package com.seldeno.picent.app.function;

import lib.log.core.Logger;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.PreferenceUtils;

public abstract class BaseFunction implements Function2 {

    private static final String SHOWED_TAG = "SHOWED";
    private static final String USED_TAG = "USED";

    private static final String RECORD_KEY_PREFIX = "KEY_FUNCTION_RECORD_";

    /**
     * Fetching the icon counts as showing it, so every call rewrites the SHOWED stamp before
     * returning the subclass resource.
     */
    @Override
    public int getIcon() {
        recordShowed();
        return getIconRes();
    }

    @Override
    public void recordUsed() {
        try {
            Logger.info("[BaseFunction] [recordUsed] 记录使用 :%s", getTitle());
            PreferenceUtils.putLong(AlbumApplication.getInstance(), RECORD_KEY_PREFIX + USED_TAG + getKey(), System.currentTimeMillis());
        } catch (Exception e) {
            Logger.error("[BaseFunction] [recordUsed] :%s", e.toString());
        }
    }

    @Override
    public void recordShowed() {
        try {
            Logger.info("[BaseFunction] [recordShowed] 记录展示 :%s", getTitle());
            PreferenceUtils.putLong(AlbumApplication.getInstance(), RECORD_KEY_PREFIX + SHOWED_TAG + getKey(), System.currentTimeMillis());
        } catch (Exception e) {
            Logger.error("[BaseFunction] [recordShowed] :%s", e.toString());
        }
    }

    @Override
    public boolean isShowed() {
        long l = PreferenceUtils.getLong(AlbumApplication.getInstance(), RECORD_KEY_PREFIX + SHOWED_TAG + getKey());
        // -1 is taken as no stamp stored; any other value is judged by DateTimeUtils.isToday2.
        if (l == -1L) {
            return false;
        }

        return DateTimeUtils.isToday2(l);
    }

    @Override
    public boolean isUsed() {
        long l = PreferenceUtils.getLong(AlbumApplication.getInstance(), RECORD_KEY_PREFIX + USED_TAG + getKey());
        if (l == -1L) {
            return false;
        }

        return DateTimeUtils.isToday2(l);
    }

    protected abstract int getIconRes();
}
