package com.hw.photomovie;

/**
 * Stand-in for b of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class b<T> {

    public b(com.hw.photomovie.f.d_2 source, java.util.List<?> segments) {
    }

}
