/*
 * Holds one effect entry with its nested template groups, and decides whether the entry is locked.
 * Each entry holds a list of SpecifiedDataBean groups, and each group keeps man and woman template
 * lists plus separate age template lists. getAllTemplateList flattens the man and woman lists of
 * every group into one new list. isLocked and unlock read and write the same unlock-record key,
 * the entry id as a string with type 5. While the ad switch is on, a high-level entry reads as
 * locked until unlock has stored that record. getItemType lets a multi-type list adapter tell
 * banner rows from normal rows.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.AdUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import lib.log.core.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描述:  特效实体类
 */
public class EffectsEntity implements MultiItemEntity, Serializable
{
    /**
     * Labels for the young and aging effect kinds; this class holds them but never reads them
     * itself.
     */
    public static final String TYPE_YOUNGER = "年轻特效";
    public static final String TYPE_OLDER = "变老特效";

    /**
     * Row-type values returned by getItemType; an entry is a plain item unless setItemType marks
     * it as a banner.
     */
    public static final int TYPE_BANNER = 0x334;
    public static final int TYPE_ITEM = 0x995;

    /**
     * Kept fixed so serialized instances stay readable; changing it makes earlier serialized forms
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 7766218672343775639L;

    private String buttonCopywriting;
    private int channelTag;
    private String channels;
    private String createTime;
    private int delayShow;
    private String descp;
    private String detainPopup;
    private String detainPopupPlaceholder;

    private String endTime;
    private String explainCopywriting;
    private String functionIntroductionBanner;
    private String functionPictureUrl;
    private int functionType;
    private String functionUnlockMainAdCode;
    private String functionUnlockViceAdCode;
    /**
     * Also serves as the key for unlock records: isLocked and unlock both turn it into a decimal
     * string.
     */
    private int id;
    private String identifyCompleteMainAdCode;
    private String identifyCompleteViceAdCode;
    private int integrationDegree;
    private String introductionOne;
    private String introductionPageButtonColor;
    private String introductionTwo;
    private int isEnable;
    private String mainButtonCopywriting;
    private List<String> scanPageList;
    private int showUserGroups;
    /**
     * Groups of templates; may be null, which getAllTemplateList treats as having no templates.
     */
    private List<SpecifiedDataBean> specifiedData;
    private String startTime;
    private String title;
    private String typeIdentification;
    private String unlockTip;
    private String updateTime;
    private String useVersionE;
    private String useVersionS;
    private int versionTag;
    private String viceButtonCopywriting;
    /**
     * Only the value 1 makes the entry subject to the checks in isLocked; any other value leaves
     * it unlocked.
     */
    private int highLevel;

    /**
     * Starts as TYPE_ITEM, so an entry shows as a normal row until setItemType changes it.
     */
    private int mItemType = TYPE_ITEM;

    /**
     * One group of templates inside an effect, split by sex into man and woman lists, with
     * separate age template lists beside them.
     */
    public static class SpecifiedDataBean implements Serializable
    {
        private static final long serialVersionUID = -8995697547480339859L;
        private List<AgeTemplate> ageTemplateManList;
        private List<AgeTemplate> ageTemplateWomanList;
        private String createTime;
        private String endTime;
        private int id;
        private int isEnable;
        private List<ManListBean> manList;
        private String retentionPageDisplayTitle;
        private String startTime;
        private String title;
        private String updateTime;
        private List<WomanListBean> womanList;

        /**
         * Returns the stored list as is, so callers must handle null here, unlike with getManList
         * and getWomanList.
         */
        public List<AgeTemplate> getAgeTemplateManList()
        {
            return ageTemplateManList;
        }

        public List<AgeTemplate> getAgeTemplateWomanList()
        {
            return ageTemplateWomanList;
        }

        public List<ManListBean> getManList()
        {
            // A null list yields a fresh empty list that is not stored, so items added to the
            // returned list are lost.
            return manList == null ? new ArrayList<>() : manList;
        }

        public String getRetentionPageDisplayTitle()
        {
            return retentionPageDisplayTitle;
        }

        /**
         * 获取此指定数据下的所有模板数据
         */
        public List<EffectTemplateBean> getSpecifiedTemplateList()
        {
            // Builds a new list on each call: all man templates first, then all woman templates,
            // and the age template lists are left out. With 2 man and 3 woman entries the result
            // holds 5, with indexes 0 and 1 from manList.
            List<EffectTemplateBean> list = new ArrayList<>();
            if (manList != null && !manList.isEmpty()) list.addAll(manList);
            if (womanList != null && !womanList.isEmpty()) list.addAll(womanList);
            return list;
        }

