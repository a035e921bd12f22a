package com.hw.photomovie.f;

import java.util.List;
/**
 * Stand-in for d_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class d_2 {

    public d_2() {
    }

    public d_2(List<?> items) {
    }

    public Object g() { /*?ret:chain*/
        return null;
    }

    public Object l() { /*?ret:other*/
        return null;
    }
}
