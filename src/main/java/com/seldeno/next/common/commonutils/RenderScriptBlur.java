/*
 * Blurs a bitmap in place with ScriptIntrinsicBlur. The bitmap is copied into an input allocation,
 * blurred into an output allocation of the same type, then copied back, so the returned bitmap is
 * the same object that was passed in. Every RenderScript object that was created is destroyed in
 * the finally block, whether or not the blur succeeds.
 */
package com.seldeno.next.common.commonutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(renderScript, input.getType());

            // U8_4 means four 8-bit channels per pixel, the layout of the ARGB_8888 bitmaps that
            // BlurTransformation supplies.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            // setRadius accepts values above 0 up to 25; other values throw an RSRuntimeException
            // subclass, which leaves this method after cleanup.
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }

        return bitmap;
    }
}