        public List<WomanListBean> getWomanList()
        {
            return womanList == null ? new ArrayList<>() : womanList;
        }

        /**
         * Empty subclasses keep man and woman entries as distinct classes; because equals compares
         * classes, a man and a woman template with the same id are not equal.
         */
        public static class WomanListBean extends EffectTemplateBean
        {
            private static final long serialVersionUID = 7046177971185112225L;
        }

        public static class ManListBean extends EffectTemplateBean
        {
            private static final long serialVersionUID = 7133272782459110612L;
        }

        /**
         * Fields are protected so that AgeTemplate can fill them in its constructor.
         */
        public static class EffectTemplateBean extends BaseTemplateEntity implements Serializable
        {
            private static final long serialVersionUID = 3212646778942692114L;
            protected String age;
            protected String cacheUrl;
            protected String createTime;
            protected String descp;
            protected int id;
            protected String integrationDegree;
            protected String previewUrl;
            protected int sex;
            protected String templateUrl;
            protected String title;
            protected String updateTime;

            public String getCacheUrl()
            {
                // Returns an empty string for null, while isCached treats a null path as not
                // cached.
                return cacheUrl == null ? "" : cacheUrl;
            }

            public int getId()
            {
                return id;
            }

            public String getIntegrationDegree()
            {
                return integrationDegree;
            }

            public String getPreviewUrl()
            {
                return previewUrl == null ? "" : previewUrl;
            }

            public String getTemplateUrl()
            {
                return templateUrl;
            }

            public String getTitle()
            {
                return title == null ? "" : title;
            }

            @Override
            public int hashCode()
            {
                // Hashes id alone, which matches equals, so equal instances always give the same
                // hash.
                return Objects.hash(id);
            }

            @Override
            public boolean equals(Object o)
            {
                if (this == o) return true;
                // The classes must match exactly, so subclasses never equal a plain
                // EffectTemplateBean or each other, even with the same id.
                if (o == null || getClass() != o.getClass()) return false;
                EffectTemplateBean bean = (EffectTemplateBean) o;
                return id == bean.id;
            }

            /**
             * 是否下载过模板
             * @return true 下载过；false 未下载
             */
            public boolean isCached()
            {
                // No recorded path means the template counts as not downloaded.
                if (cacheUrl == null) return false;

                // Treats the cache path as a local file and reports cached only if that file
                // exists at this moment. If the file is deleted, the template counts as not
                // downloaded again.
                File file = new File(cacheUrl);
                return file.exists();
            }

            public void setCacheUrl(String cacheUrl)
            {
                this.cacheUrl = cacheUrl;
            }
        }
    }

    /**
     * A template that adds a headline and a subheadline; it sits at the outer level but reuses the
     * EffectTemplateBean fields.
     */
    public static class AgeTemplate extends SpecifiedDataBean.EffectTemplateBean implements Serializable
    {
        private static final long serialVersionUID = -1614267767361927839L;
        private String headline;
        private String subHeadline;

        /**
         * Sets only the four given fields; id, title and the rest keep their defaults, so id stays
         * 0.
         */
        public AgeTemplate(String previewUrl, String templateUrl, String cacheUrl, String age)
        {
            this.previewUrl = previewUrl;
            this.templateUrl = templateUrl;
            this.cacheUrl = cacheUrl;
            this.age = age;
        }

        public String getAge()
        {
            return age;
        }


        public String getHeadline()
        {
            // Empty string for null, as with getSubHeadline.
            return headline == null ? "" : headline;
        }


        public String getSubHeadline()
        {
            return subHeadline == null ? "" : subHeadline;
        }
    }




    /**
     * Returns a new list, empty when specifiedData is null. Each group adds its man templates,
     * then its woman templates, in group order. Duplicates across groups are kept: groups holding
     * 1+1 and 2+0 templates give 4 entries.
     */
    public List<SpecifiedDataBean.EffectTemplateBean> getAllTemplateList()
    {
        List<SpecifiedDataBean.EffectTemplateBean> list = new ArrayList<>();
        List<SpecifiedDataBean> dataList = getSpecifiedData();
        // A null group list is the only case that returns early; an empty one falls through the
        // loop to the same empty result.
        if (dataList == null) return list;

        for (SpecifiedDataBean data : dataList)
        {
            list.addAll(data.getSpecifiedTemplateList());
        }
        return list;
    }

