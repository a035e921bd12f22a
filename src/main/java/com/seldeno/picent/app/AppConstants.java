/*
 * Holds the app's shared values as static members of one class: credentials for outside services,
 * folder and temp-file names, package names of other apps, storage keys grouped under SpKeys,
 * small integer codes, and a long run of snake_case event names. The nested classes and the
 * interface serve only as namespaces. Most members are static final compile-time constants, so
 * referencing classes copy each value when they are compiled. A minority are non-final statics
 * that any code can reassign, and every reader in the process then sees the change. The class has
 * no methods and needs no call order. diskCacheInstance is the exception: it stays null until some
 * code assigns it.
 */
package com.seldeno.picent.app;

import com.angougou.assist.diskcache.AppContextHolder;

/**
 * @description: 常量参数
 */
public class AppConstants {
    /**
     * Credential strings for the analytics and sharing integrations. As static final fields
     * initialized with literals they are compile-time constants, so javac copies each value into
     * every class that references it. Changing one here reaches a caller only after that caller is
     * recompiled too. Nothing in this class reads or combines them.
     */
    public static final String analyticsAppId = "ANALYTICS_APP_ID_PLACEHOLDER";
    public static final String analyticsSecret = "ANALYTICS_SECRET_PLACEHOLDER";
    public static final String shareSecret = "SHARE_SECRET_PLACEHOLDER";
    public static final String shareKey = "SHARE_KEY_PLACEHOLDER";

    /**
     * The package name is a plain literal, not read from the build, so it does not follow the
     * build if the application id changes. fileProviderAuthority further down repeats this text
     * plus a ".fileprovider" suffix as its own literal. Neither is derived from the other, so the
     * two must be edited together to stay consistent.
     */
    public static final String appPackage = "com.seldeno.picent"; //包名
    /**
     * Kept as a String even though its note calls it numeric. Callers get text, and any numeric
     * use needs an explicit parse.
     */
    public static final String appIdNumeric = "APP_ID_PLACEHOLDER"; //App数字Id
    public static final String trackingToken = "TRACKING_TOKEN_PLACEHOLDER";

    /**
     * Unlike the fields above, this and the two folder paths below are not final. They start with
     * these values, but any code can assign new ones, and later readers see the latest assignment.
     * Neither volatile nor synchronization is used, so a write on one thread is not guaranteed to
     * be visible to reads on another without some other happens-before edge.
     */
    public static  String appDisplayName = "微信图库助手";
    /**
     * A relative path with a forward slash inside and no leading or trailing separator. Code that
     * resolves it against a storage root has to add the separator between the root and this value.
     * A reassignment must keep the same shape for that join to stay correct.
     */
    public static  String cameraFolder = "DCIM/Camera"; //拍照存放路径
    public static  String videoFolder = "LS/video";
    /**
     * Not a path or a storage key like its neighbours, but a snake_case identifier in the same
     * form as the event names further down. Only the string value leaves this class, so renaming
     * the field changes nothing outside, while changing the text changes the identifier every user
     * of the constant produces.
     */
    public static final String feedbackContactFormatError = "feedback_contact_format_error";

    /**
     * Seed string held as a compile-time constant; this class neither uses nor transforms it.
     */
    public static final String deviceSeed = "DEVICE_SEED_PLACEHOLDER";

    // 数据存放路径参数
    public static final String diskCachePath = "diskcache";
    /**
     * Bare directory names with no separators, to be joined under a base directory chosen by the
     * caller, in the same group as diskCachePath above. The names are distinct, so under one base
     * they give separate folders. Reusing a name for something new would mix its files into an
     * existing folder.
     */
    public static final String albumPath = "album";
    public static final String logPath = "log";
    public static final String tempPath = "temp";
    public static final String tempMomentPath = "temp_moment";

    // 临时文件名
    public static final String beautyTempFileName = "beauty_temp.jpeg";
    /**
     * Fixed temporary file names. Because a name never varies, every use that resolves it in the
     * same directory points at the same file, and a later write replaces what an earlier one left.
     * To keep two results at once, put them in different directories or copy one away first.
     */
    public static final String personPartitionFileName = "person_partition.png";
    public static final String personPartitionRotaFileName = "person_partition_rota.png";
    public static final String personFuseRotaFileName = "person_fuse_rota.png";

    /**
     * Four key strings for the push integration, each an independent compile-time constant;
     * nothing here ties them together or checks their form.
     */
    public static final String pushKeyAlpha = "PUSH_KEY_ALPHA_PLACEHOLDER";
    public static final String pushKeyBeta = "PUSH_KEY_BETA_PLACEHOLDER";
    public static final String pushKeyGamma = "PUSH_KEY_GAMMA_PLACEHOLDER";
    public static final String pushKeyDelta = "PUSH_KEY_DELTA_PLACEHOLDER";

    /**
     * On Android a file-sharing provider is looked up by its authority string, which must match
     * the authority declared for that provider in the manifest character for character. This value
     * is written out in full rather than built from appPackage, so a package rename needs an edit
     * here as well.
     */
    public static final String fileProviderAuthority = "com.seldeno.picent.fileprovider";

    // 共享面板频道
    public static class ShareChannel {
        /**
         * ShareChannel is a static nested class used only as a namespace, so callers write
         * AppConstants.ShareChannel.weixinChannel. The two values differ only by the _CIRCLE
         * suffix. A startsWith test against the shorter value would match both, while equals keeps
         * them apart.
         */
        public static final String weixinChannel = "WEIXIN";
        public static final String weixinCircleChannel = "WEIXIN_CIRCLE";
    }

    /**
     * A process-wide switch that is true whenever the class is loaded. It is a plain static field
     * that this class does not persist, so a change made at runtime lasts only until the process
     * ends. Being non-volatile, it gives no cross-thread visibility guarantee.
     */
    public static boolean featureEnabled = true;

    /**
     * Package names of other apps, stored as literals. Package names are matched exactly and
     * case-sensitively on the platform, so these strings only work if they stay exactly as the
     * target apps declare them.
     */
    public static final String xhPackage = "com.xh.picent";
    public static final String kuaishouPackage = "com.smile.gifmaker";
    public static final String kuaishouNebulaPackage = "com.kuaishou.nebula";
    public static final String douyinPackage = "com.ss.android.ugc.aweme";

    //数据缓存文件夹
    public static String cacheDir = "cache";
    /**
     * Cache folder names, all non-final. cacheDir, cacheDirTwo and cacheDirThree differ only by
     * suffix, so joined to one base they give three separate directories. Reassigning any of them
     * at runtime redirects later readers, but files already written under the old name stay where
     * they are.
     */
    public static String cacheDirTwo = "cache2";
    public static String cacheDirThree = "cache3";
    public static String lansongCacheDir = "lansong_cache";
    public static String oaidCacheDir = "oaid_cache";

    /**
     * A shared reference typed by an imported library class. As a static object field with no
     * initializer it is null when the class loads and stays null until some code assigns it, so
     * any reader that runs earlier gets null. It is a single static slot, so the last assignment
     * wins for the whole process.
     */
    public static AppContextHolder diskCacheInstance;

