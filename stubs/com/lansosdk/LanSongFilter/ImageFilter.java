package com.lansosdk.LanSongFilter;

/**
 * Stand-in for ImageFilter of the LanSong video SDK (com.lansosdk, commercial, not served) (plain: no drawing).
 */
public class ImageFilter extends BaseFilter {
}
