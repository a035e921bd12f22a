/*
 * Holds one ad-placement configuration as a bean that serves both as the AdConfig the ad layer
 * reads and as a greenDAO row. Its three nested list beans (common switches, multi-ad entries and
 * extra control items) are stored as JSON text through the Gson-backed PropertyConverter classes.
 * A row's lists pass through convertToDatabaseValue on write and convertToEntityProperty on read.
 * Several AdConfig getters derive their values instead of returning a field: the show cap and
 * interval values depend on displayMode being 2, and the ad and app ids are parsed from the first
 * common-switch entry. The static Dao class looks up, writes and deletes rows by adsCode through
 * AlbumDbManager's session, and each of its methods first checks that the manager, session and DAO
 * exist.
 */
package com.seldeno.picent.mvp.model.entity;

import androidx.annotation.NonNull;

import com.seldeno.ad.constant.SdkVersions;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import greendao.AdConfigDbEntityDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also serializes its three lists, so each nested bean type
 * implements Serializable as well; an element that is not serializable would make writeObject fail
 * with NotSerializableException.
 */
public class AdConfigDbEntity implements AdConfig, Serializable {

    /**
     * Fixed serialization id. Changing it makes instances serialized before the change fail to
     * deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = 1619678097467954920L;
    private int id;
    private String ClassCode;
    private String adsCode;
    private String adName;
    private String title;
    private String remark;
    private int adType;
    private int displayMode;
    private int freemins;
    private String timestamp;
    private int IsSelfAd;
    private String adsId;
    private int bdStyle;

    /**
     * A non-zero resource marks the ad as open in isAdOpen. It also selects the branch in
     * getSdkVersion, where 10, 20 and 15 each have one, and getSourceId exposes it as text.
     */
    private int resource;

    /**
     * 是否总展示次数
     */
    private int IsTotalDisplayCount;

    private String apkPackNames;
    private String packName;
    private String downloadDetail;
    private int TotalDisplayCount;
    private String detailUrl;
    private String source;
    private int linkType;
    private String webUrl;
    private int browserType;
    private String adsImg;
    private String btnName;

    private int IsExceptionTimeSwitch;
    /**
     * 广告说明
     */
    private String adsDetail;
    /**
     * 是否显示广告图标
     */
    private int IsAdIcon;

    /**
     * Read as a flag by isClickReload, where only the value 1 counts as true; any other number, 2
     * included, reads as false.
     */
    private int ClickReload;

    private int isPreload;
    private int nowtime;
    private int AdCount;
    private int intervalTime;
    private int isTimeCtrl;
    private String ctrlStartTime;
    private String ctrlEndTime;

    /**
     * Used as the show cap by getShowCount only while displayMode is 2; in every other mode it is
     * stored but ignored by that getter.
     */
    private int displayCount;
    /**
     * Only the first entry is consulted, by getCommonSwitchEntity, getAdId and getAppId. Later
     * entries are kept and persisted, but this class never reads them.
     */
    private List<CommonSwitchBean> commonSwitch;
    private List<MultiAdsListBean> MultiAdsList;
    /**
     * Read by position: useAdLibrary looks up one index, and getExtra copies every value in list
     * order. The stored order therefore decides which item each index refers to.
     */
    private List<AdsControlItemsBean> AdsControlItems;
    private String resetCycle;
    /**
     * Backs both getRemindType and the AdConfig method getClickAreaType, so setting it changes
     * what both return.
     */
    private int RemindType;
    /**
     * 频率间隔（配合DisplayMode使用）
     */
    private int frequencyInterval;

    /**
     * 如果广告触发N次，才去显示。
     */
    private int nCount;
    /**
     * 是否启动N
     */
    private int IsEnableN;

    /**
     * 视频最小时长
     */
    private int minVideoTime;

    /**
     * 视频最大时长
     */
    private int maxVideoTime;

    public List<CommonSwitchBean> getCommonSwitch() {
        return commonSwitch;
    }

