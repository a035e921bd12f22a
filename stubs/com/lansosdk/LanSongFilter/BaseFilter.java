package com.lansosdk.LanSongFilter;

/**
 * Stand-in for the base filter of the LanSong video SDK (com.lansosdk, commercial, not served): a named filter with its parameters; a plain stand-in
 * draws nothing, so filters only carry what is set on them.
 */
public class BaseFilter {

    protected String name;

    public BaseFilter() {
    }

    public BaseFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
