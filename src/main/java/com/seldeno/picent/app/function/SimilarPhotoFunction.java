/*
 * Similar photo function that opens SimilarPhotoActivity above MainActivity2 and closes the
 * calling activity.
 */
package com.seldeno.picent.app.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SimilarPhotoActivity;

/**
 * <pre>
 *     desc   : 相似图片功能
 * </pre>
 */
public class SimilarPhotoFunction extends BaseFunction {
    /**
     * Key suffix for BaseFunction's preference stamps; renaming it leaves older stamps unread.
     */
    @Override
    public String getKey() {
        return "SimilarPhotoFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_similar;
    }

    @Override
    public String getTitle() {
        return "相似图片";
    }

    @Override
    public String getDescription() {
        return "连续拍的图都很有意义";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#DCE6FE");
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, SimilarPhotoActivity.class);
        Intent homeIntent = new Intent(context, MainActivity2.class);
        // Home is listed first so back navigation from SimilarPhotoActivity reaches MainActivity2.
        // The caller is finished only if it is an Activity.
        context.startActivities(new Intent[]{homeIntent, intent});
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
