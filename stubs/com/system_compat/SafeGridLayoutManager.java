// Stand-in for the unidentified com.system_compat.SafeGridLayoutManager: a GridLayoutManager that
// survives RecyclerView's "Inconsistency detected" IndexOutOfBoundsException while laying out children
// after the adapter's data changed underneath it.
package com.system_compat;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("SafeGridLayoutManager", "onLayoutChildren", e);
        }
    }
}
