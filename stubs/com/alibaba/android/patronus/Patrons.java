// Stand-in for Patronus (com.alibaba.android.patronus.Patrons), which resizes the Dalvik heap of 32-bit
// Android 8-10 processes through native code. There is no such heap here: init does nothing and
// answers with the code for an unsupported runtime.
package com.alibaba.android.patronus;

import android.content.Context;

public final class Patrons {

    /** Result of init: the runtime is not one Patronus works on. */
    public static final int ERROR_UNSUPPORTED = -1;

    public static class PatronsConfig {
    }

    private Patrons() {
    }

    public static int init(Context context, PatronsConfig config) {
        return ERROR_UNSUPPORTED;
    }
}
