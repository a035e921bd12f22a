package com.example.wxclear.util;

/**
 * A list page told that the files of a category (its type) changed elsewhere.
 */
public interface CleanCallback {
    void onDataChanged(int type);
}
