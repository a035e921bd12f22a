package com.hw.photomovie.filter;

/**
 * Stand-in for KuwaharaFilter of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names) (plain: no drawing).
 */
public class KuwaharaFilter implements IMovieFilter {
}
