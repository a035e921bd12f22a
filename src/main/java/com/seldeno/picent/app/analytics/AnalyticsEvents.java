/*
 * Declares a flat list of public static final String fields, each set to a string literal, with no
 * methods, no mutable state and no required order of use; other classes read the values by field
 * name. Most values are the field's name in lower case, so FRAME_TAB_CLICK holds
 * "frame_tab_click"; the few values that differ in case from their names are marked where they
 * occur. Each field is a compile-time constant, so the compiler copies the literal into every
 * class that references it, and a changed value only reaches those classes when they are
 * recompiled. Fields that share a name prefix are not kept together but are spread through the
 * list, so searching by prefix is the way to find every member of a group.
 */
package com.seldeno.picent.app.analytics;

/**
 * 用户行为事件常量
 *
 */
public class AnalyticsEvents {
    /**
     * Its sibling UNLOCK_AFTER_DIALOG_CLOSE follows a few fields below, while
     * UNLOCK_AFTER_DIALOG_SHOW sits near the end of the class, so the three strings of this group
     * must be looked up by name rather than by position. Renaming the Java field leaves the string
     * "unlock_after_dialog_main_btn_click" unchanged; only editing the literal changes what
     * callers receive.
     */
    public static final String UNLOCK_AFTER_DIALOG_MAIN_BTN_CLICK = "unlock_after_dialog_main_btn_click";

    /**
     * Only the literal matters to callers, because references are inlined at compile time; a class
     * compiled against an older value keeps that older string until it is rebuilt, even if this
     * field changes.
     */
    public static final String MAKE_VIDEO_CUTOUT_RESULT = "make_video_cutout_result";

    /**
     * The ACTIVITY_PAGE_FIRST_AD_ group has three members, CLOSE here and SHOW and CLICK near the
     * end of the class, each with its own distinct lower-case string.
     */
    public static final String ACTIVITY_PAGE_FIRST_AD_CLOSE = "activity_page_first_ad_close";

    /**
     * Two near-identical fields exist: this one holds "me_about_us_click" and MY_ABOUT_US_CLICK
     * holds "my_about_us_click". They are different strings, so choosing one by autocomplete
     * instead of the other changes the reported value. ABOUT_SETTING_CLICK and ABOUT_PAGE_SHOW are
     * further separate strings.
     */
    public static final String ME_ABOUT_US_CLICK = "me_about_us_click";

    /**
     * JUMP_IN_DIALOG_SHOW, declared near the end, is the other half of this pair; the JUMP_IN_
     * prefix also covers the BG, VIDEO and FRAME detail and edit page fields further down.
     */
    public static final String JUMP_IN_DIALOG_CLICK = "jump_in_dialog_click";

    /**
     * The name uses LISTS, as does GREETING_LISTS_SEARCH_CLICK, while other frame fields use
     * FRAME_LIST_ (FRAME_LIST_SHOW, FRAME_LIST_SLIDE, FRAME_LIST_SWITCH_PAGE,
     * FRAME_LIST__TEMPLATE_CLICK); a prefix search for FRAME_LIST_ misses this one.
     */
    public static final String FRAME_LISTS_SEARCH_CLICK = "frame_lists_search_click";

    /**
     * Part of the REMOVE_BG_WATERMARK_ group, whose other members (REWARD_DIALOG_SHOW,
     * REWARD_DIALOG_MAIN_BUTTON_CLICK and SUCCESS) appear much later; similar groups exist for
     * VIDEO and FRAME watermarks with their own strings.
     */
    public static final String REMOVE_BG_WATERMARK_SELECT_CLICK = "remove_bg_watermark_select_click";

    public static final String FACE_VIDEO_DETAIL_SHOW = "face_video_detail_show";

    /**
     * Several fields name a personal page with different strings: "my_tab_page_show" here,
     * ME_PAGE_SHOW, MY_CENTER_PAGE_SHOW and MY_SPACE_PAGE_CLICK. Each is a separate value, so they
     * are not interchangeable.
     */
    public static final String MY_TAB_PAGE_SHOW = "my_tab_page_show";

    /**
     * One of a set of count fields, alongside VIDEOS_NUM_COUNT, PHOTOS_RAM_COUNT,
     * PHOTOS_NUM_COUNT, PHONE_SAVE_RAM_COUNT and PHONE_SURPLUS_RAM_COUNT; each holds only its own
     * name in lower case and carries no number itself.
     */
    public static final String VIDEOS_RAM_COUNT = "videos_ram_count";

    /**
     * The DIRECT_REDUCTION_RETAIN_ group has four strings spread across the class:
     * FLOATING_WINDOW_CLICK here, FLOATING_WINDOW_SHOW at the very end, and POPUP_SHOW and
     * POPUP_BTN_CLICK just before it. A separate RETAIN_FLOATING_WINDOW_ group without the prefix
     * has its own values.
     */
    public static final String DIRECT_REDUCTION_RETAIN_FLOATING_WINDOW_CLICK = "direct_reduction_retain_floating_window_click";

    public static final String UNLOCK_AFTER_DIALOG_CLOSE = "unlock_after_dialog_close";

    /**
     * PHOTO_DETAIL_ covers many fields, from OPTION_CLICK here through the EMOTICONS, BG_EDIT and
     * FRAME_EDIT sub-groups; MY_WORKS_PHOTO_DETAIL_PAGE_OPTION_CLICK is a different string despite
     * the shared words.
     */
    public static final String PHOTO_DETAIL_OPTION_CLICK = "photo_detail_option_click";

    public static final String ACTIVITY_PAGE_BG_PREVIEW_BANNER_CLICK = "activity_page_bg_preview_banner_click";

    public static final String ABOUT_PAGE_SHOW = "about_page_show";

    public static final String COMMUNITY_PAGE_SHOW = "community_page_show";

    public static final String GREETING_LISTS_SEARCH_CLICK = "greeting_lists_search_click";
    /**
     * Values here are plain Java string literals, so they compare by content with equals and,
     * being compile-time constants, are also interned; two fields with the same literal would
     * yield the same string object.
     */
    public static final String SWITCH_BG_PREVIEW_SWITCH_TEMPLATE = "switch_bg_preview_switch_template";

    /**
     * Together with FACE_VIDEO_DETAIL_SHOW and FACE_VIDEO_DETAIL_SWIPE_UP this forms the
     * FACE_VIDEO_DETAIL_ group; FACE_VIDEO_MERGE_RESULT shares only the FACE_VIDEO_ prefix.
     */
    public static final String FACE_VIDEO_DETAIL_BTN_CLICK = "face_video_detail_btn_click";
    public static final String MY_SPACE_PAGE_CLICK = "my_space_page_click";
    public static final String PHONE_SAVE_RAM_COUNT = "phone_save_ram_count";
    /**
     * The SHOW and CLICK fields for this window sit apart, with CLICK some lines below; most SHOW
     * fields in the class have a matching CLICK field, but the pairs are not adjacent.
     */
    public static final String DAILY_DISCOUNT_FLOATING_WINDOW_SHOW = "daily_discount_floating_window_show";
    public static final String BG_CUSTOM_BANNER_CLICK = "bg_custom_banner_click";
    public static final String PHOTO_DETAIL_BEAUTY_CLICK = "photo_detail_beauty_click";
    public static final String ACTIVITY_PAGE_EFFECT_FUNCTION_CLICK = "activity_page_effect_function_click";
    public static final String CHECK_VERSION_UPDATE_CLICK = "check_version_update_click";
    /**
     * A similar count-style field, MY_MOMENTS_PAGE_SCAN_MOMENTS_NUM, exists with a different
     * string; the two are not aliases.
     */
    public static final String COMMUNITY_USER_SCAN_MOMENTS_NUM = "community_user_scan_moments_num";
    public static final String SEARCH_PAGE_SHOW = "search_page_show";
    /**
     * CUTOUT_DETAIL_PAGE_SHARE_CLICK and FINISH_PAGE_SHARE_CLICK are separate strings with similar
     * names, so the field must match the screen it is meant for rather than the action alone.
     */
    public static final String CUTOUT_FINISH_PAGE_SHARE_CLICK = "cutout_finish_page_share_click";

    public static final String FACE_VIDEO_DETAIL_SWIPE_UP = "face_video_detail_swipe_up";

    public static final String MY_SPACE_ALL_PHOTO_PAGE_SHOW = "my_space_all_photo_page_show";

    public static final String PHONE_SURPLUS_RAM_COUNT = "phone_surplus_ram_count";

    public static final String DAILY_DISCOUNT_FLOATING_WINDOW_CLICK = "daily_discount_floating_window_click";

    /**
     * Fields ending in a verb other than SHOW or CLICK, such as ADJUST here, SWIPE_UP, SLIDE or
     * DRAG elsewhere, follow the same rule: the value is the lower-case name and nothing else.
     */
    public static final String USER_ADJUST_FONT_SIZE = "user_adjust_font_size";

    public static final String PHOTO_DETAIL_EMOTICONS_CLICK = "photo_detail_emoticons_click";

    public static final String SETTING_PAGE_RECOMMEND_CLICK = "setting_page_recommend_click";

    public static final String PRIVACY_POLICY_CLICK = "privacy_policy_click";

    /**
     * The COMMUNITY_MOMENTS_ group continues with LIKE, DISLIKE, PHOTO, EXPAND, COLLAPSE and
     * MY_MOMENTS click fields; EXPAND and COLLAPSE mirror a MY_MOMENTS_PAGE_ pair with different
     * strings.
     */
    public static final String COMMUNITY_MOMENTS_SHOW = "community_moments_show";
    public static final String SEARCH_PAGE_SEARCH_BTN_CLICK = "search_page_search_btn_click";
    public static final String CUTOUT_FINISH_PAGE_DETAIL_CLICK = "cutout_finish_page_detail_click";

    /**
     * The face dialog fields come in parallel forms, SINGLE_OPTION and TWO_OPTION, each with a
     * DIALOG_SHOW and a BTN_CLICK field; FACE_EXAMPLE_DIALOG_ follows the same shape.
     */
    public static final String FACE_SINGLE_OPTION_DIALOG_SHOW = "face_single_option_dialog_show";

    public static final String INVITE_PAGE_SHOW = "invite_page_show";

    public static final String FACE_TEMPLATE_LIST_SHOW = "face_template_list_show";

    /**
     * This name uses TASK_CENTER with an underscore, as do the TASK_CENTER_ fields near the end,
     * while TASKCENTER_ fields elsewhere join the words; a search for one spelling misses the
     * other.
     */
    public static final String NEW_TASK_CENTER_FLOATING_WINDOW_SHOW = "new_task_center_floating_window_show";

