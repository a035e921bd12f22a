package com.syronix.awfacebeauty.util;

import android.content.Context;

/**
 * Where the beauty SDK keeps its licence and model files: the app's files folder.
 */
public class FilePathUtil {

    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
