package com.lansosdk.aex.layer;

/**
 * Stand-in for h_2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class h_2 {

    public String a;

    public String b;

    public int h;

    public float c;
}