    /**
     * Final, so unlike the mutable names above it cannot be swapped at runtime; using a different
     * id means changing the source and recompiling every class that reads it.
     */
    public static final String wechatAppId = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * A final default link. SpKeys.ringUrlKey is a separate storage key, and no code here ties its
     * stored value to this field. Changing stored data does not change this constant, and changing
     * this constant does not touch stored data.
     */
    public static final String ringUrl = "https://v.ringbox.cn/00001511614";

    /**
     * Id and key for the push service, kept as two independent constants; nothing here checks that
     * they belong to the same registration, so edit them together.
     */
    public static final String xiaomiPushAppId = "XIAOMI_PUSH_APP_ID_PLACEHOLDER";
    public static final String xiaomiPushAppKey = "XIAOMI_PUSH_APP_KEY_PLACEHOLDER";

    public static class SpKeys {
        /**
         * SpKeys groups the names of stored entries. The string value, not the field name,
         * identifies an entry, and matching is exact and case-sensitive. Mixing upper- and
         * lower-case styles is harmless, but changing an existing value means data saved under the
         * old text is no longer found. Fields can be renamed freely because javac inlines the
         * values.
         */
        public static final String serverTimeKey = "key_server_time";
        public static final String ringUrlKey = "KEY_RING_URL";

        // 渠道号
        public static final String sourceChannelKey = "key_source_channel";

        /**
         * Keys for the home page tab setup. customTabKey and customTabByUserKey are different
         * strings, so a value stored under one is never read back through the other.
         */
        public static final String homePageTabConfigKey = "key_home_page_tab_config";
        public static final String mainDefaultIndexKey = "KEY_MAIN_DEFAULT_INDEX";
        public static final String customTabKey = "custom_tab";
        public static final String customTabByUserKey = "sp_custom_tab_by_user";

        public static final String materialSourceDataKey = "KEY_MATERIAL_SOURCE_DATA"; //告知资源来源标识
        public static final String materialSourceShowKey = "SP_MATERIAL_SOURCE_SHOW";

        /**
         * Ends with an underscore because it is a stem, not a full key: a suffix is appended to
         * form one key per item. Appending "42", for example, gives KEY_CHANGE_FACE_LAST_TIME_42.
         * Two different suffixes give two independent entries, and the same suffix always lands on
         * the same entry.
         */
        public static final String changeFaceLastTimeKeyPrefix = "KEY_CHANGE_FACE_LAST_TIME_";

        public static final String hasShowRemoveFaceDialogKey = "KEY_HAS_SHOW_REMOVE_FACE_DIALOG"; //是否弹出过去除人脸弹框
        public static final String currentVersionCodeKey = "key_current_version_code"; //当前App版本号
        public static final String firstInstallVersionCodeKey = "KEY_FIRST_INSTALL_VERSION_CODE";

        public static final String hasShowSimilarTipKey = "KEY_HAS_SHOW_SIMILAR_TIP"; //是否弹出首次相似图弹框

        public static final String firstRunKey = "KEY_FIRST_RUN"; //是否首次运行
        public static final String firstOpenAppKey = "FIRST_OPEN_APP"; //是否首次打开App
        /**
         * This field and the next hold the identical string, so they name one and the same stored
         * entry. A write through either is visible through the other, and removing one removes
         * both. They cannot act as two independent flags.
         */
        public static final String writeExternalStorageAskNeverAgainKey = "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN"; //存储空间授权失败开启
        public static final String writeExternalStorageAskNeverAgainKeyAlt = "KEY_WRITE_EXTERNAL_STORAGE_WITHASKNEVERAGAIN"; //存储空间授权失败开启
        public static final String locationWithAskNeverAgainKey = "KEY_LOCATION_WITHASKNEVERAGAIN";
        public static final String lastRequestLocationPermissionTimeKey = "KEY_LAST_REQUEST_LOCATION_PERMISSION_TIME";
        /**
         * The time-valued keys here and below carry no unit or type in their text. The code that
         * writes an entry fixes both, and every reader of the same key has to use the same type
         * and unit.
         */
        public static final String appFirstRunTimeKey = "KEY_APP_FIRST_RUN_TIME"; //首次运行时间

        public static final String theTimeLastOpenedKey = "KEY_THE_TIME_LAST_OPENED"; //上次打开App时间
        public static final String timeExternalStorageKey = "KEY_TIME_EXTERNAL_STORAGE";

        public static final String guideVersionKey = "KEY_GUIDE_VERSION"; //新手引导版本
        public static final String beautifyPromptKey = "KEY_BEAUTIFY_PROMPT"; //自动美化提示

        /**
         * This value equals the outer-class event name firstLongClickBatch, and
         * firstDragForBatchKey likewise equals firstDragForBatch. They share text only. One names
         * a stored entry and the other an event identifier, so they do not interfere unless both
         * end up in the same store.
         */
        public static final String firstLongClickBatchKey = "first_long_click_batch"; //第一次进入长按编辑模式提示
        public static final String firstDragForBatchKey = "first_drag_for_batch"; //第一次进入拖动多选提示
        public static final String triggerGestureSwitchKey = "key_trigger_gesture_switch";
        /**
         * Eight show-finger keys: one per template list and one per editor, for the video, face,
         * cutout and frame features. Each string is distinct, so each hint is tracked on its own.
         * A new feature needs two new keys to match this pattern.
         */
        public static final String videoTemplateHasShowFingerKey = "key_video_template_has_show_finger"; // 模板手指显示
        public static final String faceTemplateHasShowFingerKey = "key_face_template_has_show_finger"; // 模板手指显示
        public static final String cutoutTemplateHasShowFingerKey = "key_cutout_template_has_show_finger"; // 模板手指显示
        public static final String frameTemplateHasShowFingerKey = "key_frame_template_has_show_finger"; // 模板手指显示

        public static final String faceEditHasShowFingerKey = "key_face_edit_has_show_finger"; // 编辑手指显示
        public static final String videoEditHasShowFingerKey = "key_video_edit_has_show_finger"; // 编辑手指显示
        public static final String cutoutEditHasShowFingerKey = "key_cutout_edit_has_show_finger"; // 编辑手指显示
        public static final String frameEditHasShowFingerKey = "key_frame_edit_has_show_finger"; // 编辑手指显示

        public static final String isUpgradedUserKey = "key_is_upgraded_user";
        public static final String firstRunVipGuidePageKey = "key_first_run_vip_guide_page"; // 首页VIP引导
        public static final String stayVipLastShowTimeKey = "SP_STAY_VIP_LAST_SHOW_TIME";
        public static final String offerEndTimeKey = "KEY_OFFER_END_TIME";

