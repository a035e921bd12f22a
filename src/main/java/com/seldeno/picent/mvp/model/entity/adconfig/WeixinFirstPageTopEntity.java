/*
 * Serializable record of the WeChat home-page top ad: when its config was last requested, the
 * interval and count rules received, and how many times and when the ad was last shown.
 * getInstance restores the saved copy from device storage under a fixed key, or yields a blank
 * one. Callers then read and update the counters through the setters. toString prints all state
 * for logging.
 */
package com.seldeno.picent.mvp.model.entity.adconfig;

import android.content.Context;

import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.AdConfigEntity;
import com.jess.arms.utils.DataHelper;

import java.io.Serializable;

/**
 * 描述：微信首页顶部广告缓存
 * 包名 ：com.seldeno.picent.mvp.model.entity.adconfig
 */
public class WeixinFirstPageTopEntity implements Serializable {
    /**
     * Stored as a long millisecond-style timestamp; 0 until set.
     */
    private long requestConfigTime;//上次请求的时间
    /**
     * May be null, as it is on a fresh instance; toString then prints -1 for both the interval and
     * the count.
     */
    private AdConfigEntity.DetailBean configBean;//配置显示间隔，配置显示次数
    private int adShowTimes;//广告显示的次数
    private long adShowTime;//广告上次显示的时间

    /**获取本地缓存对象，带上次配置信息
     */
    public static WeixinFirstPageTopEntity getInstance(Context context){
        // The key string is what ties this object to its saved copy; changing it makes every
        // earlier copy unreachable.
        Object object = DataHelper.getDeviceData(context, "key_weixin_first_page_top_entity");
        if (object != null) {
            // The cast throws ClassCastException if something other than this type was stored
            // under the key.
            return (WeixinFirstPageTopEntity) object;
        }
        // Nothing saved yet: the new instance has zero times and counts and a null configBean, and
        // this method does not store it.
        return new WeixinFirstPageTopEntity();
    }


    public long getRequestConfigTime() {
        return requestConfigTime;
    }

    public void setRequestConfigTime(long requestConfigTime) {
        this.requestConfigTime = requestConfigTime;
    }

    public AdConfigEntity.DetailBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(AdConfigEntity.DetailBean configBean) {
        this.configBean = configBean;
    }

    public int getAdShowTimes() {
        return adShowTimes;
    }

    public void setAdShowTimes(int adShowTimes) {
        this.adShowTimes = adShowTimes;
    }

    public long getAdShowTime() {
        return adShowTime;
    }

    public void setAdShowTime(long adShowTime) {
        this.adShowTime = adShowTime;
    }

    @Override
    public String toString() {
        // -1 marks that no config has been received.
        int intervalTime = -1;
        int displayCount = -1;
        if (configBean != null) {
            intervalTime = configBean.getIntervalTime();
            displayCount = configBean.getDisplayCount();
        }
        final StringBuilder sb = new StringBuilder("WeixinFirstPageTopEntity{");
        // Both timestamps go through the same "yyyy-MM-dd hh:mm:ss" pattern; "hh" is the 12-hour
        // field.
        sb.append("上次请求的时间:requestConfigTime=").append(DateTimeUtils.formatDate(requestConfigTime, "yyyy-MM-dd hh:mm:ss"));
        sb.append(", 配置显示间隔:").append(intervalTime);
        sb.append(", 配置显示次数:").append(displayCount);
        sb.append(", 广告显示的次数:adShowTimes=").append(adShowTimes);
        sb.append(", 广告上次显示的时间:adShowTime=").append(DateTimeUtils.formatDate(adShowTime, "yyyy-MM-dd hh:mm:ss"));
        sb.append('}');
        return sb.toString();
    }
}
