/*
 * Decides which app function, if any, should get a guide video next, and whether the guide may be
 * shown now. getPendingFunction filters the in-memory function list against the names stored under
 * USE_FUNCTION_LIST_KEY. getGuideEntity then drops names whose configured video or tip is empty
 * and builds an entity for the first one left. canShowGuide combines that result with remote
 * switches and the caller's screen state. markFunctionShown and markFunctionUsed write to the same
 * stored list, so any name marked there stops being pending. After getPendingFunction,
 * pendingFunctions and functionNames are the same list object, so filtering shrinks that shared
 * list until it is reloaded.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.mvp.model.entity.FuncGuideEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * <pre>
 *     desc   : 功能引导工具类
 * </pre>
 */
public class FunctionGuideUtils {

    // 子功能名称
    public static final String CUTOUT_NAME = AlbumApplication.getInstance().getString(R.string.function_name_cutout);
    /**
     * These names are read from string resources when the class initialises, so
     * AlbumApplication.getInstance() must already be available at that point.
     */
    public static final String VIDEO_NAME = AlbumApplication.getInstance().getString(R.string.function_name_video);
    public static final String THEME_PAGE_NAME = AlbumApplication.getInstance().getString(R.string.function_name_theme_page);
    public static final String HAIR_NAME = AlbumApplication.getInstance().getString(R.string.function_name_hair);
    public static final String ANCIENT_NAME = AlbumApplication.getInstance().getString(R.string.function_name_ancient);
    public static final String AGED_NAME = AlbumApplication.getInstance().getString(R.string.function_name_aged);
    public static final String YOUNG_NAME = AlbumApplication.getInstance().getString(R.string.function_name_young);
    // 用户使用过的去重后的功能列表的KEY

    public static final String USE_FUNCTION_LIST_KEY = "key_use_function_list";
    // 功能引导相关日志
    public static final String GUIDE_LOG_TAG = "功能引导：";
    // 所有功能列表
    public static List<String> functionNames;
    // 未掌握功能
    private static List<String> pendingFunctions;


    /**
     * Checks run in order, and the first failing one returns false: config loaded, a guide entity
     * exists, the switch for the current case equals 1, not showing, not paused, a pending
     * function exists, and the guide is not paused. isOnDestroy requires
     * functions_guide_show_normal; otherwise functions_guide_show_leave is required. The
     * getGuideEntity call here also prunes the shared pending list.
     */
    public static boolean canShowGuide(boolean isShowing, boolean isOnPause, boolean isGuidePaused, boolean isOnDestroy) {
        // app配置管理器是否加载成功
        if (AppGlobals.functionsGuideVideo == null) {
            return false;
        }
        // 是否存在要展示的功能
        if (getGuideEntity() == null) {
            return false;
        }
        // 是否展示功能引导
        if (isOnDestroy) {
            if (AppGlobals.functionsGuideVideo.getFunctions_guide_show_normal() != 1) {
                return false;
            }
        } else {
            if (AppGlobals.functionsGuideVideo.getFunctions_guide_show_leave() != 1) {
                return false;
            }
        }
        if (isShowing) {
            return false;
        }
        if (isOnPause) {
            return false;
        }
        if (TextUtils.isEmpty(getPendingFunction())) {
            return false;
        }
        // 是否引导已暂停的开关
        return !isGuidePaused;
    }

