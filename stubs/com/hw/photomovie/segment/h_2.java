package com.hw.photomovie.segment;

/**
 * Stand-in for h_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class h_2 {

    public h_2() {
    }

    public h_2(int p0, float p1, float p2, float p3, float p4) {
    }
}
