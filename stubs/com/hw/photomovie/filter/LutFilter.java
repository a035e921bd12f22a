package com.hw.photomovie.filter;

/**
 * Stand-in for LutFilter of PhotoMovie (com.hw.photomovie, not served): a colour lookup filter of one of five kinds (plain: no
 * drawing).
 */
public class LutFilter implements IMovieFilter {

    public enum LutType {
        A, B, C, D, E
    }

    private final LutType type;

    public LutFilter(LutType type) {
        this.type = type;
    }

    public LutType getType() {
        return type;
    }
}
