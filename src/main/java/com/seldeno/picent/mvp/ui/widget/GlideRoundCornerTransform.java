/*
 * transform first centre-crops to the target size, then paints the crop through a BitmapShader
 * into a pooled bitmap as a rounded rectangle. It then paints square patches back over any corners
 * that should stay sharp. equals, hashCode and updateDiskCacheKey all use the radius and the four
 * corner flags, so Glide treats transforms that differ in any of them as different and caches
 * their results apart.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image and rounds its corners by the radius (pixels);
 * setNeedCorner picks which corners are rounded (all by default).
 */
public class GlideRoundCornerTransform extends BitmapTransformation {

    /**
     * Prefix of the string used for both the hash and the disk cache key.
     */
    private static final String ID = "com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public GlideRoundCornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap may be reused, so it is marked as having alpha, which keeps the area
        // outside the rounded shape transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples the crop at the same coordinates it draws to, so both the rounded
        // rect and the corner patches show the image's own pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Corners that stay square are painted over with plain rectangles.
        if (!leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        // Each patch is radius by radius in its corner. For example, with width 200 and radius 16,
        // the top-right patch spans x 184 to 200 and y 0 to 16.
        if (!rightTop) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (!leftBottom) canvas.drawRect(0, height - radius, radius, height, paint);
        if (!rightBottom) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundCornerTransform)) return false;
        GlideRoundCornerTransform other = (GlideRoundCornerTransform) o;
        return other.radius == radius && other.leftTop == leftTop && other.rightTop == rightTop
                && other.leftBottom == leftBottom && other.rightBottom == rightBottom;
    }

    @Override
    public int hashCode() {
        // Builds the same string as the disk cache key, for example the ID followed by
        // 16.0truetruefalsefalse for radius 16 with only the top corners rounded.
        return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Matching radius and corners give identical bytes here, so cached results are shared only
        // between transforms that draw the same thing.
        messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(CHARSET));
    }
}
