/*
 * Beauty function entry that opens filter photo selection on top of the main screen and closes the
 * calling activity.
 */
package com.seldeno.picent.app.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFilterActivity;

/**
 * <pre>
 *     desc   : 美颜功能
 * </pre>
 */
public class BeautyFunction extends BaseFunction {
    /**
     * Suffix of this function's preference stamp keys; changing it leaves earlier show and use
     * stamps unread.
     */
    @Override
    public String getKey() {
        return "BeautyFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_beauty;
    }

    @Override
    public String getTitle() {
        return "一键变美";
    }

    @Override
    public String getDescription() {
        return "一键把照片变好看";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FFE4E4");
    }

    @Override
    public void execute(Context context) {
        Intent selectImageIntent = SelectPhotoForFilterActivity.createIntent(context);
        Intent homeIntent = new Intent(context, MainActivity2.class);
        // Home is listed first so MainActivity2 sits beneath the selection screen in the back
        // stack. The caller is then finished only when it is an Activity.
        context.startActivities(new Intent[]{homeIntent, selectImageIntent});
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