    public static final String DYNAMIC_BG_SAVE_TIME_CONSUME = "dynamic_bg_save_time_consume";

    /**
     * The EMOTICONS edit page fields run PAGE_SHOW, TEMPLATE_CLICK and PAGE_SAVE_CLICK; the
     * BG_EDIT and FRAME_EDIT groups further down repeat this three-step shape with their own
     * strings.
     */
    public static final String PHOTO_DETAIL_EMOTICONS_EDIT_PAGE_SHOW = "photo_detail_emoticons_edit_page_show";

    public static final String PHOTO_DETAIL_ICON_SHOW = "photo_detail_icon_show";

    public static final String SERVICE_PROTOCOL_CLICK = "service_protocol_click";

    public static final String COMMUNITY_MOMENTS_LIKE_CLICK = "community_moments_like_click";
    /**
     * The SEARCH_PAGE_ group has START_ fields for cutout, video, frame and greeting, each matched
     * by a _SEARCH_RESULT field with a separate string, plus SHOW, SEARCH_BTN, HOT_WORD and
     * CLEAR_BTN clicks.
     */
    public static final String SEARCH_PAGE_HOT_WORD_CLICK = "search_page_hot_word_click";
    /**
     * The VIP_ICON_CLICK fields are per area, CUTOUT here and VIDEO and FRAME below, each its own
     * string; there is no shared field that covers all three.
     */
    public static final String CUTOUT_VIP_ICON_CLICK = "cutout_vip_icon_click";

    public static final String FACE_SINGLE_OPTION_BTN_CLICK = "face_single_option_btn_click";

    public static final String INVITE_BTN_CLICK = "invite_btn_click";

    /**
     * Template list SHOW fields exist under several prefixes (FACE_, SWITCH_, MUSIC_ALBUM_,
     * FRAME_), and each value is distinct, so a new list needs its own field rather than reuse of
     * one of these.
     */
    public static final String SWITCH_TEMPLATE_LIST_SHOW = "switch_template_list_show";

    public static final String NEW_TASK_CENTER_FLOATING_WINDOW_CLICK = "new_task_center_floating_window_click";

    public static final String ACTIVITY_PAGE_SWITCH_BG_TEMPLATE_CLICK = "activity_page_switch_bg_template_click";

    public static final String PHOTO_DETAIL_EMOTICONS_EDIT_TEMPLATE_CLICK = "photo_detail_emoticons_edit_template_click";

    public static final String PHOTO_DETAIL_ICON_CLICK = "photo_detail_icon_click";

    /**
     * ME_PAGE_SHOW and MY_TAB_PAGE_SHOW hold different strings; which one applies cannot be read
     * from the values alone.
     */
    public static final String ME_PAGE_SHOW = "me_page_show";
    public static final String COMMUNITY_MOMENTS_DISLIKE_CLICK = "community_moments_dislike_click";
    public static final String SEARCH_PAGE_START_CUTOUT_SEARCH = "search_page_start_cutout_search";
    public static final String VIDEO_VIP_ICON_CLICK = "video_vip_icon_click";

    public static final String FACE_TWO_OPTION_DIALOG_SHOW = "face_two_option_dialog_show";

    /**
     * The VIP_OVERDUE_DIALOG_ fields (SHOW, AGAIN_BTN_CLICK, CANCEL_BTN_CLICK) are separate from
     * the VIP_MATURE_DIALOG_ fields that follow, whose names also carry IM.
     */
    public static final String VIP_OVERDUE_DIALOG_SHOW = "vip_overdue_dialog_show";

    public static final String MUSIC_ALBUM_TEMPLATE_LIST_SHOW = "music_album_template_list_show";
    /**
     * The value matches the name exactly, "vip_deal_all_function_click", with no added prefix or
     * suffix.
     */
    public static final String VIP_DEAL_ALL_FUNCTION_CLICK = "vip_deal_all_function_click";

    public static final String ACTIVITY_PAGE_SWITCH_BG_BTN_CLICK = "activity_page_switch_bg_btn_click";

    public static final String PHOTO_DETAIL_EMOTICONS_EDIT_PAGE_SAVE_CLICK = "photo_detail_emoticons_edit_page_save_click";

    /**
     * The MAIN_PAGE_TOP_FUNCTIONS_ group has a SHOW field and click fields for GREETING, VIDEO,
     * FRAME and EFFECT, one per entry, all declared a few lines apart.
     */
    public static final String MAIN_PAGE_TOP_FUNCTIONS_SHOW = "main_page_top_functions_show";
    public static final String ME_LOGIN_CLICK = "me_login_click";
    public static final String COMMUNITY_MOMENTS_PHOTO_CLICK = "community_moments_photo_click";
    public static final String SEARCH_PAGE_CLEAR_BTN_CLICK = "search_page_clear_btn_click";
    public static final String FRAME_VIP_ICON_CLICK = "frame_vip_icon_click";
    public static final String FACE_TWO_OPTION_BTN_CLICK = "face_two_option_btn_click";

    public static final String VIP_OVERDUE_DIALOG_AGAIN_BTN_CLICK = "vip_overdue_dialog_again_btn_click";
    public static final String FRAME_TEMPLATE_LIST_SHOW = "frame_template_list_show";

    /**
     * HOMEPAGE_ here is one word, while HOME_BANNER_ and HOME_OPEN_SCREEN_AD elsewhere use HOME_;
     * a prefix search must allow for both forms.
     */
    public static final String HOMEPAGE_MATERIAL_WINDOW_SHOW = "homepage_material_window_show";
    public static final String ACTIVITY_PAGE_ENTRANCE_CLICK = "activity_page_entrance_click";

    public static final String PHOTO_DETAIL_SWITCH_BG_CLICK = "photo_detail_switch_bg_click";

    public static final String MAIN_PAGE_TOP_FUNCTIONS_GREETING_CLICK = "main_page_top_functions_greeting_click";
    /**
     * Fields ending in RESULT, such as LOGIN_RESULT, PAYMENT_PAGE_PAID_RESULT and
     * CANCEL_ACCOUNT_RESULT, are plain names like the others; nothing here fixes what result value
     * goes with them.
     */
    public static final String LOGIN_RESULT = "login_result";

    public static final String COMMUNITY_MOMENTS_EXPAND_CLICK = "community_moments_expand_click";
    public static final String SEARCH_PAGE_START_VIDEO_SEARCH = "search_page_start_video_search";
    /**
     * The PAID_GUIDE_PAGE_ group is spread widely and includes both PAID_GUIDE_PAGE_SHOW and
     * PAID_GUIDE_PAGE_SHOW_SUCCESS, two different strings that are easy to confuse.
     */
    public static final String PAID_GUIDE_PAGE_VIP_REQUEST_RESULT ="paid_guide_page_vip_request_result";
    public static final String FACE_EXAMPLE_DIALOG_SHOW = "face_example_dialog_show";
    public static final String VIP_OVERDUE_DIALOG_CANCEL_BTN_CLICK = "vip_overdue_dialog_cancel_btn_click";
    public static final String VIP_TEMPLATE_LIST_BTN_CLICK = "vip_template_list_btn_click";
    public static final String HOMEPAGE_MATERIAL_WINDOW_CLICK = "homepage_material_window_click";
    public static final String ACTIVITY_PAGE_SHOW = "activity_page_show";

    public static final String PHOTO_DETAIL_BG_EDIT_PAGE_SHOW = "photo_detail_bg_edit_page_show";

    public static final String MAIN_PAGE_TOP_FUNCTIONS_VIDEO_CLICK = "main_page_top_functions_video_click";
    public static final String SETTING_PAGE_SHOW = "setting_page_show";

    public static final String COMMUNITY_MOMENTS_COLLAPSE_CLICK = "community_moments_collapse_click";
    public static final String SEARCH_PAGE_START_FRAME_SEARCH = "search_page_start_frame_search";

    /**
     * The PAID_GUIDE_PAGE_ dialog fields include PAY_SUCCESS_DIALOG_SHOW here and
     * VIP_ERROR_DIALOG_SHOW below, and the LOGIN_DIALOG pair later on.
     */
    public static final String PAID_GUIDE_PAGE_PAY_SUCCESS_DIALOG_SHOW = "paid_guide_page_pay_success_dialog_show";
    public static final String FACE_EXAMPLE_DIALOG_BTN_CLICK = "face_example_dialog_btn_click";
    public static final String VIP_MATURE_DIALOG_IM_SHOW = "vip_mature_dialog_im_show";
    /**
     * Holds "my_about_us_click", not the "me_about_us_click" of ME_ABOUT_US_CLICK; the MY_ fields
     * around here (CONTACT_CUSTOM, SETUP, INVITE_FRIENDS, IM_REMOVE, IDEA_FEEDBACK) form one group
     * with this spelling.
     */
    public static final String MY_ABOUT_US_CLICK = "my_about_us_click";
    public static final String HOMEPAGE_MATERIAL_WINDOW_CLOSE = "homepage_material_window_close";
    public static final String RESIDENT_NOTIFICATION_BAR_CLICK = "resident_notification_bar_click";

    public static final String PHOTO_DETAIL_BG_EDIT_TEMPLATE_CLICK = "photo_detail_bg_edit_template_click";

    public static final String MAIN_PAGE_TOP_FUNCTIONS_FRAME_CLICK = "main_page_top_functions_frame_click";
    public static final String EXIT_LOGIN_BTN_SHOW = "exit_login_btn_show";

    /**
     * The COMMUNITY_LIKE_CLICK_LOGIN_ pair (DIALOG_SHOW and RESULT) parallels
     * MOMENTS_PUBLISH_LOGIN_ and PAID_GUIDE_PAGE_LOGIN_ pairs, each with separate strings.
     */
    public static final String COMMUNITY_LIKE_CLICK_LOGIN_DIALOG_SHOW = "community_like_click_login_dialog_show";
    public static final String SEARCH_PAGE_START_GREETING_SEARCH = "search_page_start_greeting_search";

    public static final String PAID_GUIDE_PAGE_VIP_ERROR_DIALOG_SHOW = "paid_guide_page_vip_error_dialog_show";
    public static final String FACE_VIDEO_MERGE_RESULT = "face_video_merge_result";
    public static final String VIP_MATURE_DIALOG_IM_BTN_CLICK = "vip_mature_dialog_im_btn_click";
    public static final String MY_CONTACT_CUSTOM_CLICK = "my_contact_custom_click";
    /**
     * Uses the joined TASKCENTER_ prefix; see also TASKCENTER_GOLDDEFICIENCY_ fields (SHOW,
     * RAFFLE_CLICK, CLOSE) and the underscored TASK_CENTER_ fields elsewhere.
     */
    public static final String TASKCENTER_RAFFLEICON_CLICK = "taskcenter_raffleicon_click";
    public static final String NOTIFICATION_BAR_SHOW = "notification_bar_show";

