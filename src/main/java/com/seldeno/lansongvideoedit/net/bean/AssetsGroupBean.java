/*
 * Named group of assets: display text plus a list of AssetsBean entries. Setters do no checks, so
 * assets may be null, and toString prints the nested beans through their own toString.
 */
package com.seldeno.lansongvideoedit.net.bean;

import java.util.List;

public class AssetsGroupBean {
    List<AssetsBean> assets;
    String text;

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public String getText() {
        return text;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "AssetsGroupBean{" +
                "text='" + text + '\'' +
                ", assets=" + assets +
                '}';
    }
}
