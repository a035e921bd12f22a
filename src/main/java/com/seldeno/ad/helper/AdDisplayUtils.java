/*
 * Turns ad-related values into readable Chinese text for logs and display. describeAd inspects the
 * runtime type of an SDK ad object and pulls a few descriptive getters from it, and describeAds
 * wraps that output for each list element. The numeric resource and ad type codes in an AdConfig
 * are converted to strings with + "" and then mapped to names through the string switches.
 * describeAdConfig and the getter helpers combine these mappings. describeError refines one error
 * code by matching detail codes inside the message.
 */
package com.seldeno.ad.helper;

import com.seldeno.ad.entity.AdConfig;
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

/**
 * 广告展示描述类
 */
public class AdDisplayUtils {

    /**
     * 描述广告对象
     */
    public static String describeAd(Object ad) {
        // Stays empty only for a null ad. Every other path assigns a description.
        String descInfo = "";
        //穿山甲
        if (ad instanceof TTSplashAd) {
            descInfo = "交互类型：" + ((TTSplashAd) ad).getInteractionType() + " " +
                    "其他信息：" + ((TTSplashAd) ad).getMediaExtraInfo();
        } else if (ad instanceof TTDrawFeedAd) {//draw
            // The draw and feed branches build the same title and description text through a
            // TTNativeAd cast. That cast throws if the runtime object is not a TTNativeAd.
            descInfo = "标题：" + ((TTNativeAd) ad).getTitle() + " " +
                    "描述：" + ((TTNativeAd) ad).getDescription();
        } else if (ad instanceof TTFeedAd) {//feed
            descInfo = "标题：" + ((TTNativeAd) ad).getTitle() + " " +
                    "描述：" + ((TTNativeAd) ad).getDescription();
        } else if (ad instanceof TTRewardVideoAd) {
            descInfo = "视频类型：" + ((TTRewardVideoAd) ad).getRewardVideoAdType() + " " +
                    "交互类型：" + ((TTRewardVideoAd) ad).getInteractionType() + " " +
                    "其他信息：" + ((TTRewardVideoAd) ad).getMediaExtraInfo();
        } else if (ad instanceof TTFullScreenVideoAd) {
            descInfo = "视频类型：" + ((TTFullScreenVideoAd) ad).getFullVideoAdType() + " " +
                    "交互类型：" + ((TTFullScreenVideoAd) ad).getInteractionType() + " " +
                    "其他信息：" + ((TTFullScreenVideoAd) ad).getMediaExtraInfo();

            //广点通
        } else if (ad instanceof NativeUnifiedADData) {
            descInfo = "标题：" + ((NativeUnifiedADData) ad).getTitle() + " " +
                    "描述：" + ((NativeUnifiedADData) ad).getDesc();

            //快手联盟
        } else if (ad instanceof KsNativeAd) {
            descInfo = "应用名称：" + ((KsNativeAd) ad).getAppName() + " " +
                    "描述：" + ((KsNativeAd) ad).getAdDescription();
        } else {
            // Fallback for unrecognised types: the object's own toString, or an empty string for
            // null.
            descInfo = ad != null ? ad.toString() : "";
        }
        return descInfo;
    }

