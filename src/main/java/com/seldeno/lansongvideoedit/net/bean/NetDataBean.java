/*
 * Wraps one AssetsBean for display and download, adding UI flags (selected, showTitle, hasPreview,
 * isLocalRes) and a map from URL to local file. getAssetUrl collects the bean's usable download
 * URLs once and caches them; getPreviewUrl picks a preview address from the bean or from a value
 * set directly. The URL-to-file map is only stored and returned here, filled through its setter.
 */
package com.seldeno.lansongvideoedit.net.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetDataBean {
    /**
     * Public as well as reachable through isSelected and setSelected, so both paths change the
     * same flag.
     */
    public boolean selected = false;
    /**
     * When true, getPreviewUrl derives the address from the bean; when false it returns only what
     * setPreviewUrl stored.
     */
    private boolean hasPreview = true;
    private boolean showTitle = false;
    private boolean isLocalRes = false;
    private String previewUrl;
    /**
     * Filled on the first call to getAssetUrl that finds a URL; once non-empty it is never
     * rebuilt, so later changes to the bean's URLs are not picked up.
     */
    private List<String> assetUrl = new ArrayList<>();
    private HashMap<String, File> urlToFileHashMap;//url对应本地文件的hashmap
    AssetsBean assetsBean;

    /**
     * A null bean is accepted; getAssetUrl then returns null, as does getPreviewUrl while
     * hasPreview is true.
     */
    public NetDataBean(AssetsBean assetsBean) {
        this.assetsBean = assetsBean;
    }

    /**
     * Collects URLs in a fixed order (bg, json, video, music, image, mask, color, mp3), skipping
     * null, empty and the text "null" in any letter case; cover and preview URLs are never
     * included. Example: bgurl "a", jsonurl "NULL", videourl "b" gives [a, b]. When nothing
     * qualifies it returns null rather than an empty list, and because the cache stays empty the
     * next call scans the bean again. The cached list itself is returned.
     */
    public List<String> getAssetUrl() {
        if (assetsBean == null) {
            return null;
        } else if (assetUrl.size() != 0) {
            return assetUrl;
        } else {
            if (assetsBean.getBgurl() != null && !assetsBean.getBgurl().isEmpty() && !assetsBean.getBgurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getBgurl());
            }
            if (assetsBean.getJsonurl() != null && !assetsBean.getJsonurl().isEmpty() && !assetsBean.getJsonurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getJsonurl());
            }
            if (assetsBean.getVideourl() != null && !assetsBean.getVideourl().isEmpty() && !assetsBean.getVideourl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getVideourl());
            }
            if (assetsBean.getMusicurl() != null && !assetsBean.getMusicurl().isEmpty() && !assetsBean.getMusicurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getMusicurl());
            }
            if (assetsBean.getImageurl() != null && !assetsBean.getImageurl().isEmpty() && !assetsBean.getImageurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getImageurl());
            }
            if (assetsBean.getMaskurl() != null && !assetsBean.getMaskurl().isEmpty() && !assetsBean.getMaskurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getMaskurl());
            }
            if (assetsBean.getColorurl() != null && !assetsBean.getColorurl().isEmpty() && !assetsBean.getColorurl().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getColorurl());
            }
            if (assetsBean.getMp3url() != null && !assetsBean.getMp3url().isEmpty() && !assetsBean.getMp3url().equalsIgnoreCase("null")) {
                assetUrl.add(assetsBean.getMp3url());
            }
            if (assetUrl.size() != 0) {
                return assetUrl;
            } else {
                return null;
            }
        }
    }

    public AssetsBean getAssetsBean() {
        return assetsBean;
    }

    /**
     * With hasPreview on, previewurl is tried first and coverurl second, each rejected if null,
     * empty or "null", and the candidate is written into previewUrl, replacing any earlier value.
     * Example: previewurl "" and coverurl "c" returns "c". With hasPreview off, the stored value
     * is returned without the "null" text check.
     */
    public String getPreviewUrl() {
        if (hasPreview) {
            if (assetsBean != null) {
                previewUrl = assetsBean.getPreviewurl();
                if (previewUrl != null && !previewUrl.isEmpty() && !previewUrl.equalsIgnoreCase("null")) {
                    return previewUrl;
                } else {
                    previewUrl = assetsBean.getCoverurl();
                    if (previewUrl != null && !previewUrl.isEmpty() && !previewUrl.equalsIgnoreCase("null")) {
                        return previewUrl;
                    }
                }
            }
        } else if (previewUrl != null && !previewUrl.isEmpty()) {
            return previewUrl;
        }
        return null;
    }

    public HashMap<String, File> getUrlToFileHashMap() {
        return urlToFileHashMap;
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public boolean isLocalRes() {
        return isLocalRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }

    public void setLocalRes(boolean localRes) {
        isLocalRes = localRes;
    }

    /**
     * Only has an effect while hasPreview is false; with it true, the next getPreviewUrl
     * overwrites this value from the bean.
     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setUrlToFileHashMap(HashMap<String, File> urlToFileHashMap) {
        this.urlToFileHashMap = urlToFileHashMap;
    }
}
