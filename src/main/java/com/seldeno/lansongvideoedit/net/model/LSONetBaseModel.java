/*
 * Base for the asset models. It holds the context, the cache directory, the base URL, an RxJava
 * CompositeDisposable that release() clears, and the current catalogue in infoBean. Subclasses
 * supply readConfig and writeConfig for their own catalogue type. A static LRU cache of up to five
 * catalogues, keyed by URL, is shared by every instance of every subclass. generateUrls collects
 * an asset's URLs whose cached files are missing. It strips baseUrl from each full URL and uses
 * generateFileName to find the expected file under cachePath.
 */
package com.seldeno.lansongvideoedit.net.model;

import android.content.Context;
import android.util.LruCache;

import com.seldeno.lansongvideoedit.net.bean.AssetsBean;
import com.seldeno.lansongvideoedit.net.bean.AssetsInfoBean;
import com.seldeno.lansongvideoedit.util.EncryptionUtil;
import com.seldeno.lansongvideoedit.util.FileUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public abstract class LSONetBaseModel<T> {
    protected boolean isLoading = false;
    /**
     * Prefix cut from full URLs in generateUrls; the three-argument constructor replaces it.
     */
    protected String baseUrl = "https://cdn.example/";
    protected Context context;
    protected String cachePath;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Android LruCache counts entries by default, so at most five catalogues are kept and the
     * least recently used one is evicted first. Being static, it outlives any single model.
     */
    protected static LruCache<String, AssetsInfoBean> lruCache = new LruCache<>(5);
    /**
     * Current catalogue for this instance, set by the subclass load flows and read through
     * getInfoBean.
     */
    protected AssetsInfoBean<T> infoBean;

    /**
     * 读取配置信息
     */
    protected abstract AssetsInfoBean<T> readConfig();

    protected abstract void writeConfig(AssetsInfoBean<T> assetsInfoBeans);

    public LSONetBaseModel(Context context, String cachePath) {
        this.context = context;
        this.cachePath = cachePath;
        mCompositeDisposable = new CompositeDisposable();
    }

    public LSONetBaseModel(Context context, String cachePath, String baseUrl) {
        this.baseUrl = baseUrl;
        this.context = context;
        this.cachePath = cachePath;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * The name depends only on the exact string passed in, so a relative path and its full URL
     * give different names; generateUrls always passes the relative form. Extensions are matched
     * case-sensitively at the very end, so ".MP4" or a trailing query string gives "".
     */
    protected String generateFileName(String url) {
        if(url.endsWith(".mp4")) {
            return EncryptionUtil.SHA256Encode(url) + ".mp4";
        }
        else if(url.endsWith(".png")) {
            return EncryptionUtil.SHA256Encode(url) + ".png";
        }
        else if(url.endsWith(".jpg")) {
            return EncryptionUtil.SHA256Encode(url) + ".jpg";
        }
        else if(url.endsWith(".jpeg")) {
            return EncryptionUtil.SHA256Encode(url) + ".jpeg";
        }
        else if(url.endsWith(".mp3")) {
            return EncryptionUtil.SHA256Encode(url) + ".mp3";
        }
        else if(url.endsWith(".json")) {
            return EncryptionUtil.SHA256Encode(url) + ".json";
        }
        return "";
    }

    /**
     * 收集本地缓存中尚不存在的资源地址
     */
    protected void generateUrls(AssetsBean assetsBean,List<String> urls) {
        // Each field is taken only when it is non-null, non-empty and not the text "null" in any
        // letter case.
        if(assetsBean.getBgurl()!=null && !assetsBean.getBgurl().isEmpty() && !assetsBean.getBgurl().equalsIgnoreCase("null")) {
            String url = assetsBean.getBgurl();
            // A URL that contains "https" anywhere must also contain baseUrl. Otherwise split
            // returns one element and index 1 throws. For example, baseUrl + "a/b.png" splits into
            // "" and "a/b.png". split reads baseUrl as a regular expression, so its dots match any
            // character.
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            // Only files missing under cachePath are added, and they are added as relative paths;
            // the caller's list is appended to, never cleared.
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getJsonurl()!=null && !assetsBean.getJsonurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getJsonurl())) {
            String url = assetsBean.getJsonurl();
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        // Fields are collected in a fixed order: background, JSON, video, music, image, mask,
        // color, then mp3. The same URL in two fields is added twice.
        if(assetsBean.getVideourl()!=null && !assetsBean.getVideourl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getVideourl())) {
            String url = assetsBean.getVideourl();
            if(url.contains("https")){
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getMusicurl() != null && !assetsBean.getMusicurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getMusicurl())) {
            String url = assetsBean.getMusicurl();
            if(url.contains("https")){
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getImageurl()!=null && !assetsBean.getImageurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getImageurl())) {
            String url = assetsBean.getImageurl();
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getMaskurl()!=null && !assetsBean.getMaskurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getMaskurl())) {
            String url = assetsBean.getMaskurl();
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getColorurl() != null && !assetsBean.getColorurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getColorurl())) {
            String url = assetsBean.getColorurl();
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
        if(assetsBean.getMp3url() != null && !assetsBean.getMp3url().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getMp3url())) {
            String url = assetsBean.getMp3url();
            if(url.contains("https")) {
                url = url.split(baseUrl)[1];
            }
            String fileName = generateFileName(url);
            if(!FileUtil.fileExists(cachePath + "/" + fileName)) {
                urls.add(url);
            }
        }
    }

    public AssetsInfoBean<T> getInfoBean() {
        return infoBean;
    }

    /**
     * clear() disposes the tracked subscriptions but leaves the container usable, so the model can
     * start new work after release.
     */
    public void release() {
        if(mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
