// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: the dislike
// dialog's list is a plain ListView.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context) {
        super(context);
    }

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTDislikeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
