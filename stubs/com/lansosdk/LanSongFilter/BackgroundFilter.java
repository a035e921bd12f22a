package com.lansosdk.LanSongFilter;

/**
 * Stand-in for BackgroundFilter of the LanSong video SDK (com.lansosdk, commercial, not served) (plain: no drawing).
 */
public class BackgroundFilter extends BaseFilter {
}
