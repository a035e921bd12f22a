package com.hw.photomovie.filter;

/**
 * Stand-in for GrayFilter of PhotoMovie (com.hw.photomovie, not served) (plain: no drawing).
 */
public class GrayFilter implements IMovieFilter {
}
