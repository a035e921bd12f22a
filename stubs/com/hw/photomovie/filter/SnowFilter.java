package com.hw.photomovie.filter;

/**
 * Stand-in for SnowFilter of PhotoMovie (com.hw.photomovie, not served) (plain: no drawing).
 */
public class SnowFilter implements IMovieFilter {
}