    public void setCommonSwitch(List<CommonSwitchBean> commonSwitchs) {
        this.commonSwitch = commonSwitchs;
    }

    /**
     * Returns the first switch, or null when the list is null or empty. The returned element can
     * also be null if the stored list itself holds a null.
     */
    public CommonSwitchBean getCommonSwitchEntity() {
        if (commonSwitch != null && !commonSwitch.isEmpty()) {
            return commonSwitch.get(0);
        }
        return null;
    }

    public List<MultiAdsListBean> getMultiAdsList() {
        return MultiAdsList;
    }

    public void setMultiAdsList(List<MultiAdsListBean> MultiAdsList) {
        this.MultiAdsList = MultiAdsList;
    }

    public List<AdsControlItemsBean> getAdsControlItems() {
        return AdsControlItems;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getIsPreload() {
        return isPreload;
    }

    public void setIsPreload(int isPreload) {
        this.isPreload = isPreload;
    }

    public String getResetCycle() {
        return resetCycle;
    }

    public void setResetCycle(String resetCycle) {
        this.resetCycle = resetCycle;
    }

    public void setAdsControlItems(List<AdsControlItemsBean> AdsControlItems) {
        this.AdsControlItems = AdsControlItems;
    }
    /**
     * Copies every argument straight into its field, with no defaulting, and keeps the caller's
     * list objects rather than copies, so later changes to those lists show through this instance.
     * The parameter order differs from the field order, so callers must pass values by position
     * exactly as listed here.
     */
    public AdConfigDbEntity(String adsCode, int id, String adsId, String adName, int adType, int bdStyle, int displayMode, int displayCount, String title, String remark, int resource, String timestamp, String apkPackNames, String packName, String downloadDetail, String detailUrl, String source, int linkType, String webUrl, int browserType, String adsImg, String btnName, int isExceptionTimeSwitch, String adsDetail, int isAdIcon, int isPreload, int nowtime, int freemins, int adCount, String classCode, int intervalTime, int clickReload, int isTotalDisplayCount, int totalDisplayCount
            , int isSelfAd, int isMultiAds, int isTimeCtrl, String ctrlStartTime, String ctrlEndTime, int isEnableN, int nCount, int minVideoTime, int maxVideoTime, String resetCycle, int remindType, int frequencyInterval, List<CommonSwitchBean> commonSwitch, List<MultiAdsListBean> multiAdsList, List<AdsControlItemsBean> adsControlItems) {
        this.adsCode = adsCode;
        this.id = id;
        this.adsId = adsId;
        this.adName = adName;
        this.adType = adType;
        this.bdStyle = bdStyle;
        this.displayMode = displayMode;
        this.displayCount = displayCount;
        this.title = title;
        this.remark = remark;
        this.resource = resource;
        this.timestamp = timestamp;
        this.apkPackNames = apkPackNames;
        this.packName = packName;
        this.downloadDetail = downloadDetail;
        this.detailUrl = detailUrl;
        this.source = source;
        this.linkType = linkType;
        this.webUrl = webUrl;
        this.browserType = browserType;
        this.adsImg = adsImg;
        this.btnName = btnName;
        IsExceptionTimeSwitch = isExceptionTimeSwitch;
        this.adsDetail = adsDetail;
        IsAdIcon = isAdIcon;
        this.isPreload = isPreload;
        this.nowtime = nowtime;
        this.freemins = freemins;
        AdCount = adCount;
        ClassCode = classCode;
        this.intervalTime = intervalTime;
        ClickReload = clickReload;
        IsTotalDisplayCount = isTotalDisplayCount;
        TotalDisplayCount = totalDisplayCount;

        IsSelfAd = isSelfAd;
        // IsMultiAds is declared further down the class; Java allows this assignment because a
        // field is visible throughout the class body.
        IsMultiAds = isMultiAds;
        this.isTimeCtrl = isTimeCtrl;
        this.ctrlStartTime = ctrlStartTime;
        this.ctrlEndTime = ctrlEndTime;
        IsEnableN = isEnableN;
        this.nCount = nCount;
        this.minVideoTime = minVideoTime;
        this.maxVideoTime = maxVideoTime;
        this.resetCycle = resetCycle;
        RemindType = remindType;
        this.frequencyInterval = frequencyInterval;
        this.commonSwitch = commonSwitch;
        MultiAdsList = multiAdsList;
        AdsControlItems = adsControlItems;
    }

    /**
     * Leaves every field at its Java default: numeric flags start at 0, so an instance built this
     * way reports isAdOpen as false, and the string and list fields start null.
     */
    public AdConfigDbEntity() {
    }

    @Override
    public String getAdCode() {
        // A null code comes back as an empty string, so callers of getAdCode never receive null,
        // while getAdsCode returns the raw field.
        return adsCode == null ? "" : adsCode;
    }

    @Override
    public boolean isAdOpen() {
        // Any non-zero resource counts as open; resource 0 is the only closed value.
        return resource != 0;
    }

    @Override
    public int getShowCount() {
        // Only display mode 2 applies a cap. With displayMode 2 and displayCount 3 the result is
        // 3; with any other mode the result is Integer.MAX_VALUE, so a caller comparing its count
        // against it finds no limit.
        return getDisplayMode() == 2 ? displayCount :
                Integer.MAX_VALUE;
    }

    @Override
    public int getIntervalCount() {
        // Like getShowCount, the count-based interval applies only in mode 2; every other mode
        // returns 0.
        return getDisplayMode() == 2 ? frequencyInterval : 0;
    }

    @Override
    public int getIntervalDuration() {
        // Returns intervalTime only in mode 2; for example, displayMode 1 with intervalTime 30
        // still yields 0.
        return getDisplayMode() == 2 ? intervalTime : 0;
    }

    @Override
    public int getTriggerNumber() {
        // Returns nCount as stored, without consulting IsEnableN; a caller that needs that switch
        // must read getIsEnableN separately.
        return nCount;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    /**
     * One extra control entry held as a key/value pair with metadata. Of its fields, this class
     * reads only ExtraControlValue, through useAdLibrary and getExtra.
     */
    public static class AdsControlItemsBean implements Serializable {

        private int DataId;
        private int DataType;
        private String ExtraControlKey;
        private String ExtraControlValue;
        private String ExtraControlDescription;
        private boolean IsEnable;
        private int Id;
        private String CreateTime;
        private String UpdateTime;

        public int getDataId() {
            return DataId;
        }

        public void setDataId(int DataId) {
            this.DataId = DataId;
        }

        public int getDataType() {
            return DataType;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public String getExtraControlKey() {
            return ExtraControlKey;
        }

        public void setExtraControlKey(String ExtraControlKey) {
            this.ExtraControlKey = ExtraControlKey;
        }

        public String getExtraControlValue() {
            return ExtraControlValue;
        }

        public void setExtraControlValue(String ExtraControlValue) {
            this.ExtraControlValue = ExtraControlValue;
        }

        public String getExtraControlDescription() {
            return ExtraControlDescription;
        }

        public void setExtraControlDescription(String ExtraControlDescription) {
            this.ExtraControlDescription = ExtraControlDescription;
        }

        public boolean isEnable() {
            return IsEnable;
        }

        public void setEnable(boolean Enable) {
            IsEnable = Enable;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }

    /**
     * Has getters but no setters, so instances get their values through deserialization, such as
     * the Gson converter below, rather than through this class's API. The string getters turn null
     * into an empty string.
     */
    public static class MultiAdsListBean implements Serializable{

        private final static long serialVersionUID = 104216184101604009L;

        private String adsId;
        private int resource;
        private int adType;
        private int blankRatio;
        private int level;
        private int isLast;
        private String appId;

        public int getAdType() {
            return adType;
        }

        public String getAdsId() {
            return adsId == null ? "" : adsId;
        }

        public String getAppId() {
            return appId == null ? "" : appId;
        }

        public int getBlankRatio() {
            return blankRatio;
        }

        public int getIsLast() {
            return isLast;
        }

        public int getLevel() {
            return level;
        }

        public int getResource() {
            return resource;
        }
    }

    /**
     * Has getters only, like MultiAdsListBean. Its string getters map null to an empty string, so
     * getAdId and getAppId see a blank string rather than null when an id is missing.
     */
    public static class CommonSwitchBean implements Serializable{

        private final static long serialVersionUID = 3903762051557314701L;
        private String appId;
        private String adsId;
        private String channel;
        private int freemins;
        private long nowtime;
        private int sort;
        private int status;

        private String verName;
        private String switchName;
        private String switchCode;

        public String getAdsId() {
            return adsId == null ? "" : adsId;
        }

        public String getAppId() {
            return appId == null ? "" : appId;
        }

        public String getChannel() {
            return channel == null ? "" : channel;
        }

        public int getFreemins() {
            return freemins;
        }

        public long getNowtime() {
            return nowtime;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getSwitchCode() {
            return switchCode == null ? "" : switchCode;
        }

        public String getSwitchName() {
            return switchName == null ? "" : switchName;
        }

        public String getVerName() {
            return verName == null ? "" : verName;
        }

        @Override
        public String toString() {
            // Prints only appId and adsId and reads the raw fields, so a missing id shows as null
            // here but as an empty string through the getters.
            return "CommonSwitchBean{" +
                    "appId='" + appId + '\'' +
                    ", adsId='" + adsId + '\'' +
                    '}';
        }
    }

    /**
     * 读取指定下标的额外控制项，并把其值按布尔解析
     **/
    public boolean useAdLibrary(int index) {
        List<AdsControlItemsBean> controlItemsBeans = getAdsControlItems();
        // The bounds test lets an index through only when it is below the list size. An index
        // equal to or past the size, or a null list, returns false without reading any element.
        if (controlItemsBeans != null &&
                controlItemsBeans.size() >= index &&
                index < controlItemsBeans.size()) {
            AdsControlItemsBean controlItemsBean = controlItemsBeans.get(index);
            if (controlItemsBean != null) {
                // Boolean.parseBoolean returns true only for the text true in any letter case, so
                // TRUE at this index yields true, while null, 1 or yes all yield false.
                return Boolean.parseBoolean(controlItemsBean.getExtraControlValue());
            }
        }
        return false;
    }

    /**
     * Stores the multi-ad list as a single JSON array string. The TypeToken carries the element
     * type, so Gson rebuilds MultiAdsListBean objects instead of generic maps.
     */
    public static class MultiAdsListBeanConvert implements PropertyConverter<List<MultiAdsListBean>, String> {
        @Override
        public List<MultiAdsListBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<MultiAdsListBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<MultiAdsListBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }
    /**
     * Same JSON round trip for the extra control items. A new Gson is built on every call, so
     * reads and writes share no converter state.
     */
    public static class AdsControlItemsBeanConvert implements PropertyConverter<List<AdsControlItemsBean>, String> {
        @Override
        public List<AdsControlItemsBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<AdsControlItemsBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<AdsControlItemsBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Same JSON round trip for the common-switch list, which getAdId and getAppId later parse.
     */
    public static class CommonSwitchBeanConvert implements PropertyConverter<List<CommonSwitchBean>, String> {
        @Override
        public List<CommonSwitchBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<CommonSwitchBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<CommonSwitchBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Returns the raw field, so unlike getAdCode this can return null.
     */
    public String getAdsCode() {
        return adsCode;
    }
    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }
    public String getAdsId() {
        return adsId;
    }
    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
    @Override
    public String getAdName() {
        return adName;
    }
    public void setAdName(String adName) {
        this.adName = adName;
    }
    public void setAdType(int adType) {
        this.adType = adType;
    }
    public int getBdStyle() {
        return bdStyle;
    }
    public void setBdStyle(int bdStyle) {
        this.bdStyle = bdStyle;
    }
    public int getDisplayMode() {
        return displayMode;
    }
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    @Override
    public int getResource() {
        return resource;
    }
    public void setResource(int resource) {
        this.resource = resource;
    }
    public String getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * The resource as decimal text; for example, resource 10 gives "10".
     */
    public String getSourceId() {
        return getResource() + "";
    }

    /**
     * The id as text; for example, id 7 gives "7", and an unset id gives "0".
     */
    public String getPlaceId() {
        return getId() + "";
    }

    public String getApkPackNames() {
        return apkPackNames;
    }
    public void setApkPackNames(String apkPackNames) {
        this.apkPackNames = apkPackNames;
    }
    public String getPackName() {
        return packName;
    }
    public void setPackName(String packName) {
        this.packName = packName;
    }
    public String getDownloadDetail() {
        return downloadDetail;
    }
    public void setDownloadDetail(String downloadDetail) {
        this.downloadDetail = downloadDetail;
    }
    public String getDetailUrl() {
        return detailUrl;
    }
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public int getLinkType() {
        return linkType;
    }
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
    public String getWebUrl() {
        return webUrl;
    }
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
    public int getBrowserType() {
        return browserType;
    }
    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }
    public String getAdsImg() {
        return adsImg;
    }
    public void setAdsImg(String adsImg) {
        this.adsImg = adsImg;
    }
    public String getBtnName() {
        return btnName;
    }
    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
    public String getAdsDetail() {
        return adsDetail;
    }
    public void setAdsDetail(String adsDetail) {
        this.adsDetail = adsDetail;
    }
    public int getIsAdIcon() {
        return IsAdIcon;
    }
    public void setIsAdIcon(int IsAdIcon) {
        this.IsAdIcon = IsAdIcon;
    }



    public int getClickReload() {
        return ClickReload;
    }
    public void setClickReload(int ClickReload) {
        this.ClickReload = ClickReload;
    }
    /**
     * 是否点击就重新加载广告
     */
    public boolean isClickReload() {
        return ClickReload == 1;
    }
    public int getNowtime() {
        return nowtime;
    }
    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }
    public int getFreemins() {
        return freemins;
    }
    public void setFreemins(int freemins) {
        this.freemins = freemins;
    }
    @Override
    public int getAdCount() {
        return AdCount;
    }
    public void setAdCount(int AdCount) {
        this.AdCount = AdCount;
    }
    public int getIsTimeCtrl() {
        return isTimeCtrl;
    }
    public void setIsTimeCtrl(int isTimeCtrl) {
        this.isTimeCtrl = isTimeCtrl;
    }
    public String getCtrlStartTime() {
        return ctrlStartTime;
    }
    public void setCtrlStartTime(String ctrlStartTime) {
        this.ctrlStartTime = ctrlStartTime;
    }
    public String getCtrlEndTime() {
        return ctrlEndTime;
    }
    public void setCtrlEndTime(String ctrlEndTime) {
        this.ctrlEndTime = ctrlEndTime;
    }
    public int getTotalDisplayCount() {
        return TotalDisplayCount;
    }
    public void setTotalDisplayCount(int TotalDisplayCount) {
        this.TotalDisplayCount = TotalDisplayCount;
    }
    public int getRemindType() {
        return RemindType;
    }
    public void setRemindType(int RemindType) {
        this.RemindType = RemindType;
    }
    public int getIsEnableN() {
        return IsEnableN;
    }
    public void setIsEnableN(int IsEnableN) {
        this.IsEnableN = IsEnableN;
    }
    public int getNCount() {
        return nCount;
    }
    public void setNCount(int nCount) {
        this.nCount = nCount;
    }
    @Override
    public int getClickAreaType() {
        // Shares the RemindType field with getRemindType; the class has no separate click-area
        // field.
        return RemindType;
    }


    public int getIsExceptionTimeSwitch() {
        return IsExceptionTimeSwitch;
    }
    public void setIsExceptionTimeSwitch(int IsExceptionTimeSwitch) {
        this.IsExceptionTimeSwitch = IsExceptionTimeSwitch;
    }
    @Override
    public long getAdId() {
        // Starts at -1 and keeps that value unless the first switch's adsId parses as a long. For
        // example, "123" gives 123, while a missing id or text such as "abc" makes parseLong throw
        // NumberFormatException, which is printed and leaves -1.
        long result = -1;
        List<CommonSwitchBean> commonSwitchBeans = getCommonSwitch();
        if (commonSwitchBeans != null && !commonSwitchBeans.isEmpty()) {
            CommonSwitchBean switchBean = commonSwitchBeans.get(0);
            if (switchBean != null) {
                String adId = switchBean.getAdsId();
                try {
                    result = Long.parseLong(adId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    @Override
    public long getAppId() {
        // Applies the same parsing rule as getAdId to the first switch's appId; -1 means the
        // switch is absent or the id is not numeric.
        long result = -1;
        List<CommonSwitchBean> commonSwitchBeans = getCommonSwitch();
        if (commonSwitchBeans != null && !commonSwitchBeans.isEmpty()) {
            CommonSwitchBean switchBean = commonSwitchBeans.get(0);
            if (switchBean != null) {
                String appId = switchBean.getAppId();
                try {
                    result = Long.parseLong(appId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    public void setId(int Id) {
        this.id = Id;
    }
    @Override
    public int getId() {
        return this.id;
    }
    public String getAdTypeText() {
        String adTypeStr = null;
        // Maps adType 0 through 12 to a fixed Chinese display label. Any other value, for example
        // 13 or -1, falls to default and leaves the result null, so callers that display it must
        // handle null.
        switch (adType) {
            case 0:
                adTypeStr = "横幅广告";
                break;
            case 1:
                adTypeStr = "开屏广告";
                break;
            case 2:
                adTypeStr = "插屏广告";
                break;
            case 3:
                adTypeStr = "原生广告";
                break;
            case 4:
                adTypeStr = "轮播广告";
                break;
            case 5:
                adTypeStr = "视频广告";
                break;
            case 6:
                adTypeStr = "原生模板广告";
                break;
            case 7:
                adTypeStr = "互动广告CPC";
                break;
            case 8:
                adTypeStr = "广点通资质通荐";
                break;
            case 9:
                adTypeStr = "激励视频";
                break;
            case 10:
                adTypeStr = "draw信息流广告";
                break;
            case 11:
                adTypeStr = "全屏视频广告";
                break;
            case 12:
                adTypeStr = "模板-插屏视频";
                break;
            default:
                break;
        }
        return adTypeStr;
    }

    public int getDisplayCount() {
        return displayCount;
    }
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }
    public void setIsSelfAd(int isSelfAd) {
        IsSelfAd = isSelfAd;
    }
    public int getIsSelfAd() {
        return IsSelfAd;
    }
    public String getClassCode() {
        return ClassCode;
    }
    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    /**
     * 是否是总展示次数使用
     */
    public int getIsTotalDisplayCount() {
        return IsTotalDisplayCount;
    }
    public void setIsTotalDisplayCount(int isTotalDisplayCount) {
        IsTotalDisplayCount = isTotalDisplayCount;
    }
    @NonNull
    public List<String> getExtra() {
        // Builds a new list on each call, holding one ExtraControlValue per item in stored order.
        // Null values stay in as null entries, and a null item list gives an empty list, so the
        // NonNull contract holds.
        List<String> list = new ArrayList<>();

        List<AdConfigDbEntity.AdsControlItemsBean> adsControlItemsBeans = getAdsControlItems();
        if (adsControlItemsBeans != null) {
            for (AdConfigDbEntity.AdsControlItemsBean bean : adsControlItemsBeans) {
                list.add(bean.getExtraControlValue());
            }
        }

        return list;
    }

    public int getIsMultiAds() {
        return IsMultiAds;
    }

    public void setIsMultiAds(int isMultiAds) {
        IsMultiAds = isMultiAds;
    }

    /**
     * Set by the long constructor and by setIsMultiAds. Declaring it here rather than with the
     * other fields has no effect on behavior.
     */
    private int IsMultiAds;

    public int getFrequencyInterval() {
        return frequencyInterval;
    }

    public void setFrequencyInterval(int frequencyInterval) {
        this.frequencyInterval = frequencyInterval;
    }


    public String getSdkVersion() {
        // Picks a version string by resource: 10 and 20 read constants from SdkVersions, 15
        // returns a fixed literal, and every other resource, 0 included, returns null.
        if (10 == resource) {
            return SdkVersions.ttSdkVersion;
        } else if (20 == resource) {
            return SdkVersions.ksSdkVersion;
        } else if (15 == resource) {
            return "4.371.1241";
        }
        return null;
    }

    @Override
    public int getMaxVideoTime() {
        return maxVideoTime;
    }

    public void setMaxVideoTime(int maxVideoTime) {
        this.maxVideoTime = maxVideoTime;
    }

    @Override
    public int getMinVideoTime() {
        return minVideoTime;
    }

    public void setMinVideoTime(int minVideoTime) {
        this.minVideoTime = minVideoTime;
    }

    @Override
    public String toString() {
        // Prints only the code, the name and the switch list. The list part uses
        // CommonSwitchBean.toString, so each switch shows just its app and ads ids.
        return "AdConfigDbEntity{" +
                "adsCode='" + adsCode + '\'' +
                ", adName='" + adName + '\'' +
                ", commonSwitch=" + commonSwitch +
                '}';
    }

    /**
     * Static helpers over AdConfigDbEntityDao, reached through AlbumDbManager. They hold no state
     * of their own, so each call fetches the singleton, the session and the DAO again.
     */
    public static class Dao {
        public static void add(AdConfigDbEntity entity) {
            // Checks the manager, session and DAO in that order, and the short-circuit ensures
            // getDaoSession is never called on a null manager. If any of them is missing, the
            // write is skipped and nothing signals the caller.
            boolean needReturn = AlbumDbManager.getInstance() == null ||
                    AlbumDbManager.getInstance().getDaoSession() == null ||
                    AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao() == null;
            if (needReturn) {
                return;
            }

            // insertOrReplace overwrites any existing row that has the same primary key instead of
            // failing, so saving the same config twice leaves one row.
            AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao().insertOrReplace(entity);
        }

        public static void delete(AdConfigDbEntity entity) {
            // Uses the same availability check as add; when the database is not ready, the delete
            // quietly does nothing.
            boolean needReturn = AlbumDbManager.getInstance() == null ||
                    AlbumDbManager.getInstance().getDaoSession() == null ||
                    AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao() == null;
            if (needReturn) {
                return;
            }

            AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao().delete(entity);
        }


        public static AdConfigDbEntity get(String adCode) {
            boolean needReturn = AlbumDbManager.getInstance() == null ||
                    AlbumDbManager.getInstance().getDaoSession() == null ||
                    AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao() == null;

            if (needReturn) {
                return null;
            }

            AdConfigDbEntity result = null;
            try {
                // unique() expects at most one row for the code. No match gives null; more than
                // one match throws, and the catch prints the trace and returns null.
                result = AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao()
                        .queryBuilder()
                        .where(AdConfigDbEntityDao.Properties.AdsCode.eq(adCode))
                        .unique();
            } catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        public static boolean delete(String adCode) {
            boolean needReturn = AlbumDbManager.getInstance() == null ||
                    AlbumDbManager.getInstance().getDaoSession() == null ||
                    AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao() == null;

            if (needReturn) {
                return false;
            }

            // Looks the row up by code first, so a query failure inside get also makes this method
            // return false instead of throwing.
            AdConfigDbEntity entity = get(adCode);
            if (entity != null) {
                AlbumDbManager.getInstance().getDaoSession().getAdConfigDbEntityDao().delete(entity);
                // Returns true only when a row was found and passed to delete.
                return true;
            }
            return false;
        }
    }
}
