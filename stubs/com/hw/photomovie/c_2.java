package com.hw.photomovie;

import android.content.Context;
/**
 * Stand-in for c_2 of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class c_2 {

    public c_2() {
    }

    public c_2(Context p0) {
    }

    public void v(b p0) {
    }

    public void p() {
    }

    public void g() {
    }

    public void y(b p0) {
    }

    public void x(com.hw.photomovie.j.a.a_2 p0) {
    }

    public void w(boolean p0) {
    }

    public void G() {
    }

    public void H() {
    }

    public void C(String p0) {
    }

    public boolean l() {
        return false;
    }

    public void o() {
    }

    public void a(b_2 p0) {
    }

    public void i() {
    }

    public void h() {
    }

    public boolean e() {
        return false;
    }

    /**
     * Player listener. Its callers implement it under two sets of minified names (SelfVideoFragment:
     * a/b/c; SortFragment and Discovery2Fragment: a/a/a), so every method has an empty default.
     */
    public interface f_2 {
        default void a(c_2 player, int textureWidth, int textureHeight) {
        }

        default void a(c_2 player) {
        }

        default void a(c_2 player, float progress) {
        }

        default void b(c_2 player) {
        }

        default void c(c_2 player, float progress) {
        }
    }
}
