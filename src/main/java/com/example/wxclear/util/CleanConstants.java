package com.example.wxclear.util;

/**
 * Flags of the WeChat-clean module. The one passed to MediaOperations.deleteFile says whether the
 * media store is told about the deleted file: the one-key clean removes caches (no), the
 * saved-media page removes album media (yes), and the list pages pass DEBUG. DEBUG also turns on
 * the path toast of the list pages.
 */
public class CleanConstants {
    public static final boolean CLEAN_TYPE = false;
    public static final boolean DEBUG = false;
    public static final boolean DEFAULT = true;
}
