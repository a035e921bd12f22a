/*
 * Holds only constant tables: each field is a fixed array of placement code strings, and nothing
 * here computes or changes them. In every array the first element is the main code, and any later
 * ones end in _backup1, _backup2 and so on, in that order. An array's length is therefore its
 * number of levels, which is one, two, three or five among these fields.
 */
package com.seldeno.picent.app;

/**
 * The ad placement codes of the screens. Each placement is a list of codes asked of the ad
 * configuration service in turn (AdUtil); the first code names the placement in reports. A
 * placement has one code per level its callers give timeouts and delays for (AdSlot2 refuses a
 * list of another length); the levels after the first are the backups.
 */
public final class AdPlacementIds {

    /**
     * No instances are made; the class only carries the static arrays.
     */
    private AdPlacementIds() {
    }

    /**
     * A one-code placement has a single level: if its only code yields no ad, this list has
     * nothing further to try.
     */
    public static final String[] ACTIVITY_ONE_AD_IDS = {"album_activity_one_ad_ids"};
    public static final String[] ACTIVITY_THREE_AD_IDS = {"album_activity_three_ad_ids"};
    public static final String[] ACTIVITY_TWO_AD_IDS = {"album_activity_two_ad_ids"};
    /**
     * Two levels, the main code and then _backup1, so a caller passes two timeouts and two delays
     * with this list.
     */
    public static final String[] BG_REWARD_IDS = {"album_bg_reward_ids", "album_bg_reward_ids_backup1"};
    /**
     * Five levels: reports name it album_bottom_ad_ids, and the fifth and last code asked is
     * album_bottom_ad_ids_backup4.
     */
    public static final String[] BOTTOM_AD_IDS = {"album_bottom_ad_ids", "album_bottom_ad_ids_backup1", "album_bottom_ad_ids_backup2", "album_bottom_ad_ids_backup3", "album_bottom_ad_ids_backup4"};
    public static final String[] CHANGE_FACE_UNLOCK_AD_CODES = {"album_change_face_unlock_ad_codes", "album_change_face_unlock_ad_codes_backup1"};
    public static final String[] CUTOUT_AD_IDS = {"album_cutout_ad_ids", "album_cutout_ad_ids_backup1"};
    /**
     * Detail screens differ in depth here: this cutout detail has one code, while
     * FRAME_DETAIL_AD_CODES has two.
     */
    public static final String[] CUTOUT_DETAIL_AD_CODES = {"album_cutout_detail_ad_codes"};
    public static final String[] CUTOUT_EDIT_IDS = {"album_cutout_edit_ids"};
    public static final String[] CUTOUT_TEMPLATE_DETAIL_AD_IDS = {"album_cutout_template_detail_ad_ids", "album_cutout_template_detail_ad_ids_backup1"};
    public static final String[] DONE_CONTENT_AD_IDS = {"album_done_content_ad_ids", "album_done_content_ad_ids_backup1"};
    public static final String[] EFFECTS_TEMPLATE_UNLOCK_IDS = {"album_effects_template_unlock_ids", "album_effects_template_unlock_ids_backup1"};
    public static final String[] EFFECTS_UNLOCK_IDS = {"album_effects_unlock_ids", "album_effects_unlock_ids_backup1"};
    public static final String[] EFFECTS_WATERMARK_IDS = {"album_effects_watermark_ids", "album_effects_watermark_ids_backup1"};
    public static final String[] EFFECT_SCAN_NATIVE_AD_CODES = {"album_effect_scan_native_ad_codes", "album_effect_scan_native_ad_codes_backup1"};
    public static final String[] EXIT_PAGE_AD_IDS = {"album_exit_page_ad_ids"};
    /**
     * The first-open splash keeps "_new" in its backup code,
     * album_first_open_splash_ad_new_backup1.
     */
    public static final String[] FIRST_OPEN_SPLASH_AD_IDS = {"album_first_open_splash_ad_new", "album_first_open_splash_ad_new_backup1"};
    public static final String[] FRAME_AD_IDS = {"album_frame_ad_ids", "album_frame_ad_ids_backup1"};
    public static final String[] FRAME_DETAIL_AD_CODES = {"album_frame_detail_ad_codes", "album_frame_detail_ad_codes_backup1"};
    public static final String[] FRAME_DETAIL_REWARD_IDS = {"album_frame_detail_reward_ids", "album_frame_detail_reward_ids_backup1"};
    public static final String[] FRAME_EDIT_AD_IDS = {"album_frame_edit_ad_ids"};
    public static final String[] FRAME_LIST_AD_CODES = {"album_frame_list_ad_codes", "album_frame_list_ad_codes_backup1"};
    public static final String[] FRAME_WATERMARK_IDS = {"album_frame_watermark_ids", "album_frame_watermark_ids_backup1"};
    public static final String[] GREETING_WATERMARK_IDS = {"album_greeting_watermark_ids", "album_greeting_watermark_ids_backup1"};
    public static final String[] MAKE_COMPLETE_EXIT_AD_IDS = {"album_make_complete_exit_ad_ids", "album_make_complete_exit_ad_ids_backup1"};
    public static final String[] NO_ACTION_AD_IDS = {"album_no_action_ad_ids", "album_no_action_ad_ids_backup1"};
    /**
     * Three levels whose backups drop the "_new" of the main code (album_open_splash_ad_backup1),
     * so backup codes cannot be built by appending a suffix to the first element.
     */
    public static final String[] OPEN_SPLASH_AD_IDS = {"album_open_splash_ad_new", "album_open_splash_ad_backup1", "album_open_splash_ad_backup2"};
    public static final String[] PHOTO_RECOVERY_REWARD_IDS = {"album_photo_recovery_reward_ids", "album_photo_recovery_reward_ids_backup1"};
    /**
     * A single code, so this placement has one level and no backups.
     */
    public static final String[] PRELOAD_AD_IDS = {"album_preload_ad_ids"};
    /**
     * A separate one-code placement of its own, not a list of the lettered RESERVED_AD_SLOT_*
     * placements below.
     */
    public static final String[] RESERVED_AD_SLOTS = {"album_reserved_ad_slots"};
    public static final String[] RESERVED_AD_SLOT_A = {"album_reserved_ad_slot_a", "album_reserved_ad_slot_a_backup1"};
    public static final String[] RESERVED_AD_SLOT_A0 = {"album_reserved_ad_slot_a0", "album_reserved_ad_slot_a0_backup1"};
    public static final String[] RESERVED_AD_SLOT_B = {"album_reserved_ad_slot_b", "album_reserved_ad_slot_b_backup1"};
    public static final String[] RESERVED_AD_SLOT_B0 = {"album_reserved_ad_slot_b0", "album_reserved_ad_slot_b0_backup1"};
    /**
     * Five levels, the same depth as BOTTOM_AD_IDS and TOP_BANNER_AD_IDS; callers must size their
     * timeout and delay lists to match.
     */
    public static final String[] RESERVED_AD_SLOT_D = {"album_reserved_ad_slot_d", "album_reserved_ad_slot_d_backup1", "album_reserved_ad_slot_d_backup2", "album_reserved_ad_slot_d_backup3", "album_reserved_ad_slot_d_backup4"};
    /**
     * Three levels: the main code plus _backup1 and _backup2.
     */
    public static final String[] RESERVED_AD_SLOT_E = {"album_reserved_ad_slot_e", "album_reserved_ad_slot_e_backup1", "album_reserved_ad_slot_e_backup2"};
    public static final String[] RESERVED_AD_SLOT_H = {"album_reserved_ad_slot_h", "album_reserved_ad_slot_h_backup1"};
    /**
     * L, S and U are the lettered reserved placements that have only one code each.
     */
    public static final String[] RESERVED_AD_SLOT_L = {"album_reserved_ad_slot_l"};
    public static final String[] RESERVED_AD_SLOT_M = {"album_reserved_ad_slot_m", "album_reserved_ad_slot_m_backup1"};
    public static final String[] RESERVED_AD_SLOT_P = {"album_reserved_ad_slot_p", "album_reserved_ad_slot_p_backup1"};
    public static final String[] RESERVED_AD_SLOT_Q = {"album_reserved_ad_slot_q", "album_reserved_ad_slot_q_backup1"};
    public static final String[] RESERVED_AD_SLOT_S = {"album_reserved_ad_slot_s"};
    public static final String[] RESERVED_AD_SLOT_U = {"album_reserved_ad_slot_u"};
    public static final String[] RESERVED_AD_SLOT_V = {"album_reserved_ad_slot_v", "album_reserved_ad_slot_v_backup1"};
    public static final String[] RESERVED_AD_SLOT_X = {"album_reserved_ad_slot_x", "album_reserved_ad_slot_x_backup1"};
    public static final String[] RESERVED_AD_SLOT_YY = {"album_reserved_ad_slot_yy", "album_reserved_ad_slot_yy_backup1"};
    public static final String[] RESERVED_AD_SLOT_ZZ = {"album_reserved_ad_slot_zz", "album_reserved_ad_slot_zz_backup1"};
    /**
     * Three levels, like OPEN_SPLASH_AD_IDS and TASK_REWARD_VIDEO.
     */
    public static final String[] SELECT_PHOTO_AD_CODES = {"album_select_photo_ad_codes", "album_select_photo_ad_codes_backup1", "album_select_photo_ad_codes_backup2"};
    public static final String[] SHOW_TAB_AD_IDS = {"album_show_tab_ad_ids", "album_show_tab_ad_ids_backup1"};
    public static final String[] SIGN_IN_AD_CODES = {"album_sign_in_ad_codes", "album_sign_in_ad_codes_backup1"};
    public static final String[] SIGN_IN_REWARD_AD_CODES = {"album_sign_in_reward_ad_codes", "album_sign_in_reward_ad_codes_backup1"};
    public static final String[] SMART_CLEAN_REWARD_IDS = {"album_smart_clean_reward_ids", "album_smart_clean_reward_ids_backup1"};
    public static final String[] STARTUP_AD_IDS = {"album_startup_ad_ids"};
    /**
     * Three levels; a caller giving only two timeouts for this list would not match its length.
     */
    public static final String[] TASK_REWARD_VIDEO = {"album_task_reward_video", "album_task_reward_video_backup1", "album_task_reward_video_backup2"};
    public static final String[] TEMPLATE_DETAIL_AD_IDS = {"album_template_detail_ad_ids"};
    public static final String[] TODAY_PHOTO_REWARD_IDS = {"album_today_photo_reward_ids", "album_today_photo_reward_ids_backup1"};
    /**
     * Five levels, ending with album_top_banner_ad_ids_backup4 as the last backup asked.
     */
    public static final String[] TOP_BANNER_AD_IDS = {"album_top_banner_ad_ids", "album_top_banner_ad_ids_backup1", "album_top_banner_ad_ids_backup2", "album_top_banner_ad_ids_backup3", "album_top_banner_ad_ids_backup4"};
    public static final String[] VIDEO_AD_IDS = {"album_video_ad_ids", "album_video_ad_ids_backup1"};
    public static final String[] VIDEO_ALBUM_REWARD_IDS = {"album_video_album_reward_ids", "album_video_album_reward_ids_backup1"};
    public static final String[] VIDEO_WATERMARK_IDS = {"album_video_watermark_ids", "album_video_watermark_ids_backup1"};
    /**
     * Two levels, like most of the reward and watermark placements in this class.
     */
    public static final String[] WATERMARK_REWARD_IDS = {"album_watermark_reward_ids", "album_watermark_reward_ids_backup1"};
}
