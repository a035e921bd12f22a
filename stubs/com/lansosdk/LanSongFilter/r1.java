package com.lansosdk.LanSongFilter;

import android.content.Context;

/**
 * Stand-in for one of the Instagram-style filters of the LanSong video SDK (com.lansosdk, commercial, not served) that the app knows only by its
 * minified name r1 (plain: no drawing).
 */
public class r1 extends s0 {

    public r1(Context context, String name) {
        super(name);
    }
}
