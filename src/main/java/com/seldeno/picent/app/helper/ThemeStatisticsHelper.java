package com.seldeno.picent.app.helper;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.RecordUtils;

/**
 * Counts the uses of the theme page: one use record (album.db) each time the page opens, under the
 * theme type that the theme unlock records use too.
 */
public class ThemeStatisticsHelper {
    /**
     * The record type of the theme page, as UnlockRecordEntity's tId for themes.
     */
    public static final int TYPE_THEME_PAGE = 3;

    public void record() {
        RecordUtils.record(AlbumApplication.getAppContext(), TYPE_THEME_PAGE);
    }
}
