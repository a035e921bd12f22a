/*
 * Groups many unrelated feature settings into one serializable object. Each field holds a nested
 * holder class, and the outer getters hand that holder back unchanged, or null when the section
 * was never set. Several nested classes turn raw strings into usable values: they split
 * comma-separated lists or parse numeric text, and fall back to fixed defaults when the text is
 * null, empty or not a number. TabController and MomentsController match such a list against the
 * channel returned by AlbumUtils.getChannelOrDefault(). The sections share no state and need no
 * particular call order.
 */
package com.seldeno.picent.mvp.model.entity;

import android.text.TextUtils;

import com.seldeno.picent.app.utils.AlbumUtils;

import lib.log.core.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CommonConfigEntity implements Serializable {

    /**
     * Fixed serialization id; if it is changed, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2527890916385607589L;

    // 初始化底部Tab样式
    private TabConfig tabConfig;
    // 初始化默认显示第几个Tab
    private TabController tabController;
    /**
     * Unlike its neighbours this field is public, so it can be read or replaced directly as well
     * as through getTabController2(); it is a separate holder from tabController.
     */
    public TabController2 tab_controller;
    // 广告
    private AdController ad_controller;
    //使用搜索功能控制
    private SearchController search_controller;
    //会员召回对话框
    private RemindOpenVipController remind_open_vip_controller;
    //保存图片时的会员召回对话框
    private RemindOpenVipWhenSaveController remind_open_vip_when_save_controller;
    /**
     * ShareController keeps its value as text; getTagType turns it into an int and falls back when
     * the text does not parse.
     */
    private ShareController share_controller;
    /**
     * FaceSaveController.getBubbleTip turns a missing bubble_tip into an empty string, so reading
     * it through this holder never yields null text.
     */
    private FaceSaveController face_save_controller;
    /**
     * 视频编辑页Banner
     */
    private VideoEditBannerController video_edit_banner_controller;
    /**
     * 广场
     */
    private MomentsController moments_controller;
    /**
     * 原生广告是否开启轮播以及轮播那些广告
     */
    private NativeAdLayoutSwitch auto_switch_ad_style;
    /**
     * 百度视频相关配置
     */
    private BaiduVideoConfig baidu_video_config;

    // VIP引导页显示次数
    private VipGuidePageShowController vip_guide_page_show_controller;
    private FunnyFirstFunctionBean funny_first_function;

    /**
     * The field name and its getter getFinishPageStyle differ but refer to the same holder, whose
     * text getters substitute built-in defaults only for null.
     */
    private FinishPageStyle finish_page_news;

    /**
     * The only camel-case section besides tabConfig and tabController; it has a setter, so callers
     * can install an OtherConfigBean after the object exists.
     */
    private OtherConfigBean otherConfigBean;

    //抠图配置
    private CutoutBean cutout;

    //壁纸配置
    private WallPaperBean wallpaper_setting;

    /**
     * Read through getHairstyleBanner(), whose holder gives the raw banner string from
     * getBannerUrl() with no null default.
     */
    private HairstyleBannerBean hairstyle_banner;

    /**
     * Every field of NotificationBean has both a getter and a setter, so this section can be built
     * or adjusted in code.
     */
    private NotificationBean notification_bar;

    //功能引导视频
    private FunctionsGuideVideo functions_guide_video;

    //制作视频浮标显示 1不显示,0显示
    private MakeVideoFloatingButton show_floating_video_guide;


    //图集内diy场景浮标
    private PhotoDetailDiyIconBean photo_detail_page_icon;

    /**
     * Returns the stored holder itself, not a copy; it is null when no ad section was set, so
     * check before calling its parsing getters.
     */
    public AdController getAdController() {
        return ad_controller;
    }

    public BaiduVideoConfig getBaiduVideoConfig() {
        return baidu_video_config;
    }

    public BaiduAuthController getBaidu_auth_controller() {
        return baidu_auth_controller;
    }

    public CutoutBean getCutout() {
        return cutout;
    }

    public DownloadConfigBean getDownload_tip_show() {
        return download_tip_show;
    }

    public FaceSaveController getFaceSaveController() {
        return face_save_controller;
    }

    public FinishPageStyle getFinishPageStyle() {
        return finish_page_news;
    }

    public FunctionsGuideVideo getFunctions_guide_video() {
        return functions_guide_video;
    }

    public FunnyFirstFunctionBean getFunny_first_function() {
        return funny_first_function;
    }

    public HairstyleBannerBean getHairstyleBanner() {
        return hairstyle_banner;
    }

    public MakeVideoFloatingButton getMakeVideoFloatingButton() {
        return show_floating_video_guide;
    }

    public MomentsController getMomentsController() {
        return moments_controller;
    }

    public NativeAdLayoutSwitch getNativeAdLayoutSwitch() {
        return auto_switch_ad_style;
    }

    public NotificationBean getNotification_bar() {
        return notification_bar;
    }

    public OtherConfigBean getOtherConfigBean() {
        return otherConfigBean;
    }

    public PhotoDetailDiyIconBean getPhoto_detail_page_icon() {
        return photo_detail_page_icon;
    }

    public RemindOpenVipController getRemindOpenVipController() {
        return remind_open_vip_controller;
    }

    public RemindOpenVipWhenSaveController getRemindOpenVipWhenSaveController() {
        return remind_open_vip_when_save_controller;
    }

    public SearchController getSearchController() {
        return search_controller;
    }

    public ShareController getShareController() {
        return share_controller;
    }

    public TabConfig getTabConfig() {
        return tabConfig;
    }

    public TabController getTabController() {
        return tabController;
    }

    /**
     * Gives the same object as the public tab_controller field.
     */
    public TabController2 getTabController2() {
        return tab_controller;
    }

    public VideoEditBannerController getVideoEditBannerController() {
        return video_edit_banner_controller;
    }

    public VipGuidePageShowController getVipGuidePageShowController() {
        return vip_guide_page_show_controller;
    }

    public WallPaperBean getWallpaper_setting() {
        return wallpaper_setting;
    }

    /**
     * This setter and the three below are the only setters on the outer class; each swaps in a
     * whole holder rather than editing one value inside it.
     */
    public void setBaidu_auth_controller(BaiduAuthController baidu_auth_controller) {
        this.baidu_auth_controller = baidu_auth_controller;
    }

    public void setOtherConfigBean(OtherConfigBean otherConfigBean) {
        this.otherConfigBean = otherConfigBean;
    }

    public void setPhoto_detail_page_icon(PhotoDetailDiyIconBean photo_detail_page_icon) {
        this.photo_detail_page_icon = photo_detail_page_icon;
    }

    public void setTabController(TabController tabController) {
        this.tabController = tabController;
    }

    @Override
    public String toString() {
        // Produces only the class name with empty braces and no field values, so logging this
        // object shows none of the configuration.
        return "CommonConfigEntity{" +
                "}";
    }

    /**
     * Declared after the methods; Java resolves fields anywhere in the class body, so the getters
     * above reach it.
     */
    private DownloadConfigBean download_tip_show;

    private BaiduAuthController baidu_auth_controller;


    /**
     * Keeps ad settings as raw strings and parses them on every call instead of caching the
     * result, so getBigImageBackground may return a different entry each time.
     */
    public static class AdController {

        /**
         * Comma-separated list of candidates, from which getBigImageBackground picks one at
         * random.
         */
        private String ad_big_image_background;

        /* 抠图列表原生广告行数 */
        private String cutout_list_ad_row_number;
        /* 换脸列表原生广告行数 */
        private String change_face_list_ad_row_number;
        /* 相框列表原生广告行数 */
        private String frame_list_ad_row_number;

        // 从逗号分隔的配置中随机取一个
        public String getBigImageBackground() {
            // With no stored text there is no candidate, so null is handed to the caller.
            if (ad_big_image_background == null) {
                return null;
            }

            // String.split drops trailing empty strings, so text made only of commas, such as
            // ",,", yields a zero-length array and the check below returns null; an empty string
            // instead yields one empty element, so "" is returned.
            String[] split = ad_big_image_background.split(",");
            if (split.length <= 0) {
                return null;
            }

            // A new Random is created on each call; nextInt(length) gives an index from 0 to
            // length-1, so for "a,b,c" each of the three entries is equally likely.
            Random random = new Random();
            int randomPos = random.nextInt(split.length);

            return split[randomPos];
        }

        /**
         * Parses change_face_list_ad_row_number. Null or empty text gives 1, and so does text that
         * Integer.parseInt rejects, such as "two" or " 2", because count keeps its starting value.
         */
        public int getChangeFaceListAdRowNumber() {
            if (TextUtils.isEmpty(change_face_list_ad_row_number)) {
                return 1;
            }

            // Starting at 1 makes a parse failure return the same value as the empty case; there
            // is no range check, so "0" or "-3" come back as parsed.
            int count = 1;
            try {
                count = Integer.parseInt(change_face_list_ad_row_number);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }

            return count;
        }

        /**
         * Same rule as getChangeFaceListAdRowNumber, applied to cutout_list_ad_row_number: "4"
         * gives 4, while empty or malformed text gives 1.
         */
        public int getCutoutListAdRowNumber() {
            if (TextUtils.isEmpty(cutout_list_ad_row_number)){
                return 1;
            }

            int count = 1;
            try {
                count = Integer.parseInt(cutout_list_ad_row_number);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }

            return count;
        }

        /**
         * Same rule again for frame_list_ad_row_number; the three getters are separate copies, so
         * a changed default has to be made in each.
         */
        public int getFrameListAdRowNumber() {
            if (TextUtils.isEmpty(frame_list_ad_row_number)){
                return 1;
            }

            int count = 1;
            try {
                count = Integer.parseInt(frame_list_ad_row_number);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }

            return count;
        }
    }

    /**
     * 底部Tab样式：defaultSelected 为默认显示的Tab序号
     */
    public static class TabConfig {

        /**
         * A plain int, so it reads 0 when never assigned.
         */
        private int defaultSelected;

        public int getDefaultSelected() {
            return defaultSelected;
        }
    }

    /**
     * Pairs a tab index with a channel list; isUseControl only checks whether the current channel
     * is listed and does not look at index.
     */
    public static class TabController {

        private int index;
        /**
         * 生效的渠道，逗号分隔
         */
        private String source_channel;

        public int getIndex() {
            return index;
        }

        public String getSource_channel() {
            return source_channel;
        }

        /**
         * Null or empty source_channel means no channel qualifies, so the result is false.
         */
        public boolean isUseControl() {
            if (TextUtils.isEmpty(source_channel)) {
                return false;
            }

            try {
                // Matching is exact and case-sensitive, with no trimming: for "a,b" a channel "b"
                // matches, but for "a, b" it does not, because the element is " b".
                String channel = AlbumUtils.getChannelOrDefault();
                List<String> channels = Arrays.asList(source_channel.split(","));
                return channels.contains(channel);
            } catch (Exception e) {
                // Any exception, including one from the channel lookup, is logged and treated as
                // no match.
                Logger.logError(e);
            }

            return false;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setSource_channel(String source_channel) {
            this.source_channel = source_channel;
        }
    }

    /**
     * Holds only a tab name and is the type of the public outer field tab_controller.
     */
    public static class TabController2 {
        /**
         * 用于控制Tab显示
         */
        private String tabName;

        public String getTabName() {
            return tabName;
        }
    }

    /**
     * The hint getters return their raw text, which may be null; only the hot-word list is parsed.
     */
    public static class SearchController {
        private String hot_word_list;

        private String search_entrance_greeting_tip;

        private String search_entrance_frame_tip;

        private String search_entrance_cutout_tip;

        private String search_entrance_video_tip;

        public String getCutoutHint() {
            return search_entrance_cutout_tip;
        }

        public String getFrameHint() {
            return search_entrance_frame_tip;
        }

        public String getGreetingHint() {
            return search_entrance_greeting_tip;
        }

        /**
         * Builds a new list on each call, so callers can modify it without touching the stored
         * text.
         */
        public List<String> getHotWordList() {
            List<String> result = new ArrayList<>();
            // Null source text gives an empty list, never null.
            if (hot_word_list != null) {
                String[] words = hot_word_list.split(",");
                for (String w : words) {
                    // Only zero-length pieces are skipped; spaces are kept, so "a,,b, " gives [a,
                    // b, " "].
                    if (!TextUtils.isEmpty(w)) {
                        result.add(w);
                    }
                }
            }

            return result;
        }

        public String getVideoHint() {
            return search_entrance_video_tip;
        }
    }

    public static class VideoEditBannerController {
        //0表示不显示,1表示显示
        private int video_edit_banner_show;

        /**
         * Only exactly 1 shows the banner; 0, an unset field or any other number such as 2 hides
         * it.
         */
        public boolean isShowVideoEditBanner() {
            return this.video_edit_banner_show == 1;
        }
    }

    /**
     * 会员召回对话框
     */
    public static class RemindOpenVipController {
        /**
         * 对话框展示次数
         */
        private String dialog_show_count;
        /**
         * 对话框触发次数
         */
        private String dialog_trigger_count;

        /**
         * Null gives 0, and text that fails to parse, including an empty string, also leaves 0.
         */
        public int getDialogShowCount() {
            int count = 0;
            if (dialog_show_count == null) {
                return count;
            }
            try {
                count = Integer.parseInt(dialog_show_count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }

        /**
         * The fallback is Integer.MAX_VALUE rather than 0: null or malformed text such as "x"
         * yields 2147483647, while "5" yields 5.
         */
        public int getDialogTriggerCount() {
            int count = Integer.MAX_VALUE;
            if (dialog_trigger_count == null) {
                return count;
            }
            try {
                count = Integer.parseInt(dialog_trigger_count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    public static class ShareController {
        private String tag_image_type;

        /**
         * getTagType reads TYPE_TAG_NONE at call time as its fallback; the value 1 matches
         * TYPE_TAG_STYLE1.
         */
        public static int TYPE_TAG_NONE = 0;
        public static int TYPE_TAG_STYLE1 = 1;

        /**
         * Integer.parseInt throws NumberFormatException for null as well as for bad text, so a
         * missing tag_image_type and "abc" both reach the catch and give TYPE_TAG_NONE, while "1"
         * gives 1.
         */
        public int getTagType() {
            int tagType;
            try {
                tagType = Integer.parseInt(tag_image_type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tagType = TYPE_TAG_NONE;
            }
            return tagType;
        }
    }

    public static class OtherConfigBean{
        /**
         * Set explicitly to 0, which is also the int default.
         */
        private int enableRecover = 0;
        //AI功能排除的标签
        private String ai_exclude_tags;

        public int getEnableRecover() {
            return enableRecover;
        }
        public String getAi_exclude_tags() {
            return ai_exclude_tags;
        }
    }

    public static class BaiduVideoConfig {

        private int channel;

        public int getChannel() {
            return channel;
        }

    }

    /**
     * Parses the same way as RemindOpenVipController but keeps separate fields: the show count
     * falls back to 0 and the trigger count to Integer.MAX_VALUE.
     */
    public static class RemindOpenVipWhenSaveController {
        private String dialog_show_count;
        private String dialog_trigger_count;

        public int getDialogShowCount() {
            int count = 0;
            if (dialog_show_count == null) {
                return count;
            }
            try {
                count = Integer.parseInt(dialog_show_count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }

        public int getDialogTriggerCount() {
            int count = Integer.MAX_VALUE;
            if (dialog_trigger_count == null) {
                return count;
            }
            try {
                count = Integer.parseInt(dialog_trigger_count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }
    }

    public static class FaceSaveController {
        private String bubble_tip;

        public String getBubbleTip() {
            // Returns "" for null so callers can set the text without a null check; an empty value
            // passes through unchanged.
            return bubble_tip == null ? "" : bubble_tip;
        }
    }

    public static class FunnyFirstFunctionBean {
        private int headFunction;

        public int getHeadFunction() {
            return headFunction;
        }

        public void setHeadFunction(int headFunction) {
            this.headFunction = headFunction;
        }
    }

    /**
     * Each text getter substitutes a built-in Chinese default only when its field is null; an
     * empty string is returned as is, so "" blanks the text instead of restoring the default.
     */
    public static class FinishPageStyle {
        private int backType;
        /**
         * 一键抠图亮点提示
         */
        private String cutout_light_tip;
        /**
         * 抠图提示语
         */
        private String finish_cutout_guide_tip;
        /**
         * 边框提示语
         */
        private String finish_frame_guide_tip;
        /**
         * 广场引导语
         */
        private String finish_moment_guide_tip;
        /**
         * 视频引导语
         */
        private String finish_video_guide_tip;
        /**
         * 一键精美边框亮点提示
         */
        private String frame_light_tip;
        /**
         * 广场亮点
         */
        private String moment_light_tip;
        /**
         * Read as is by getShowType; 0 when unset.
         */
        private int showType;
        /**
         * 一键制作视频亮点提示
         */
        private String video_light_tip;

        public int getBackType() {
            return backType;
        }

        public String getCutout_light_tip() {
            return cutout_light_tip == null ? "抠图换背景" : cutout_light_tip;
        }

        public String getFinish_cutout_guide_tip() {
            return finish_cutout_guide_tip == null ? "快来试试一键抠图换背景吧" : finish_cutout_guide_tip;
        }

        public String getFinish_frame_guide_tip() {
            return finish_frame_guide_tip == null ? "一键给这张图片加上精美相框" : finish_frame_guide_tip;
        }

        public String getFinish_moment_guide_tip() {
            return finish_moment_guide_tip == null ? "发表到【广场】，收获点赞" : finish_moment_guide_tip;
        }

        public String getFinish_video_guide_tip() {
            return finish_video_guide_tip == null ? "一键把这张图片做成精美视频" : finish_video_guide_tip;
        }

        public String getFrame_light_tip() {
            return frame_light_tip == null ? "精美相框" : frame_light_tip;
        }

        public String getMoment_light_tip() {
            return moment_light_tip == null ? "【广场】" : moment_light_tip;
        }

        public int getShowType() {
            return showType;
        }

        public String getVideo_light_tip() {
            return video_light_tip == null ? "精美视频" : video_light_tip;
        }
    }

    public static class MakeVideoFloatingButton {

        //1不显示,0显示
        private int floating_video_guide_close_btn;

        /**
         * Only 0 allows showing, and 0 is also the unset value, so the button shows unless the
         * flag holds a non-zero number such as 1.
         */
        public boolean canShow() {
            return floating_video_guide_close_btn == 0;
        }

    }

    public static class HairstyleBannerBean {
        private String banner;

        public String getBannerUrl() {
            return banner;
        }
    }

    public static class NotificationBean {
        /**
         * 1:展示 0:不展示
         */
        private int show_switch;
        /**
         * 该界面广告被点击到返回界面的等待时间
         */
        private int ad_click_wait_time;
        /**
         * Read and written as a plain int, with no unit conversion in this class.
         */
        private int quit_wait_time;

        public int getAd_click_wait_time() {
            return ad_click_wait_time;
        }

        public int getQuit_wait_time() {
            return quit_wait_time;
        }

        public int getShow_switch() {
            return show_switch;
        }

        public void setAd_click_wait_time(int ad_click_wait_time) {
            this.ad_click_wait_time = ad_click_wait_time;
        }

        public void setQuit_wait_time(int quit_wait_time) {
            this.quit_wait_time = quit_wait_time;
        }

        public void setShow_switch(int show_switch) {
            this.show_switch = show_switch;
        }
    }

    public static class WallPaperBean {

        /**
         * 选择几张图片开始设置壁纸
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

    public static class MomentsController {
        private int publish_enable;
        private String publish_support_channel;

        /**
         * publish_enable must be exactly 1. After that, a null channel list allows every channel,
         * while a present list needs an exact match: "x,y" with channel "y" gives true.
         */
        public boolean enablePublish() {
            if (publish_enable != 1) {
                return false;
            }

            // Unlike TabController.isUseControl, an empty string is not treated as absent:
            // "".split gives one empty element, so only an empty current channel would match.
            if (publish_support_channel != null) {
                String currentChannel = AlbumUtils.getChannelOrDefault();
                List<String> channels = Arrays.asList(publish_support_channel.split(","));
                return channels.contains(currentChannel);
            }

            return true;
        }
    }

    public static class DownloadConfigBean {
        /**
         * Initialised to 1, so an instance whose field is never assigned reports 1 rather than the
         * int default 0.
         */
        private int download_tip_show = 1;

        public int getDownload_tip_show() {
            return download_tip_show;
        }
    }

    public static class CutoutBean {
        private int columnCount;
        private String custom_background;
        private String cutoutGuide;

        private int cutout_account_radio;
        private int cutout_type;
        private int pageSize;

        public int getColumnCount() {
            return columnCount;
        }

        public String getCustomBackground() {
            // Null becomes ""; the other CutoutBean getters return their raw values.
            return custom_background == null ? "" : custom_background;
        }

        public String getCutoutGuide() {
            return cutoutGuide;
        }

        public int getCutout_account_radio() {
            return cutout_account_radio;
        }

        public int getCutout_type() {
            return cutout_type;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Holds four plain strings, each with a getter and setter; nothing in this class reads or
     * checks them.
     */
    public static class BaiduAuthController {
        private String partition_client_id;
        private String partition_client_secret;

        private String merge_client_id;
        private String merge_client_secret;

        public String getMerge_client_id() {
            return merge_client_id;
        }

        public String getMerge_client_secret() {
            return merge_client_secret;
        }

        public String getPartition_client_id() {
            return partition_client_id;
        }

        public String getPartition_client_secret() {
            return partition_client_secret;
        }

        public void setMerge_client_id(String merge_client_id) {
            this.merge_client_id = merge_client_id;
        }

        public void setMerge_client_secret(String merge_client_secret) {
            this.merge_client_secret = merge_client_secret;
        }

        public void setPartition_client_id(String partition_client_id) {
            this.partition_client_id = partition_client_id;
        }

        public void setPartition_client_secret(String partition_client_secret) {
            this.partition_client_secret = partition_client_secret;
        }
    }

    public static class NativeAdLayoutSwitch {
        /**
         * enable : 0 关闭，非0 开启
         * auto_switch_style : 0,1,2,3,4
         */
        private int enable;
        private String auto_switch_style;

        /**
         * 获取需要轮播的原生广告样式
         */
        public List<Integer> getLayoutIndexes() {
            // A fresh list on each call, never null.
            List<Integer> list = new ArrayList<>();

            // An enable of 0 turns the feature off and gives an empty list; any non-zero value,
            // negatives included, turns it on.
            if (enable == 0) {
                return list;
            }
            // A null style list gives an empty list even when enable is on.
            if (auto_switch_style != null) {
                String[] split = auto_switch_style.split(",");
                for (String s : split) {
                    // Entries that fail to parse are kept as 0 rather than dropped, and spaces are
                    // not trimmed, so "1,x, 3" gives [1, 0, 0].
                    int number = 0;
                    try {
                        number = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    list.add(number);
                }
            }
            return list;
        }
    }

    /**
     * The only nested class that declares Serializable and its own serialVersionUID; all of its
     * fields have plain getters and setters.
     */
    public static class PhotoDetailDiyIconBean implements Serializable {
        private static final long serialVersionUID = 806354324673826065L;
        //1==开启 0==关闭
        private int enable;
        //浮标图地址
        private String icon;
        private String link_url;
        private int animation;
        private String configParams;

        public int getAnimation() {
            return animation;
        }

        public String getConfigParams() {
            return configParams;
        }

        public int getEnable() {
            return enable;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        public void setConfigParams(String configParams) {
            this.configParams = configParams;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }

    /**
     * Pairs a content string and a _tip string per feature and adds two int switches; every field
     * has a plain getter and setter, with no defaults or parsing.
     */
    public static class FunctionsGuideVideo {
        /**
         * 功能引导视频的显示开关
         */
        private int functions_guide_show_normal;
        /**
         * Second switch, read through getFunctions_guide_show_leave; this class does not interpret
         * its values.
         */
        private int functions_guide_show_leave;

        private String hair;
        //换发型

        private String ancient;
        //古装

        private String aged;
        //老年

        private String cutout;
        //抠图换背景

        private String young;
        //返老还童

        private String video;
        //精美视频

        private String themePage;
        //精美边框

        private String hair_tip;
        //换发型

        private String ancient_tip;
        //古装

        private String aged_tip;
        //老年

        private String cutout_tip;
        //抠图换背景

        private String young_tip;
        //返老还童

        private String video_tip;
        //精美视频

        private String themePage_tip;
        //精美边框

        public String getAged() {
            return aged;
        }

        public String getAged_tip() {
            return aged_tip;
        }

        public String getAncient() {
            return ancient;
        }

        public String getAncient_tip() {
            return ancient_tip;
        }

        public String getCutout() {
            return cutout;
        }

        public String getCutout_tip() {
            return cutout_tip;
        }

        public int getFunctions_guide_show_leave() {
            return functions_guide_show_leave;
        }

        public int getFunctions_guide_show_normal() {
            return functions_guide_show_normal;
        }

        public String getHair() {
            return hair;
        }

        public String getHair_tip() {
            return hair_tip;
        }

        public String getThemePage() {
            return themePage;
        }

        public String getThemePage_tip() {
            return themePage_tip;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_tip() {
            return video_tip;
        }

        public String getYoung() {
            return young;
        }

        public String getYoung_tip() {
            return young_tip;
        }

        public void setAged(String aged) {
            this.aged = aged;
        }

        public void setAged_tip(String aged_tip) {
            this.aged_tip = aged_tip;
        }

        public void setAncient(String ancient) {
            this.ancient = ancient;
        }

        public void setAncient_tip(String ancient_tip) {
            this.ancient_tip = ancient_tip;
        }

        public void setCutout(String cutout) {
            this.cutout = cutout;
        }

        public void setCutout_tip(String cutout_tip) {
            this.cutout_tip = cutout_tip;
        }

        public void setFunctions_guide_show_leave(int functions_guide_show_leave) {
            this.functions_guide_show_leave = functions_guide_show_leave;
        }

        public void setFunctions_guide_show_normal(int functions_guide_show_normal) {
            this.functions_guide_show_normal = functions_guide_show_normal;
        }

        public void setHair(String hair) {
            this.hair = hair;
        }

        public void setHair_tip(String hair_tip) {
            this.hair_tip = hair_tip;
        }

        public void setThemePage(String themePage) {
            this.themePage = themePage;
        }

        public void setThemePage_tip(String themePage_tip) {
            this.themePage_tip = themePage_tip;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideo_tip(String video_tip) {
            this.video_tip = video_tip;
        }

        public void setYoung(String young) {
            this.young = young;
        }

        public void setYoung_tip(String young_tip) {
            this.young_tip = young_tip;
        }
    }

    /**
     * VIP引导页显示控制
     */
    public static class VipGuidePageShowController {
        /**
         * 页面显示次数
         */
        private int page_show_count;

        public int getPage_show_count() {
            return page_show_count;
        }
    }
}
