package com.seldeno.lansongvideoedit.view;

import android.graphics.RectF;
import android.graphics.Bitmap;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * CropView of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class CropView extends View {

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCropListener {
        void onCropStart();

        void onCropEnd();
    }

    public enum CropModeEnum {
        FREE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_2_1, RATIO_185_1, RATIO_235_1
    }

    public void addOnCropListener(CropView.OnCropListener p0) {
    }

    public float getCropBorderStartXRatio() {
        return 0;
    }

    public float getCropBorderStartYRatio() {
        return 0;
    }

    public float getCropBorderWidthRatio() {
        return 0;
    }

    public float getCropBorderHeightRatio() {
        return 0;
    }

    public void setCropMode(CropModeEnum p0) {
    }

    public RectF getFrameRectF() {
        return null;
    }

    public void setImageBitmap(Bitmap p0) {
    }
}