        /**
         * Keys for notification, dialog, coupon and activity-prompt bookkeeping. The show-time
         * keys and the last-shown id keys are separate entries, so clearing a time leaves the
         * stored id in place, and the reverse holds too.
         */
        public static final String notificationConfigKey = "key_notification_config"; //通知开关控制
        public static final String notificationDialogOneKey = "KEY_NOTIFICATION_DIALOG_ONE";
        public static final String notificationDialogTwoKey = "KEY_NOTIFICATION_DIALOG_TWO";
        public static final String lastGetDialogConfigTimeKey = "KEY_LAST_GET_DIALOG_CONFIG_TIME";
        public static final String activitiesDialogShowKey = "SP_ACTIVITIES_DIALOG_SHOW";
        public static final String activitiesGuideCloseKey = "key_activities_guide_close";
        public static final String couponDialogShowTimeKey = "SP_COUPON_DIALOG_SHOW_TIME";
        public static final String couponSmallFakeShowTimeKey = "SP_COUPON_SMALL_FAKE_SHOW_TIME";
        public static final String lastShowActivityTipIdKey = "KEY_LAST_SHOW_ACTIVITY_TIP_ID"; //上一次弹出的顶部活动标签标识id
        public static final String lastShowActivityIdKey = "KEY_LAST_SHOW_ACTIVITY_ID"; //上一次弹出的活动标识id
        public static final String lastShowActivityRockIdKey = "KEY_LAST_SHOW_ACTIVITY_ROCK_ID"; //上一次弹出的摇一摇活动标识id
        public static final String lastShowDiscoveryFragmentKey = "KEY_LAST_SHOW_DISCOVERY_FRAGMENT";
        public static final String tabTipKey = "SP_TAB_TIP";
        public static final String templateDetailGuideCloseKey = "key_template_detail_guide_close";
        public static final String faceTemplateDetailGuideCloseKey = "key_face_template_detail_guide_close";

        /**
         * The don't-show flag and the two time keys are three separate entries, so setting the
         * flag does not erase the recorded show or market times.
         */
        public static final String ratingDialogControlDontShowKey = "KEY_RATING_DIALOG_CONTROL_DONT_SHOW";
        public static final String ratingDialogShowTimeKey = "KEY_RATING_DIALOG_SHOW_TIME"; //上次展现评价弹框时间
        public static final String ratingDialogGoToMarketTimeKey = "KEY_RATING_DIALOG_GO_TO_MARKET_TIME"; //上次跳转市场评价弹框时间

        public static final String photoDetailCloseTimeKey = "KEY_PHOTO_DETAIL_CLOSE_TIME";
        public static final String lastCleanAllImageTimeKey = "key_last_clean_all_image_time";
        public static final String photoToVideoSkipGuideKey = "key_photo_to_video_skip_guide";

        public static final String adCommonSwitchKey = "key_ad_common_switch";
        public static final String hasAfterPermissionGetUnionIdKey = "has_after_permission_get_union_id";
        public static final String isFirstUploadPhotoNumberKey = "KEY_IS_FIRST_UPLOAD_PHOTO_NUMBER"; // 是否是第一次上传手机照片数
        public static final String firstEnterMainPageKey = "first_enter_main_page"; // 是否第一次进入主页面

        public static final String serverFaceAccountKey = "KEY_SERVER_FACE_ACCOUNT";
        public static final String serverFaceSwitchKey = "KEY_SERVER_FACE_SWITCH";

        public static final String currentRoleKey = "KEY_CURRENT_ROLE";

        public static final String firstDownCloseKey = "KEY_FIRST_DOWN_CLOSE";

        // 抠图提示
        public static final String addCutoutTipKey = "key_add_cutout_tip";
        public static final String customAddCutoutTipKey = "key_custom_add_cutout_tip";
        public static final String editCutoutTipKey = "key_edit_cutout_tip";

        // 壁纸
        public static final String lastShowSetWallpaperTimeKey = "key_last_show_set_wallpaper_time";
        /**
         * A per-day count needs a stored time beside it to tell which day the count belongs to.
         * lastShowSetWallpaperTimeKey just above is the entry available here for that.
         */
        public static final String todayShowSetWallpaperCountKey = "key_today_show_set_wallpaper_count";

        // 红点
        public static final String homeRedDotIsShowKey = "key_home_red_dot_is_show";
        public static final String aboutRedDotIsShowKey = "key_about_red_dot_is_show";
        public static final String feedbackMsgRedDotIsShowKey = "key_feedback_msg_red_dot_is_show";

        /**
         * Four has-clicked keys for the same four features as the show-finger keys above: frame,
         * cutout, face and video. Each is a separate entry.
         */
        public static final String frameListHasClickedKey = "KEY_FRAME_LIST_HAS_CLICKED";
        public static final String cutoutListHasClickedKey = "KEY_CUTOUT_LIST_HAS_CLICKED";
        public static final String faceListHasClickedKey = "KEY_FACE_LIST_HAS_CLICKED";
        public static final String videoListHasClickedKey = "KEY_VIDEO_LIST_HAS_CLICKED";

        public static final String itemDifferPriceKey = "SP_ITEM_DIFFER_PRICE";
        // 直购券
        public static final String directCouponKey = "SP_DIRECT_COUPON";
        /**
         * directCouponKey and directCouponKeyName differ only by the _KEY suffix and are two
         * separate entries, so code must pick the one its counterpart writes.
         */
        public static final String directCouponKeyName = "SP_DIRECT_COUPON_KEY";

        // 任务中心
        public static final String doneReportTaskNotificationPermissionKey = "SP_DONE_REPORT_TASK_NOTIFICATION_PERMISSION";
        public static final String taskCenterTipKey = "KEY_TASK_CENTER_TIP";
        public static final String taskCallCalendarPermissionKey = "KEY_TASK_CALL_CALENDAR_PERMISSION";

        public static final String currentRoleAbcKey = "key_current_role_abc";
        public static final String umChannelRoleAbcKey = "key_um_channel_role_abc";

        public static final String unionIdKey = "key_union_id";

        public static final String firstLinkTimeKey = "KEY_FIRST_LINK_TIME";
        // 广告开关标识
        public static final String adSwitchUserLabelKey = "key_ad_switch_user_label";

        /**
         * isFirstUploadLastOptKey and lastOptKey below are separate entries: the first guards a
         * one-time upload, the second holds the last option itself, so resetting one leaves the
         * other as it was.
         */
        public static final String isFirstUploadLastOptKey = "KEY_IS_FIRST_UPLOAD_LAST_OPT";
        // 最后一个选择的选项
        public static final String lastOptKey = "KEY_LAST_OPT";

        public static final String shownDayOfFuncGuideDialogKey = "key_shown_day_of_func_guide_dialog";
        // 标识是否显示过功能引导气泡
        public static final String hasShowTipsForPhotoMenuKey = "key_has_show_tips_for_photo_menu";

        public static final String adTimeKey = "KEY_ADTIME";

        public static final String downloadWeekKey = "KEY_DOWNLOAD_WEEK";

        // 用户收藏的图片
        public static final String firstCollectPhotosKey = "key_first_collect_photos";

