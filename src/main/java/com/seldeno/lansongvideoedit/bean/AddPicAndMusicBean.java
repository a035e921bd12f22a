package com.seldeno.lansongvideoedit.bean;

import android.graphics.Bitmap;

import java.util.List;

/**功能：添加相关信息实体类
 */
public class AddPicAndMusicBean {

    //类型
    public int type;
    //偏移量
    public int offsetX;
    //在字幕列表中的起始值
    public int startX;
    //出现后停留的时间
    public int countTime;
    //点击时的起始时间
    public int endTime;
    //词组集合
    public List<WordsBean> wordsBeanList;
    //需要显示的图片、文字的宽度
    public double width;
    //位图
    public Bitmap bitmap;
    //描述
    public String description;
}
