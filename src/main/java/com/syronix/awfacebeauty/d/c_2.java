package com.syronix.awfacebeauty.d;

import android.content.Context;

import com.syronix.awfacebeauty.util.ModelPathProvider;

/**
 * The face model's path under the short name some callers use (f = ModelPathProvider.getModelPath).
 */
public class c_2 {

    public static String f(Context context) {
        return ModelPathProvider.getModelPath(context);
    }
}
