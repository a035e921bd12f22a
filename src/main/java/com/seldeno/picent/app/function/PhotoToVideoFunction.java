/*
 * Photo-to-video function that routes to a tab of MainActivity2 rather than a separate screen.
 */
package com.seldeno.picent.app.function;

import android.content.Context;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;

/**
 * <pre>
 *     desc   : 照片变视频功能
 * </pre>
 */
public class PhotoToVideoFunction extends BaseFunction {

    @Override
    public String getKey() {
        return "PhotoToVideoFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_photo_to_video;
    }

    @Override
    public String getTitle() {
        return "照片变视频";
    }

    @Override
    public String getDescription() {
        return "照片还可以这么玩";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#D7EFFD");
    }

    /**
     * Starts one intent built by MainActivity2.newTabIntent with tab name PhotoToVideo. Unlike the
     * functions that stack screens, it neither adds a home intent nor finishes the caller.
     */
    @Override
    public void execute(Context context) {
        context.startActivity(MainActivity2.newTabIntent(context, "PhotoToVideo"));
    }
}
