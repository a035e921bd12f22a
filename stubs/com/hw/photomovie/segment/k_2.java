package com.hw.photomovie.segment;

/**
 * Stand-in for k_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class k_2 {
}
