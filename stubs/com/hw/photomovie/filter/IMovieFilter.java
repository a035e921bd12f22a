package com.hw.photomovie.filter;

/**
 * Stand-in for IMovieFilter of PhotoMovie (com.hw.photomovie, not served): a filter the renderer applies (a plain stand-in draws
 * nothing, so filters only carry their kind).
 */
public interface IMovieFilter {
}
