package com.lansosdk.videoeditor.oldVersion;

/**
 * Stand-in for FilterLibrary of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class FilterLibrary {

    public enum FilterType {
    }
}