    public static final String PHOTO_DETAIL_BG_EDIT_PAGE_SAVE_CLICK = "photo_detail_bg_edit_page_save_click";

    public static final String MAIN_PAGE_TOP_FUNCTIONS_EFFECT_CLICK = "main_page_top_functions_effect_click";
    /**
     * The EXIT_LOGIN_ group is BTN_SHOW, BTN_CLICK and RESURE_CLICK; the same RESURE word also
     * appears in CANCEL_ACCOUNT_RESURE_CLICK and PHOTO_RESURE_PAGE_, spelled the same in names and
     * values.
     */
    public static final String EXIT_LOGIN_BTN_CLICK = "exit_login_btn_click";

    public static final String COMMUNITY_LIKE_CLICK_LOGIN_RESULT = "community_like_click_login_result";
    public static final String SEARCH_PAGE_CUTOUT_SEARCH_RESULT = "search_page_cutout_search_result";
    public static final String PAID_GUIDE_PAGE_CUSTOMER_SERVICE_CLICK = "paid_guide_page_customer_service_click";
    public static final String FACE_PREVIEW_PAGE_SHOW = "face_preview_page_show";
    public static final String VIP_MATURE_DIALOG_CANCEL_BTN_CLICK = "vip_mature_dialog_cancel_btn_click";
    public static final String MY_SETUP_CLICK = "my_setup_click";
    public static final String TASKCENTER_GOLDDEFICIENCY_SHOW = "taskcenter_golddeficiency_show";
    public static final String NOTIFICATION_BAR_CLICK = "notification_bar_click";

    public static final String PHOTO_DETAIL_FRAME_CLICK = "photo_detail_frame_click";

    /**
     * MAIN_PAGE_CUSTOM_BANNER_ is separate from BG_CUSTOM_BANNER_CLICK and from the HOME_BANNER_
     * fields; each banner field has its own string.
     */
    public static final String MAIN_PAGE_CUSTOM_BANNER_SHOW = "main_page_custom_banner_show";
    public static final String EXIT_LOGIN_RESURE_CLICK = "exit_login_resure_click";

    public static final String COMMUNITY_PUBLISH_CLICK = "community_publish_click";
    public static final String SEARCH_PAGE_VIDEO_SEARCH_RESULT = "search_page_video_search_result";

    public static final String PAID_GUIDE_PAGE_CUSTOMER_SERVICE_COPY_CLICK = "paid_guide_page_customer_service_copy_click";

    /**
     * FINISH_PAGE_ fields (SHOW, SHARE_CLICK, DETAIL_CLICK and the DRAW_VIDEO and DRAW_AD
     * sub-groups) are distinct from the FINISH_*_GUIDE_ fields, which put the feature name after
     * FINISH.
     */
    public static final String FINISH_PAGE_SHOW = "finish_page_show";

    public static final String ALBUM_TAB_SHOW = "album_tab_show";
    public static final String MY_INVITE_FRIENDS_CLICK = "my_invite_friends_click";
    public static final String TASKCENTER_GOLDDEFICIENCY_RAFFLE_CLICK = "taskcenter_golddeficiency_raffle_click";
    public static final String YOUNG_EFFECT_FUNCTION_CLICK = "young_effect_function_click";

    public static final String PHOTO_DETAIL_FRAME_EDIT_PAGE_SHOW = "photo_detail_frame_edit_page_show";
    public static final String MAIN_PAGE_CUSTOM_BANNER_CLICK = "main_page_custom_banner_click";
    /**
     * Three template-detail groups coexist: LS_TEMPLATE_DETAIL_, TEMPLATE_DETAIL_ and the list
     * fields LS_TEMPLATE_LIST_ and TEMPLATE_LIST_. LS_TEMPLATE_DETAIL_MAKE_SAME_CLICK,
     * TEMPLATE_DETAIL_MAKE_SAME_CLICK and TEMPLATE_DETAIL_MAKE_SAME_BTN_CLICK are three different
     * strings.
     */
    public static final String LS_TEMPLATE_LIST_TEMPLATE_CLICK = "ls_template_list_template_click";
    public static final String COMMUNITY_PUBLISH_TIPS_SHOW = "community_publish_tips_show";
    public static final String SEARCH_PAGE_FRAME_SEARCH_RESULT = "search_page_frame_search_result";
    public static final String PHOTO_RECOVERY_FUNCTION_CLICK = "photo_recovery_function_click";

    /**
     * LOGIN_INVALID_DIALOG_ has SHOW and BTN_CLICK fields and no CLOSE field, unlike some other
     * dialog groups in this class.
     */
    public static final String LOGIN_INVALID_DIALOG_SHOW = "login_invalid_dialog_show";
    public static final String ALBUM_AI_IDENTIFY_BTN_CLICK = "album_ai_identify_btn_click";
    public static final String MY_IM_REMOVE_CLICK = "my_im_remove_click";
    public static final String TASKCENTER_GOLDDEFICIENCY_CLOSE = "taskcenter_golddeficiency_close";
    public static final String YOUNG_EFFECT_SCAN_PAGE_SHOW = "young_effect_scan_page_show";

    public static final String PHOTO_DETAIL_FRAME_EDIT_TEMPLATE_CLICK = "photo_detail_frame_edit_template_click";
    public static final String GREETING_RECOMMEND_DIALOG_SHOW = "greeting_recommend_dialog_show";
    public static final String LS_TEMPLATE_DETAIL_PAGE_SHOW = "ls_template_detail_page_show";
    public static final String COMMUNITY_PUBLISH_TIPS_CLOSE_CLICK = "community_publish_tips_close_click";
    public static final String SEARCH_PAGE_GREETING_SEARCH_RESULT = "search_page_greeting_search_result";
    public static final String PHOTO_RECOVERY_REWARD_DIALOG_SHOW = "photo_recovery_reward_dialog_show";

    public static final String LOGIN_INVALID_DIALOG_BTN_CLICK = "login_invalid_dialog_btn_click";
    public static final String ALBUM_PLACE_IDENTIFY_BTN_CLICK = "album_place_identify_btn_click";
    public static final String MY_IDEA_FEEDBACK_CLICK = "my_idea_feedback_click";
    /**
     * RAFFLEPAGE_ and RAFFLEWIN_ join words without an underscore, as RECORDPAGE_ and ADDRESSPAGE_
     * do later; the values keep the same joined form.
     */
    public static final String RAFFLEPAGE_SHOW = "rafflepage_show";
    public static final String YOUNG_EFFECT_PREVIEW_PAGE_SHOW = "young_effect_preview_page_show";

    public static final String PHOTO_DETAIL_FRAME_EDIT_PAGE_SAVE_CLICK = "photo_detail_frame_edit_page_save_click";
    public static final String GREETING_RECOMMEND_DIALOG_FUNCTION_CLICK = "greeting_recommend_dialog_function_click";

    public static final String LS_TEMPLATE_DETAIL_MAKE_SAME_CLICK = "ls_template_detail_make_same_click";
    public static final String MOMENTS_PUBLISH_PAGE_SHOW = "moments_publish_page_show";

    /**
     * The value is "all_template_unlock_page_reward_finish"; no other field shares the
     * ALL_TEMPLATE_UNLOCK_ prefix.
     */
    public static final String ALL_TEMPLATE_UNLOCK_PAGE_REWARD_FINISH = "all_template_unlock_page_reward_finish";

    public static final String PHOTO_RECOVERY_REWARD_DIALOG_BTN_CLICK = "photo_recovery_reward_dialog_btn_click";
    /**
     * FREE_TEMP_PAID_DIALOG_ has only SHOW and BTN_CLICK; "temp" is kept as is in both the name
     * and the value.
     */
    public static final String FREE_TEMP_PAID_DIALOG_SHOW = "free_temp_paid_dialog_show";
    public static final String ALBUM_SCREEN_PHOTO_TYPE_CLICK = "album_screen_photo_type_click";
    /**
     * The PAYMENT_PAGE_ group is PAID_OPTION_CLICK, PAID_BTN_CLICK, PAID_RESULT, SHOW and
     * BUY_BTN_CLICK; PAYMENT_POPUP_SHOW shares only the first word.
     */
    public static final String PAYMENT_PAGE_PAID_OPTION_CLICK = "payment_page_paid_option_click";
    public static final String RAFFLEPAGE_RULEICON_CLICK = "rafflepage_ruleicon_click";
    public static final String YOUNG_EFFECT_PREVIEW_PAGE_CANCEL_CLICK = "young_effect_preview_page_cancel_click";
    public static final String SWITCH_BG_SINGLE_TEMPLATE_SHOW = "switch_bg_single_template_show";
    public static final String GREETING_RECOMMEND_DIALOG_SWITCH_CLICK = "greeting_recommend_dialog_switch_click";
    public static final String LS_TEMPLATE_DETAIL_AUTO_SELECT_CLICK = "ls_template_detail_auto_select_click";
    public static final String MOMENTS_PUBLISH_PAGE_PUBLISH_CLICK = "moments_publish_page_publish_click";
    /**
     * EFFECTS_TAB_CLICK and EFFECTS_TAB_SHOW hold different strings; tab fields for MOMENTS,
     * MUSIC_ALBUM, CUTOUT, FRAME, PHOTOS, FACE and NEW_ variants follow the same CLICK and SHOW
     * pairing, though not every tab has both.
     */
    public static final String EFFECTS_TAB_CLICK = "effects_tab_click";
    public static final String PHOTO_RECOVERY_PAGE_SHOW = "photo_recovery_page_show";
    public static final String FREE_TEMP_PAID_DIALOG_BTN_CLICK = "free_temp_paid_dialog_btn_click";
    public static final String ALBUM_SCREEN_TIME_CLICK = "album_screen_time_click";
    public static final String PAYMENT_PAGE_PAID_BTN_CLICK = "payment_page_paid_btn_click";
    public static final String RAFFLEPAGE_RECORDICON_CLICK = "rafflepage_recordicon_click";
    public static final String YOUNG_EFFECT_PREVIEW_PAGE_WATERMARK_CLICK = "young_effect_preview_page_watermark_click";
    public static final String SWITCH_BG_PHOTO_SELECT_PAGE_SHOW = "switch_bg_photo_select_page_show";
    /**
     * GENERATE_PROCESS_DIALOG_SHOW has no matching click or close field in this class.
     */
    public static final String GENERATE_PROCESS_DIALOG_SHOW = "generate_process_dialog_show";
    public static final String LS_PREVIEW_EFFECT_PAGE_SHOW = "ls_preview_effect_page_show";
    public static final String MOMENTS_PUBLISH_PAGE_ADD_PHOTO_CLICK = "moments_publish_page_add_photo_click";
    public static final String MOMENTS_TAB_CLICK = "moments_tab_click";

