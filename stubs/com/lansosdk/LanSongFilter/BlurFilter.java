package com.lansosdk.LanSongFilter;

/**
 * Stand-in for BlurFilter of the LanSong video SDK (com.lansosdk, commercial, not served): keeps its blur percent (plain: no drawing).
 */
public class BlurFilter extends BaseFilter {

    private int blurPercent;

    public void setBlurPercent(int percent) {
        this.blurPercent = percent;
    }
}
