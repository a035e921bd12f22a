package com.hw.photomovie.i;

/**
 * Stand-in for b of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class b {
}
