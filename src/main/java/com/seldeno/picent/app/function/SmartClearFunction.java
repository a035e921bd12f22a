/*
 * Smart clean function that opens ClearPhotoActivity above MainActivity2 and closes the calling
 * activity.
 */
package com.seldeno.picent.app.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;

/**
 * <pre>
 *     desc   : 智能清理功能
 * </pre>
 */
public class SmartClearFunction extends BaseFunction {
    /**
     * Key suffix for BaseFunction's preference stamps; renaming it leaves older stamps unread.
     */
    @Override
    public String getKey() {
        return "SmartClearFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_smart_clear;
    }


    @Override
    public String getTitle() {
        return "智能清理";
    }

    @Override
    public String getDescription() {
        return "智能扫描快速清理";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FCECEF");
    }

    @Override
    public void execute(Context context) {
        // Builds the intent with first string clear_all, the same title as getTitle, and two 0L
        // arguments passed through as is.
        Intent intent = ClearPhotoActivity.createIntent(context, "clear_all", "智能清理", 0L, 0L);
        Intent homeIntent = new Intent(context, MainActivity2.class);
        // Home is listed first so back navigation from ClearPhotoActivity reaches MainActivity2.
        // The caller is finished only if it is an Activity.
        context.startActivities(new Intent[]{homeIntent, intent});
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
