/*
 * Pairs a directory with a file name; both stay null until assigned.
 */
package com.seldeno.lansongvideoedit.bean;

public class DownLoadFileDirectory {

    public String fileDir;

    public String fileName;

    public DownLoadFileDirectory() {
    }
}