    public static final String PHOTO_RECOVERY_PAGE_BTN_CLICK = "photo_recovery_page_btn_click";
    /**
     * Its string is "first_get_source_channel_result"; nothing else in the class shares the FIRST_
     * prefix.
     */
    public static final String FIRST_GET_SOURCE_CHANNEL_RESULT = "first_get_source_channel_result";
    public static final String PHOTO_LIST_MAKE_VIDEO_CLICK = "photo_list_make_video_click";
    public static final String PAYMENT_PAGE_PAID_RESULT = "payment_page_paid_result";
    public static final String RAFFLEPAGE_RAFFLEBUTTON_CLICK = "rafflepage_rafflebutton_click";
    public static final String YOUNG_EFFECT_SAVE_RESULT = "young_effect_save_result";
    public static final String SWITCH_BG_EDIT_PAGE_SHOW = "switch_bg_edit_page_show";
    /**
     * HOME_OPEN_SCREEN_AD has no action suffix; its value is simply the lower-case name.
     */
    public static final String HOME_OPEN_SCREEN_AD = "home_open_screen_ad";
    public static final String LS_PREVIEW_EFFECT_PAGE_GENERATE_CLICK = "ls_preview_effect_page_generate_click";
    public static final String MOMENTS_PUBLISH_LOGIN_DIALOG_SHOW = "moments_publish_login_dialog_show";
    public static final String MUSIC_ALBUM_TAB_CLICK = "music_album_tab_click";

    public static final String PHOTO_RECOVERY_PAGE_SCAN_FINISH = "photo_recovery_page_scan_finish";

    public static final String PAID_GUIDE_PAGE_SHOW_SUCCESS = "paid_guide_page_show_success";

    public static final String PHOTO_LIST_COLLAGE_CLICK = "photo_list_collage_click";

    public static final String MUSIC_ALBUM_EDIT_PAGE_HOLD_CLICK = "music_album_edit_page_hold_click";

    public static final String RAFFLEPAGE_RAFFLELIMIT_SHOW = "rafflepage_rafflelimit_show";

    /**
     * The AGE fields exist as ONE, TWO and THREE, each a separate constant with its own string, so
     * a further age option would need a new field.
     */
    public static final String EFFECT_PREVIEW_PAGE_AGE_ONE_CLICK = "effect_preview_page_age_one_click";

    public static final String SWITCH_BG_COMPLETE_PAGE_SHOW = "switch_bg_complete_page_show";
    public static final String MAIN_TAB_PAGE_SHOW = "main_tab_page_show";

    public static final String MY_WORKS_NUM = "my_works_num";
    public static final String MOMENTS_PUBLISH_LOGIN_RESULT = "moments_publish_login_result";
    public static final String CUTOUT_TAB_CLICK = "cutout_tab_click";
    /**
     * Reward dialog fields end either in _MAIN_BUTTON_CLICK, as here, or in _BTN_CLICK or
     * _MAIN_BTN_CLICK elsewhere; the suffix must be read from the exact field and cannot be
     * inferred from a sibling group.
     */
    public static final String SWITCH_BG_REWARD_DIALOG_SHOW = "switch_bg_reward_dialog_show";
    public static final String PAID_GUIDE_PAGE_MAIN_BTN_CLICK = "paid_guide_page_main_btn_click";
    public static final String PHOTO_MULTI_SHOW = "photo_multi_show";
    public static final String FRAME_EDIT_PAGE_HOLD_CLICK = "frame_edit_page_hold_click";
    public static final String RAFFLEWIN_WINDOW_SHOW = "rafflewin_window_show";
    public static final String EFFECT_PREVIEW_PAGE_AGE_TWO_CLICK = "effect_preview_page_age_two_click";
    public static final String PRIVACY_POLICY_DIALOG_AGREE_CLICK = "privacy_policy_dialog_agree_click";
    /**
     * QUICK_VIDEO_ fields split into LONG_ICON, SMALL_ICON, CLOSE_DIALOG, LOADING_DIALOG,
     * LOAD_RESULT and EDIT_PAGE sub-groups, each with its own strings.
     */
    public static final String QUICK_VIDEO_LONG_ICON_SHOW = "quick_video_long_icon_show";
    public static final String FINISH_PAGE_SHARE_CLICK = "finish_page_share_click";
    public static final String MOMENTS_PUBLISH_OTHER_PUBLISHING_DIALOG_SHOW = "moments_publish_other_publishing_dialog_show";
    public static final String FRAME_TAB_CLICK = "frame_tab_click";
    public static final String SWITCH_BG_REWARD_DIALOG_MAIN_BUTTON_CLICK = "switch_bg_reward_dialog_main_button_click";
    public static final String SWITCH_BG_PAGE_SHOW = "switch_bg_page_show";

    public static final String PHOTO_MULTI_CLICK = "photo_multi_click";
    public static final String SWITCH_BG_PAGE_HOLD_CLICK = "switch_bg_page_hold_click";

    /**
     * The extra space in the declaration has no effect; the value is "rafflewin_window_close" like
     * its name.
     */
    public static final String  RAFFLEWIN_WINDOW_CLOSE = "rafflewin_window_close";
    public static final String EFFECT_PREVIEW_PAGE_AGE_THREE_CLICK = "effect_preview_page_age_three_click";
    public static final String PRIVACY_POLICY_DIALOG_REFUSE_CLICK = "privacy_policy_dialog_refuse_click";
    public static final String QUICK_VIDEO_LONG_ICON_CLICK = "quick_video_long_icon_click";

    public static final String PHOTO_DETAIL_SHARE_CLICK = "photo_detail_share_click";

    /**
     * The PUBLISHING_PROGRESS_BAR_ group is SHOW, CANCEL_CLICK, DELETE_CLICK and RETRY_CLICK;
     * PUBLISH_SUCCESS_BAR_ is a separate pair.
     */
    public static final String PUBLISHING_PROGRESS_BAR_SHOW = "publishing_progress_bar_show";

    public static final String PHOTOS_TAB_CLICK = "photos_tab_click";

    public static final String SWITCH_BG_PREVIEW_REWARD_DIALOG_SHOW = "switch_bg_preview_reward_dialog_show";

    public static final String FRAME_LIST_SHOW = "frame_list_show";

    public static final String CREATE_PAGE_SHOW = "create_page_show";

    public static final String FACE_HOLD_VIDEO_CLICK = "face_hold_video_click";

    public static final String RAFFLEWIN_WINDOW_RAFFLEAGAIN_CLICK = "rafflewin_window_raffleagain_click";

    public static final String EFFECT_PREVIEW_PAGE_PROGRESS_DRAG = "effect_preview_page_progress_drag";
    public static final String PRIVACY_POLICY_DIALOG_LINK_CLICK = "privacy_policy_dialog_link_click";
    public static final String QUICK_VIDEO_SMALL_ICON_SHOW = "quick_video_small_icon_show";
    public static final String PHOTO_DETAIL_SHARE_WAY = "photo_detail_share_way";
    public static final String PUBLISHING_PROGRESS_BAR_CANCEL_CLICK = "publishing_progress_bar_cancel_click";
    public static final String EFFECTS_TAB_SHOW = "effects_tab_show";
    public static final String SWITCH_BG_PREVIEW_REWARD_DIALOG_BTN_CLICK = "switch_bg_preview_reward_dialog_btn_click";
    /**
     * LAUNCH_PAID_PAGE_ fields (SHOW, SUBSCRIPTION_OPTION_CLICK, MAIN_BTN_CLICK, CLOSE_BTN_CLICK)
     * sit within a few lines of each other, unlike most groups here.
     */
    public static final String LAUNCH_PAID_PAGE_SHOW = "launch_paid_page_show";
    public static final String CREATE_PAGE_CLICK = "create_page_click";

    public static final String FRAME_DETAIL_MAKE_SAME_BTN_CLICK = "frame_detail_make_same_btn_click";

    public static final String RAFFLEWIN_WINDOW_RECORD_CLICK = "rafflewin_window_record_click";
    public static final String OLD_EFFECT_PREVIEW_PAGE_SHOW = "old_effect_preview_page_show";

    /**
     * REQUEST_STORAGE_PERMISSION_NU pairs with STORAGE_PERMISSION_ALLOW_NU, and the DEVICE fields
     * below follow the same REQUEST and ALLOW shape; the NU suffix is kept unchanged in the
     * values.
     */
    public static final String REQUEST_STORAGE_PERMISSION_NU = "request_storage_permission_nu";
    public static final String QUICK_VIDEO_SMALL_ICON_CLICK = "quick_video_small_icon_click";
    public static final String FINISH_PAGE_DRAW_VIDEO_SHOW = "finish_page_draw_video_show";

    public static final String PUBLISHING_PROGRESS_BAR_DELETE_CLICK = "publishing_progress_bar_delete_click";

    public static final String MOMENTS_TAB_SHOW = "moments_tab_show";

    public static final String REMOVE_BG_WATERMARK_REWARD_DIALOG_SHOW = "remove_bg_watermark_reward_dialog_show";

    public static final String LAUNCH_PAID_PAGE_SUBSCRIPTION_OPTION_CLICK = "launch_paid_page_subscription_option_click";
    public static final String CREATE_PAGE_RECOMMEND_CLICK = "create_page_recommend_click";
    public static final String TEMPLATE_DETAIL_MAKE_SAME_BTN_CLICK = "template_detail_make_same_btn_click";
    public static final String RECORDPAGE_SHOW = "recordpage_show";

    public static final String OLD_EFFECT_PREVIEW_PAGE_SAVE_CLICK = "old_effect_preview_page_save_click";

    public static final String STORAGE_PERMISSION_ALLOW_NU = "storage_permission_allow_nu";

    /**
     * The value is "user_photo_num_limit"; the field holds only that name and no limit number.
     */
    public static final String USER_PHOTO_NUM_LIMIT = "user_photo_num_limit";

    public static final String FINISH_PAGE_DRAW_VIDEO_LOAD = "finish_page_draw_video_load";

    public static final String PUBLISHING_PROGRESS_BAR_RETRY_CLICK = "publishing_progress_bar_retry_click";

