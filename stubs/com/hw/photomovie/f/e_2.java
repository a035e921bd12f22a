package com.hw.photomovie.f;

/**
 * Stand-in for e_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class e_2 extends b {

    public e_2(android.content.Context context, String path, int type) {
    }
}