        /**
         * The shownDayOf... keys here and above store a day, not a count. A gate built on them
         * compares the stored day with the current one, which permits at most one showing per day
         * for each key.
         */
        public static final String shownDayOfNewDayGreetingDialogKey = "key_shown_day_of_new_day_greeting_dialog";
        public static final String showNotifyKey = "KEY_SHOW_NOTIFY";

        public static final String firstOpenDayKey = "KEY_FIRST_OPEN_DAY";

        // 展示祝福列表标识
        public static final String shownDayOfGreetingRecommendDialogKey = "key_shown_day_of_greeting_recommend_dialog";
        // 展示祝福列表图片id
        public static final String shownGreetingRecommendImgIdsKey = "key_shown_greeting_recommend_img_ids";

        public static final String firstPromptZoomDialogKey = "KEY_FIRST_PROMPT_ZOOM_DIALOG";
        public static final String firstPromptSelectPhotoDialogKey = "KEY_FIRST_PROMPT_SELECT_PHOTO_DIALOG";

        // 最近一次编辑的物料编辑内容
        public static final String momentLastEditEntityKey = "key_moment_last_edit_entity";

        // 上次显示相似相似组个数
        public static final String similarGroupNumberKey = "KEY_SIMILAR_GROUP_NUMBER";
    }

    // 选择code
    public interface ChoiceCode {
        /**
         * Fields declared in an interface are implicitly public, static and final, so these are
         * compile-time int constants even without the modifiers. The codes run from 1 to 10 with
         * no zero, so zero or any value outside 1..10 matches none of them.
         */
        int choiceOne = 1;
        int choiceTwo = 2;
        int choiceThree = 3;
        int choiceFour = 4;
        int choiceFive = 5;
        int choiceSix = 6;
        int choiceSeven = 7;
        int choiceEight = 8;
        int choiceNine = 9;
        int choiceTen = 10;
    }

    /**
     * Selection modes 0, 1 and 2. modeNone is zero, which is also the default value of an int
     * field, so an int mode left unassigned reads as modeNone.
     */
    public final static int modeNone = 0;
    public final static int modeSingle = 1;
    public final static int modeDouble = 2;
    /**
     * Selection cap of 50. Whether the 50th pick is allowed depends on how callers compare. For
     * example, a guard that refuses when size() >= maxSelectCount refuses the 51st pick and allows
     * exactly 50.
     */
    public static final int maxSelectCount = 50;

    public static class CodeHolder {
        /**
         * CodeHolder holds a single code whose value, 3, equals ChoiceCode.choiceThree. The two
         * are independent constants, so a comparison against one accepts the other only because
         * the numbers happen to match.
         */
        public static final int codeThree = 3;
    }

    /**
     * Two outcome labels that split failures into no network versus any other cause. Between them
     * they cover both sides of that one split, so every failure fits exactly one of them.
     */
    public static final String noInternet = "no_internet";//暂无网络
    public static final String errorExcludeInternet = "error_exclude_internet";//非网络异常

    //换背景
    public static final String switchBgOptionClick = "switch_bg_option_click"; //换背景入口点击
    /**
     * Event names for the change-background flow start here. Unlike the storage keys, they sit
     * directly in the outer class and share its namespace with paths and configuration. As with
     * every constant here, the string value, not the field name, is what callers pass on.
     */
    public static final String customizeBgPageShow = "customize_bg_page_show";
    public static final String customizeBgPhotoClick = "customize_bg_photo_click"; //自定义背景照片选择
    public static final String customizeBgSelectResult = "customize_bg_select_result"; //照片选择结果
    public static final String customizeBgSwitchFolder = "customize_bg_switch_folder"; //切换文件夹
    public static final String customizeBgBadSize = "customize_bg_bad_size"; //过大过小或有问题图
    public static final String switchBgPreviewPageShowNu = "switch_bg_preview_page_show_nu"; //预览图片
    public static final String switchBgPreviewSwitchSort = "switch_bg_preview_switch_sort"; //切换排序
    public static final String switchBgListSlide = "switch_bg_list_slide";//背景页面滑动
    public static final String switchBgPreviewFingerZoom = "switch_bg_preview_finger_zoom";//双指放大
    public static final String switchBgDetailPageShow = "switch_bg_detail_page_show";
    public static final String switchBgDialogCloseShow = "switch_bg_dialog_close_show";//背景详情弹框关闭弹出
    public static final String switchBgDetailDownloadFinish = "switch_bg_detail_download_finish";//背景详情下载完成
    public static final String switchBgDialogCloseClick = "switch_bg_dialog_close_click";//背景详情弹框关闭点击
    public static final String switchBgDetailDownloadCancel = "switch_bg_detail_download_cancel";//背景详情下载取消
    public static final String switchBgDetailSwitchPage = "switch_bg_detail_switch_page";//背景详情切页
    public static final String switchBgDetailEffectCompareClick = "switch_bg_detail_effect_compare_click";//背景详情效果比较按钮点击
    /**
     * The no-body dialog pairs a show event with a click event. A click can only follow a show, so
     * at any point the click count cannot exceed the show count.
     */
    public static final String switchBgNoBodyDialogShow = "switch_bg_no_body_dialog_show";//无人照片弹框
    public static final String switchBgNoBodyDialogClick = "switch_bg_no_body_dialog_click";//无人照片弹框按钮点击
    public static final String switchBgPreviewAddCutout = "switch_bg_preview_add_cutout";
    public static final String switchBgPreviewAddCutoutFinish = "switch_bg_preview_add_cutout_finish";
    public static final String switchBgNetworkErrorDialogShow = "switch_bg_network_error_dialog_show";//无网络错误弹框
    public static final String switchBgNetworkErrorDialogClick = "switch_bg_network_error_dialog_click";//无网络错误弹框按钮点击
    /**
     * Cancel-composition events form a chain: the cancel click, the exit dialog appearing, then
     * one of the two outcomes of that dialog, exit or cancel, recorded by the next two constants.
     */
    public static final String switchBgPreviewPageCancelClick = "switch_bg_preview_page_cancel_click";//取消合成
    public static final String switchBgPreviewExitDialogShow = "switch_bg_preview_exit_dialog_show";//取消合成
    public static final String switchBgPreviewExitDialogExit = "switch_bg_preview_exit_dialog_exit";//取消合成确定
    public static final String switchBgPreviewExitDialogCancel = "switch_bg_preview_exit_dialog_cancel";//取消合成取消
    public static final String switchBgPreviewStatusPageShow = "switch_bg_preview_status_page_show";//状态弹框弹出
    public static final String switchBgResult = "switch_bg_result";//合成结果
    public static final String switchBgFinishPageShowNu = "switch_bg_finish_page_show_nu";
    public static final String switchBgErrorDialogShow = "switch_bg_error_dialog_show";
    public static final String switchBgErrorDialogClick = "switch_bg_error_dialog_click";

    public static final String similarIntelligentSelectClick = "similar_intelligent_select_click";
    public static final String globalCleanCardClick = "global_clean_card_click";
    public static final String pullPhotoToExit = "pull_photo_to_exit";

