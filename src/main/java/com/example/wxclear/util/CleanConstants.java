package com.example.wxclear.util;

/**
 * Where a file deletion comes from, passed to MediaOperations.deleteFile: the one-key clean of the
 * main screen, a list page, or the saved-media page.
 */
public class CleanConstants {
    public static final int CLEAN_TYPE = 1;
    public static final int DEBUG = 2;
    public static final int DEFAULT = 3;
}
