package com.syronix.awfacebeauty.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The skin segmentation model file of the beauty SDK: shipped in the app's assets as "aw_skin_mask.model" and copied into the
 * SDK folder (FilePathUtil.getBaseDir) before the engine is initialised with its path.
 */
public class SkinModelProvider {
    private static final String MODEL_NAME = "aw_skin_mask.model";

    public static String getModelPath(Context context) {
        return FilePathUtil.getBaseDir(context) + "/" + MODEL_NAME;
    }

    /** The model file is in place and not empty. */
    public static boolean isModelReady(Context context) {
        File file = new File(getModelPath(context));
        return file.isFile() && file.length() > 0;
    }

    /** Copies the model out of the assets; false when the assets hold none. */
    public boolean extractModel(Context context) {
        File target = new File(getModelPath(context));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(MODEL_NAME);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
