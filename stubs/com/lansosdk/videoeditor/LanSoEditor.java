package com.lansosdk.videoeditor;

import android.app.Application;

import java.io.File;

/**
 * Stand-in for LanSoEditor of the LanSong video SDK (com.lansosdk, commercial, not served).
 * initSDK keeps the application and the name of the licence key file it is given; the stand-in
 * has no licence logic, so it checks nothing. setTempFileDir sets where exports are written
 * (default: the app cache folder).
 */
public class LanSoEditor {

    private static Application application;
    private static String keyFileName;
    private static String tempFileDir;

    public static void initSDK(Application app, String keyFile) {
        application = app;
        keyFileName = keyFile;
    }

    public static void setTempFileDir(String dir) {
        tempFileDir = dir;
    }

    /** The folder for exported files, created when missing. */
    public static File getTempFileDir() {
        File dir;
        if (tempFileDir != null) {
            dir = new File(tempFileDir);
        } else if (application != null) {
            dir = application.getCacheDir();
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
