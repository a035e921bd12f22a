package com.hw.photomovie.filter;

/**
 * Stand-in for CameoFilter of PhotoMovie (com.hw.photomovie, not served) (plain: no drawing).
 */
public class CameoFilter implements IMovieFilter {
}
