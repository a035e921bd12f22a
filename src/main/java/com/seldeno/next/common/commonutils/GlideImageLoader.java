/*
 * Gathers static helpers around Glide's request builder and Android's Canvas for loading images
 * into ImageViews and for turning drawables into Bitmaps. Most loaders reject a null ImageView,
 * then build one request from a URL string, resource id or File by choosing a decode format, a
 * DiskCacheStrategy, placeholder and error images, a scale or transformation, and attach it with
 * into(). Many of them branch on ActivityStateUtils.shouldLoadAsBitmap(context), picking either a
 * static ARGB_8888 Bitmap request or a cross-faded drawable request. loadWithBackground and
 * loadWithSizeCallback inspect the decoded bitmap in a RequestListener, while downloadFile and
 * getBitmapSync block the calling thread on a Glide future. No state is kept between calls.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.seldeno.next.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Holds only static methods and no fields, so each call builds its request from its own arguments.
 */
public class GlideImageLoader {

    /**
     * 图片大小变化监听
     */
    public interface ImageSizeCallback {
        /**
         * Called from the listener in loadWithSizeCallback with the pixel width and height of the
         * decoded Bitmap, not of the source file.
         */
        void onSizeReady(int width, int height);
    }

    public static void preloadStub(final Context context, final String url){

    }
    /**
     * Throws IllegalArgumentException for a null imageView before any Glide call is made.
     */
    public static void loadBitmap(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // thumbnail(0.5f) starts a second request at half the target size that shows until the
        // full one lands, so a 400×300 view first gets a 200×150 decode.
        Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.a)
                .placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_empty_picture).thumbnail(0.5f).into(imageView);
    }
    /**
     * Blocks on future.get() until Glide holds the original bytes in its disk cache, then returns
     * that cache file's absolute path; SIZE_ORIGINAL for both sides keeps the data unscaled.
     * Returns null when the wait is interrupted or the load fails with an ExecutionException.
     */
    public static String downloadFile(final Context context,String url){
        try {
            FutureTarget<File> future = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            File cacheFile = future.get();
            String path = cacheFile.getAbsolutePath();
            return path;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No null check and no placeholder; SOURCE keeps the downloaded original on disk, so the same
     * url at another size can be decoded from disk.
     */
    public static void loadOriginal(final Context context, ImageView imageView, String url){
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(imageView);
    }
    /**
     * drawable 转 bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        // A BitmapDrawable already wraps a Bitmap, so that bitmap is returned as is instead of
        // being redrawn.
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }
        // Other drawables are drawn at their intrinsic size, so both must be positive: a drawable
        // reporting -1, such as a ColorDrawable, makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only inside its bounds, so they must span the whole canvas; with the
        // default empty bounds the bitmap would stay transparent.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * drawable 转 bitmap 带缩放
     * @param drawable
     * @param w
     * @param h
     * @return
     */
    public static Bitmap drawableToScaledBitmap (Drawable drawable,int w,int h){
        // Bitmap-backed drawables are resized to exactly w×h without keeping the aspect ratio: a
        // 200×100 source with w=h=100 has its width halved and its height unchanged.
        if(drawable instanceof BitmapDrawable){
            try {
                int width = drawable.getIntrinsicWidth() ;
                int height = drawable.getIntrinsicHeight() ;
                // drawable 转换成bitmap
                Bitmap oldbmp = drawableToBitmap(drawable) ;

                // 创建操作图片用的matrix对象
                Matrix matrix = new Matrix() ;

                // 计算缩放比例
                float sx = ((float) w / width) ;
                float sy = ((float) h / height) ;

                // 设置缩放比例
                matrix.postScale(sx, sy) ;
                // true turns on bilinear filtering. If w or h is zero or negative,
                // createScaledBitmap throws and the catch below returns the unscaled original.
                Bitmap mBitmap = Bitmap.createScaledBitmap(oldbmp, w, h, true) ;

                //建立新的bitmap，其内容是对原bitmap的缩放后的图
                return new BitmapDrawable(null,mBitmap).getBitmap();
            } catch (Exception e) {
                // Any failure falls back to the source bitmap at its own size, so callers cannot
                // assume the result is w×h.
                return  ((BitmapDrawable)drawable).getBitmap();
            }

        }
        // Non-bitmap drawables such as vectors or shapes are rendered fresh at w×h; here w and h
        // must be positive, and there is no catch on this path.
        Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Both the bitmap and the bounds are w×h, so the drawing is fitted to the requested size.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * GLide  同步加载 Bitmap 图片(此方法最好在异步线程中使用，同步操作)
     * @param url
     * @return
     */
    public static Bitmap getBitmapSync(String url,Context context) {

        // A null or empty url returns null without starting a request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {

            // into(120,120).get() blocks until the image is centre-cropped to a fixed 120×120
            // bitmap: a 600×400 source is scaled by 0.3 to 180×120 and its sides trimmed to 120
            // wide. Any exception, load failure included, is printed and the method returns null.
            Bitmap cacheBitmap = Glide.with(context).load(url)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888).centerCrop().into(120,120).get();
            return cacheBitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap resourceToBitmap(Context context,@DrawableRes int res){
        // A resource without an intrinsic size, such as a plain colour, fails inside
        // drawableToBitmap.
        Drawable resource = context.getResources().getDrawable(res);
        return drawableToBitmap(resource);
    }

    public static Bitmap resourceToScaledBitmap(Context context,@DrawableRes int res,int w,int h){
        // The drawable goes through drawableToScaledBitmap, so the resource is resized to w×h.
        Drawable resource = context.getResources().getDrawable(res);
        // A bitmap-backed resource can come back at its own size when scaling throws, as described
        // in drawableToScaledBitmap.
        return drawableToScaledBitmap(resource,w,h);
    }

    /**
     * glide 预加载图片
     * @param context
     * @param url
     * @param requestListener
     */
    public static void preload(Context context, String url,RequestListener requestListener) {
        // preload() without a size fetches at the original size and stores the source on disk, so
        // a later into() of the same url can decode from the disk cache; requestListener receives
        // the success or failure callback of this preload.
        Glide.with(context).load(url)
                .listener(requestListener)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload();
    }

    public static void preloadSized(Context context, String url, int i, int i1) {
        // i and i1 go to preload as the target width and height in pixels; thumbnail(0.5f) adds a
        // half-size request, so 300×200 also fetches 150×100.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.5f).preload(i, i1);
    }

    /**
     * glide 加载非网络图片
     * @param context
     * @param imageView
     * @param res
     */
    public static void loadResource(Context context, ImageView imageView, int res) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // When shouldLoadAsBitmap is true the image is decoded as a single static ARGB_8888
        // Bitmap, so an animated GIF shows one frame and nothing fades in; otherwise Glide's
        // drawable path is used, which can animate and cross-fades over the placeholder. Both
        // branches centre-crop and share the placeholder, error image and DiskCacheStrategy.a.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(res).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(imageView);
        } else {
            Glide.with(context).load(res).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture).crossFade()
                    .into(imageView);
        }
    }

    public static void loadFile(Context context, ImageView imageView, File file) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Same branching as loadResource with a File as source; a missing or undecodable file ends
        // on ic_empty_picture.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(file).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(imageView);
        } else {
            Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture).crossFade()
                    .into(imageView);
        }
    }
    /**
     * 加载图片 取消动画
     */
    public static void loadNoAnimate(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            // dontAnimate makes the image replace the placeholder at once.
            Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(imageView);
        } else {
            // crossFade is set and then replaced by the later dontAnimate, because each call
            // overwrites the builder's animation, so this branch also appears without a fade.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .dontAnimate()
                    .into(imageView);
        }
    }
    /**
     * 加载图片 带加载、错误图片
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeResid, int errorResid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // No diskCacheStrategy and no scale transformation are set, so Glide's default caching
        // applies and the ImageView's scaleType decides how the image is fitted.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeResid)
                    .error(errorResid)
                    .into(imageView);
        } else {
            Glide.with(context).load(url)
                    .placeholder(placeResid).crossFade()
                    .error(errorResid)
                    .into(imageView);
        }
    }

    /**
     * 本地文件 加载图片 居中剪切
     */
    public static void loadFileCentered(ImageView imageView, File file, int placeHolderRid,
                                      int errorRid, Context context) {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops alpha, so a 1000×1000
        // decode takes about 2 MB instead of 4 MB; RESULT stores the centre-cropped output on disk
        // rather than the file data.
        Glide.with(context).load(file).asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .centerCrop().into(imageView);
    }

    /**
     * 本地文件 加载图片 居中剪切，固定尺寸
     */
    public static void loadFileResized(ImageView imageView, File file, int placeHolderRid,
                                      int errorRid, Context context,int w,int h) {
        // override(w,h) fixes the decode size instead of using the view's size, so centerCrop
        // yields a w×h bitmap, e.g. 200×200 for w=h=200, which the ImageView then scales to its
        // own bounds.
        Glide.with(context).load(file).asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .centerCrop().override(w,h).into(imageView);
    }


    /**
     * 加载图片(默认)
     */
    public static void loadWithDefaults(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Unlike loadBitmap it adds no thumbnail request.
        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture).into(imageView);
    }

    /**
     * 加载图片 宽高比不大于2.3时居中显示并在背景控件中加载图片，否则拉伸铺满
     */
    public static void loadWithBackground(final Context context, final ImageView imageView, final ImageView backgroundView,
                                          final String url, final int placeHolderRid, final int errorRid) {
        // Both views are needed up front because backgroundView may be loaded from inside the
        // listener.
        if (null == imageView || null == backgroundView) {
            throw new IllegalArgumentException("argument error");
        }

        // The listener runs on every successful load, memory-cache hits included, so the scale
        // type and background are set again each time.
        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // false lets Glide show errorRid as usual; backgroundView is left
                        // unchanged on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The ratio is computed in float: 460×200 gives 2.3, stays FIT_CENTER and
                        // loads backgroundView through loadRounded with the same url, while
                        // 500×200 gives 2.5, is stretched with FIT_XY and leaves backgroundView as
                        // it was.
                        if (resource.getWidth() * 1.0f / resource.getHeight() <= 2.3) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            loadRounded(context, backgroundView, url, placeHolderRid, errorRid);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // Returning false lets Glide still put the bitmap into imageView; true
                        // would mean the listener consumed it.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.a)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .into(imageView);
    }

    /**
     * 加载图片 并且回调加载完成之后图片大小
     */
    public static void loadWithSizeCallback(Context context, ImageView imageView, String url,
                                            int placeHolderRid, int errorRid,
                                            final com.seldeno.next.common.commonutils.GlideImageLoader.ImageSizeCallback callback) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the callback is not called, only errorRid is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Glide may have downsampled the bitmap for the view, so these numbers can
                        // be smaller than the source image; callback must be non-null or this
                        // throws NullPointerException when the image arrives.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        callback.onSizeReady(width, height);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.a)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .into(imageView);
    }

    /**
     * 加载图片 BlurTransformation(20, 2) 变换
     */
    public static void loadRounded(Context context, ImageView imageView, String url,
                                   int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // bitmapTransform applies BlurTransformation(context, 20, 2) in place of any scale
        // transformation, and RESULT stores that transformed output on disk rather than the
        // download.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeHolderRid)
                .error(errorRid).crossFade()
                .bitmapTransform(new BlurTransformation(context, 20, 2)).into(imageView);
    }

    /**
     * 加载图片 CircleTransformation 变换 (居中剪切)
     */
    public static void loadTransformed(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // centerCrop() and transform() both set the builder's single transformation, so the later
        // transform(new CircleTransformation(context)) replaces the centre crop instead of
        // chaining after it.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .transform(new CircleTransformation(context)).into(imageView);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .transform(new CircleTransformation(context)).into(imageView);
        }

    }

    /**
     * 加载图片 CircleTransformation 变换 (居中剪切) (有占位加载和错误图片)
     */
    public static void loadTransformedWithPlaceholder(Context context, ImageView imageView, String url,
                                                      int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // Same as loadTransformed plus placeholder and error images, which are shown as they are
        // without CircleTransformation.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeHolderRid)
                    .error(errorRid)
                    .centerCrop()
                    .transform(new CircleTransformation(context)).into(imageView);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeHolderRid)
                    .error(errorRid)
                    .centerCrop()
                    .transform(new CircleTransformation(context)).into(imageView);
        }
    }

    /**
     * 加载图片 居中剪切 缩略图
     */
    public static void loadCenterCropThumbnail(Context context, ImageView imageView, String url,
                                               int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Both branches start a half-size thumbnail first; no diskCacheStrategy is set, so Glide's
        // default applies.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(placeHolderRid)
                    .centerCrop().error(errorRid).thumbnail(0.5f)
                    .into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeHolderRid)
                    .centerCrop().error(errorRid).crossFade()
                    .thumbnail(0.5f)
                    .into(imageView);
        }
    }

    public static void loadCrossFade(Context context, ImageView imageView, String url,
                                     int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // No shouldLoadAsBitmap check: this always takes the drawable path with a fade, like the
        // else branch of loadCenterCropThumbnail.
        Glide.with(context).load(url)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .centerCrop().crossFade()
                .thumbnail(0.5f).into(imageView);
    }

    /**
     * 加载图片 事件监听器
     */
    public static void loadWithListener(Context context, ImageView imageView, String url,
                                        int placeHolderRid, int errorRid, RequestListener listener) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // listener is a raw RequestListener; its boolean return decides whether Glide still sets
        // the result or the error image on the view.
        Glide.with(context).load(url)
                .placeholder(placeHolderRid)
                .error(errorRid)
                .centerCrop().crossFade()
                .thumbnail(0.5f).listener(listener)
                .into(imageView);
    }

    /**
     * 原图缓存 CENTER_CROP
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadSourceCrossFade(Context context, ImageView imageView, String url, int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // SOURCE caches the original download, so loads of this url at different view sizes share
        // one disk entry and only the decode repeats.
        Glide.with(context)
                .load(url).placeholder(placeHolderRid)
                .centerCrop().error(errorRid).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.5f)
                .into(imageView);
    }

    // 占位符与错误符 不缩放 按照等比例缩放 FIT_CENTER
    public static void loadFitCenter(Context context, ImageView imageView, String url, int placeHolderRid, int errorRid) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // fitCenter keeps the aspect ratio and fits inside the view, e.g. 800×400 in a 200×200
        // view becomes 200×100.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeHolderRid).error(errorRid).fitCenter()
                .into(imageView);
    }

    public static void loadDrawable(Context context, ImageView imageView, Drawable drawable) {
        if (null == imageView) {
            throw new IllegalArgumentException("imageView is null");
        }

        // drawable is passed as the placeholder, so it is what the view shows while this request
        // is pending.
        Glide.with(context).load("").placeholder(drawable).into(imageView);
    }

    public static void loadSafe(ImageView imageView, String url, int placeholder, Context context) {
        // Any exception raised while starting the request, such as a null imageView, a call off
        // the main thread or a destroyed Activity context, is discarded; failures during the load
        // itself go through Glide, not this catch.
        try {
            Glide.with(context).load(url).placeholder(placeholder).into(imageView);
        } catch (Exception e) {
        }
    }


    public static void loadSafeSimple(ImageView imageView, String url,Context context) {
        try {
            // Same as loadSafe without a placeholder, so the view shows nothing while the load
            // runs.
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片(带有错误的图片)
     */
    public static void loadWithError(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // No placeholder in either branch, so the view is empty until the image or
        // ic_empty_picture arrives.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .error(R.drawable.ic_empty_picture).into(imageView);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.a)
                    .centerCrop()
                    .error(R.drawable.ic_empty_picture).crossFade()
                    .into(imageView);
        }
    }

    /**
     * 加载圆角图片 变换
     */
    public static void loadResourceTransformed(Context context, ImageView imageView, int resourceID, int cornerRadius) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // Only CornerTransformation(context, cornerRadius) is applied, with no centerCrop and
        // Glide's default disk caching.
        Glide.with(context).load(resourceID).transform(new CornerTransformation(context, cornerRadius)).into(imageView);
    }

    /**
     * 加载圆角图片 变换 (居中剪切)
     */
    public static void loadTransformedResult(Context context, ImageView imageView, String url) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // Uses CornerTransformation(context) without a radius argument; as in loadTransformed, the
        // later transform replaces centerCrop.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .transform(new CornerTransformation(context)).into(imageView);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .transform(new CornerTransformation(context)).into(imageView);
        }
    }

    /**
     * 加载圆角图片 变换 (居中剪切)
     */
    public static void loadTransformedSized(Context context, ImageView imageView, String url, int radiusPx) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Drawable path only, with radiusPx passed on to CornerTransformation.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .transform(new CornerTransformation(context, radiusPx)).into(imageView);
    }

    /**
     * 加载圆角图片 变换 (居中剪切)(有占位加载和错误图片)
     */
    public static void loadTransformedWithError(Context context, ImageView imageView, String url,
                                                int placeholder, int error) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Same settings as loadTransformedResult plus placeholder and error images, which are
        // shown without the corner transformation.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .transform(new CornerTransformation(context)).into(imageView);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .transform(new CornerTransformation(context)).into(imageView);
        }
    }

    /**
     * 加载圆角图片 变换 (居中剪切) 自定义尺寸(有占位加载和错误图片)
     */
    public static void loadTransformedSizedWithPlaceholder(Context context, ImageView imageView, String url,
                                                           int radiusPx, int placeholder, int error) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }
        // Combines radiusPx from loadTransformedSized with the placeholder, error image and
        // shouldLoadAsBitmap branch of loadTransformedWithError.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .transform(new CornerTransformation(context, radiusPx)).into(imageView);
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .transform(new CornerTransformation(context, radiusPx)).into(imageView);
        }
    }

    /**
     * 加载图片
     */
    public static void loadTransformedWithListener(Context context, ImageView imageView, String url,
                                                   RequestListener listener) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // listener receives the resource after CornerTransformation has run, or the exception on
        // failure.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .transform(new CornerTransformation(context)).listener(listener)
                .into(imageView);
    }

    /**
     * 加载图片 事件监听器
     */
    public static void loadTransformedWithListenerAgain(Context context, ImageView imageView, String url,
                                                        RequestListener listener) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // Builds exactly the same request as loadTransformedWithListener, so the two calls behave
        // alike.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .transform(new CornerTransformation(context)).listener(listener)
                .into(imageView);
    }

    /**
     * 加载图片 带占位与错误图片，之后再次加载同一地址到同一个ImageView
     */
    public static void loadWithDoubleRequest(Context context, ImageView imageView, String url,
                                             int placeholder, int error) {
        if (null == imageView) {
            throw new IllegalArgumentException("argument error");
        }

        // First request, branching on shouldLoadAsBitmap like loadCenterCropThumbnail.
        if (ActivityStateUtils.shouldLoadAsBitmap(context)) {
            Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(placeholder)
                    .centerCrop().error(error).thumbnail(0.5f)
                    .into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholder)
                    .centerCrop().error(error).crossFade()
                    .thumbnail(0.5f)
                    .into(imageView);
        }

        // A new into() on the same ImageView makes Glide clear the request already bound to that
        // view, so this drawable request, with crossFade and a half-size thumbnail, is the one
        // whose result is displayed.
        Glide.with(context).load(url).placeholder(placeholder)
                .centerCrop().error(error).crossFade()
                .thumbnail(0.5f)
                .into(imageView);
    }
}
