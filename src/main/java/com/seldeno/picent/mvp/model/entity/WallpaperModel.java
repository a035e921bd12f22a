/*
 * Mutable holder for two bitmaps that are set independently; both start null, so either one may
 * still be null when read.
 */
package com.seldeno.picent.mvp.model.entity;

import android.graphics.Bitmap;

/**
 * 描述：设置壁纸时使用的图片：绘制用图与预览图
 */
public class WallpaperModel {
    private Bitmap drawBitmap;
    private Bitmap previewBitmap;

    public Bitmap getDrawBitmap() {
        return drawBitmap;
    }

    public void setDrawBitmap(Bitmap drawBitmap) {
        this.drawBitmap = drawBitmap;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }
}
