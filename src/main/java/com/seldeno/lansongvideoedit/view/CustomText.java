package com.seldeno.lansongvideoedit.view;

import android.graphics.RectF;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import android.graphics.Canvas;
import android.graphics.Bitmap;
/**
 * CustomText of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class CustomText {

    private String content;

    public interface OnCreateBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public String getContent() {
        return content;
    }

    public TextInfo getTextInfo() {
        return null;
    }

    public void setTextColor(int p0) {
    }

    public void setBorderColor(int p0) {
    }

    public void setBorderStrokeWidth(float p0) {
    }

    public void setBackgroundColor(int p0) {
    }

    public void setShadowColor(int p0) {
    }

    public void setTextAlpha(int p0) {
    }

    public float getTextAlpha() {
        return 0;
    }

    public int getBorderStrokeWidth() {
        return 0;
    }

    public void loadTextInfo(TextInfo p0) {
    }

    public Bitmap getTextBitmap() {
        return null;
    }

    public Object getTextBitmapAsync(Object p0) { /*?ret:other*/
        return null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RectF getTextRectF() {
        return null;
    }

    public float getCenterY() {
        return 0;
    }

    public float getCenterX() {
        return 0;
    }

    public void setCenter(int p0, int p1) {
    }

    public void setConversionRatio(float p0, float p1) {
    }

    public void showText(Canvas p0) {
    }

    public RectF getZoomRectF() {
        return null;
    }

    public int getTotalAngle() {
        return 0;
    }

    public void move(int p0, int p1) {
    }

    public void zoom(float p0, float p1) {
    }

    public void reset() {
    }
}
