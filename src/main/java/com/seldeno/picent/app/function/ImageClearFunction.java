/*
 * Image clean function whose action reuses ImageCleanHandler instead of building its own intents.
 */
package com.seldeno.picent.app.function;

import android.content.Context;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.app.push_message.handler.ImageCleanHandler;

/**
 * <pre>
 *     desc   :图片专清功能
 * </pre>
 */
public class ImageClearFunction extends BaseFunction {
    @Override
    public String getKey() {
        return "ImageClearFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_image_clear;
    }


    @Override
    public String getTitle() {
        return "图片专清";
    }

    @Override
    public String getDescription() {
        return "快速释放手机内存";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#D3F2ED");
    }

    /**
     * Passes constructor argument 3 and a null second argument to the handler. No home activity is
     * stacked here and the caller is not finished.
     */
    @Override
    public void execute(Context context) {
        new ImageCleanHandler(3).handleMessage(context, null);
    }
}
