/*
 * Contract the net views use to download one URL or several into local files, look up existing
 * local copies, and release.
 */
package com.seldeno.lansongvideoedit.net.netview;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface ILSODownloader {

    void downLoad(String url, OnLSODownloaderListener<File> lsoDownloadListener);

    void downLoad(List<String> urls, OnLSODownloaderListener<HashMap<String,File>> lsoDownloadListener);

    HashMap<String, File> inspectHasLocal(List<String> url);

    void release();
}
