package com.seldeno.lansongvideoedit.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.lansongvideoedit.bean.TextInfo;

/**
 * A subtitle text and its style (kept in a TextInfo): drawn on the text editing view at a centre,
 * scale and angle the user drags, and rendered into a bitmap for the text layer.
 */
public class CustomText {

    public interface OnCreateBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    private String content;
    private TextInfo textInfo = new TextInfo("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float scale = 1f;
    private Bitmap textBitmap;

    public CustomText() {
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3f);
        boxPaint.setColor(Color.WHITE);
    }

    public String getContent() {
        return content;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public void setTextColor(int p0) {
        textInfo.setTextColor(p0);
    }

    public void setBorderColor(int p0) {
        textInfo.setBorderColor(p0);
    }

    public void setBorderStrokeWidth(float p0) {
        textInfo.setBorderStrokeWidth(p0);
    }

    public void setBackgroundColor(int p0) {
        textInfo.setBackgroundColor(p0);
    }

    public void setShadowColor(int p0) {
        textInfo.setShadowColor(p0);
    }

    public void setTextAlpha(int p0) {
        textInfo.setTextAlpha(p0);
    }

    public float getTextAlpha() {
        return textInfo.getTextAlpha();
    }

    public int getBorderStrokeWidth() {
        return (int) textInfo.getBorderStrokeWidth();
    }

    /** Takes over a saved text and its style. */
    public synchronized void loadTextInfo(TextInfo p0) {
        if (p0 == null) return;
        textInfo = p0;
        content = p0.getContent();
        textBitmap = null;
    }

    /** The text rendered by the last getTextBitmapAsync (rendered now if there is none). */
    public synchronized Bitmap getTextBitmap() {
        if (textBitmap == null) textBitmap = createBitmap();
        return textBitmap;
    }

    /** Renders the text into a bitmap off the main thread and reports it on the main thread. */
    public void getTextBitmapAsync(final OnCreateBitmapListener p0) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                synchronized (CustomText.this) {
                    bitmap = createBitmap();
                    textBitmap = bitmap;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (p0 == null) return;
                        if (bitmap != null) {
                            p0.onSuccess(bitmap);
                        } else {
                            p0.onError();
                        }
                    }
                });
            }
        }).start();
    }

    public synchronized void setContent(String content) {
        this.content = content;
        textInfo.setContent(content);
        textBitmap = null;
    }

    private String text() {
        return content == null ? "" : content;
    }

    private void stylePaint(float textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textInfo.getTextColor());
        paint.setAlpha(textInfo.getTextAlpha());
        if (textInfo.getShadowColor() != Color.TRANSPARENT) {
            paint.setShadowLayer(textInfo.getShadowRadius(), textInfo.getShadowDx(), textInfo.getShadowDy(), textInfo.getShadowColor());
        } else {
            paint.clearShadowLayer();
        }
    }

    /** Draws the lines of the text centred on (cx, cy): background, border, then the text. */
    private void drawText(Canvas canvas, float cx, float cy, float textSize, RectF box) {
        String[] lines = text().split("\n");
        stylePaint(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (textInfo.getBackgroundColor() != 0) {
            Paint bg = new Paint();
            bg.setColor(textInfo.getBackgroundColor());
            canvas.drawRect(box, bg);
        }
        float y = cy - lineHeight * lines.length / 2f - fm.ascent;
        for (String line : lines) {
            if (textInfo.getBorderStrokeWidth() > 0) {
                Paint stroke = new Paint(paint);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(textInfo.getBorderStrokeWidth() * textSize / textInfo.getTextSize());
                stroke.setColor(textInfo.getBorderColor());
                stroke.clearShadowLayer();
                canvas.drawText(line, cx, y, stroke);
            }
            canvas.drawText(line, cx, y, paint);
            y += lineHeight;
        }
    }

    /** The size of the text box at the given text size. */
    private float[] measure(float textSize) {
        stylePaint(textSize);
        String[] lines = text().split("\n");
        float w = 0;
        for (String line : lines) w = Math.max(w, paint.measureText(line));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float pad = textSize * 0.2f;
        return new float[]{w + 2 * pad, (fm.descent - fm.ascent) * lines.length + 2 * pad};
    }

    /** The text in composition pixels, unrotated (the layer gets the angle). */
    private Bitmap createBitmap() {
        if (text().isEmpty()) return null;
        float size = textInfo.getTextSize() * scale;
        float[] wh = measure(size);
        int w = Math.max(1, (int) Math.ceil(wh[0]));
        int h = Math.max(1, (int) Math.ceil(wh[1]));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawText(canvas, w / 2f, h / 2f, size, new RectF(0, 0, w, h));
        return bitmap;
    }

    /** The text size on the editing view: the text size is in composition pixels. */
    private float viewTextSize() {
        float ratio = textInfo.getConversionWidthRatio() > 0 ? textInfo.getConversionWidthRatio() : 1f;
        return textInfo.getTextSize() * scale / ratio;
    }

    /** The text box on the editing view (unrotated). */
    public synchronized RectF getTextRectF() {
        float[] wh = measure(viewTextSize());
        return new RectF(centerX - wh[0] / 2, centerY - wh[1] / 2, centerX + wh[0] / 2, centerY + wh[1] / 2);
    }

    public float getCenterY() {
        return centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenter(int p0, int p1) {
        centerX = p0;
        centerY = p1;
    }

    /** Composition pixels per view pixel, on each axis. */
    public void setConversionRatio(float p0, float p1) {
        textInfo.setConversionWidthRatio(p0);
        textInfo.setConversionHeightRatio(p1);
    }

    /** Draws the text with its box and zoom handle, rotated by the total angle. */
    public synchronized void showText(Canvas p0) {
        RectF box = getTextRectF();
        textInfo.setTextRectf(box);
        p0.save();
        p0.rotate(textInfo.getTotalAngle(), box.centerX(), box.centerY());
        drawText(p0, box.centerX(), box.centerY(), viewTextSize(), box);
        p0.drawRect(box, boxPaint);
        p0.drawRect(getZoomRectF(), boxPaint);
        p0.restore();
    }

    /** The zoom handle at the box's bottom-right corner (unrotated). */
    public RectF getZoomRectF() {
        RectF box = getTextRectF();
        float half = 24f;
        return new RectF(box.right - half, box.bottom - half, box.right + half, box.bottom + half);
    }

    public int getTotalAngle() {
        return (int) textInfo.getTotalAngle();
    }

    public void move(int p0, int p1) {
        centerX += p0;
        centerY += p1;
    }

    /** Turns the text by an angle (degrees) and scales it by a ratio. */
    public synchronized void zoom(float p0, float p1) {
        textInfo.setTotalAngle(textInfo.getTotalAngle() + p0);
        if (p1 > 0) scale = Math.max(0.2f, Math.min(5f, scale * p1));
        textBitmap = null;
    }

    /** Back to the centre (placed again on the next draw), no scale and no angle. */
    public synchronized void reset() {
        centerX = 0;
        centerY = 0;
        scale = 1f;
        textInfo.setTotalAngle(0);
        textBitmap = null;
    }
}
