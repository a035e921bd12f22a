/*
 * Wraps Glide for showing images in views and for fetching them as files or bitmaps. Display calls
 * go through showImageWithOptions, which first runs checkImageArgs and then picks the load
 * overload by the source's runtime type. The two download methods run only for a live Activity
 * context, start the request with preload, and report through RequestCallback. getBitmap blocks
 * until the bitmap is ready.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seldeno.picent.app.listener.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoadUtils {
    public static boolean checkImageArgs(Context context, Object res, ImageView imageView){
        if(context == null){
            DebugLog.logWarning("[GlideUtil:48-showImage]:[错误]---> ", "context = null");
            return false;
        }
        // Only an Activity is checked for lifecycle; an Application context passes this step.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                DebugLog.logWarning("[GlideUtil:52-showImage]:[错误]---> ", "activity is destroyed or activity is finishing");
                return false;
            }
        }
        if(imageView == null){
            DebugLog.logWarning("[GlideUtil:56-showImage]:[错误]---> ", "imageView = null");
            return false;
        }
        if(res == null){
            DebugLog.logWarning("[GlideUtil:60-showImage]:[错误]---> ", "资源为空");
            return false;
        }
        return true;
    }

    /**
     *   下载文件，但是会写入缓存，仅在 Activity 未销毁时执行
     *
     */
    public static void downloadImage(Context context, String src, RequestCallback<File> callback){
        // A non-Activity context, such as the application, is ignored silently, and the callback
        // never fires.
        if(!(context instanceof Activity)){
            return;
        }
        Activity activity = (Activity) context;
        if(activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        // downloadOnly resolves the image to a file in Glide's disk cache, and preload starts the
        // request without a view. Returning false from the listener lets Glide carry on with its
        // own handling.
        Glide.with(context).downloadOnly().load(src).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                if(callback != null) {
                    callback.onSuccess(resource);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                if(callback != null){
                    // The failure code is always -1, and e may be null.
                    callback.onFailure(-1, e);
                }
                return false;
            }
        }).preload();
    }

    /**
     *   下载文件，但是会写入缓存，仅在 Activity 未销毁时执行
     *
     */
    public static void downloadImageTo(Context context, String src, final File target, RequestCallback<File> callback){
        if(!(context instanceof Activity)){
            return;
        }
        Activity activity = (Activity) context;
        if(activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        Glide.with(context).downloadOnly().load(src).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File data, Object model, Target<File> fileTarget, DataSource dataSource, boolean isFirstResource) {
                // 这个data是缓存文件，
                // 如果重命名失败的话，回调缓存文件
                if(data.renameTo(target)){
                    if(callback != null) {
                        callback.onSuccess(target);
                    }
                    DebugLog.logInfo("[GlideUtil:156]:[onResourceReady]---> glide下载图片", "下载成功(复制成功):" + target);
                }else{
                    if(callback != null) {
                        callback.onSuccess(data);
                    }
                    DebugLog.logInfo("[GlideUtil:156]:[onResourceReady]---> glide下载图片", "下载成功(复制失败):" + data);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> fileTarget, boolean isFirstResource) {
                if(callback != null){
                    callback.onFailure(-1, e);
                }
                DebugLog.logWarning("[GlideUtil:156]:[onLoadFailed]---> glide下载图片", "下载失败:" + e);
                return false;
            }
        }).preload();
    }

    public static Bitmap getBitmap(Context context, String src) throws ExecutionException, InterruptedException {
        if(context == null){
            DebugLog.logWarning("[GlideUtil:48-getBitmap]:[错误]---> ", "context = null");
            return null;
        }
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                DebugLog.logWarning("[GlideUtil:52-getBitmap]:[错误]---> ", "activity is destroyed or activity is finishing");
                return null;
            }
        }
        try {
            // get() waits for the load, so this must run off the main thread. It returns null if
            // the load throws, or earlier for a missing context or a dead Activity.
            return Glide.with(context).asBitmap().load(src).submit().get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showImage(Context context, Object res, ImageView imageView){
        showImageWithOptions(context, res, null, null, imageView);
    }

    public static void showImageWithPlaceholder(Context context, Object res, Object placeholder, ImageView imageView){
        showImageWithOptions(context, res, placeholder, null, imageView);
    }

    public static void showImageWithOptions(Context context, Object res, Object placeholder, RequestListener<Drawable> requestListener, ImageView imageView){
        if(!checkImageArgs(context, res, imageView)){
            return;
        }
        RequestBuilder<Drawable> requestBuilder;
        // Each known type goes to its typed overload; for example, an Integer is loaded as a
        // resource id. Any other object goes to load(Object).
        if(res instanceof String){
            requestBuilder = Glide.with(context).load((String) res);
        }else if(res instanceof Integer){
            requestBuilder = Glide.with(context).load((Integer) res);
        }else if(res instanceof Uri){
            requestBuilder = Glide.with(context).load((Uri) res);
        }else if(res instanceof Drawable){
            requestBuilder = Glide.with(context).load((Drawable) res);
        }else if(res instanceof Bitmap){
            requestBuilder = Glide.with(context).load((Bitmap) res);
        }else if(res instanceof File){
            requestBuilder = Glide.with(context).load((File) res);
        }else if(res instanceof Byte[]){
            requestBuilder = Glide.with(context).load((Byte[]) res);
        }else{
            requestBuilder = Glide.with(context).load(res);
        }
        // A null listener is accepted and means no listener.
        requestBuilder = requestBuilder.listener(requestListener);
        // A Drawable or an Integer resource id sets the placeholder; any other type, including
        // null, sets none.
        if(placeholder instanceof Drawable){
            requestBuilder = requestBuilder.placeholder((Drawable) placeholder);
        }else if(placeholder instanceof Integer){
            requestBuilder = requestBuilder.placeholder((int) placeholder);
        }
        requestBuilder.into(imageView);
    }
}
