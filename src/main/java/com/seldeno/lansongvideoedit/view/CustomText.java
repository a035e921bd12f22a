package com.seldeno.lansongvideoedit.view;

import android.graphics.Canvas;
import android.graphics.Bitmap;
/**
 * CustomText of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class CustomText {

    public interface OnCreateBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public Object getContent() { /*?ret:other*/
        return null;
    }

    public Object getTextInfo() { /*?ret:nullcmp*/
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

    public void setContent(String p0) {
    }

    public Object getTextRectF() { /*?ret:chain*/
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

    public Object getZoomRectF() { /*?ret:other*/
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