    //相似图
    public static final String similarPhotosGroupNum = "similar_photos_group_num"; //相似图组数
    public static final String similarPhotoPageShow = "similar_photo_page_show";
    /**
     * Named as a time, but it is only a String label like the others. The measured duration cannot
     * be carried in the constant itself and has to travel alongside it.
     */
    public static final String recognizeSimilarTime = "recognize_similar_time"; //识别相似图耗时

    /**
     * The two dialog events share one description but have different strings. One marks the dialog
     * appearing and the other leaving it with the back key, so the two are counted separately.
     */
    public static final String photoCleanAlreadyPageShow = "photo_clean_already_page_show"; // 已为您成功批量删除弹框
    public static final String photoCleanAlreadyPageBackPress = "photo_clean_already_page_back_press"; // 已为您成功批量删除弹框

    //照片裁切
    public static final String cropOptionClick="crop_option_click";
    public static final String cropConfirmClick="crop_confirm_click";
    public static final String cropCloseClick="crop_close_click";
    public static final String cropReductionClick="crop_reduction_click";
    /**
     * Crop events cover opening the option, confirming, closing, resetting and choosing a ratio.
     * Each is a separate string, so the chosen ratio itself has to be sent as extra data with the
     * event.
     */
    public static final String cropRatioOptionClick="crop_ratio_option_click";

    //视频铃声
    public static final String photoListVideoRingClick="photo_list_video_ring_click";
    public static final String photoListAutoPuzzleClick="photo_list_auto_puzzle_click";
    public static final String photoListScrollWxClick="photo_list_scroll_wx_click";
    //相似图
    public static final String photoListSimilarPhotoClick="photo_list_similar_photo_click";
    /**
     * Events from scroll entries on the photo list use the photo_list_scroll_ prefix, while the
     * matching direct entries use photo_list_ alone; for example, photoListSimilarPhotoClick and
     * photoListScrollSimilarPhotoClick. The two prefixes keep the two entry points apart.
     */
    public static final String photoListScrollSimilarPhotoClick="photo_list_scroll_similar_photo_click";
    //智能清理
    public static final String photoListPhotoCleanClick="photo_list_photo_clean_click";
    public static final String photoListScrollSmartCleanClick="photo_list_scroll_smart_clean_click";
    public static final String photoCleanTrashPhotoClick="photo_clean_trash_photo_click";
    public static final String photoCleanCachingPhotoClick="photo_clean_caching_photo_click";
    /**
     * Smart-clean events run from the clean button through the delete dialog to the wait toast and
     * page show. Each step has its own string, so each step can be counted alone.
     */
    public static final String photoCleanBtnClick="photo_clean_btn_click";
    public static final String photoCleanDialogDeleteClick="photo_clean_dialog_delete_click";
    public static final String photoCleanWaitToastShow="photo_clean_wait_toast_show";
    public static final String smartCleanPageShow="smart_clean_page_show";
    public static final String finishPageExit="finish_page_exit";
    //图片拼接
    public static final String collageGenerateButtonClick="collage_generate_button_click";
    public static final String photoListScrollCollageClick="photo_list_scroll_collage_click";
    //自动美化
    public static final String photoListScrollAutoBeautyClick="photo_list_scroll_auto_beauty_click";
    public static final String autoBeautifyCancelClick="auto_beautify_cancel_click";
    /**
     * Auto-beautify events: cancel, start, result, compare, open and save. autoBeautifySaveResult
     * further down is a separate string from autoBeautifySaveClick, so a save press and its
     * outcome are recorded apart.
     */
    public static final String autoBeautifyStartBeautifyClick="auto_beautify_start_beautify_click";
    public static final String autoBeautifyResult="auto_beautify_result";
    public static final String autoBeautifyComparedClick="auto_beautify_compared_click";
    public static final String autoBeautifyClick="auto_beautify_click";
    public static final String autoBeautifySaveClick="auto_beautify_save_click";
    //拍照
    public static final String takePhotoFunctionClick="take_photo_function_click";
    public static final String recommendOptionClick="recommend_option_click";
    public static final String saveEditResult="save_edit_result";
    public static final String faceScanDialogCloseShow="face_scan_dialog_close_show";
    public static final String faceScanDialogCloseClick="face_scan_dialog_close_click";
    public static final String effectPreviewPageCancelClick="effect_preview_page_cancel_click";
    public static final String effectPreviewPageSaveClick="effect_preview_page_save_click";
    public static final String previewEffectPageCancelClick="preview_effect_page_cancel_click";

    public static final String feedbackPageShow = "feedback_page_show";
    public static final String submitFeedbackClick = "submit_feedback_click";
    public static final String optionFeedbackClick = "option_feedback_click";

    /**
     * Update dialog events: the dialog shown, then update now or ignore, plus a download-success
     * event. Each is a separate string, so one flow can fire several of them in turn.
     */
    public static final String versionUpdateDialogShow = "version_update_dialog_show"; //升级弹框
    public static final String updateNowClick = "update_now_click";  //立即升级
    public static final String updateIgnoreClick = "update_ignore_click";  //忽略升级
    public static final String versionDownloadSuccess = "version_download_success";

    public static final String collageGenerateResult = "collage_generate_result";
    /**
     * Activity dialog show, jump and close events, followed by one click event per activity-page
     * function. Adding a function here needs a new constant, since no event string is built from
     * parts.
     */
    public static final String activityDialogShow = "activity_dialog_show"; //活动弹框显示
    public static final String activityDialogJumpClick = "activity_dialog_jump_click"; //活动弹框点击
    public static final String activityDialogCloseClick = "activity_dialog_close_click"; //活动弹框关闭点击
    public static final String activityPageSwitchBgClick = "activity_page_switch_bg_click";
    public static final String activityPageBeautyPhotoClick = "activity_page_beauty_photo_click";
    public static final String activityPageEffectClick = "activity_page_effect_click";
    public static final String activityPagePhotoFrameClick = "activity_page_photo_frame_click";
    public static final String activityPagePlayVideoClick = "activity_page_play_video_click";

