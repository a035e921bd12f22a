// Stand-in for PinnedSectionItemDecoration 1.3.x: OnHeaderClickListener (onHeaderClick,
// onHeaderLongClick), told the clicked view, its id and the header's adapter position.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
