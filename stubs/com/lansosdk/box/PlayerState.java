package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for PlayerState of the LanSong video SDK (com.lansosdk, commercial, not served): the
 * background player's ready/started flags read by the camera runnables.
 */
public class PlayerState {
    public static final AtomicBoolean ready = new AtomicBoolean(false);
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
