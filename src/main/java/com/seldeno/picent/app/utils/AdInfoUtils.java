/*
 * Turns ad SDK objects, ad configuration entities and SDK error objects into short human-readable
 * strings for logging. describeConfig, describeOldConfig, describeAdType and describeResource all
 * reduce a config to its numeric resource and adType values. They convert those values to strings
 * and map them through resourceName and adTypeName, which fall back to the raw text for unknown
 * codes. logAds is the one method here that writes output: it emits one describeConfig line per
 * entry. No method keeps state, so calls can be made in any order.
 */
package com.seldeno.picent.app.utils;

import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.AdConfigEntity;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/*
 * 描述:广告信息转换的工具类
 */
@Deprecated
public class AdInfoUtils {

    /**
     * 描述广告信息
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeAd(Object obj) {
        // Null input, or an object matched by no branch, falls through the whole chain and leaves
        // this empty default.
        String desc = "";
        // Only the first matching instanceof branch runs, so an object that implements several of
        // these SDK types gets the description of the earliest one listed.
        if (obj instanceof TTSplashAd) {
            //原生-闪屏
            TTSplashAd ttSplashAd = (TTSplashAd) obj;
            desc = "交互类型：" + ttSplashAd.getInteractionType() + " 其他信息：" + ttSplashAd.getMediaExtraInfo();
        } else if (obj instanceof TTDrawFeedAd) {
            //原生-Draw
            TTNativeAd nativeAd = (TTDrawFeedAd) obj;
            desc = "标题：" + nativeAd.getTitle() + " 描述：" + nativeAd.getDescription();
        } else if (obj instanceof TTFeedAd) {
            //原生-信息流
            TTNativeAd nativeAd = (TTFeedAd) obj;
            desc = "标题：" + nativeAd.getTitle() + " 描述：" + nativeAd.getDescription();
        } else if (obj instanceof TTRewardVideoAd) {
            //原生-激励
            TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) obj;
            desc = "视频类型：" + ttRewardVideoAd.getRewardVideoAdType() + " 交互类型：" + ttRewardVideoAd.getInteractionType()
                    + " 其他信息：" + ttRewardVideoAd.getMediaExtraInfo();
        } else if (obj instanceof TTFullScreenVideoAd) {
            //原生-全屏
            TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) obj;
            desc = "视频类型：" + ttFullScreenVideoAd.getFullVideoAdType() + " 交互类型：" + ttFullScreenVideoAd.getInteractionType()
                    + " 其他信息：" + ttFullScreenVideoAd.getMediaExtraInfo();
        } else if (obj instanceof NativeUnifiedADData) {
            //广点通-原生
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) obj;
            desc = "标题：" + nativeUnifiedADData.getTitle() + " 描述：" + nativeUnifiedADData.getDesc();
        } else if (obj instanceof KsNativeAd) {
            //快手-原生
            KsNativeAd ksNativeAd = (KsNativeAd) obj;
            desc = "应用名称：" + ksNativeAd.getAppName() + " 描述：" + ksNativeAd.getAdDescription();
        } else if (obj != null) {
            desc = obj.toString();
        }
        return desc;
    }

    /**
     * 描述多个广告信息
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeAds(List<?> ads) {
        StringBuilder stringBuilder = new StringBuilder();
        // Indexes start at 0, so two ads produce "{第0个广告 ...}{第1个广告 ...}". A null list throws at
        // ads.size().
        for (int i = 0; i < ads.size(); i++) {
            stringBuilder.append("{第");
            stringBuilder.append(i);
            stringBuilder.append("个广告 ");
            stringBuilder.append(describeAd(ads.get(i)));
            stringBuilder.append("}");
        }
        return stringBuilder.toString();
    }

    /**
     * 描述广告配置信息
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeConfig(AdConfigDbEntity adConfigDbEntity) {
        if (adConfigDbEntity != null) {
            String adsCode = adConfigDbEntity.getAdsCode();
            // Appending an empty string turns the config value into the text key that resourceName
            // switches on, so no mapper call here ever receives null.
            String resourceType = resourceName(adConfigDbEntity.getResource() + "");
            String adType = adTypeName(adConfigDbEntity.getAdType() + "");
            String adsId = "";
            // Only the first CommonSwitchBean is read. A null or empty list, or a null first
            // entry, leaves adsId empty.
            if (adConfigDbEntity.getCommonSwitch() != null && !adConfigDbEntity.getCommonSwitch().isEmpty()) {
                AdConfigDbEntity.CommonSwitchBean commonSwitchBean = adConfigDbEntity.getCommonSwitch().get(0);
                if (commonSwitchBean != null) {
                    adsId = commonSwitchBean.getAdsId();
                }
            }
            // resourceName values already start with a space. For example, resource 10, adType 1,
            // adsCode "A" and adsId "B" give "  穿山甲开屏 [A] B".
            return " " + resourceType + adType + " [" + adsCode + "] " + adsId;
        }
        // A null config yields this fixed error text instead of throwing.
        return "广告配置错误,无广告";
    }

    /**
     * 描述老广告配置信息
     */
    @SuppressWarnings("ConstantConditions")
    @Deprecated
    public static String describeOldConfig(AdConfigEntity adConfigEntity) {
        // A config whose detail is null is treated the same as a null config.
        if (adConfigEntity != null && adConfigEntity.getDetail() != null) {
            String adsCode = adConfigEntity.getDetail().getAdsCode();
            String resourceType = resourceName(adConfigEntity.getDetail().getResource() + "");
            String adType = adTypeName(adConfigEntity.getDetail().getAdType() + "");
            // Unlike describeConfig, this puts a space between resource and type and omits any
            // adsId.
            return " " + resourceType + " " + adType + " [" + adsCode + "]";
        }
        return "广告配置错误,无广告";
    }

