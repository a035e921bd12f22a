package com.lansosdk.aex.layer;

import com.lansosdk.box.aE;
import com.lansosdk.box.au;

import android.graphics.Bitmap;
/**
 * Stand-in for b_2 of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class b_2 {

    public int d;

    public int c;

    public com.lansosdk.box.LSOScaleType I;

    public void c(int p0, int p1, int p2, int p3) {
    }

    public void f(au p0) {
    }

    public void t() {
    }

    public void j(aE p0, long p1) {
    }

    public void h(boolean p0) {
    }

    public void m(Bitmap p0) {
    }

    public com.lansosdk.box.aE G;

    public void p(int p0) {
    }

    public void g(String p0) {
    }

    public void d(Bitmap p0) {
    }
}
