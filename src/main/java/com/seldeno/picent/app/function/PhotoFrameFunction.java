/*
 * Photo frame function that opens frame photo selection above MainActivity2, then closes the
 * calling activity when there is one.
 */
package com.seldeno.picent.app.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFrameActivity;

import lib.log.core.Logger;

/**
 * <pre>
 *     desc   : 加个相框
 * </pre>
 */
public class PhotoFrameFunction extends BaseFunction {
    /**
     * Key suffix for the SHOWED and USED preference stamps kept by BaseFunction; keep it unique
     * among functions.
     */
    @Override
    public String getKey() {
        return "PhotoFrameFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_photo_frame;
    }

    @Override
    public String getTitle() {
        return "加个相框";
    }

    @Override
    public String getDescription() {
        return "海量相框任你选";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FAE1FE");
    }

    @Override
    public void execute(Context context) {
        Logger.debug("[PhotoFrameFunction] [execute] ");
        Intent selectImageIntent = SelectPhotoForFrameActivity.createIntent(context);
        Intent homeIntent = new Intent(context, MainActivity2.class);
        // MainActivity2 comes first in the array so going back from selection lands on it.
        // Finishing is skipped for non-Activity contexts.
        context.startActivities(new Intent[]{homeIntent, selectImageIntent});
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
