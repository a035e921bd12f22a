package com.lansosdk.box;

import java.util.List;
import android.graphics.Bitmap;
/**
 * Stand-in for OnGetThumbnailCountListener of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface OnGetThumbnailCountListener {

    void onCompleted(List<Bitmap> result);
}
