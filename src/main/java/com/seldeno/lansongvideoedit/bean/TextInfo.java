/*
 * Holds one text layer's style and layout: size, colours, alpha, stroke and white-border widths,
 * shadow radius and offsets, rotation angle, width and height conversion ratios, the layer
 * rectangle and two content strings. Each field has a plain getter and setter. The defaults give
 * white text at size 100, with strokes and white border of 5, a transparent background and shadow
 * colour, and full alpha.
 */
package com.seldeno.lansongvideoedit.bean;

import android.graphics.Color;
import android.graphics.RectF;

public class TextInfo {

    /**
     * 左右宽度比例
     */
    private float conversionWidthRatio = 1.0f;

    /**
     * 上下高度比例
     */
    private float conversionHeightRatio = 1.0f;

    /**
     * 文本编辑图层Rect
     */
    private RectF textRectf;

    //总旋转角度
    private float totalAngle;

    /**
     * 背景颜色
     */
    private int backgroundColor = 0x0;

    /**
     * 字体颜色
     */
    private int textColor = Color.WHITE;

    /**
     * 字体边框颜色
     */
    private int borderColor = Color.WHITE;

    /**
     * 字体阴影颜色
     */
    private int shadowColor = Color.TRANSPARENT;

    /**
     * 文字白框厚度
     */
    private float whiteBorderWidth = 5.0f;

    /**
     * 文字大小
     */
    private float textSize = 100.0f;

    /**
     * 普通描边宽度
     */
    private float normalStrokeWidth = 5.0f;

    /**
     * 文字边框描边宽度
     */
    private float borderStrokeWidth = 5.0f;

    /**
     * 字体透明度
     */
    private int textAlpha = 255 ;

    /**
     * 阴影半径
     */
    private float shadowRadius = 8;

    /**
     * 阴影水平偏移
     */
    private float shadowDx = 5;

    /**
     * 阴影垂直偏移
     */
    private float shadowDy = 5;

    /**
     * 文字属性
     */
    private String content;

    /**
     * 填充文字
     */
    private String tempContent;

    /**
     * All fields keep their declared defaults; content, tempContent and textRectf stay null.
     */
    public TextInfo() {
    }

    /**
     * Only content is set; tempContent and textRectf stay null.
     */
    public TextInfo(String content) {
        this.content = content;
    }

    /**
     * The default 0x0 is the same int as Color.TRANSPARENT.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderStrokeWidth() {
        return borderStrokeWidth;
    }

    public String getContent() {
        return content;
    }

    /**
     * Both ratios default to 1.0; their setters store any value unchecked, including zero or
     * negatives.
     */
    public float getConversionHeightRatio() {
        return conversionHeightRatio;
    }

    public float getConversionWidthRatio() {
        return conversionWidthRatio;
    }

    public float getNormalStrokeWidth() {
        return normalStrokeWidth;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * The shadow offsets default to 5 on each axis and the radius to 8.
     */
    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public String getTempContent() {
        return tempContent;
    }

    /**
     * The default 255 equals TEXT_ALPHA_CONSTANT in Constant.
     */
    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns the stored rectangle itself, so edits by the caller change this object's state; it
     * is null until setTextRectf runs.
     */
    public RectF getTextRectf() {
        return textRectf;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getTotalAngle() {
        return totalAngle;
    }

    public float getWhiteBorderWidth() {
        return whiteBorderWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderStrokeWidth(float borderStrokeWidth) {
        this.borderStrokeWidth = borderStrokeWidth;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversionHeightRatio(float conversionHeightRatio) {
        this.conversionHeightRatio = conversionHeightRatio;
    }

    public void setConversionWidthRatio(float conversionWidthRatio) {
        this.conversionWidthRatio = conversionWidthRatio;
    }

    public void setNormalStrokeWidth(float normalStrokeWidth) {
        this.normalStrokeWidth = normalStrokeWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setTempContent(String tempContent) {
        this.tempContent = tempContent;
    }

    /**
     * Stored as given with no clamping, so values outside 0 to 255 pass through unchanged.
     */
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Stores a copy made with the RectF copy constructor, so later changes to the caller's
     * rectangle do not reach this object.
     */
    public void setTextRectf(RectF textRectf) {
        this.textRectf = new RectF(textRectf);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Stored as given and not normalised, so angles above 360 or below 0 stay as set.
     */
    public void setTotalAngle(float totalAngle) {
        this.totalAngle = totalAngle;
    }

    public void setWhiteBorderWidth(float whiteBorderWidth) {
        this.whiteBorderWidth = whiteBorderWidth;
    }
}