    public static final String MUSIC_ALBUM_PAGE_SHOW = "music_album_page_show";
    public static final String REMOVE_BG_WATERMARK_REWARD_DIALOG_MAIN_BUTTON_CLICK = "remove_bg_watermark_reward_dialog_main_button_click";
    public static final String LAUNCH_PAID_PAGE_MAIN_BTN_CLICK = "launch_paid_page_main_btn_click";
    public static final String CREATE_PAGE_TEMPLATE_CLICK = "create_page_template_click";
    public static final String MUSIC_ALBUM_EDIT_PAGE_SHOW = "music_album_edit_page_show";
    public static final String RECORDPAGE_CLOSE = "recordpage_close";
    public static final String YOUNG_EFFECT_PREVIEW_PAGE_SAVE_CLICK = "young_effect_preview_page_save_click";
    public static final String REQUEST_DEVICE_PERMISSION_NU = "request_device_permission_nu";
    public static final String QUICK_VIDEO_SMALL_ICON_CLOSE_CLICK = "quick_video_small_icon_close_click";
    public static final String FINISH_PAGE_DRAW_VIDEO_CLICK = "finish_page_draw_video_click";
    public static final String PUBLISH_SUCCESS_BAR_SHOW = "publish_success_bar_show";
    public static final String FRAME_TAB_PAGE_SHOW = "frame_tab_page_show";
    public static final String TO_VIDEO_REWARD_DIALOG_SHOW = "to_video_reward_dialog_show";
    public static final String LAUNCH_PAID_PAGE_CLOSE_BTN_CLICK = "launch_paid_page_close_btn_click";
    public static final String TAKE_PHOTO_PAGE_SHOW = "take_photo_page_show";

    public static final String MUSIC_ALBUM_COMPLETE_PAGE_SHOW = "music_album_complete_page_show";

    public static final String RECORDPAGE_ADDRESS_CLICK = "recordpage_address_click";

    /**
     * Its value is "named_pic_share_result"; no other field uses the NAMED_ prefix.
     */
    public static final String NAMED_PIC_SHARE_RESULT = "named_pic_share_result";

    public static final String DEVICE_PERMISSION_ALLOW_NU = "device_permission_allow_nu";
    public static final String QUICK_VIDEO_CLOSE_DIALOG_SHOW = "quick_video_close_dialog_show";
    public static final String FINISH_PAGE_DRAW_AD_SHOW = "finish_page_draw_ad_show";
    public static final String PUBLISH_SUCCESS_BAR_CLICK = "publish_success_bar_click";
    public static final String PHOTOS_TAB_SHOW = "photos_tab_show";
    public static final String TO_VIDEO_REWARD_DIALOG_MAIN_BUTTON_CLICK = "to_video_reward_dialog_main_button_click";
    /**
     * Unlike most fields, this name does not end in an action word such as SHOW, CLICK or RESULT;
     * its value is still the lower-case name.
     */
    public static final String ORDER_PAYMENT_SOURCE = "order_payment_source";
    public static final String TAKE_PHOTO_PAGE_SHOOT_CLICK = "take_photo_page_shoot_click";
    public static final String PAYMENT_POPUP_SHOW = "payment_popup_show";
    public static final String RECORDPAGE_FEEDBACK_CLICK = "recordpage_feedback_click";

    public static final String LAUNCHER_WALLPAPER_PAGE_SHOW = "launcher_wallpaper_page_show";
    public static final String FUNCTION_GUIDE_DIALOG_SHOW = "function_guide_dialog_show";
    public static final String DEVICE_PERMISSION_DESC_DIALOG_SHOW = "device_permission_desc_dialog_show";
    /**
     * QUICK_VIDEO_CLOSE_DIALOG_ has SEVEN_CLICK here and ONE_CLICK below as separate fields
     * alongside its SHOW field.
     */
    public static final String QUICK_VIDEO_CLOSE_DIALOG_SEVEN_CLICK = "quick_video_close_dialog_seven_click";
    public static final String FINISH_PAGE_DRAW_AD_CLICK = "finish_page_draw_ad_click";
    public static final String ME_MY_MOMENTS_CLICK = "me_my_moments_click";
    public static final String MOMENTS_PUBLISH_PAGE_PHOTO_CLICK = "moments_publish_page_photo_click";
    public static final String REMOVE_VIDEO_WATERMARK_REWARD_DIALOG_SHOW = "remove_video_watermark_reward_dialog_show";
    public static final String DISCOUNT_DIALOG_SHOW = "discount_dialog_show";
    public static final String TAKE_PHOTO_PAGE_FLIP_CLICK = "take_photo_page_flip_click";

    /**
     * PRIVILEGE_FLOATING_WINDOW_ has SHOW, CLICK and CLOSE_CLICK; PRIVILEGE_POPUP_OPEN_IM_CLICK is
     * a separate string.
     */
    public static final String PRIVILEGE_FLOATING_WINDOW_SHOW = "privilege_floating_window_show";
    public static final String ADDRESSPAGE_SHOW = "addresspage_show";

    public static final String LAUNCHER_WALLPAPER_PAGE_SETTING_RESULT = "launcher_wallpaper_page_setting_result";
    public static final String FUNCTION_GUIDE_DIALOG_CLICK = "function_guide_dialog_click";
    public static final String DEVICE_PERMISSION_DESC_DIALOG_OK_CLICK = "device_permission_desc_dialog_ok_click";
    public static final String QUICK_VIDEO_CLOSE_DIALOG_ONE_CLICK = "quick_video_close_dialog_one_click";
    public static final String PHOTO_LIST_DRAW_VIDEO_CLICK = "photo_list_draw_video_click";
    public static final String MY_MOMENTS_PAGE_SHOW = "my_moments_page_show";
    public static final String MOMENTS_PUBLISH_DETAIL_PHOTO_ROTATE_CLICK = "moments_publish_detail_photo_rotate_click";
    public static final String REMOVE_VIDEO_WATERMARK_REWARD_DIALOG_MAIN_BUTTON_CLICK = "remove_video_watermark_reward_dialog_main_button_click";
    public static final String DISCOUNT_DIALOG_USE_BTN_CLICK = "discount_dialog_use_btn_click";
    public static final String TAKE_PHOTO_PAGE_PERMISSION = "take_photo_page_permission";

    public static final String PRIVILEGE_FLOATING_WINDOW_CLICK = "privilege_floating_window_click";
    public static final String ADDRESSPAGE_SAVEBUTTON_CLICK = "addresspage_savebutton_click";

    /**
     * The value is "wallpaper_setting_method"; LAUNCHER_WALLPAPER_PAGE_ fields hold related but
     * separate strings.
     */
    public static final String WALLPAPER_SETTING_METHOD = "wallpaper_setting_method";

    public static final String FUNCTION_GUIDE_DIALOG_CLOSE = "function_guide_dialog_close";

    public static final String STORAGE_PERMISSION_STATE_PAGE_SHOW = "storage_permission_state_page_show";
    public static final String QUICK_VIDEO_LOADING_DIALOG_CLOSE_CLICK = "quick_video_loading_dialog_close_click";
    public static final String DRAW_VIDEO_PAGE_SHOW = "draw_video_page_show";
    public static final String MY_MOMENTS_MOMENT_SHOW = "my_moments_moment_show";
    public static final String COMMUNITY_MOMENTS_MY_MOMENTS_CLICK = "community_moments_my_moments_click";
    public static final String FRAME_REWARD_DIALOG_SHOW = "frame_reward_dialog_show";
    public static final String PAID_GUIDE_PAGE_SUBSCRIPTION_OPTION_CLICK = "paid_guide_page_subscription_option_click";
    public static final String PHOTO_RESURE_PAGE_SHOW = "photo_resure_page_show";
    public static final String PRIVILEGE_FLOATING_WINDOW_CLOSE_CLICK = "privilege_floating_window_close_click";

    public static final String ADDRESSPAGE_CLOSE = "addresspage_close";

    /**
     * Its value is "user_enter_way"; as with ORDER_PAYMENT_SOURCE, the name has no action suffix.
     */
    public static final String USER_ENTER_WAY = "user_enter_way";

    public static final String FUNCTION_BG_MAKE_SAME_CLICK = "function_bg_make_same_click";

    public static final String STORAGE_PERMISSION_STATE_PAGE_BTN_CLICK = "storage_permission_state_page_btn_click";
    public static final String QUICK_VIDEO_LOAD_RESULT = "quick_video_load_result";
    public static final String DRAW_VIDEO_PAGE_LOAD = "draw_video_page_load";
    public static final String MY_MOMENTS_PAGE_DATA_RESULT = "my_moments_page_data_result";
    public static final String FINISH_VIDEO_GUIDE_SHOW = "finish_video_guide_show";
    public static final String FRAME_REWARD_DIALOG_MAIN_BUTTON_CLICK = "frame_reward_dialog_main_button_click";
    public static final String MY_CENTER_PAGE_SHOW = "my_center_page_show";
    public static final String PHOTO_RESURE_PAGE_RESULT = "photo_resure_page_result";

    public static final String PRIVILEGE_POPUP_OPEN_IM_CLICK = "privilege_popup_open_im_click";
    /**
     * ADDRESSPAGE_CONFIRMWINDOW_ has CHANGE_CLICK, CONFIRM_CLICK and CLOSE, all joined-word names
     * kept the same in their values.
     */
    public static final String ADDRESSPAGE_CONFIRMWINDOW_CHANGE_CLICK = "addresspage_confirmwindow_change_click";
    public static final String EXIT_PAGE_AD_SHOW = "exit_page_ad_show";
    public static final String FUNCTION_VIDEO_HELP_SELECT_CLICK = "function_video_help_select_click";
    public static final String GREETING_LIST_PAGE_SHOW = "greeting_list_page_show";
    public static final String QUICK_VIDEO_EDIT_PAGE_SHOW = "quick_video_edit_page_show";
    public static final String DRAW_VIDEO_PAGE_CLICK = "draw_video_page_click";
    public static final String MY_MOMENTS_PAGE_NONE_STATE_SHOW = "my_moments_page_none_state_show";
    public static final String FINISH_VIDEO_GUIDE_CLICK = "finish_video_guide_click";
    public static final String FRAME_PREVIEW_REWARD_DIALOG_SHOW = "frame_preview_reward_dialog_show";
    public static final String OPEN_IM_BTN_CLICK = "open_im_btn_click";
    public static final String HOLD_CHANGE_TAB_BTN_CLICK = "hold_change_tab_btn_click";
    public static final String PAYMENT_PAGE_SHOW = "payment_page_show";
    public static final String ADDRESSPAGE_CONFIRMWINDOW_CONFIRM_CLICK = "addresspage_confirmwindow_confirm_click";