    /**
     * 传入项目中的实际类型进行取名
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeAdType(AdConfigDbEntity adConfigDbEntity) {
        if (adConfigDbEntity == null) {
            return "没有广告配置,无法获取adType";
        }
        return adTypeName(adConfigDbEntity.getAdType() + "");
    }

    /**
     * 传入adType进行取名,未知类型原样返回
     */
    @SuppressWarnings("ConstantConditions")
    private static String adTypeName(String adType) {
        String adTypeName = adType;
        // Every caller in this class passes a string built by concatenation, so the switch never
        // sees null. For example, "9" becomes 激励视频 and an unmapped "7" is returned as "7".
        switch (adType) {
            case "3": {
                adTypeName = "原生";
                break;
            }
            case "1": {
                adTypeName = "开屏";
                break;
            }
            case "6": {
                adTypeName = "模板";
                break;
            }
            case "9": {
                adTypeName = "激励视频";
                break;
            }
            case "11": {
                adTypeName = "全屏视频";
                break;
            }
            case "10": {
                adTypeName = "Draw视频";
                break;
            }
            default:
                break;
        }
        return adTypeName;
    }

    /**
     * 描述错误信息
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeError(AdError adError) {
        // A missing error object or a missing message returns a fixed text with no error code.
        if (adError == null || adError.getErrorMsg() == null) {
            return "广点通没有错误信息";
        }
        int errorCode = adError.getErrorCode();
        String errorMsg = adError.getErrorMsg();
        // Only code 6000 has its message scanned for sub-codes, tested in the order 100133,
        // 100135, 102006. For example, code 6000 with a message containing "102006" yields "6000
        // 102006 没有匹配到合适的广告…". Any other code returns the code, a space and the raw message.
        if (errorCode == 6000) {
            if (adError.getErrorMsg().contains("100133")) {
                errorMsg = "100133 请求中包含无效的广告位";
            } else if (adError.getErrorMsg().contains("100135")) {
                errorMsg = "100135 广告位状态冻结";
            } else if (adError.getErrorMsg().contains("102006")) {
                errorMsg = "102006 没有匹配到合适的广告。禁止重试，否则可能触发系统策略导致流量收益下降";
            }
        }
        return errorCode + " " + errorMsg;
    }

    /**
     * 描述 1=点击/0=展示
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeClickType(String clickType) {
        // clickType must be non-null because equals is called on it. Anything other than "1" or
        // "0" returns the error text.
        if (clickType.equals("1")) {
            return "点击";
        }
        if (clickType.equals("0")) {
            return "展示";
        }
        return "传值错误";
    }

    /**
     * 传入项目中的实际类型进行取名
     */
    @SuppressWarnings("ConstantConditions")
    public static String describeResource(AdConfigDbEntity adConfigDbEntity) {
        if (adConfigDbEntity == null) {
            return "没有广告配置,无法获取resource";
        }
        return resourceName(adConfigDbEntity.getResource() + "");
    }

    /**
     * 传入resource进行取名,未知来源原样返回
     */
    @SuppressWarnings("ConstantConditions")
    public static String resourceName(String resource) {
        String resourceName = resource;
        // The argument must be non-null to switch on it. Mapped names carry a leading space, while
        // unknown codes such as "30" are returned unchanged.
        switch (resource) {
            case "10":
                resourceName = " 穿山甲";
                break;
            case "15":
                resourceName = " 广点通";
                break;
            case "20":
                resourceName = " 快手";
                break;
            case "0":
                resourceName = " 广告关闭";
                break;
            default:
                break;
        }
        return resourceName;
    }

    /**
     * 格式化打印广告
     */
    public static void logAds(String tag, List<AdConfigDbEntity> adConfigs) {
        // Writes one log line per config, and a null entry logs the "no ad" error text. A null
        // list throws.
        for (AdConfigDbEntity adConfigDbEntity : adConfigs) {
            DebugLog.logInfo(tag, describeConfig(adConfigDbEntity));
        }
    }
}
