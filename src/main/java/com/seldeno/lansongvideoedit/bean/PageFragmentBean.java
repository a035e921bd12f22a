/*
 * Holds one page entry: a page path, description text, a content image address, a title, a
 * selection flag and positionId.
 */
package com.seldeno.lansongvideoedit.bean;

public class PageFragmentBean {

    //页面path路径
    public String pagePath;

    //描述内容
    public String content;

    //内容图片地址
    public String contentImagePath;

    public boolean selected;

    //标题
    public String title;

    //动态贴纸的个数
    public int positionId;

    /**
     * Sets positionId to 0 and selected to false, matching Java defaults; the string fields stay
     * null.
     */
    public PageFragmentBean() {
        positionId = 0;
        selected = false;
    }

    @Override
    public String toString() {
        return "PageFragmentBean{" +
                "pagePath='" + pagePath + '\'' +
                ", content='" + content + '\'' +
                ", contentImagePath='" + contentImagePath + '\'' +
                ", selected=" + selected +
                ", title='" + title + '\'' +
                ", positionId=" + positionId +
                '}';
    }
}
