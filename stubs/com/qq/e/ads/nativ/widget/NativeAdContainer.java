// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad is bound to: a plain frame here. */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
