/*
 * Daily pictures function that opens GalleyActivity above MainActivity2 and closes the caller.
 */
package com.seldeno.picent.app.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.GalleyActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;

/**
 * <pre>
 *     desc   :推荐好图
 * </pre>
 */
public class RecommendImageFunction extends BaseFunction {
    /**
     * Key suffix for BaseFunction's preference stamps; keep it unique among functions.
     */
    @Override
    public String getKey() {
        return "RecommendImageFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_recommend_image;
    }

    @Override
    public String getTitle() {
        return "今日美图";
    }

    @Override
    public String getDescription() {
        return "每一张都是漂亮的图";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#E4F0FF");
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, GalleyActivity.class);
        Intent homeIntent = new Intent(context, MainActivity2.class);
        // Home is listed first so back navigation from GalleyActivity reaches MainActivity2. The
        // caller is finished only if it is an Activity.
        context.startActivities(new Intent[]{homeIntent, intent});
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