    public static final String photoListScrollAutoCreateClick = "photo_list_scroll_auto_create_click";
    public static final String photoListScrollFunctionClick = "photo_list_scroll_function_click";
    public static final String similarSmartSelectTipCloseClick = "similar_smart_select_tip_close_click";
    public static final String clickSmartSelectBeforeFinish = "click_smart_select_before_finish";
    public static final String freeCutoutTipShow = "free_cutout_tip_show";
    public static final String switchBgPageShow = "switch_bg_page_show";
    /**
     * Device permission events: the authorize click, refusal, closing the dialog and the allow
     * result. Refusal and allowance are separate strings, so a single request records at most one
     * of the two.
     */
    public static final String deviceAuthorizeClick = "device_authorize_click";// 手机授权
    public static final String deviceRefuse = "device_refuse";// 手机不允许
    public static final String deviceCloseDialog = "device_close_dialog";
    public static final String allowDevicePermission = "allow_device_permission";// 手机允许
    public static final String firstOpenLauncherPage = "first_open_launcher_page";
    public static final String allMusicShowClick = "all_music_show_click";// 全部音乐
    public static final String allMusicDismissClick = "all_music_dismiss_click";// 全部音乐关闭
    public static final String recommendOptionWayClick = "recommend_option_way_click";
    public static final String freeCutoutDownloadResult = "free_cutout_download_result";
    public static final String addCutoutGroupTipShow = "add_cutout_group_tip_show";
    public static final String addCutoutFirstTipShow = "add_cutout_first_tip_show";
    public static final String effectPreviewPageTemplateClick = "effect_preview_page_template_click";
    public static final String effectPreviewPageWatermarkClick = "effect_preview_page_watermark_click";
    public static final String wechatNumCopyClick = "wechat_num_copy_click";
    public static final String autoBeautifySaveResult = "auto_beautify_save_result";// 自动美化保存
    public static final String firstCollectCloseClick = "first_collect_close_click";// 第一次收藏取消
    public static final String firstCollectGoSeeClick = "first_collect_go_see_click";// 去查看
    public static final String firstCollectIKnowClick = "first_collect_I_know_click";// 我知道了
    /**
     * One event name carries both a delete count and a duration. Both numbers have to be attached
     * by the caller, since the constant holds neither.
     */
    public static final String deleteNumAndTime = "delete_num_and_time";// 清理图片数量和时间
    public static final String finishPageRecommCardClick = "finish_page_recomm_card_click";
    public static final String mainFirstBackPress = "main_first_back_press";
    public static final String effectPreviewPageShow = "effect_preview_page_show";
    public static final String effectScanResult = "effect_scan_result";
    public static final String effectFunctionClick = "effect_function_click";
    public static final String effectScanPageShow = "effect_scan_page_show";
    public static final String effectScanErrorDialogShow = "effect_scan_error_dialog_show";
    public static final String effectScanUrlDownloadFail = "effect_scan_url_download_fail";
    public static final String effectScanTemplateQualityReject = "effect_scan_template_quality_reject";

    /**
     * Ad show and click events for the background detail page; templateDetailAdShow and
     * templateDetailAdClick further down are the separate pair for the template page.
     */
    public static final String switchBgDetailAdShow = "switch_bg_detail_ad_show";
    public static final String switchBgDetailAdClick = "switch_bg_detail_ad_click";

    /**
     * These titles are non-final, like the folder names above. They can be reassigned at runtime,
     * and every later reader sees the new text.
     */
    public static String collageTitle = "拼图";
    @Deprecated
    public static String musicAlbumTitle = "音乐相册";
    public static String templateMusicAlbumTitle = "模板-音乐相册";
    public static String pictureCleanTitle = "图片专清";
    @Deprecated
    public static String todayBeautyTitle = "今日美图";

    /**
     * Timing events whose names only label a measurement; the elapsed value comes from the caller.
     * The chat, saved, abbre, video and emoji load-time names below follow the same pattern.
     */
    public static final String firstRequestTimeConsume = "first_request_time_consume";
    public static final String loadPhotoTimeConsume = "load_photo_time_consume";// 首次加载照片时间

    public static final String wechatChatPhotosLoadTime = "wechat_chat_photos_load_time";// 微信聊天加载时间
    public static final String wechatSavedPhotosLoadTime = "wechat_saved_photos_load_time";// 微信保存加载时间
    public static final String wechatAbbrePhotosLoadTime = "wechat_abbre_photos_load_time";
    public static final String wechatChatVideoLoadTime = "wechat_chat_video_load_time";// 微信视频加载时间
    public static final String wechatSavedVideoLoadTime = "wechat_saved_video_load_time";// 微信保存加载时间
    public static final String wechatEmojiLoadTime = "wechat_emoji_load_time";// 微信表情加载时间

    /**
     * The first-open and ordinary-open names are separate strings, so the very first launch can be
     * counted on its own, apart from later launches.
     */
    public static final String firstOpenAdAutoIgnore = "first_open_ad_auto_ignore";
    public static final String openAdAutoIgnore = "open_ad_auto_ignore";
    public static final String bgCustomBannerShow = "bg_custom_banner_show";// banner展示
    public static final String functionConfigSuccess = "function_config_success";// 功能配置成功

    public static final String selectPhotoClick = "select_photo_click";// 选择图片
    /**
     * Switch and membership event names with an album or replacalbum prefix. Their text does not
     * follow the field names letter for letter, so search by value when tracing them.
     */
    public static final String albumMainVipPageSwitch = "album_main_vippage_switch";
    public static final String albumPassonSwitch = "album_passon_switch";
    public static final String albumMemberVip = "album_membervip";
    public static final String albumAllVideoCrossdress = "album_all_video_crossdress";
    public static final String replacalbumEmentSwitch = "replacalbum_ement_switch";

