/*
 * Banner entry whose text fields start as a single space and whose position starts at -1.
 */
package com.seldeno.lansongvideoedit.bean;

public class BannerBean {

    public int iconId;

    public String title;

    public String detail1;

    public String detail2;

    //在功能列表中的位置
    public int position;

    public BannerBean() {
        position = -1;
        title = " ";
        detail1 = " ";
        detail2 = " ";
    }
}
