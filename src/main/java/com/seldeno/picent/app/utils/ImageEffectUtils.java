/*
 * Applies two effects to bitmaps. addVignette brightens each pixel in proportion to its squared
 * distance from the centre. addEdgeFade masks the left, right and bottom borders so they fade to
 * transparent. Both return a new bitmap and return null for null input. The fade draws one DST_IN
 * gradient per edge, and setEdgeGradient builds the shader for each one.
 */
package com.seldeno.picent.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * @Description 图片滤镜效果工具类
 */
public class ImageEffectUtils {

    /**
     * Sets the divisor for the brightening. radius is about vignetteStrength times max, so for a
     * square bitmap a corner pixel gets roughly 255 / 0.8 ≈ 319 added and clamps to white.
     */
    static float vignetteStrength = 0.8f;

    /**
     * 全图四周泛白的晕影效果
     */
    public static Bitmap addVignette(Bitmap original) {

        if (original == null) {
            return null;
        }

        int width = original.getWidth();
        int height = original.getHeight();
        int pixel;
        int R, G, B;
        int dst;
        int radius;
        int max;
        int scale;
        int centerX;
        int centerY;
        int dx, dy;
        float strength;

        // 短边与长边之比，放大 2^15 倍
        scale = (width > height) ? 32768 * height / width : 32768 * width / height;
        // Centre and max use integer halves; max is the squared half-diagonal, e.g. 5000 for a
        // 100x100 bitmap, giving a radius of about 4000.
        centerX = width >> 1;
        centerY = height >> 1;
        max = centerX * centerX + centerY * centerY;
        radius = max - (int) (max * (1 - vignetteStrength));
        int[] pixels = new int[width * height];
        // Reads every pixel into one row-major array with stride width, so index i * width + j is
        // row i, column j.
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pixel = pixels[i * width + j];
                R = (((pixel & 0xFF0000) >> 16));
                G = (((pixel & 0x00FF00) >> 8));
                B = (((pixel & 0x0000FF) >> 0));

                dx = centerX - j;
                dy = centerY - i;
                // 按比例压缩长边方向的距离，使效果呈圆形
                if (width > height) {
                    // Example for 200x100: scale = 32768 * 100 / 200 = 16384, so a horizontal
                    // offset of 100 shrinks to 100 * 16384 >> 15 = 50.
                    dx = dx * scale >> 15;
                } else {
                    dy = dy * scale >> 15;
                }
                // Gives 0 at the centre, which leaves the pixel unchanged, and exactly 255 where
                // the squared distance equals radius.
                strength = (float) (dx * dx + dy * dy) / radius * 255;

                // Each channel gets the same offset and is clamped to 0..255; at most added white
                // saturates.
                dst = (int) (R + strength);
                if(dst > 255)
                    dst = 255;
                else if(dst < 0)
                    dst = 0;
                R = dst;

                dst = (int) (G + strength);
                if(dst > 255)
                    dst = 255;
                else if(dst < 0)
                    dst = 0;
                G = dst;

                dst = (int) (B + strength);
                if(dst > 255)
                    dst = 255;
                else if(dst < 0)
                    dst = 0;
                B = dst;

                // Keeps the source alpha byte and repacks the three adjusted channels into ARGB
                // order.
                pixels[i * width + j] = (pixel & 0xFF000000) + (R << 16) + (G << 8) + B;
            }
        }

        // The result is a separate ARGB_8888 bitmap; the input bitmap is not modified.
        Bitmap outBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        return outBitmap;
    }

    /**
     * 左、右、下三边透明渐变效果
     */
    public static Bitmap addEdgeFade(Bitmap original) {
        if (original == null) {
            return null;
        }

        // Makes a mutable ARGB_8888 copy because a Canvas needs a mutable bitmap, and an alpha
        // channel is needed to hold the fade.
        Bitmap bitmapEdge = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapEdge);

        Paint paint = new Paint();


        // Types 1, 3 and 4 (left, right, bottom) are drawn; type 2 (top) is skipped, so the top
        // edge stays opaque.
        for(int i = 1; i < 5; i ++) {
            if(i == 2) {
                continue;
            }
            // Each drawPaint with DST_IN multiplies the bitmap's existing alpha by the gradient's
            // alpha. The three masks therefore accumulate, and the bottom corners fade from two
            // sides.
            setEdgeGradient(paint, i, bitmapEdge.getWidth(), bitmapEdge.getHeight());

            //canvas绘制整个画布
            canvas.drawPaint(paint);
        }

        return bitmapEdge;
    }

    /**
     * Configures paint with a DST_IN mask gradient for one edge (1 left, 2 top, 3 right, 4
     * bottom). The fade band is 20% of the shorter side, e.g. 100 px for a 1000x500 bitmap. An
     * unknown type leaves all points at zero.
     */
    private static void setEdgeGradient(Paint paint, int nType, float nWidth, float nHeight) {
        //设置画笔的渲染器
        paint.setShader(null);

        //设置画笔的图像过滤，蒙版效果只要设置PorterDuff.Mode.DST_IN这个模式即可
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        float nStartX = 0, nStartY = 0, nEndX = 0, nEndY = 0;
        int nStartColor = 0;
        int nEndColor = 0;

        float nFadeWidth;
        if(nWidth > nHeight) {
            nFadeWidth = nHeight * 0.2f;
        } else {
            nFadeWidth = nWidth * 0.2f;
        }

        //根据位置设定渐变色的窗口位置（1左 2上 3右 4下）
        if(nType == 1) {
            // The gradient line runs from the edge point (transparent) inward to the point at
            // nFadeWidth (opaque black).
            nEndX = 0;
            nEndY = nHeight / 2;
            nStartX = nFadeWidth;
            nStartY = nHeight / 2;
            nStartColor = 0xFF000000;
            nEndColor = 0x00000000;
        }
        else if(nType == 2) {
            nEndX = nWidth / 2;
            nEndY = 0;
            nStartX = nWidth / 2;
            nStartY = nFadeWidth;
            nStartColor = 0xFF000000;
            nEndColor = 0x00000000;
        }
        else if(nType == 3) {
            nEndX = nWidth;
            nEndY = nHeight / 2;
            nStartX = nWidth - nFadeWidth;
            nStartY = nHeight / 2;
            nStartColor = 0xFF000000;
            nEndColor = 0x00000000;
        }
        else if(nType == 4) {
            nEndX = nWidth / 2;
            nEndY = nHeight;
            nStartX = nWidth / 2;
            nStartY = nHeight - nFadeWidth;
            nStartColor = 0xFF000000;
            nEndColor = 0x00000000;
        }

        //设置渐变器为线性渐变器
        paint.setShader(new LinearGradient(nEndX, nEndY, nStartX, nStartY, nEndColor, nStartColor, Shader.TileMode.CLAMP));
    }

}
