package com.shuyu.gsyvideoplayer.builder;

/**
 * Stand-in for GSYVideoOptionBuilder of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GSYVideoOptionBuilder {

    public Object setIsTouchWiget(boolean p0) { /*?ret:other*/
        return null;
    }
}