    public String getButtonCopywriting()
    {
        return buttonCopywriting;
    }

    public int getChannelTag()
    {
        return channelTag;
    }

    public String getChannels()
    {
        return channels;
    }


    public String getCreateTime()
    {
        return createTime;
    }

    public int getDelayShow()
    {
        return delayShow;
    }

    public String getDescp()
    {
        return descp;
    }

    /**
     * Empty string for null, so callers can test the length without a null check.
     */
    public String getDetainPopup()
    {
        return detainPopup == null ? "" : detainPopup;
    }

    public String getDetainPopupPlaceholder()
    {
        return detainPopupPlaceholder;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getExplainCopywriting()
    {
        return explainCopywriting;
    }

    public String getFunctionIntroductionBanner()
    {
        return functionIntroductionBanner;
    }

    public String getFunctionPictureUrl()
    {
        return functionPictureUrl;
    }

    public int getFunctionType()
    {
        return functionType;
    }

    public String getFunctionUnlockMainAdCode()
    {
        return functionUnlockMainAdCode;
    }

    public String getFunctionUnlockViceAdCode()
    {
        return functionUnlockViceAdCode;
    }

    public int getId()
    {
        return id;
    }

    public String getIdentifyCompleteMainAdCode()
    {
        return identifyCompleteMainAdCode;
    }

    public String getIdentifyCompleteViceAdCode()
    {
        return identifyCompleteViceAdCode;
    }

    public int getIntegrationDegree()
    {
        return integrationDegree;
    }

    public String getIntroductionOne()
    {
        return introductionOne;
    }

    public String getIntroductionPageButtonColor()
    {
        return introductionPageButtonColor;
    }

    public String getIntroductionTwo()
    {
        return introductionTwo;
    }

    public int getIsEnable()
    {
        return isEnable;
    }

    @Override
    public int getItemType()
    {
        // The list adapter reads this value to choose a row layout; it returns whatever
        // setItemType last stored, TYPE_ITEM by default.
        return mItemType;
    }

    public String getMainButtonCopywriting()
    {
        return mainButtonCopywriting;
    }

    public List<String> getScanPage()
    {
        return scanPageList;
    }

    public int getShowUserGroups()
    {
        return showUserGroups;
    }

    public List<SpecifiedDataBean> getSpecifiedData()
    {
        return specifiedData;
    }

    public String getStartTime()
    {
        return startTime;
    }

    /**
     * Empty string for null, so a missing title shows as blank text.
     */
    public String getTitle()
    {
        return title == null ? "" : title;
    }

    public String getTypeIdentification()
    {
        return typeIdentification;
    }

    public String getUnlockTip()
    {
        return unlockTip;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public String getUseVersionE()
    {
        return useVersionE;
    }

    public String getUseVersionS()
    {
        return useVersionS;
    }

    public int getVersionTag()
    {
        return versionTag;
    }

    public String getViceButtonCopywriting()
    {
        return viceButtonCopywriting;
    }

    /**
     * 高级特效在广告开关打开且没有解锁记录时处于锁定状态
     *
     * @return true 已锁定
     */
    public boolean isLocked()
    {
        // An entry whose highLevel is not 1 is never locked, and the record store is not queried.
        if (highLevel != 1)
        {
            Logger.log("[isLocked] 1");
            return false;
        }
        // With the ad switch off no entry is locked, so the unlock-record lookup is skipped.
        if (!AdUtil.isAdSwitchOn()) {
            Logger.log("[isLocked] 2");
            return false;
        }

        // Builds the lookup key from the id as a string plus record type 5, which must match what
        // unlock writes. For id 42 the key is ("42", 5).
        UnlockRecordEntity entity = new UnlockRecordEntity();
        entity.setRId(id + "");
        entity.settId(5);
        boolean unlock = UnlockRecordEntity.Dao.hasUnlockRecord(entity);

        // The numbered log tags 1, 2 and 3 mark which of the three exits was taken; tag 3 also
        // logs the lookup result.
        Logger.logFormat("[isLocked] 3:%s", unlock);
        // A found record means unlocked, so the result is negated: a missing record makes the
        // entry locked.
        return !unlock;
    }

    public void setButtonCopywriting(String buttonCopywriting)
    {
        this.buttonCopywriting = buttonCopywriting;
    }

    public void setChannelTag(int channelTag)
    {
        this.channelTag = channelTag;
    }

    public void setChannels(String channels)
    {
        this.channels = channels;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setDelayShow(int delayShow)
    {
        this.delayShow = delayShow;
    }

    public void setDescp(String descp)
    {
        this.descp = descp;
    }

    public void setDetainPopup(String detainPopup)
    {
        this.detainPopup = detainPopup;
    }

    public void setDetainPopupPlaceholder(String detainPopupPlaceholder)
    {
        this.detainPopupPlaceholder = detainPopupPlaceholder;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setExplainCopywriting(String explainCopywriting)
    {
        this.explainCopywriting = explainCopywriting;
    }

    public void setFunctionIntroductionBanner(String functionIntroductionBanner)
    {
        this.functionIntroductionBanner = functionIntroductionBanner;
    }

    public void setFunctionPictureUrl(String functionPictureUrl)
    {
        this.functionPictureUrl = functionPictureUrl;
    }

    public void setFunctionType(int functionType)
    {
        this.functionType = functionType;
    }

    public void setFunctionUnlockMainAdCode(String functionUnlockMainAdCode)
    {
        this.functionUnlockMainAdCode = functionUnlockMainAdCode;
    }

    public void setFunctionUnlockViceAdCode(String functionUnlockViceAdCode)
    {
        this.functionUnlockViceAdCode = functionUnlockViceAdCode;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIdentifyCompleteMainAdCode(String identifyCompleteMainAdCode)
    {
        this.identifyCompleteMainAdCode = identifyCompleteMainAdCode;
    }

    public void setIdentifyCompleteViceAdCode(String identifyCompleteViceAdCode)
    {
        this.identifyCompleteViceAdCode = identifyCompleteViceAdCode;
    }

    public void setIntegrationDegree(int integrationDegree)
    {
        this.integrationDegree = integrationDegree;
    }

    public void setIntroductionOne(String introductionOne)
    {
        this.introductionOne = introductionOne;
    }

    public void setIntroductionPageButtonColor(String introductionPageButtonColor)
    {
        this.introductionPageButtonColor = introductionPageButtonColor;
    }

    public void setIntroductionTwo(String introductionTwo)
    {
        this.introductionTwo = introductionTwo;
    }

    public void setIsEnable(int isEnable)
    {
        this.isEnable = isEnable;
    }

    /**
     * Marks an entry as TYPE_BANNER or TYPE_ITEM; getItemType returns the value unchanged, with no
     * range check.
     */
    public void setItemType(int itemType)
    {
        this.mItemType = itemType;
    }

    public void setMainButtonCopywriting(String mainButtonCopywriting)
    {
        this.mainButtonCopywriting = mainButtonCopywriting;
    }

    public void setShowUserGroups(int showUserGroups)
    {
        this.showUserGroups = showUserGroups;
    }

    public void setSpecifiedData(List<SpecifiedDataBean> specifiedData)
    {
        this.specifiedData = specifiedData;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTypeIdentification(String typeIdentification)
    {
        this.typeIdentification = typeIdentification;
    }

    public void setUnlockTip(String unlockTip)
    {
        this.unlockTip = unlockTip;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUseVersionE(String useVersionE)
    {
        this.useVersionE = useVersionE;
    }

    public void setUseVersionS(String useVersionS)
    {
        this.useVersionS = useVersionS;
    }

    public void setVersionTag(int versionTag)
    {
        this.versionTag = versionTag;
    }

    public void setViceButtonCopywriting(String viceButtonCopywriting)
    {
        this.viceButtonCopywriting = viceButtonCopywriting;
    }

    /**
     * 解锁
     */
    public void unlock()
    {
        // Writes a record with the same id-string and type-5 key that isLocked reads, so
        // afterwards isLocked returns false for this entry. Calling it on an entry that is not
        // locked still stores a record.
        UnlockRecordEntity entity = new UnlockRecordEntity();
        entity.setRId(id + "");
        entity.settId(5);
        UnlockRecordEntity.Dao.addUnlockRecord(entity);
    }
}
