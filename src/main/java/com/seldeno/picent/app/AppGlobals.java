package com.seldeno.picent.app;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfig2Entity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.seldeno.picent.mvp.model.entity.NiCaiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is mutable static state shared across the process with no locking. Reads must cope with
 * null until the fields are assigned.
 */
public class AppGlobals {

    public static CommonConfigEntity commonConfig;
    public static CommonConfig2Entity commonConfig2;
    public static CommonConfigEntity.NotificationBean notificationBean;
    public static CommonConfigEntity.FunctionsGuideVideo functionsGuideVideo;
    /** 特效记录 **/
    public static List<EffectsEntity> effectsList;

    public static List<String> stringList;

    // 广告配置
    public static Map<String, List<AdConfigDbEntity>> adConfigMap;

    public static HomePageTabConfigEntity homePageTabConfig;

    public static String channel;

    /**
     * intMap is the only collection created up front, so it is non-null from class load.
     */
    public static Map<Integer, Integer> intMap = new HashMap<>();

    public static Map<String, AdSlot2> adSdkMap;

    public static boolean hasEnteredMain;
    /**
     * isFirstLaunch starts true, while the other two flags start false.
     */
    public static boolean isFirstLaunch = true;
    public static boolean privacyConfirmed;

    /** Whether an ad was clicked in this run. */
    public static boolean adClicked;

    /** Whether the online tip may show. */
    public static boolean onlineTipFlag;

    /** The one holder of the instance-held settings below. */
    public static final AppGlobals instance = new AppGlobals();

    /** The server's NiCai switch (titles to leave out); null until it is set. */
    private NiCaiConfig niCaiConfig;

    public NiCaiConfig getNiCaiConfig() {
        return niCaiConfig;
    }

    public void setNiCaiConfig(NiCaiConfig niCaiConfig) {
        this.niCaiConfig = niCaiConfig;
    }
}
