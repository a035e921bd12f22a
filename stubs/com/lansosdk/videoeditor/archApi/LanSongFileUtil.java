package com.lansosdk.videoeditor.archApi;

import com.lansosdk.videoeditor.LanSoEditor;

import java.io.File;

/**
 * Stand-in for LanSongFileUtil of the LanSong video SDK (com.lansosdk, commercial, not served).
 */
public class LanSongFileUtil {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** The SDK's temp folder. */
    public static String getPath() {
        return LanSoEditor.getTempFileDir().getAbsolutePath();
    }
}
