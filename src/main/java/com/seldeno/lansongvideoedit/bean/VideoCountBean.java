/*
 * Holds a frame bitmap, a time value and a transition name.
 */
package com.seldeno.lansongvideoedit.bean;

import android.graphics.Bitmap;

public class VideoCountBean {
    public Bitmap bitmap;
    //默认为0  表现间隔时间的展示位置
    public long time;
    //展示转场名称
    public String transName;
}