    public static final String mainPagerShow = "main_pager_show";// 主页面
    public static final String subPhotoListShow = "sub_photo_list_show";
    public static final String photoPagerShow = "photo_pager_show";
    public static final String subClassificationPagerShow = "sub_classification_pager_show";// 二级分类列表
    public static final String classificationDetailNameClick = "classification_detail_name_click";
    public static final String filterPagerShow = "filter_pager_show";// 滤镜
    public static final String photoDetailOptionClick = "photo_detail_option_click";
    public static final String photoDetailFullyView = "photo_detail_fully_view";
    public static final String photoDetailCollectClick = "photo_detail_collect_click";
    public static final String photoDetailDeleteClick = "photo_detail_delete_click";
    public static final String aboutIconClick = "about_icon_click";
    /**
     * Two rating dialogs with separate event sets: the go-market dialog offers cancel, good-rate
     * and close, while the rate dialog offers submit, cancel and close. Neither set's strings
     * overlap with the other's.
     */
    public static final String goMarketDialogShow = "go_market_dialog_show";// 去市场评论弹窗展示
    public static final String goMarketDialogCancelClick = "go_market_dialog_cancel_click";// 去市场评论弹窗取消
    public static final String goMarketDialogGoodRateClick = "go_market_dialog_good_rate_click";// 去市场评论弹窗好评
    public static final String goMarketDialogCloseClick = "go_market_dialog_close_click";// 去市场评论弹窗关闭
    public static final String rateDialogShow = "rate_dialog_show";
    public static final String rateDialogSubmitClick = "rate_dialog_submit_click";
    public static final String rateDialogCancelClick = "rate_dialog_cancel_click";
    public static final String rateDialogCloseClick = "rate_dialog_close_click";
    /**
     * Batch-selection events. The delete path is split into the operate click and the confirm or
     * cancel choice in the follow-up dialog, each with its own string.
     */
    public static final String batchSelectSelectAllClick = "batch_select_select_all_click";// 批量选择全选
    public static final String batchSelectCloseClick = "batch_select_close_click";// 批量选择关闭
    public static final String batchSelectResult = "batch_select_result";
    public static final String batchOperateCollect = "batch_operate_collect";// 批量操作收藏
    public static final String firstLongClickBatch = "first_long_click_batch";
    public static final String firstDragForBatch = "first_drag_for_batch";
    public static final String clickBatchGuideShow = "click_batch_guide_show";
    public static final String gestureSwitchGuideShow = "gesture_switch_guide_show";
    public static final String createForYouPageShow = "create_for_you_page_show";// 为你创作页面
    public static final String createForYouGenerateClick = "create_for_you_generate_click";// 为你创作生成按钮点击
    public static final String bgCollectTabBtnClick = "bg_collect_tab_btn_click";// 背景收藏tab按钮点击
    public static final String batchOperateDelete = "batch_operate_delete";// 批量操作批量删除
    public static final String batchDeleteCancel = "batch_delete_cancel";// 批量操作批量删除二次弹窗取消
    public static final String batchDeleteConfirm = "batch_delete_confirm";// 批量操作批量删除二次弹窗确定
    public static final String discoveryInfoClick = "discovery_info_click";// 发现页面信息流点击
    public static final String discoveryLoadPhotoFail = "discovery_load_photo_fail";
    public static final String discoveryDetailPageShow = "discovery_detail_page_show";// 发现页面图片详情页展示
    public static final String discoveryDetailPageFullyView = "discovery_detail_page_fully_view";// 发现页面图片详情页浏览完
    public static final String discoveryResultNoMore = "discovery_result_no_more";// 发现页面拉动信息流没有更多数据
    public static final String photoDetailEditClick = "photo_detail_edit_click";// 图片详情编辑点击
    public static final String effectGenderConfirmDialogShow = "effect_gender_confirm_dialog_show";// 性别弹框
    public static final String effectGenderConfirmDialogMainClick = "effect_gender_confirm_dialog_main_click";
    public static final String effectGenderConfirmDialogSecClick = "effect_gender_confirm_dialog_sec_click";
    public static final String photoListHeaderShow = "photo_list_header_show";// 首页头部展现
    public static final String photoListScrollVideoRingClick = "photo_list_scroll_video_ring_click";
    public static final String photoListScrollPhotoFrameClick = "photo_list_scroll_photo_frame_click";
    /**
     * Three show events for function slots 6, 7 and 8. The slot number is written into each
     * string, so a slot added later needs its own new constant.
     */
    public static final String photoListScrollFunction6Show = "photo_list_scroll_function_6_show";
    public static final String photoListScrollFunction7Show = "photo_list_scroll_function_7_show";
    public static final String photoListScrollFunction8Show = "photo_list_scroll_function_8_show";
    public static final String bgCollectTabShow = "bg_collect_tab_show";// 背景收藏tab展示
    public static final String todayPhotoRewardVideoFullWatch = "today_photo_reward_video_full_watch";
    public static final String rewardVersionTodayPhotoOptionClick = "reward_version_today_photo_option_click";
    public static final String rewardVersionTodayPhotoClick = "reward_version_today_photo_click";
    public static final String templateListSwitchPage = "template_list_switch_page";// 模板列表切页
    public static final String templateListSlide = "template_list_slide";// 模板列表滑动
    public static final String templateDetailSelectPhotoResult = "template_detail_select_photo_result";
    public static final String templateDetailAdShow = "template_detail_ad_show";
    public static final String templateDetailAdClick = "template_detail_ad_click";// 模板制作广告点击
    public static final String templateDetailDownloadFinish = "template_detail_download_finish";// 模板下载完成
    public static final String templateDetailDownloadCancel = "template_detail_download_cancel";// 模板下载取消
    /**
     * The _nu page-show name here and autoBeautifyPageShow further down are different strings, so
     * they are counted as two separate events.
     */
    public static final String autoBeautifyPageShowNu = "auto_beautify_page_show_nu";// 美化页面
    public static final String photoResurePageShow = "photo_resure_page_show";
    public static final String effectPhotoResurePageShow = "effect_photo_resure_page_show";
    public static final String photoResurePageResult = "photo_resure_page_result";
    public static final String effectPhotoResurePageResult = "effect_photo_resure_page_result";
    public static final String editGiveupDialogShow = "edit_giveup_dialog_show";
    public static final String freeCutoutSmearClick = "free_cutout_smear_click";
    public static final String freeCutoutAdjustPaintSize = "free_cutout_adjust_paint_size";
    public static final String freeCutoutRevoke = "free_cutout_revoke";
    public static final String freeCutoutFirstVideoShowTime = "free_cutout_first_video_show_time";
    public static final String freeCutoutVideoShowTime = "free_cutout_video_show_time";
    public static final String photoSelectPageShootEntranClick = "photo_select_page_shoot_entran_click";
    public static final String photoSelectBottomPhotoClick = "photo_select_bottom_photo_click";
    public static final String noSimilarPhotosStateShow = "no_similar_photos_state_show";
    public static final String musicAlbumSelectPhotoClick = "music_album_select_photo_click";//音乐相册-选择图片
    public static final String musicAlbumFilterEffectClick = "music_album_filter_effect_click";//音乐相册-滤镜特效
    public static final String musicAlbumSaveVideoClick = "music_album_save_video_click";//音乐相册-保存视频
    public static final String musicContentClick = "music_content_click";
    /**
     * Storage-permission events: the open dialog shown, the authorize prompt and click, the open
     * click and leaving the album. Each step has its own string.
     */
    public static final String storageOpenDialogShow = "storage_open_dialog_show";
    public static final String storageAuthorizeClick = "storage_authorize_click";
    public static final String storageAuthorizeShow = "storage_authorize_show";
    public static final String storageOpenClick = "storage_open_click";
    public static final String storageExitAlbum = "storage_exit_album";
    public static final String templateUpzipFail = "template_upzip_fail";
    public static final String autoBeautifyNetworkErrorDialogShow = "auto_beautify_network_error_dialog_show";
    public static final String autoBeautifyNetworkErrorDialogClick = "auto_beautify_network_error_dialog_click";
    public static final String photoCleanScanAnimPageShow = "photo_clean_scan_anim_page_show";
    /**
     * The exit dialog during music album generation has show, ok and cancel events, and the
     * page-show event is separate. musicAlbumGenerateResult records the outcome apart from all of
     * them.
     */
    public static final String exitMusicAlbumGenerateDialogShow = "exit_music_album_generate_dialog_show";
    public static final String exitMusicAlbumGenerateDialogOkClick = "exit_music_album_generate_dialog_ok_click";
    public static final String exitMusicAlbumGenerateDialogCancelClick = "exit_music_album_generate_dialog_cancel_click";
    public static final String exitMusicAlbumGeneratePageShow = "exit_music_album_generate_page_show";
    public static final String musicAlbumGenerateResult = "music_album_generate_result";
    public static final String musicAlbumPhotoNumLimitClick = "music_album_photo_num_limit_click";
    public static final String musicAlbumSharePageVolumeClick = "music_album_share_page_volume_click";
    public static final String musicAlbumLongClickAdjustOrder = "music_album_long_click_adjust_order";
    public static final String autoBeautifyTypeDialogShow = "auto_beautify_type_dialog_show";
    public static final String autoBeautifyFaceTypeClick = "auto_beautify_face_type_click";
    public static final String autoBeautifyOtherTypeClick = "auto_beautify_other_type_click";
    public static final String autoBeautifyRequestRetry = "auto_beautify_request_retry";
    public static final String autoBeautifyFaceTypeResult = "auto_beautify_face_type_result";
    public static final String autoBeautifyBackPress = "auto_beautify_back_press";
    public static final String autoBeautifyPageShow = "auto_beautify_page_show";
    public static final String autoBeautifyTypeDialogCloseClick = "auto_beautify_type_dialog_close_click";
    public static final String autoBeautifyErrorDialogClick = "auto_beautify_error_dialog_click";
    public static final String autoBeautifyErrorDialogShow = "auto_beautify_error_dialog_show";
    /**
     * The notification-permission dialog has one show event and two click events, ok and close.
     */
    public static final String askNotifyPermissionDialogShow = "ask_notify_permission_dialog_show";
    public static final String askNotifyPermissionDialogOkClick = "ask_notify_permission_dialog_ok_click";
    public static final String askNotifyPermissionDialogCloseClick = "ask_notify_permission_dialog_close_click";
    /**
     * Wallpaper events. Setting for the lock screen and for the launcher use separate strings, and
     * setWallpaperSuccess records the result apart from the clicks that led to it.
     */
    public static final String setWallpaperClick = "set_wallpaper_click";
    public static final String wallpaperSetupClick = "wallpaper_setup_click";
    public static final String wallpaperSetupForLockClick = "wallpaer_setup_for_lock_click";
    public static final String wallpaperSetupForLauncherClick = "wallpaer_setup_for_lanucher_click";
    public static final String setWallpaperSuccess = "set_wallpaper_success";
    public static final String wallpaperSetupPageShow = "wallpaper_setup_page_show";
    public static final String exitWallpaperSetupPage = "exit_wallpaper_setup_page";
    public static final String photoSetWallpaperClick = "photo_set_wallpaper_click";
    public static final String dailyPicPageShow = "daily_pic_page_show";
    public static final String pictureDownloadClick = "picture_download_click";
    public static final String pictureDownloadResult = "picture_download_result";
    public static final String pictureDownloadFailReason = "picture_download_fail_reason";
    public static final String folderSelectClick = "folder_select_click";
    public static final String otherFolderClick = "other_folder_click";
    public static final String otherFolderDetailClick = "other_folder_detail_click";
    public static final String createFolderResult = "create_folder_result";
    public static final String createFolderPressBack = "create_folder_press_back";
    public static final String slideBlockControl = "slide_block_control";
    public static final String customizeFolderOperate = "customize_folder_operate";
    public static final String musicAlbumPhotoSelectNextStepClick = "music_album_photo_select_next_step_click";
    public static final String moreThemeCardClick = "more_theme_card_click";
    public static final String themePhotoClick = "theme_photo_click";
    public static final String themeDownloadResult = "theme_download_result";
    public static final String receiveActivePush = "receive_active_push";
    public static final String userPhotoNum = "user_photo_num";
    /**
     * Privacy-policy events: the dialog shown, the open click and disagree. Each has its own
     * string, so agreement is inferred only where no disagree event follows.
     */
    public static final String privacyPolicyDialogShow = "privacy_policy_dialog_show";
    public static final String privacyPolicyDialogOpenClick = "privacy_policy_dialog_open_click";
    public static final String disagreeProtocolClick = "disagree_protocol_click";
    public static final String noCutoutPhotoDialogShow = "no_cutout_photo_dialog_show";
    public static final String photoListScrollPhotoCleanClick = "photo_list_scroll_photo_clean_click";
    public static final String mainPageStatus = "main_page_status";
    public static final String photoListFunctionClick = "photo_list_function_click";
    public static final String photoListLoadAgainClick = "photo_list_load_again_click";
    public static final String photoListScrollFunctionScroll = "photo_list_scroll_function_scroll";
    public static final String photoListScrollTodayPhotoClick = "photo_list_scroll_today_photo_click";
    public static final String suggestDialogShow = "suggest_dialog_show";
    public static final String suggestDialogWriteClick = "suggest_dialog_write_click";
    public static final String suggestDialogCloseClick = "suggest_dialog_close_click";
    public static final String suggestDialogCancelClick = "suggest_dialog_cancel_click";
    public static final String discoverTodayPageChange = "discover_today_page_change";
    /**
     * Share-to-friend-circle dialog events: show, confirm and cancel. Sharing from the icon and
     * the success result use the separate constants that follow.
     */
    public static final String shareToFriendCircleDialogShow = "share_to_friend_circle_dialog_show";
    public static final String shareToFriendCircleDialogResureClick = "share_to_friend_circle_dialog_resure_click";
    public static final String shareToFriendCircleDialogCancelClick = "share_to_friend_circle_dialog_cancel_click";
    public static final String shareIconClick = "share_icon_click";
    public static final String shareToClick = "share_to_click";
    public static final String wechatShareSuccessWithTag = "wechat_share_success_with_tag";
    public static final String filterCompareButtonClick = "filter_compare_button_click";
    public static final String editOptionClick = "edit_option_click";
    public static final String editGiveupDialogOptionClick = "edit_giveup_dialog_option_click";
    public static final String guideNotificationOpenDialogShow = "guide_notification_open_dialog_show";
    public static final String userGrantNotificationPermissions = "user_grant_notification_permissions";
    public static final String musicAlbumRemovePhotoClick = "music_album_remove_photo_click";
    public static final String filterPagerDoneClick = "filter_pager_done_click";
    public static final String filterEffectClick = "filter_effect_click";
    public static final String filterEffectApply = "filter_effect_apply";
    public static final String onlineMusicDownloadClick = "online_music_download_click";
    public static final String filterPagerCancelClick = "filter_pager_cancel_click";
    public static final String freeCutoutResult = "free_cutout_result";
    public static final String removeWatermarkSelectClick = "remove_watermark_select_click";
    public static final String watermarkExitDialogShow = "watermark_exit_dialog_show";
    public static final String watermarkExitDialogClick = "watermark_exit_dialog_click";
    /**
     * Launch-origin events: a start click, an outer start, a pull-up by another app and a guide
     * try click. They are four distinct strings, so each way of entering the app is counted
     * separately.
     */
    public static final String startAlbumClick = "start_album_click";
    public static final String outerStartPicent = "outer_start_picent";
    public static final String otherAppPullUpLaunch = "other_app_pull_up_launch";
    public static final String guidePullTryClick = "guide_pull_try_click";

    // 初始化获取权限对用户的操作
    public static final String dataPullInitPermissionState = "data_pull_init_permission_state";
}
