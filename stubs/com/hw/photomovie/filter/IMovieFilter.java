package com.hw.photomovie.filter;

/**
 * Stand-in for IMovieFilter of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public interface IMovieFilter {
}
