/*
 * Auto puzzle function whose action is handed to PuzzleHandler.
 */
package com.seldeno.picent.app.function;

import android.content.Context;
import android.graphics.Color;

import com.seldeno.picent.R;
import com.seldeno.picent.app.push_message.handler.PuzzleHandler;

/**
 * <pre>
 *     desc   :自动拼图
 * </pre>
 */
public class PuzzleFunction extends BaseFunction {

    @Override
    public String getKey() {
        return "PuzzleFunction";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ic_function_puzzle;
    }

    @Override
    public String getTitle() {
        return "自动拼图";
    }

    @Override
    public String getDescription() {
        return "多张照片合成一张";
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FFD997");
    }

    /**
     * Calls the handler with constructor argument 3 and a null second argument, the same pattern
     * as ImageClearFunction. This method itself starts no activity and finishes nothing.
     */
    @Override
    public void execute(Context context) {
        new PuzzleHandler(3).handleMessage(context, null);
    }
}
