/*
 * Holds the string names of analytics events, grouped by screen under the section comments. Each
 * value is spelled exactly like its field, and all values here are distinct, so a receiver can
 * tell events apart by the string alone; a new entry needs to keep both properties.
 */
package com.seldeno.picent.app;

/**
 * Every member is a public static final String set from a literal, which makes it a compile-time
 * constant: Java copies the value into each class that reads it, so after a value changes, every
 * class that uses it must be recompiled before it sends the new string.
 */
public class EventNames {

    // 图集列表页 - 一键成片
    public static final String autoJigsawUnlock = "autoJigsawUnlock";            // 拼图解锁结果
    public static final String jigsawShareClick = "jigsawShareClick";            // 分享按钮点击

    // 视频模板页
    public static final String videoTemplateClick = "videoTemplateClick";        // 视频模板点击
    public static final String videoTemplateDownload = "videoTemplateDownload";   // 视频模板下载
    public static final String videoTemplateView = "videoTemplateView";        // 视频模板查看
    public static final String videoTemplateUnlock = "videoTemplateUnlock";       // 视频模板解锁
    public static final String videoSameStyleClick = "videoSameStyleClick";       // 视频同款制作点击

    // 视频同款页

    public static final String picSelectClick = "picSelectClick";              // 视频同款选择图集页 - 选择图集点击
    public static final String videoPreviewClick = "videoPreviewClick";          // 视频同款预览页 - 预览结果点击
    public static final String filterClick = "filterClick";                   // 视频同款预览页 - 滤镜点击
    public static final String filterDownload = "filterDownload";               // 视频同款预览页 - 滤镜下载
    public static final String musicClick = "musicClick";                    // 视频同款预览页 - 音乐点击
    public static final String musicDownload = "musicDownload";                 // 视频同款预览页 - 音乐下载
    public static final String videoSaveClick = "videoSaveClick";               // 视频同款预览页 - 视频保存点击
    public static final String videoSaveResult = "videoSaveResult";              // 视频同款预览页 - 视频保存结果
    public static final String removeWatermarkClick = "removeWatermarkClick";        // 视频同款预览页 - 视频保存页 - 去水印点击
    public static final String removeWatermarkUnlock = "removeWatermarkUnlock";       // 视频同款预览页 - 视频保存页 - 去水印解锁结果
    public static final String videoShareClick = "videoShareClick";                 // 视频同款预览页 - 视频保存页 - 视频分享点击


    // 西表风格
    public static final String frameTemplateClick = "frameTemplateClick";         // 西表模板点击
    public static final String frameTemplateDownload = "frameTemplateDownload";      // 西表模板下载
    /**
     * This field and the next carry no note of their own; like the rest of the frame-style group,
     * their values equal their field names.
     */
    public static final String frameImgSaveClick = "frameImgSaveClick";
    public static final String frameImgSaveResult = "frameImgSaveResult";
    public static final String frameTemplateUnlock = "frameTemplateUnlock";          // 西表模板解锁
    public static final String frameImgShareClick = "frameImgShareClick";           // 西表分享点击


    // 美图中心列表
    public static final String beautifulPicClick = "beautifulPicClick";            // 美图下载页点击
    public static final String beautifulPicDownload = "beautifulPicDownload";         // 美图页美图下载结果
    public static final String beautifulPicUnlock = "beautifulPicUnlock";            // 美图页美图解锁结果
    public static final String wallpaperSetClick = "wallpaperSetClick";             // 美图页壁纸设置点击
    public static final String wallpaperSetResult = "wallpaperSetResult";            // 美图页壁纸设置结果
    /** 美图中心 特色功能 点击与曝光*/
    public static final String featureEntryExpo = "featureEntryExpo";    //美图页特色功能曝光
    public static final String featureEntryClick = "featureEntryClick";    //美图页特色功能点击

    /**页面浏览*/
    public static final String pageView = "pageView";                      // 页面浏览
    /**
     * pageView and pageViewOver are two separate strings; nothing in this class links one to the
     * other.
     */
    public static final String pageViewOver = "pageViewOver";                  // 页面浏览结束

    /** 广告上报事件*/
    public static final String adRequest = "adRequest";               // 广告请求
    /**
     * The ad event names are plain strings like the others; nothing here ties them to any
     * particular ad SDK.
     */
    public static final String adResponse = "adResponse";              // 广告返回
    public static final String adExposure = "adExposure";              // 广告曝光
    public static final String adClick = "adClick";                  // 广告点击
    public static final String adSkip = "adSkip";                   // 广告跳过

    /**背景模板*/
    public static final String bgTemplateClick = "bgTemplateClick";           // 背景模板点击
    public static final String bgTemplateDownload = "bgTemplateDownload";        // 背景模板下载
    /**
     * Matching is exact and case-sensitive, so "bgTemplateView" and a differently cased spelling
     * would count as different events.
     */
    public static final String bgTemplateView = "bgTemplateView";              // 背景模板查看
    public static final String bgSameStyleClick = "bgSameStyleClick";           // 背景模板同款点击
    public static final String imgScanResult = "imgScanResult";                 // 背景模板同款 - 图片扫描结果
    // 背景模板编辑页
    public static final String bgImgSaveClick = "bgImgSaveClick";              // 背景模板编辑页 - 图片保存点击
    public static final String bgImgSaveResult = "bgImgSaveResult";             // 背景模板编辑页 - 图片保存结果
    public static final String bgTemplateUnlock = "bgTemplateUnlock";            // 背景模板编辑页 - 模板解锁结果
    public static final String bgImgShareClick = "bgImgShareClick";             // 背景模板编辑页 - 图片分享点击

    /**美颜*/
    public static final String beautifyTypeClick = "beautifyTypeClick";       // 美颜类型点击
    public static final String faceBeautifyUnlock = "faceBeautifyUnlock";       // 美颜类型解锁结果
    public static final String beautifyResult = "beautifyResult";             // 美颜结果
    public static final String beautifyImgSaveClick = "beautifyImgSaveClick";    // 美颜结果 - 图片保存点击
    public static final String beautifyImgSaveResult = "beautifyImgSaveResult";   // 美颜结果 - 图片保存结果
    public static final String beautifyImgShareClick = "beautifyImgShareClick";   // 美颜结果 - 图片分享点击

    /**图集页 - 拼图页*/
    public static final String jigsawGenerateClick = "jigsawGenerateClick";       // 生成拼图点击
    public static final String jigsawSaveResult = "jigsawSaveResult";          // 拼图保存结果
}
