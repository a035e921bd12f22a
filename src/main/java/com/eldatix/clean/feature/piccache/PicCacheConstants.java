/*
 * Shared keys for fragment arguments and saved picture-cache totals and timestamps, plus a finish
 * action string and one day in milliseconds (86,400,000, within int range).
 */
package com.eldatix.clean.feature.piccache;

public interface PicCacheConstants {
    String KEY_DETAIL_TYPE = "key_detail_type";
    String KEY_CONFIG = "key_config";
    String KEY_NEW_USER_FAST_CLEAN = "key_sp_new_user_fast_clean";
    String KEY_CLEANED_LAST_TIME = "clean_cleaned_pic_cache_last_time";
    String KEY_CLEAN_COUNT = "clean_pic_cache_count";
    String KEY_CLEAN_SIZE = "clean_pic_cache_size";
    String KEY_SCAN_FINISH_TIME = "clean_pic_scan_finish_time";
    String ACTION_FINISH_PICCACHE_MAIN = "action_finish_piccache_main";
    int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
}
