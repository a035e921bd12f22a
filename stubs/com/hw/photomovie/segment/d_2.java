package com.hw.photomovie.segment;

/**
 * Stand-in for d_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class d_2 {

    public d_2(int duration, float from, float to, com.hw.photomovie.util.ScaleType scaleType) {
    }

}