    /**
     * MAIN_ACTIVITY_SHOW and MAIN_TAB_PAGE_SHOW are different strings; the names alone do not show
     * how they relate.
     */
    public static final String MAIN_ACTIVITY_SHOW = "main_activity_show";
    public static final String FRAME_LIST_SWITCH_PAGE = "frame_list_switch_page";
    public static final String GREETING_LIST_PIC_SHOW = "greeting_list_pic_show";
    public static final String QUICK_VIDEO_EDIT_PAGE_SAVE_CLICK = "quick_video_edit_page_save_click";

    public static final String DRAW_VIDEO_PAGE_AD_SHOW = "draw_video_page_ad_show";
    public static final String MY_MOMENTS_PAGE_NONE_STATE_CLICK = "my_moments_page_none_state_click";
    public static final String FINISH_CUTOUT_GUIDE_SHOW = "finish_cutout_guide_show";
    public static final String FRAME_PREVIEW_REWARD_DIALOG_WATCH_CLICK = "frame_preview_reward_dialog_watch_click";

    public static final String RENEW_IM_BTN_CLICK = "renew_im_btn_click";
    public static final String CREATE_PAGE_FUNCTION_ENTRANCE_CLICK = "create_page_function_entrance_click";

    /**
     * RETAIN_FLOATING_WINDOW_ (SHOW, CLICK, CLOSE_CLICK) is separate from the
     * DIRECT_REDUCTION_RETAIN_ fields with the longer prefix.
     */
    public static final String RETAIN_FLOATING_WINDOW_SHOW = "retain_floating_window_show";
    public static final String ADDRESSPAGE_CONFIRMWINDOW_CLOSE = "addresspage_confirmwindow_close";

    public static final String HAIRSTYLE_BANNER_SHOW = "hairstyle_banner_show";
    public static final String FRAME_LIST_SLIDE = "frame_list_slide";
    public static final String GREETING_LIST_PIC_CLICK = "greeting_list_pic_click";
    public static final String QUICK_VIDEO_EDIT_PAGE_OPTION_CLICK = "quick_video_edit_page_option_click";
    public static final String DRAW_VIDEO_PAGE_AD_CLICK = "draw_video_page_ad_click";
    public static final String MY_MOMENTS_PAGE_SCAN_MOMENTS_NUM = "my_moments_page_scan_moments_num";
    public static final String FINISH_CUTOUT_GUIDE_CLICK = "finish_cutout_guide_click";
    public static final String REMOVE_FRAME_WATERMARK_REWARD_DIALOG_SHOW = "remove_frame_watermark_reward_dialog_show";
    /**
     * MY_PAGE_SIGN_BTN_CLICK and SIGN_BTN_CLICK hold different strings; SIGN_IN_PAGE_SHOW and
     * ALBUM_SIGN_ fields are a further related set.
     */
    public static final String MY_PAGE_SIGN_BTN_CLICK = "my_page_sign_btn_click";

    public static final String FACE_BEAUTIFY_PAGE_CLICK = "face_beautify_page_click";
    public static final String RETAIN_FLOATING_WINDOW_CLICK = "retain_floating_window_click";
    public static final String PAYMENT_PAGE_BUY_BTN_CLICK = "payment_page_buy_btn_click";
    public static final String HAIRSTYLE_BANNER_CLICK = "hairstyle_banner_click";
    public static final String FRAME_DETAIL_PAGE_SHOW = "frame_detail_page_show";
    public static final String GREETING_LIST_BTN_CLICK = "greeting_list_btn_click";
    /**
     * The name and value both read "templatet", and they agree, so the literal is exactly
     * "music_album_single_templatet_show".
     */
    public static final String MUSIC_ALBUM_SINGLE_TEMPLATET_SHOW = "music_album_single_templatet_show";

    public static final String SMART_CLEAN_AD_SHOW = "smart_clean_ad_show";
    public static final String MY_MOMENTS_PAGE_LIKE_CLICK = "my_moments_page_like_click";
    public static final String FINISH_CUTOUT_EDIT_SAVE_CLICK = "finish_cutout_edit_save_click";
    public static final String REMOVE_FRAME_WATERMARK_REWARD_DIALOG_MAIN_BUTTON_CLICK = "remove_frame_watermark_reward_dialog_main_button_click";

    public static final String SIGN_IN_PAGE_SHOW = "sign_in_page_show";
    public static final String FACE_BEAUTIFY_PAGE_USAGE_CLICK = "face_beautify_page_usage_click";
    public static final String RETAIN_FLOATING_WINDOW_CLOSE_CLICK = "retain_floating_window_close_click";
    public static final String PURCHASE_SUCCEEDED_POPUP_SHOW = "purchase_succeeded_popup_show";

    public static final String HAIRSTYLE_PHOTO_SELECT_PAGE_SHOW = "hairstyle_photo_select_page_show";
    public static final String FRAME_DETAIL_MAKE_SAME_CLICK = "frame_detail_make_same_click";
    public static final String GREETING_BTN_CLICK = "greeting_btn_click";
    public static final String TEMPLATE_DETAIL_PAGE_SHOW = "template_detail_page_show";

    public static final String SMART_CLEAN_AD_CLICK = "smart_clean_ad_click";
    public static final String MY_MOMENTS_PAGE_PHOTO_CLICK = "my_moments_page_photo_click";
    public static final String FINISH_FRAME_GUIDE_SHOW = "finish_frame_guide_show";
    public static final String HAIRSTYLE_PREVIEW_REWARD_DIALOG_SHOW = "hairstyle_preview_reward_dialog_show";
    public static final String SIGN_BTN_CLICK = "sign_btn_click";
    public static final String PAID_GUIDE_PAGE_SHOW = "paid_guide_page_show";
    public static final String TASK_CENTER_ENTRANCE_CLICK = "task_center_entrance_click";
    /**
     * The name and value both read "tenplate" and agree; editing only one would make the field
     * name and the string diverge.
     */
    public static final String PURCHASED_TENPLATE_ENTRANCE_CLICK = "purchased_tenplate_entrance_click";

    public static final String HAIRSTYLE_TAKE_PHOTO_PAGE_SHOW = "hairstyle_take_photo_page_show";
    public static final String FRAME_DETAIL_DOWNLOAD_FINISH = "frame_detail_download_finish";
    public static final String GREETING_LIST_SINGLE_SORT_SHOW = "greeting_list_single_sort_show";
    public static final String TEMPLATE_DETAIL_MAKE_SAME_CLICK = "template_detail_make_same_click";
    /**
     * The extra spaces before the equals sign, here and in the next few fields, do not change the
     * values.
     */
    public static final String FUNCTION_VIDEO_MAKE_SAME_CLICK  = "function_video_make_same_click";
    public static final String MY_MOMENTS_PAGE_EXPAND_CLICK  = "my_moments_page_expand_click";
    public static final String FINISH_FRAME_GUIDE_CLICK  = "finish_frame_guide_click";
    public static final String HAIRSTYLE_PREVIEW_REWARD_DIALOG_MIAN_CLICK  = "hairstyle_preview_reward_dialog_mian_click";
    public static final String ALBUM_SIGN_REWARD_SHOW = "album_sign_reward_show";
    public static final String PAID_GUIDE_PAGE_CLICK = "paid_guide_page_click";
    /**
     * Uses the underscored TASK_CENTER_ prefix; TASK_CENTER_FINISH_POPUP_ fields further down also
     * belong to this spelling.
     */
    public static final String TASK_CENTER_PAGE_SHOW  = "task_center_page_show";

    public static final String FACE_PHOTO_SHOW = "face_photo_show";
    public static final String TAKE_PHOTO_AUTO_BEAUTY_CLICK = "take_photo_auto_beauty_click";
    public static final String FRAME_DETAIL_SWITCH_PAGE = "frame_detail_switch_page";
    public static final String GREETING_DOWNLOAD_DIALOG_SHOW = "greeting_download_dialog_show";
    public static final String TEMPLATE_DETAIL_AUTO_SELECT_CLICK = "template_detail_auto_select_click";
    public static final String JUMP_IN_BG_DETAIL_PAGE_SHOW = "jump_in_bg_detail_page_show";
    public static final String MY_MOMENTS_PAGE_COLLAPSE_CLICK = "my_moments_page_collapse_click";
    public static final String FINISH_FRAME_EDIT_SAVE_CLICK = "finish_frame_edit_save_click";
    public static final String HAIRSTYLE_REMOVE_WATERMARK_DIALOG_SHOW = "hairstyle_remove_watermark_dialog_show";
    public static final String ALBUM_SIGN_IN_AD = "album_sign_in_ad";
    public static final String PAID_GUIDE_PAGE_LOGIN_DIALOG_SHOW = "paid_guide_page_login_dialog_show";
    public static final String TASK_CENTER_EXCHANGE_CLICK = "task_center_exchange_click";

    /**
     * The FACE_PHOTO_ group is large and spread to the end of the class, with ENTRY fields,
     * feature click fields and the three USE fields (FREE, JLAD, VIP) last.
     */
    public static final String FACE_PHOTO_CREATE_PAGE_ENTRY = "face_photo_create_page_entry";
    public static final String HAIRSTYLE_TAKE_PHOTO_PAGE_SHOOT_CLICK = "hairstyle_take_photo_page_shoot_click";
    public static final String FRAME_DETAIL_AD_SHOW = "frame_detail_ad_show";
    public static final String GREETING_DOWNLOAD_DIALOG_CLOSE_CLICK = "greeting_download_dialog_close_click";
    public static final String TEMPLATE_DETAIL_SWITCH_PAGE = "template_detail_switch_page";
    public static final String JUMP_IN_BG_DETAIL_BTN_CLICK = "jump_in_bg_detail_btn_click";
    public static final String TEMPLATE_DETAIL_BTN_CLICK = "template_detail_btn_click";
    public static final String FINISH_MOMENT_GUIDE_SHOW = "finish_moment_guide_show";
    public static final String HAIRSTYLE_PREVIEW_WATERMARK_DIALOG_BTN_CLICK = "hairstyle_preview_watermark_dialog_btn_click";
    public static final String ABANDON_BTN_CLICK = "abandon_btn_click";
    public static final String PAID_GUIDE_PAGE_LOGIN_DIALOG_BTN_CLICK = "paid_guide_page_login_dialog_btn_click";
    public static final String NEW_MUSIC_ALBUM_TAB_CLICK = "new_music_album_tab_click";

