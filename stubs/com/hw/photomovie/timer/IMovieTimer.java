package com.hw.photomovie.timer;

/**
 * Stand-in for IMovieTimer of PhotoMovie (com.hw.photomovie, not served); only its nested listener MovieListener is used
 * (SelfVideoFragment and PhotoToVideoPreviewActivity implement it and hand themselves to the player).
 */
public interface IMovieTimer {

    interface MovieListener {
    }
}
