/*
 * Generic container for a list of assets of caller-chosen type T, with descriptive function, text
 * and version strings and a count num. num is stored separately from the list, so nothing keeps it
 * equal to assets.size(); num 3 with a two-element list is accepted. Accessors do no checking, and
 * toString prints each element through its own toString.
 */
package com.seldeno.lansongvideoedit.net.bean;

import java.util.List;

public class AssetsInfoBean<T> {
    List<T> assets;
    String function;
    int num;
    String text;
    String version;

    public List<T> getAssets() {
        return assets;
    }

    public String getFunction() {
        return function;
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public String getVersion() {
        return version;
    }

    public void setAssets(List<T> assets) {
        this.assets = assets;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AssetsInfoBean{" +
                "version='" + version + '\'' +
                ", function='" + function + '\'' +
                ", text='" + text + '\'' +
                ", num=" + num +
                ", assets=" + assets +
                '}';
    }
}