    public static final String FACE_PHOTO_BOTTOM_ENTRY = "face_photo_bottom_entry";
    public static final String HAIRSTYLE_PREVIEW_PAGE_SHOW = "hairstyle_preview_page_show";
    public static final String FRAME_DETAIL_AD_CLICK = "frame_detail_ad_click";
    /**
     * The missing space before the equals sign has no effect; the value is
     * "greeting_download_result".
     */
    public static final String GREETING_DOWNLOAD_RESULT= "greeting_download_result";
    public static final String MUSIC_ALBUM_PHOTO_SELECT_PAGE_SHOW = "music_album_photo_select_page_show";
    public static final String JUMP_IN_BG_EDIT_PAGE_SHOW = "jump_in_bg_edit_page_show";

    public static final String LS_TEMPLATE_DETAIL_BTN_CLICK = "ls_template_detail_btn_click";
    public static final String FINISH_MOMENT_GUIDE_CLICK = "finish_moment_guide_click";
    public static final String EFFECT_INTRODUCTION_PAGE_SHOW = "effect_introduction_page_show";
    /**
     * The name and value both read "promopt"; the ACT_PROMOPT_DIALOG_ group has SHOW,
     * MAIN_BTN_CLICK and CANCEL_BTN_CLICK fields.
     */
    public static final String ACT_PROMOPT_DIALOG_SHOW = "act_promopt_dialog_show";

    public static final String PAID_GUIDE_PAGE_PAY_RESULT = "paid_guide_page_pay_result";
    public static final String NEW_MUSIC_ALBUM_TAB_PAGE_SHOW = "new_music_album_tab_page_show";
    public static final String FACE_PHOTO_MAKE_VIDEO_ENTRY = "face_photo_make_video_entry";
    public static final String HAIRSTYLE_PREVIEW_PAGE_SAVE_CLICK = "hairstyle_preview_page_save_click";
    public static final String FRAME_REWARD_DIALOG_SUB_BUTTON_CLICK = "frame_reward_dialog_sub_button_click";
    public static final String GREETING_DETAIL_PAGE_SHOW = "greeting_detail_page_show";
    public static final String PREVIEW_EFFECT_PAGE_SHOW = "preview_effect_page_show";

    public static final String JUMP_IN_BG_EDIT_PAGE_SAVE_CLICK = "jump_in_bg_edit_page_save_click";
    /**
     * DAILY_ANALYTICS_START, SEND and RESULT are three separate strings spread over a few lines.
     */
    public static final String DAILY_ANALYTICS_START = "daily_analytics_start";
    public static final String SWITCH_BG_PREVIEW_OPERATE_CLICK = "switch_bg_preview_operate_click";
    public static final String EFFECT_INTRODUCTION_MAIN_BTN_CLICK = "effect_introduction_main_btn_click";
    public static final String ACT_PROMOPT_DIALOG_MAIN_BTN_CLICK = "act_promopt_dialog_main_btn_click";

    /**
     * PHOTO_PAGER_ has only SHOW and CLICK, and is separate from the PHOTO_LIST_ and PHOTO_MULTI_
     * fields.
     */
    public static final String PHOTO_PAGER_SHOW = "photo_pager_show";
    public static final String NEW_MUSIC_ALBUM_TAB_BG_BTN_CLICK = "new_music_album_tab_bg_btn_click";
    public static final String FACE_PHOTO_REMOVE_BG_ENTRY = "face_photo_remove_bg_entry";
    public static final String HAIRSTYLE_PREVIEW_PAGE_CANCEL_CLICK = "hairstyle_preview_page_cancel_click";
    public static final String FRAME_REWARD_DIALOG_CLOSE_CLICK = "frame_reward_dialog_close_click";
    public static final String GREETING_DETAIL_PIC_SHOW = "greeting_detail_pic_show";
    public static final String PREVIEW_EFFECT_PAGE_GENERATE_CLICK = "preview_effect_page_generate_click";
    public static final String JUMP_IN_VIDEO_DETAIL_PAGE_SHOW = "jump_in_video_detail_page_show";

    public static final String DAILY_ANALYTICS_SEND = "daily_analytics_send";
    public static final String SWITCH_BG_CUSTOMIZE_BG_CLICK = "switch_bg_customize_bg_click";
    public static final String EFFECT_PREVIEW_REWARD_DIALOG_SHOW = "effect_preview_reward_dialog_show";
    public static final String ACT_PROMOPT_DIALOG_CANCEL_BTN_CLICK = "act_promopt_dialog_cancel_btn_click";
    public static final String PHOTO_PAGER_CLICK = "photo_pager_click";

    public static final String NEW_MUSIC_ALBUM_TAB_FRAME_BTN_CLICK = "new_music_album_tab_frame_btn_click";
    public static final String FACE_PHOTO_CHANGE_HAIR_CLICK = "face_photo_change_hair_click";
    public static final String HAIRSTYLE_PREVIEW_PAGE_WATERMARK_CLICK = "hairstyle_preview_page_watermark_click";
    public static final String FRAME_PHOTO_SELECT_PAGE_SHOW = "frame_photo_select_page_show";

    public static final String GREETING_DETAIL_WATERMARK_SHOW = "greeting_detail_watermark_show";
    public static final String MUSIC_ALBUM_SHARE_PAGE_SHOW = "music_album_share_page_show";
    public static final String JUMP_IN_VIDEO_DETAIL_BTN_CLICK = "jump_in_video_detail_btn_click";
    public static final String DAILY_ANALYTICS_RESULT = "daily_analytics_result";
    public static final String VIDEO_DETAIL_PAGE_SHARE_CLICK = "video_detail_page_share_click";
    public static final String EFFECT_PREVIEW_REWARD_DIALOG_MIAN_CLICK = "effect_preview_reward_dialog_mian_click";

    public static final String SWITCH_BG_LIST_TEMPLATE_CLICK = "switch_bg_list_template_click";
    /**
     * MULTI_PREVIEW_EFFECT_PAGE_ fields (SHOW, TEMPLATE_SHOW, TEMPLATE_CLICK, MUSIC_CLICK,
     * WATERMARK_CLICK, SAVE_CLICK) are distinct from PREVIEW_EFFECT_PAGE_ and
     * LS_PREVIEW_EFFECT_PAGE_.
     */
    public static final String MULTI_PREVIEW_EFFECT_PAGE_SHOW = "multi_preview_effect_page_show";
    public static final String NEW_BG_TAB_CLICK = "new_bg_tab_click";
    public static final String FACE_PHOTO_ANCIENT_CLICK = "face_photo_ancient_click";

    public static final String HAIRSTYLE_PREVIEW_WATERMARK_DIALOG_SHOW = "hairstyle_preview_watermark_dialog_show";
    public static final String FRAME_PREVIEW_PAGE_SHOW = "frame_preview_page_show";
    public static final String GREETING_DETAIL_BTN_CLICK = "greeting_detail_btn_click";
    public static final String ME_ICON_CLICK = "me_icon_click";

    public static final String JUMP_IN_VIDEO_EDIT_PAGE_SHOW = "jump_in_video_edit_page_show";
    public static final String VIDEO_EDIT_CARD_CLICK = "video_edit_card_click";
    public static final String CUTOUT_DETAIL_PAGE_SHARE_CLICK = "cutout_detail_page_share_click";
    public static final String EFFECT_WATERMARK_REWARD_DIALOG_SHOW = "effect_watermark_reward_dialog_show";

    public static final String SWITCH_BG_PREVIEW_PAGE_SAVE_CLICK = "switch_bg_preview_page_save_click";
    public static final String MULTI_PREVIEW_EFFECT_PAGE_TEMPLATE_SHOW = "multi_preview_effect_page_template_show";
    public static final String NEW_BG_TAB_PAGE_SHOW = "new_bg_tab_page_show";
    public static final String FACE_PHOTO_CAREER_TEST_CLICK = "face_photo_career_test_click";

    public static final String HAIRSTYLE_PREVIEW_WATERMARK_DIALOG_MIAN_CLICK = "hairstyle_preview_watermark_dialog_mian_click";
    public static final String FRAME_PREVIEW_PAGE_CANCEL_CLICK = "frame_preview_page_cancel_click";
    public static final String PHOTO_LIST_SCROLL_GREETING_SHOW = "photo_list_scroll_greeting_show";
    public static final String ME_ALL_WORKS_CLICK = "me_all_works_click";

    public static final String JUMP_IN_VIDEO_EDIT_PAGE_SAVE_CLICK = "jump_in_video_edit_page_save_click";
    /**
     * SETTING_CANCEL_ACCOUNT_CLICK starts the account-cancel flow fields:
     * CANCEL_ACCOUNT_DIALOG_SHOW, CANCEL_ACCOUNT_RESURE_CLICK and CANCEL_ACCOUNT_RESULT.
     */
    public static final String SETTING_CANCEL_ACCOUNT_CLICK = "setting_cancel_account_click";
    public static final String FRAME_DETAIL_PAGE_SHARE_CLICK = "frame_detail_page_share_click";
    public static final String EFFECT_WATERMARK_REWARD_DIALOG_BTN_CLICK = "effect_watermark_reward_dialog_btn_click";
    public static final String TEMPLATE_LIST_TEMPLATE_CLICK = "template_list_template_click";
    public static final String MULTI_PREVIEW_EFFECT_PAGE_TEMPLATE_CLICK = "multi_preview_effect_page_template_click";

    public static final String NEW_BG_TAB_MUSIC_ALBUM_BTN_CLICK = "new_bg_tab_music_album_btn_click";
    public static final String FACE_PHOTO_TRANSGENDER_CLICK = "face_photo_transgender_click";
    public static final String HAIRSTYLE_PREVIEW_SWITCH_SORT = "hairstyle_preview_switch_sort";
    public static final String FRAME_PREVIEW_SWITCH_SORT = "frame_preview_switch_sort";

    public static final String PHOTO_LIST_SCROLL_GREETING_CLICK = "photo_list_scroll_greeting_click";
    public static final String ME_WORKS_ITEM_CLICK = "me_works_item_click";
    public static final String JUMP_IN_FRAME_DETAIL_PAGE_SHOW = "jump_in_frame_detail_page_show";
    public static final String CANCEL_ACCOUNT_DIALOG_SHOW = "cancel_account_dialog_show";

