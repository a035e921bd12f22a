package com.lansosdk.videoeditor;

import android.app.Application;

import com.lansosdk.box.LSOLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for LanSoEditor of the LanSong video SDK (com.lansosdk, commercial, not served).
 * initSDK keeps the application and looks for the licence key file it is named among the app's assets, as the SDK
 * does; the project ships none (and the stand-in could not read one), so the SDK stays unlicensed: its players do not
 * play and its exports and cuts write nothing (isLicensed). Only a test's own setLicensed call licenses it.
 * setTempFileDir sets where exports are written (default: the app cache folder).
 */
public class LanSoEditor {

    private static Application application;
    private static String tempFileDir;
    private static boolean licensed;

    public static void initSDK(Application app, String keyFile) {
        application = app;
        try (InputStream key = app.getAssets().open(keyFile)) {
            LSOLog.e("licence key " + keyFile + " not checked by the stand-in: unlicensed");
        } catch (IOException e) {
            LSOLog.e("no licence key " + keyFile + " among the assets: unlicensed");
        }
    }

    public static boolean isLicensed() {
        return licensed;
    }

    /** For a test's own call only (as an app store stand-in's paid state); never called by the app. */
    public static void setLicensed(boolean value) {
        licensed = value;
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
