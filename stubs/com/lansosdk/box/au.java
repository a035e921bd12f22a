package com.lansosdk.box;

/**
 * Stand-in for au of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class au {

    public Object a() { /*?ret:other*/
        return null;
    }

    public Object b() { /*?ret:other*/
        return null;
    }

    public au() {
    }

    public au(String p0) {
    }
}
