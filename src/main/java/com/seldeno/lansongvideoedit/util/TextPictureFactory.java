/*
 * Renders a string into an ARGB_8888 bitmap using settings held in fields: size, color, alpha,
 * background, stroke border, shadow, offset and width. Callers set these through setters and then
 * call textAsBitmap. It lays the text out centered with StaticLayout, sizes the bitmap from that
 * layout, fills the background, and draws the fill layer followed by an optional border layer on
 * top. textAsBitmap writes width and height back into the fields, so later calls on the same
 * instance reuse the width computed earlier.
 */
package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;

/**
 * 作用：可以将文字生成图片，可添加背景、描边和阴影
 */
public class TextPictureFactory {
    private String result;
    /**
     * textSize is in pixels as given to Paint.setTextSize. textDx and textDy translate the canvas
     * before anything is drawn.
     */
    private float textSize = 64, textDx = 0, textDy = 0;//文字大小,x,y位置
    /**
     * width 0 means compute it from the text. maxWidth 0 means no cap. height is an output
     * overwritten by textAsBitmap.
     */
    private int width, height, textColor = Color.WHITE, maxWidth;
    private int textAlpha = 255;//文字透明度
    private int backgroundColor = Color.TRANSPARENT;//背景颜色
    private boolean isWrap = false;//文字是否换行
    private boolean isSaveSd = false;//生成的图片是否保存到sd卡
    private int borderSize = 0;//文字描边宽度
    private int borderColor = Color.TRANSPARENT;//文字描边颜色
    private int shadowColor = Color.TRANSPARENT;//阴影颜色

    /**
     * 文字对齐方式
     */
    public static final Layout.Alignment
            CENTER = Layout.Alignment.ALIGN_CENTER, // 文字居中
            NORMAL = Layout.Alignment.ALIGN_NORMAL, // 文字居左
            OPPOSITE = Layout.Alignment.ALIGN_OPPOSITE;// 文字居右


    /**
     * Builds a fill paint and a stroke-only border paint with the same size and alpha, lays out
     * both, then draws the fill before the border.
     */
    public Bitmap textAsBitmap(String result) {
        this.result = result;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Shadow with blur radius 8 offset 5 px right and down. The default transparent color
        // makes it invisible.
        textPaint.setShadowLayer(8, 5, 5, shadowColor);
        // Applied after setColor, so textAlpha replaces whatever alpha textColor carried.
        textPaint.setAlpha(textAlpha);

        TextPaint borderPaint = new TextPaint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setTextSize(textSize);
        borderPaint.setStrokeWidth(borderSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAlpha(textAlpha);

        // Estimates one textSize per character plus 20. Example: size 64 and "Hello" gives 340;
        // with maxWidth 300 it becomes 300.
        if (width == 0) {
            width = (int) (textSize * result.length() + 20);
            if (maxWidth != 0 && width > maxWidth)
                width = maxWidth;
        }

        // Text wraps at width + 10 whatever isWrap says. Lines are centered with 1.0 line spacing
        // and font padding included.
        StaticLayout staticLayout = new StaticLayout(result, textPaint, width + 10, CENTER, 1.0F, 0.0F, true);
        StaticLayout borderStaticLayout = new StaticLayout(result, borderPaint, width + 10, CENTER, 1.0F, 0.0F, true);
        // Height is at least textSize, so an empty string still yields a bitmap textSize tall and
        // 40 px wide on first use.
        height = (int) Math.max(staticLayout.getHeight(), textSize);
        // The bitmap is 10 px wider than the layout width.
        Bitmap bitmap = Bitmap.createBitmap(width + 20, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(textDx, textDy);//开始位置
        // A transparent background leaves the new bitmap cleared. Otherwise the background's RGB
        // is painted with textAlpha as its alpha.
        if (backgroundColor == Color.TRANSPARENT)
            canvas.drawColor(backgroundColor);
        else
            canvas.drawARGB(textAlpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        staticLayout.draw(canvas);
        // The border needs both a non-transparent color and a nonzero size. It is drawn over the
        // filled glyphs as an outline.
        if (borderColor != Color.TRANSPARENT && borderSize != 0) {
            canvas.drawColor(Color.TRANSPARENT);
            borderStaticLayout.draw(canvas);
        }

        return bitmap;
    }

    /**
     * 检测assets目录一个文件是否存在
     *
     * @param fileNameWithoutPath:不含路径的文件名
     */
    @SuppressWarnings("unused")
    private boolean bAssetsFile(Context mActivity, String parString, String fileNameWithoutPath) {
        // Lists entries directly under parString and compares each name with the trimmed file
        // name. An IOException is printed and yields false.
        AssetManager am = mActivity.getAssets();
        try {
            String[] str = am.list(parString);
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(fileNameWithoutPath.trim()))
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTextDy() {
        return textDy;
    }

    public void setTextDy(float textDy) {
        this.textDy = textDy;
    }

    public float getTextDx() {
        return textDx;
    }

    public void setTextDx(float textDx) {
        this.textDx = textDx;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        // Setting 0 makes the next textAsBitmap compute the width from the text again.
        this.width = width;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public boolean isWrap() {
        return isWrap;
    }

    public void setWrap(boolean isWrap) {
        this.isWrap = isWrap;
    }

    public void setTextAlpha(int textAlpha) {
        // Range 0 to 255. It is used both for the text paints and for a non-transparent
        // background.
        this.textAlpha = textAlpha;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isSaveSd() {
        return isSaveSd;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }


    public void setHeight(int height) {
        // textAsBitmap overwrites this with the height it computes.
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