    /**
     * The list must not be null, and an empty list yields "". Indices start at 0, so two ads give
     * "{第0个广告 …}{第1个广告 …}".
     */
    public static String describeAds(List<?> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append("{").append("第").append(i).append("个广告 ");
            stringBuilder.append(describeAd(list.get(i)));
            stringBuilder.append("}");
        }
        return stringBuilder.toString();
    }

    public static String describeEmpty(int srcWidth, int srcHeight) {
        return "";
    }

    /**
     * The name and code must be non-null because String.concat is called on them and with them.
     * The resource and type names are joined with no separator. For example, name A, code X,
     * resource 10, type 1 and id 5 give "A，X，穿山甲开屏，广告id:5".
     */
    public static String describeAdConfig(AdConfig adConfig) {
        if (adConfig != null) {
            String adName = adConfig.getAdName();
            String adCode = adConfig.getAdCode();
            // The int is converted to a String so it can match the string cases in
            // resourceNameByCode.
            String resourceName = resourceNameByCode(adConfig.getResource() + "");
            String adTypeName = adTypeNameByCode(adConfig.getAdType() + "");
            final long adId = adConfig.getAdId();

            final String s = adName.concat("，")
                    .concat(adCode)
                    .concat("，")
                    .concat(resourceName).concat(adTypeName)
                    .concat("，")
                    .concat("广告id:").concat(String.valueOf(adId));

            return s;
        }
        return "无广告配置";
    }

    /**
     * Returns a fixed message instead of a name when there is no config.
     */
    public static String getAdTypeName(AdConfig adConfig) {
        if (adConfig == null) {
            return "没有广告配置,无法获取adType";
        }
        final int adType = adConfig.getAdType();
        return adTypeNameByCode(adType + "");
    }

    /**
     * 广告类型码转换为类型名称，未知类型附带“不支持的类型”
     */
    public static String adTypeNameByCode(String adTypeStr) {
        String adTypeName = "";
        // Switching on a String needs a non-null value. An unlisted code such as "4" becomes
        // "4(不支持的类型)".
        switch (adTypeStr) {
            case "1":
                adTypeName = "开屏";
                break;
            case "3":
                adTypeName = "原生";
                break;
            case "6":
                adTypeName = "模板";
                break;
            case "9":
                adTypeName = "激励视频";
                break;
            case "11":
                adTypeName = "全屏视频";
                break;
            case "2":
                adTypeName = "插屏广告";
                break;
            case "10":
                adTypeName = "Draw视频";
                break;
            default:
                adTypeName = adTypeStr + "(不支持的类型)";
        }
        return adTypeName;
    }

    /**
     * The error is only described when both the object and its message are present. A null message
     * takes the fallback even when an error code exists.
     */
    public static String describeError(AdError adError) {
        if (adError != null && adError.getErrorMsg() != null) {
            int code = adError.getErrorCode();
            String errorMsg = adError.getErrorMsg();
            // Only code 6000 gets a refined message. The detail codes are checked by substring in
            // the listed order, so the first one found in the message wins.
            if (code == 6000) {
                //错误网址：https://developers.adnet.qq.com/backend/error_code.html
                if (adError.getErrorMsg().contains("100133")) {
                    errorMsg = "详细码：100133 请求中包含无效的广告位";
                } else if (adError.getErrorMsg().contains("100135")) {
                    errorMsg = "详细码：100135 广告位状态冻结";
                } else if (adError.getErrorMsg().contains("100007")) {
                    errorMsg = "详细码：100007 广告位id参数解析失败，该参数必填并且参数类型是非负整数";
                } else if (adError.getErrorMsg().contains("102006")) {
                    errorMsg = "详细码：102006 没有匹配到合适的广告。禁止重试，否则可能触发系统策略导致流量收益下降";
                } else if (adError.getErrorMsg().contains("109511")) {
                    errorMsg = "详细码：109511 该广告位数据异常已被暂时封禁，请明日00:30后再发送请求";
                } else if (adError.getErrorMsg().contains("3004")) {
                    errorMsg = "详细码：3004 Android-https连接错误";
                }
            }
            // The result is the code, then the possibly replaced message, then the reference link,
            // separated by single spaces.
            return code + " " + errorMsg + " " + "https://developers.adnet.qq.com/backend/error_code.html";
        } else {
            return "广点通没有错误信息";
        }
    }

    public static String interactionTypeName(String type) {
        // "0" maps to 展示, "1" maps to 点击, and anything else maps to 传值错误. The argument must be
        // non-null because equals is called on it.
        return type.equals("0") ? "展示" : type.equals("1") ? "点击" : "传值错误";
    }

    public static String getResourceName(AdConfig adConfig) {
        if (adConfig == null) {
            return "没有广告配置,无法获取resource";
        }
        final int resource2 = adConfig.getResource();
        return resourceNameByCode(resource2 + "");
    }

    /**
     * 广告位所属资源方 0：广告关闭，10：穿山甲，15：广点通，20：快手，22：腾讯游戏；其他原样返回
     */
    public static String resourceNameByCode(String resourceType) {
        String resourceName = "";
        // Unlike adTypeNameByCode, an unknown resource code comes back unchanged. For example,
        // "30" returns "30".
        switch (resourceType) {
            case "0":
                resourceName = "广告关闭";
                break;
            case "10":
                resourceName = "穿山甲";
                break;
            case "15":
                resourceName = "广点通";
                break;
            case "20":
                resourceName = "快手";
                break;
            case "22":
                resourceName = "腾讯游戏";
                break;
            default:
                resourceName = resourceType;
        }
        return resourceName;
    }


    /**
     * 广告代码转换为名称
     */
    public static String adCodeName(int adCode) {
        // Most listed codes are resource × 100 + ad type, matching the two maps above. For
        // example, 1509 is 15 (广点通) and 9 (激励视频), and 2003 is 20 (快手) and 3 (原生). Codes not
        // listed, including every code for resource 22, fall to 不支持的广告类型.
        switch (adCode) {
            case 0:
                return "广告关闭";
            case 1001:
                return "穿山甲开屏";
            case 1002:
                return "穿山甲插屏";
            case 1003:
                return "穿山甲原生";
            case 1009:
                return "穿山甲激励视频";
            case 1010:
                return "穿山甲draw";
            case 1011:
                return "穿山甲全屏视频";
            case 1501:
                return "广点通开屏";
            case 1502:
                return "广点通插屏";
            case 1503:
                return "广点通原生";
            case 1509:
                return "广点通激励视频";
            case 1511:
                return "广点通全屏视频";
            case 1006:
                return "穿山甲原生模板";
            case 2001:
                return "快手开屏";
            case 2003:
                return "快手原生";
            case 2009:
                return "快手激励视频";
            case 2010:
                return "快手draw";
            case 2011:
                return "快手全屏视频";
            default:
                return "不支持的广告类型";
        }
    }

}
