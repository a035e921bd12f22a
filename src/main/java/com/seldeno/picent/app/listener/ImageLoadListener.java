/*
 * Glide request listener that logs each load outcome and, on failure, can send an analytics event
 * through UmengAnalyticsProxy. The constructor arguments fix which event is sent: a null key sends
 * none, a null extra sends the key alone, and otherwise the key goes out with extra as a string.
 */
package com.seldeno.picent.app.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import lib.log.core.Logger;

public class ImageLoadListener implements RequestListener<Drawable> {

    private Context context;

    /** 加载失败时上报的事件key，为null时不上报 */
    private String key;

    /** 加载失败时与key一起上报的附加值，为null时只上报key */
    private Object extra;

    public ImageLoadListener(Context context, String key) {
        this(context, key, null);
    }

    public ImageLoadListener(Context context, String key, Object extra) {
        this.context = context;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Logger.debug("[GlideListener:36-onResourceReady]:[]---> 加载成功");
        // Returning false leaves Glide to deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if( null != key ) {
            if( null == this.extra ) {
                UmengAnalyticsProxy.trackEvent(context, key);
            } else {
                // String concatenation turns extra into text via its toString, so an Integer 3 is
                // sent as "3".
                UmengAnalyticsProxy.trackEventPair(context, key, this.extra + "");
            }
        }

        Logger.debug("[GlideListener:36-onLoadFailed]:[]---> 加载失败 " + e);
        // Returning false lets Glide apply its normal failure handling after the event is sent.
        return false;
    }

}
