package com.hw.photomovie.filter;

/**
 * Stand-in for KuwaharaFilter of PhotoMovie (com.hw.photomovie, not served) (plain: no drawing).
 */
public class KuwaharaFilter implements IMovieFilter {
}