    /**
     * 获取当前需要展示的引导功能信息, 没有就返回null
     */
    public static FuncGuideEntity getGuideEntity() {
        // getPendingFunction runs first and refreshes pendingFunctions from functionNames before
        // the checks below read it. Without loaded config, null is returned.
        if (TextUtils.isEmpty(getPendingFunction()) || AppGlobals.functionsGuideVideo == null) {
            return null;
        }
        String videoUrl = null;
        String videoDescription = null;
        // First pass: each known name still pending is removed when its video URL or its tip is
        // empty. That removal also shrinks functionNames, so the name stays out until the list is
        // emptied and reloaded.
        if (pendingFunctions.contains(CUTOUT_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getCutout();
            videoDescription = AppGlobals.functionsGuideVideo.getCutout_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(CUTOUT_NAME);
            }
        }
        if (pendingFunctions.contains(VIDEO_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getVideo();
            videoDescription = AppGlobals.functionsGuideVideo.getVideo_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(VIDEO_NAME);
            }
        }
        if (pendingFunctions.contains(THEME_PAGE_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getThemePage();
            videoDescription = AppGlobals.functionsGuideVideo.getThemePage_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(THEME_PAGE_NAME);
            }
        }
        if (pendingFunctions.contains(HAIR_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getHair();
            videoDescription = AppGlobals.functionsGuideVideo.getHair_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(HAIR_NAME);
            }
        }
        if (pendingFunctions.contains(ANCIENT_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getAncient();
            videoDescription = AppGlobals.functionsGuideVideo.getAncient_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(ANCIENT_NAME);
            }
        }
        if (pendingFunctions.contains(AGED_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getAged();
            videoDescription = AppGlobals.functionsGuideVideo.getAged_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(AGED_NAME);
            }
        }
        if (pendingFunctions.contains(YOUNG_NAME)) {
            videoUrl = AppGlobals.functionsGuideVideo.getYoung();
            videoDescription = AppGlobals.functionsGuideVideo.getYoung_tip();
            if (videoUrl == null || TextUtils.isEmpty(videoUrl)
                    ||  videoDescription == null || TextUtils.isEmpty(videoDescription)) {
                pendingFunctions.remove(YOUNG_NAME);
            }
        }
        // Second pass: only the first remaining name is used, its URL and tip are fetched again,
        // and names are compared ignoring case. For example, with pending [cutout, video] and an
        // empty cutout tip, cutout is removed above and the entity is built for video.
        FuncGuideEntity entity = null;
        if (pendingFunctions.size() > 0) {
            String functionName = pendingFunctions.get(0);
            if (functionName.equalsIgnoreCase(CUTOUT_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getCutout();
                videoDescription = AppGlobals.functionsGuideVideo.getCutout_tip();
            } else if (functionName.equalsIgnoreCase(VIDEO_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getVideo();
                videoDescription = AppGlobals.functionsGuideVideo.getVideo_tip();
            } else if (functionName.equalsIgnoreCase(THEME_PAGE_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getThemePage();
                videoDescription = AppGlobals.functionsGuideVideo.getThemePage_tip();
            } else if (functionName.equalsIgnoreCase(HAIR_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getHair();
                videoDescription = AppGlobals.functionsGuideVideo.getHair_tip();
            } else if (functionName.equalsIgnoreCase(ANCIENT_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getAncient();
                videoDescription = AppGlobals.functionsGuideVideo.getAncient_tip();
            } else if (functionName.equalsIgnoreCase(AGED_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getAged();
                videoDescription = AppGlobals.functionsGuideVideo.getAged_tip();
            } else if (functionName.equalsIgnoreCase(YOUNG_NAME)) {
                videoUrl = AppGlobals.functionsGuideVideo.getYoung();
                videoDescription = AppGlobals.functionsGuideVideo.getYoung_tip();
            }
            // An entity is returned only when both the URL and the tip are non-empty; otherwise
            // null is returned even though names remain.
            if (videoUrl != null && !TextUtils.isEmpty(videoUrl)
                    && videoDescription != null && !TextUtils.isEmpty(videoDescription)) {
                entity = new FuncGuideEntity();
                entity.setFuncName(functionName);
                entity.setTipsContent(videoDescription);
                entity.setVideoUrl(videoUrl);
            }

        }

        return entity;
    }

    /**
     * 获取当前未掌握的功能，即所有功能去除展示过或使用过的功能后剩下的功能，若剩余多个，仅返回第一个
     */
    public static String getPendingFunction() {
        // 初始化所有功能列表
        if (functionNames == null || functionNames.size() == 0) {
            // Reloads only when the list is null or has been emptied by earlier filtering.
            functionNames = loadFunctionNames(AlbumApplication.getInstance());
        }
        // This assignment is an alias, not a copy, so removeAll below also removes the names from
        // functionNames.
        pendingFunctions = functionNames;
        // 展示过或使用过的功能列表
        List<String> alreadyShownFunctions = SpUtils.getInstance().getStringList(FunctionGuideUtils.USE_FUNCTION_LIST_KEY);
        // 未掌握功能
        pendingFunctions.removeAll(alreadyShownFunctions);
        // Returns the first remaining name in list order, or an empty string when every name has
        // been shown or used.
        if (pendingFunctions.size() > 0) {
            return pendingFunctions.get(0);
        }
        return "";
    }

    /**
     * 获取当天标识
     */
    public static String getTodayKey() {
        // A fixed GMT+08:00 zone means the day rolls over at the same instant whatever the
        // device's own zone is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        // Year, zero-based month and day of month are joined as digits with no separator between
        // them.
        return String.valueOf(calendar.get(Calendar.YEAR)) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 获取所有功能名称列表，用于判断是否已经展示或者使用过
     */
    public static List<String> loadFunctionNames(Context context) {
        // Refills the existing list object rather than replacing it, so anything still holding it
        // as pendingFunctions sees the new contents. Only three names are added here.
        if (functionNames == null) {
            functionNames = new ArrayList<>();
        }
        functionNames.clear();
        functionNames.add(context.getString(R.string.function_name_cutout));
        functionNames.add(context.getString(R.string.function_name_video));
        functionNames.add(context.getString(R.string.function_name_theme_page));

        return functionNames;
    }

    /**
     * 标记功能已经展示过
     * @param functionName 功能名称
     */
    public static void markFunctionShown(String functionName) {
        // Reads the stored list, appends the name, and removes duplicates through a HashSet before
        // writing back. The stored order is not kept, and marking the same name twice stores it
        // once.
        DebugLog.logInfo(GUIDE_LOG_TAG, "展示了功能 " + functionName);
        List<String> alreadyShownFunctions = SpUtils.getInstance().getStringList(FunctionGuideUtils.USE_FUNCTION_LIST_KEY);
        alreadyShownFunctions.add(functionName);
        HashSet<String> noRepeats = new HashSet<>(alreadyShownFunctions);
        ArrayList<String> dataList = new ArrayList<>(noRepeats);
        SpUtils.getInstance().putStringList(FunctionGuideUtils.USE_FUNCTION_LIST_KEY, dataList);
        DebugLog.logInfo(GUIDE_LOG_TAG, "已展示或使用过的功能： " + dataList.toString());
    }

    /**
     * 标记功能已经使用过
     * @param functionName 功能名称
     */
    public static void markFunctionUsed(String functionName) {
        // Writes to the same key as markFunctionShown, so getPendingFunction cannot tell a used
        // function from one whose guide was shown.
        DebugLog.logInfo(GUIDE_LOG_TAG, "使用了功能 " + functionName);
        List<String> alreadyShownFunctions = SpUtils.getInstance().getStringList(FunctionGuideUtils.USE_FUNCTION_LIST_KEY);
        alreadyShownFunctions.add(functionName);
        HashSet<String> noRepeats = new HashSet<>(alreadyShownFunctions);
        ArrayList<String> dataList = new ArrayList<>(noRepeats);
        SpUtils.getInstance().putStringList(FunctionGuideUtils.USE_FUNCTION_LIST_KEY, dataList);
        DebugLog.logInfo(GUIDE_LOG_TAG, "已展示或使用过的功能： " + dataList.toString());
    }

    /**
     * 当天是否已经展示过功能引导弹窗
     * @return true 表示已展示过；否则没展示过
     */
    public static boolean  isGuideShownToday() {

        // Compares the stored day key with getTodayKey, ignoring case. When nothing is stored, the
        // empty default cannot equal the non-empty today key, so false is returned. This class
        // only reads that key and never writes it.
        return SpUtils.getInstance().getStringOrDefault("key_shown_day_of_func_guide_dialog", "").equalsIgnoreCase(FunctionGuideUtils.getTodayKey());
    }
}
