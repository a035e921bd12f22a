/*
 * Bundles the four values needed to share a web page. They are set once in the constructor and
 * only read back, since there are no setters.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：分享网页（推荐应用）的数据：网址、标题、内容、缩略图资源
 */
public class ShareWebPageData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String content;
    /**
     * iconRes is passed through unchanged; nothing here checks that it refers to an existing
     * resource.
     */
    private int iconRes;

    public ShareWebPageData(String url, String title, String content, int iconRes) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }
}
