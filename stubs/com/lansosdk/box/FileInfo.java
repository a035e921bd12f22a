package com.lansosdk.box;

/**
 * Stand-in for FileInfo of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FileInfo {

    public boolean isValid() {
        return false;
    }

    public FileInfo() {
    }

    public FileInfo(String p0) {
    }
}
