package com.lansosdk.LanSongFilter;

/**
 * Stand-in for the brightness filter of the LanSong video SDK (com.lansosdk, commercial, not
 * served) that the app knows only by its minified name q (plain: no drawing).
 */
public class q extends s0 {
}
