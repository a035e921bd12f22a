/*
 * Carries an ad configuration response: a status code with its text, plus one DetailBean that
 * bundles display settings, switches and a list of alternative ad entries. DetailBean nests two
 * list element types, MultiAdsListBean and CommonSwitchBean, so the whole object is a plain getter
 * and setter graph. Its only logic is two checks: isSuccess on the outer code and isMultiAdsOpened
 * on the detail flag. Each toString walks the tree, so printing the outer object prints every
 * nested entry too.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class AdConfigEntity implements Serializable {

    /**
     * Null until setDetail is called or a deserializer fills it; toString then prints detail=null.
     */
    private DetailBean detail;
    /**
     * Read by isSuccess; it stays 0 on a fresh instance, which counts as not successful.
     */
    private int status;
    private String statusText;

    public DetailBean getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Exact match only: status 200 gives true, while 0 (the default), 201 or 500 give false. The
     * text in statusText plays no part.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public String toString() {
        // Lists statusText before status, the reverse of field order; detail is printed through
        // DetailBean.toString, so the output nests the full detail.
        return "AdConfigEntity{" +
                "detail=" + detail +
                ", statusText='" + statusText + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Per-ad settings held as raw values: int fields default to 0 and reference fields to null,
     * and nothing validates or links them, so callers interpret flags such as IsTotalDisplayCount
     * themselves.
     */
    public static class DetailBean implements Serializable {

        private int id;
        private String adsId;
        private String adName;
        private String adsCode;
        private int adType;
        private int bdStyle;
        private int displayMode;
        private int displayCount;
        private String title;
        private String remark;
        private int resource;
        private String timestamp;
        /**
         * Fields typed as Object accept any value, so a caller must check the runtime type before
         * casting; toString prints them through their own toString, or as null.
         */
        private Object apkPackNames;
        private Object packName;                // 包名
        private Object downloadDetail;
        private Object detailUrl;
        private Object source;
        private int linkType;
        private Object webUrl;
        private int browserType;
        private Object adsImg;
        private String btnName;
        /**
         * Names here mix capitalised and lower-case starts, and each getter and setter mirrors the
         * field name, e.g. getIsExceptionTimeSwitch for IsExceptionTimeSwitch.
         */
        private int IsExceptionTimeSwitch;
        private Object adsDetail;
        private int IsAdIcon;
        private int isPreload;
        /**
         * nowtime and freemins here are separate from the fields of the same names inside each
         * CommonSwitchBean; setting one does not change the other.
         */
        private int nowtime;
        private int freemins;
        private int AdCount;
        private String ClassCode;
        private int intervalTime;
        private int ClickReload;
        /**
         * The switch and the limit below are independent ints; the bean does not apply the limit
         * itself, so whoever shows the ad must read both and do the comparison.
         */
        private int IsTotalDisplayCount;        // 广告展示次数限制 开关标识
        private int TotalDisplayCount;          // 广告展示次数限制
        /**
         * Null unless set; the getter and setter share this list reference directly.
         */
        private List<CommonSwitchBean> commonSwitch;
        /**
         * Only the value 1 makes isMultiAdsOpened return true.
         */
        private int IsMultiAds;                 // 多广告开关
        /**
         * May be null even when IsMultiAds is 1, since nothing ties the two fields together.
         */
        private List<MultiAdsListBean> MultiAdsList;

        public int getAdCount() {
            return AdCount;
        }

        public String getAdName() {
            return adName;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public Object getAdsDetail() {
            return adsDetail;
        }

        public String getAdsId() {
            return adsId;
        }

        public Object getAdsImg() {
            return adsImg;
        }

        public Object getApkPackNames() {
            return apkPackNames;
        }

        public int getBdStyle() {
            return bdStyle;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public int getClickReload() {
            return ClickReload;
        }

        /**
         * Returns the stored reference, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public Object getDetailUrl() {
            return detailUrl;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public Object getDownloadDetail() {
            return downloadDetail;
        }

        public int getFreemins() {
            return freemins;
        }

        public int getId() {
            return id;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getIsAdIcon() {
            return IsAdIcon;
        }

        public int getIsExceptionTimeSwitch() {
            return IsExceptionTimeSwitch;
        }

        public int getIsMultiAds() {
            return IsMultiAds;
        }

        public int getIsPreload() {
            return isPreload;
        }

        public int getIsTotalDisplayCount() {
            return IsTotalDisplayCount;
        }

        public int getLinkType() {
            return linkType;
        }

        /**
         * Same sharing as getCommonSwitch: edits to the returned list are edits to this bean's
         * list, and a null field returns null.
         */
        public List<MultiAdsListBean> getMultiAdsList() {
            return MultiAdsList;
        }

        public int getNowtime() {
            return nowtime;
        }

        public Object getPackName() {
            return packName;
        }

        public String getRemark() {
            return remark;
        }

        public int getResource() {
            return resource;
        }

        public Object getSource() {
            return source;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalDisplayCount() {
            return TotalDisplayCount;
        }

        public Object getWebUrl() {
            return webUrl;
        }

        /**
         * True only for IsMultiAds == 1; 0 (the default), 2 or -1 give false. The list is not
         * checked, so a caller that gets true must still handle a null or empty MultiAdsList.
         */
        public boolean isMultiAdsOpened() {
            return IsMultiAds == 1;
        }

        /**
         * The parameter adCount differs from the field AdCount only in case, so this assignment
         * targets the field; naming the parameter AdCount would make it assign to itself.
         */
        public void setAdCount(int adCount) {
            AdCount = adCount;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public void setAdsDetail(Object adsDetail) {
            this.adsDetail = adsDetail;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAdsImg(Object adsImg) {
            this.adsImg = adsImg;
        }

        public void setApkPackNames(Object apkPackNames) {
            this.apkPackNames = apkPackNames;
        }

        public void setBdStyle(int bdStyle) {
            this.bdStyle = bdStyle;
        }

        public void setBrowserType(int browserType) {
            this.browserType = browserType;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public void setClickReload(int clickReload) {
            ClickReload = clickReload;
        }

        /**
         * Stores the caller's list as is, so later changes to that list show up here.
         */
        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public void setDetailUrl(Object detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public void setDownloadDetail(Object downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public void setFreemins(int freemins) {
            this.freemins = freemins;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setIsAdIcon(int isAdIcon) {
            IsAdIcon = isAdIcon;
        }

        public void setIsExceptionTimeSwitch(int isExceptionTimeSwitch) {
            IsExceptionTimeSwitch = isExceptionTimeSwitch;
        }

        /**
         * Changes the result of isMultiAdsOpened: passing 1 opens it, any other value closes it.
         */
        public void setIsMultiAds(int isMultiAds) {
            IsMultiAds = isMultiAds;
        }

        public void setIsPreload(int isPreload) {
            this.isPreload = isPreload;
        }

        public void setIsTotalDisplayCount(int isTotalDisplayCount) {
            IsTotalDisplayCount = isTotalDisplayCount;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        /**
         * Kept as the given reference; passing null clears the list, and isMultiAdsOpened is
         * unaffected.
         */
        public void setMultiAdsList(List<MultiAdsListBean> multiAdsList) {
            MultiAdsList = multiAdsList;
        }

        public void setNowtime(int nowtime) {
            this.nowtime = nowtime;
        }

        public void setPackName(Object packName) {
            this.packName = packName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Any int is accepted, including 0 or negative values; no range check is made against
         * displayCount or AdCount.
         */
        public void setTotalDisplayCount(int totalDisplayCount) {
            TotalDisplayCount = totalDisplayCount;
        }

        public void setWebUrl(Object webUrl) {
            this.webUrl = webUrl;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order. String fields are wrapped in single quotes,
            // so a null String prints as 'null'; the two lists print through List.toString, which
            // calls each element's toString and gives nested braces.
            return "DetailBean{" +
                    "id=" + id +
                    ", adsId='" + adsId + '\'' +
                    ", adName='" + adName + '\'' +
                    ", adsCode='" + adsCode + '\'' +
                    ", adType=" + adType +
                    ", bdStyle=" + bdStyle +
                    ", displayMode=" + displayMode +
                    ", displayCount=" + displayCount +
                    ", title='" + title + '\'' +
                    ", remark='" + remark + '\'' +
                    ", resource=" + resource +
                    ", timestamp='" + timestamp + '\'' +
                    ", apkPackNames=" + apkPackNames +
                    ", packName=" + packName +
                    ", downloadDetail=" + downloadDetail +
                    ", detailUrl=" + detailUrl +
                    ", source=" + source +
                    ", linkType=" + linkType +
                    ", webUrl=" + webUrl +
                    ", browserType=" + browserType +
                    ", adsImg=" + adsImg +
                    ", btnName='" + btnName + '\'' +
                    ", IsExceptionTimeSwitch=" + IsExceptionTimeSwitch +
                    ", adsDetail=" + adsDetail +
                    ", IsAdIcon=" + IsAdIcon +
                    ", isPreload=" + isPreload +
                    ", nowtime=" + nowtime +
                    ", freemins=" + freemins +
                    ", AdCount=" + AdCount +
                    ", ClassCode='" + ClassCode + '\'' +
                    ", intervalTime=" + intervalTime +
                    ", ClickReload=" + ClickReload +
                    ", IsTotalDisplayCount=" + IsTotalDisplayCount +
                    ", TotalDisplayCount=" + TotalDisplayCount +
                    ", commonSwitch=" + commonSwitch +
                    ", IsMultiAds=" + IsMultiAds +
                    ", MultiAdsList=" + MultiAdsList +
                    '}';
        }

        /**
         * One candidate ad in MultiAdsList, identified by appId and adsId with its level and
         * isLast markers; the bean keeps them as given and does not sort entries by level or check
         * that only one is last.
         */
        public static class MultiAdsListBean implements Serializable {

            private String appId;
            private String adsId;
            private int resource;
            private int adType;
            private int level;
            private int isLast;
            /**
             * Only getBlankRatio exposes it; with no setter here, the value stays 0 unless filled
             * by reflection.
             */
            private int blankRatio;

            public int getAdType() {
                return adType;
            }

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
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

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setIsLast(int isLast) {
                this.isLast = isLast;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setResource(int resource) {
                this.resource = resource;
            }

            @Override
            public String toString() {
                // Prints appId and adsId in quotes and the five ints bare; a null id prints as
                // 'null'.
                return "MultiAdsListBean{" +
                        "appId='" + appId + '\'' +
                        ", adsId='" + adsId + '\'' +
                        ", resource=" + resource +
                        ", adType=" + adType +
                        ", level=" + level +
                        ", isLast=" + isLast +
                        ", blankRatio=" + blankRatio +
                        '}';
            }
        }

        /**
         * One named switch in commonSwitch, tied to an app, ad, version name and channel; status
         * is a raw int with no helper, so callers compare it themselves.
         */
        public static class CommonSwitchBean implements Serializable {

            private String switchName;
            private String switchCode;
            private String appId;
            private String adsId;
            private String verName;
            /**
             * Held as given; nothing here orders the commonSwitch list by this value.
             */
            private int sort;
            private String channel;
            private int status;
            private int nowtime;
            private int freemins;

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }

            public String getChannel() {
                return channel;
            }

            public int getFreemins() {
                return freemins;
            }

            public int getNowtime() {
                return nowtime;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public String getSwitchName() {
                return switchName;
            }

            public String getVerName() {
                return verName;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setFreemins(int freemins) {
                this.freemins = freemins;
            }

            public void setNowtime(int nowtime) {
                this.nowtime = nowtime;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
            }

            public void setSwitchName(String switchName) {
                this.switchName = switchName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            @Override
            public String toString() {
                // All ten fields in declaration order, Strings quoted, ints bare.
                return "CommonSwitchBean{" +
                        "switchName='" + switchName + '\'' +
                        ", switchCode='" + switchCode + '\'' +
                        ", appId='" + appId + '\'' +
                        ", adsId='" + adsId + '\'' +
                        ", verName='" + verName + '\'' +
                        ", sort=" + sort +
                        ", channel='" + channel + '\'' +
                        ", status=" + status +
                        ", nowtime=" + nowtime +
                        ", freemins=" + freemins +
                        '}';
            }
        }
    }
}
