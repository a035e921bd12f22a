package com.hw.photomovie;

/**
 * Stand-in for PhotoMovieFactory of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class PhotoMovieFactory {

    public static int PhotoMovieType;
}
