package com.lansosdk.LanSongFilter;

/**
 * Stand-in for the filter class of the LanSong video SDK (com.lansosdk, commercial, not served) that the app knows only by its minified name s0 (the
 * type of the editor's filter list; "none" is a plain s0).
 */
public class s0 extends BaseFilter {

    public s0() {
    }

    public s0(String name) {
        super(name);
    }
}
