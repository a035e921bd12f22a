// Stand-in for the maker's native "love" library binding (com.seldeno.common.love.Love): its keys and its
// request encryption live in a native library that is not here. The methods stay native and no library is
// loaded, so every call throws UnsatisfiedLinkError as the real binding does without its library; the
// interceptors catch it and send their requests unencrypted (the local backend speaks plain JSON).
package com.seldeno.common.love;

import android.content.Context;

public final class Love {

    private Love() {
    }

    public static native void a();

    public static native String d(Context context, String id);

    public static native String od(Context context, String id);

    public static native String oe(Context context, String id);

    public static native String g(Context context, String id);

    public static native int gr(Context context, int c, int n);

    public static native String e(Context context, String text, String key);

    public static native String d2(Context context, String text, String key);
}
