package com.hw.photomovie.j;

/**
 * Stand-in for j.a of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names); only its nested listener a_2 is used (SelfVideoFragment and
 * PhotoToVideoPreviewActivity implement it and hand themselves to the player).
 */
public class a {

    public interface a_2 {
    }
}
