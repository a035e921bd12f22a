package com.lansosdk.aex.layer.shape;

/**
 * Stand-in for GlyphShape of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class GlyphShape {
}
