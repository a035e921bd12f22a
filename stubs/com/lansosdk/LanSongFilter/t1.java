package com.lansosdk.LanSongFilter;

import android.content.Context;

/**
 * Stand-in for one of the Instagram-style filters of the LanSong video SDK (com.lansosdk, commercial, not served) that the app knows only by its
 * minified name t1 (plain: no drawing).
 */
public class t1 extends s0 {

    public t1(Context context, String name) {
        super(name);
    }
}
