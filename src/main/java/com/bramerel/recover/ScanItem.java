/*
 * Plain holder for a found image's path, bitmap, offset and length.
 */
package com.bramerel.recover;

import android.graphics.Bitmap;

/**
 * 扫描到的 图片的bitmap、大小、路径
 */
public class ScanItem {
    public String path;
    public Bitmap bitmap;
    public long offset;
    public long length;
}
