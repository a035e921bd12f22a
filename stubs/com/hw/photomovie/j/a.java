package com.hw.photomovie.j;

/**
 * Stand-in for a of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class a {

    /** Listener implemented by SelfVideoFragment (its methods are not yet known from the callers). */
    public interface a_2 {
    }
}
