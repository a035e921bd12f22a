// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The video area of a native ad: an empty frame here, since no ad is ever bound to it. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
