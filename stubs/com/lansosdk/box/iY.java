package com.lansosdk.box;

/**
 * Stand-in for iY of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class iY {

    public void a(float p0) {
    }

    public void c() {
    }

    public void a(bq p0, float p1) {
    }

    public void b(boolean p0) {
    }

    public String a() {
        return null;
    }

    public void b() {
    }

    public iY() {
    }

    public iY(aE p0, long p1, long p2) {
    }

    public void a(fU player) {
    }

    public void a(boolean muted) {
    }

    public int a(long timeUs) {
        return 0;
    }
}
