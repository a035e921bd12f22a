package com.lansosdk.box;

/**
 * Stand-in for ConfigHolder of the LanSong video SDK (com.lansosdk, commercial, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public boolean use1080P;
    public boolean isATi;
    public boolean isMTK;
}
