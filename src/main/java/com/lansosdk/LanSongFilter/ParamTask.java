/*
 * Deferred task that, when run, applies one float parameter by id through GlUtil on whichever
 * thread executes it.
 */
package com.lansosdk.LanSongFilter;

import com.lansosdk.box.GlUtil;

final class ParamTask implements Runnable {
    private BaseFilter target;
    private int id;
    private float value;

    ParamTask(BaseFilter target, int id, float value) {
        this.target = target;
        this.id = id;
        this.value = value;
    }

    @Override
    public final void run() {
        GlUtil.setParam(id, value);
    }
}
