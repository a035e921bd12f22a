/*
 * Deferred task that, when run, passes its stored width and height to GlUtil.setSize, so the size
 * change happens on the executing thread.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtil;

final class SizeTask implements Runnable {
    private BaseFilter target;
    private int width;
    private int height;

    SizeTask(BaseFilter target, final int width, final int height) {
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        GlUtil.setSize(width, height);
    }
}