    /**
     * Its string is "identify_share_key_success"; TEMPLATE_SHARE_WEB_PAGE_ fields nearby are
     * separate.
     */
    public static final String IDENTIFY_SHARE_KEY_SUCCESS = "identify_share_key_success";
    public static final String TODAY_PHOTO_REWARD_DIALOG_SHOW = "today_photo_reward_dialog_show";
    public static final String MUSIC_ALBUM_SAVE_VIDEO_CLICK = "music_album_save_video_click";
    public static final String MULTI_PREVIEW_EFFECT_PAGE_MUSIC_CLICK = "multi_preview_effect_page_music_click";

    public static final String NEW_BG_TAB_FRAME_BTN_CLICK = "new_bg_tab_frame_btn_click";
    public static final String FACE_PHOTO_EXOTIC_CHARM_CLICK = "face_photo_exotic_charm_click";
    public static final String HAIRSTYLE_PHOTO_EDIT_CLICK = "hairstyle_photo_edit_click";
    public static final String FRAME_PREVIEW_SWITCH_TEMPLATE = "frame_preview_switch_template";

    public static final String PHOTO_LIST_SCROLL_FUNCTION_CLICK = "photo_list_scroll_function_click";
    public static final String MY_WORKS_PAGE_SHOW = "my_works_page_show";
    public static final String JUMP_IN_FRAME_DETAIL_BTN_CLICK = "jump_in_frame_detail_btn_click";
    public static final String CANCEL_ACCOUNT_RESURE_CLICK = "cancel_account_resure_click";
    public static final String TEMPLATE_SHARE_WEB_PAGE_SHOW = "template_share_web_page_show";
    public static final String TODAY_PHOTO_REWARD_DIALOG_MAIN_BUTTON_CLICK = "today_photo_reward_dialog_main_button_click";

    public static final String FACE_TAB_LIST_TEMP_CLICK = "face_tab_list_temp_click";
    public static final String MULTI_PREVIEW_EFFECT_PAGE_WATERMARK_CLICK = "multi_preview_effect_page_watermark_click";
    public static final String TASK_CENTER_FINISH_POPUP_SHOW = "task_center_finish_popup_show";
    public static final String FACE_PHOTO_ROLE_PLAY_CLICK = "face_photo_role_play_click";

    public static final String HAIRSTYLE_FINISH_PAGE_SHOW = "hairstyle_finish_page_show";
    public static final String FRAME_PREVIEW_REWARD_DIALOG_CANCEL_CLICK = "frame_preview_reward_dialog_cancel_click";
    public static final String BG_FRAME_BANNER_CLICK = "bg_frame_banner_click";
    public static final String MY_WORKS_PAGE_ITEM_CLICK = "my_works_page_item_click";

    public static final String JUMP_IN_FRAME_EDIT_PAGE_SHOW = "jump_in_frame_edit_page_show";
    public static final String CANCEL_ACCOUNT_RESULT = "cancel_account_result";
    public static final String TEMPLATE_SHARE_WEB_PAGE_CLICK = "template_share_web_page_click";
    public static final String REMOVE_AD_REWARD_DIALOG_SHOW = "remove_ad_reward_dialog_show";

    /**
     * FACE_PREVIEW_SAVE_CLICK has no PAGE in its name, while FACE_PREVIEW_PAGE_SHOW does; the
     * strings differ in the same way.
     */
    public static final String FACE_PREVIEW_SAVE_CLICK = "face_preview_save_click";
    public static final String MULTI_PREVIEW_EFFECT_PAGE_SAVE_CLICK = "multi_preview_effect_page_save_click";
    public static final String TASK_CENTER_FINISH_POPUP_BTN_CLICK = "task_center_finish_popup_btn_click";
    public static final String FACE_PHOTO_AGING_EFFECT_CLICK = "face_photo_aging_effect_click";

    public static final String FINISH_PAGE_DETAIL_CLICK = "finish_page_detail_click";
    public static final String FRAME_PREVIEW_PAGE_WATERMARK_CLICK = "frame_preview_page_watermark_click";
    public static final String ALL_BG_BANNER_CLICK = "all_bg_banner_click";
    public static final String MY_WORKS_PHOTO_DETAIL_PAGE_SHOW = "my_works_photo_detail_page_show";

    public static final String JUMP_IN_FRAME_EDIT_PAGE_SAVE_CLICK = "jump_in_frame_edit_page_save_click";
    public static final String ADD_TAG_RESULT = "add_tag_result";
    public static final String BG_TEMPLATE_COLLECT_CLICK = "bg_template_collect_click";
    public static final String REMOVE_AD_REWARD_DIALOG_BTN_CLICK = "remove_ad_reward_dialog_btn_click";

    /**
     * The name and value both keep a double underscore, "frame_list__template_click", so the
     * string does not match a single-underscore form.
     */
    public static final String FRAME_LIST__TEMPLATE_CLICK = "frame_list__template_click";
    public static final String ALBUM_AI_IDENTIFY_GO_SEE_CLICK = "album_ai_identify_go_see_click";
    public static final String SWITCH_BG_PAGE_FUNCTION_ENTRANCE_CLICK = "switch_bg_page_function_entrance_click";
    public static final String FACE_PHOTO_YOUNG_EFFECT_CLICK = "face_photo_young_effect_click";

    /**
     * UNLOCK_DIALOG_ (SHOW, MAIN_BTN_CLICK, CLOSE) is separate from UNLOCK_AFTER_DIALOG_, whose
     * fields appear at both the start and the end of the class.
     */
    public static final String UNLOCK_DIALOG_SHOW = "unlock_dialog_show";
    public static final String ALL_PHOTO_SELECT_PAGE_SHOW = "all_photo_select_page_show";
    public static final String BG_GREETING_BANNER_SHOW = "bg_greeting_banner_show";
    public static final String MY_WORKS_PHOTO_DETAIL_PAGE_OPTION_CLICK = "my_works_photo_detail_page_option_click";

    public static final String HOME_BANNER_SHOW = "home_banner_show";
    public static final String PORTRAIT_FOLDER_SHOW = "portrait_folder_show";
    public static final String BG_TEMPLATE_CANCEL_COLLECT_CLICK = "bg_template_cancel_collect_click";
    public static final String FACE_TAB_SHOW = "face_tab_show";

    public static final String FRAME_PREVIEW_PAGE_SAVE_CLICK = "frame_preview_page_save_click";
    public static final String ALBUM_AI_IDENTIFY_OPEN_BTN_CLICK = "album_ai_identify_open_btn_click";
    public static final String MUSIC_ALBUM_PAGE_FUNCTION_ENTRANCE_CLICK = "music_album_page_function_entrance_click";
    public static final String FACE_PHOTO_ID_CLICK = "face_photo_id_click";

    public static final String UNLOCK_DIALOG_MAIN_BTN_CLICK = "unlock_dialog_main_btn_click";
    public static final String MAKE_VIDEO_CUTOUT_TIP_DIALOG_SHOW = "make_video_cutout_tip_dialog_show";
    public static final String BG_GREETING_BANNER_CLICK = "bg_greeting_banner_click";
    public static final String RECOMMEND_OPTION_CLICK = "recommend_option_click";

    public static final String HOME_BANNER_CLICK = "home_banner_click";
    public static final String ALL_PHOTOS_FOLDER_SHOW = "all_photos_folder_show";
    public static final String BG_TEMPLATE_UNLOCK_SUCCESS = "bg_template_unlock_success";
    public static final String FACE_TAB_CLICK = "face_tab_click";

    /**
     * The value keeps a capital U, "function_Unlock_window_show", and so does not equal the
     * lower-case name; string equality is case-sensitive, so "function_unlock_window_show" is a
     * different value. The two FUNCTION_UNLOCK_WINDOW_ fields below keep the same capital.
     */
    public static final String FUNCTION_UNLOCK_WINDOW_SHOW = "function_Unlock_window_show";
    public static final String PHOTOS_NUM_COUNT = "photos_num_count";
    public static final String DIRECT_REDUCTION_RETAIN_POPUP_SHOW = "direct_reduction_retain_popup_show";
    public static final String FACE_PHOTO_FREE_USE = "face_photo_free_use";

    public static final String UNLOCK_DIALOG_CLOSE = "unlock_dialog_close";
    public static final String MAKE_VIDEO_CUTOUT_TIP_DIALOG_CLOSE_CLICK = "make_video_cutout_tip_dialog_close_click";
    public static final String ACTIVITY_PAGE_FIRST_AD_SHOW = "activity_page_first_ad_show";
    public static final String OPTION_FEEDBACK_CLICK = "option_feedback_click";

    public static final String HOME_BANNER_LOAD_RESULT = "home_banner_load_result";
    public static final String MAIN_TAB_SEARCH_CLICK = "main_tab_search_click";
    public static final String SWITCH_BG_DETAIL_MAKE_SAME_CLICK = "switch_bg_detail_make_same_click";
    public static final String FACE_TAB_LIST_TEMP_SHOW = "face_tab_list_temp_show";

    public static final String FUNCTION_UNLOCK_WINDOW_CLICK_CLOSE = "function_Unlock_window_click_close";
    public static final String PHOTOS_RAM_COUNT = "photos_ram_count";
    public static final String DIRECT_REDUCTION_RETAIN_POPUP_BTN_CLICK = "direct_reduction_retain_popup_btn_click";
    public static final String FACE_PHOTO_JLAD_USE = "face_photo_jlad_use";

    public static final String UNLOCK_AFTER_DIALOG_SHOW = "unlock_after_dialog_show";
    public static final String MAKE_VIDEO_CUTOUT_TIP_DIALOG_I_KNOW_CLICK = "make_video_cutout_tip_dialog_I_know_click";
    public static final String ACTIVITY_PAGE_FIRST_AD_CLICK = "activity_page_first_ad_click";
    public static final String ABOUT_SETTING_CLICK = "about_setting_click";

    public static final String JUMP_IN_DIALOG_SHOW = "jump_in_dialog_show";
    public static final String VIDEO_TAB_SEARCH_CLICK = "video_tab_search_click";
    public static final String REMOVE_BG_WATERMARK_SUCCESS = "remove_bg_watermark_success";
    public static final String FACE_TAB_SORT_SHOW = "face_tab_sort_show";

    public static final String FUNCTION_UNLOCK_WINDOW_CLICK_MODE = "function_Unlock_window_click_mode";
    public static final String VIDEOS_NUM_COUNT = "videos_num_count";
    public static final String DIRECT_REDUCTION_RETAIN_FLOATING_WINDOW_SHOW = "direct_reduction_retain_floating_window_show";
    /**
     * The last field of the class; FACE_PHOTO_FREE_USE, FACE_PHOTO_JLAD_USE and this one are three
     * separate strings that differ only in their middle word.
     */
    public static final String FACE_PHOTO_VIP_USE = "face_photo_vip_use";


}
