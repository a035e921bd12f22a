// Stand-in for PinnedSectionItemDecoration 1.3.x: OnHeaderClickListener under the app's minified name
// com.oushangfeng.pinnedsectionitemdecoration.a.a_2 (a = onHeaderClick, b = onHeaderLongClick), told
// the clicked view, its id and the header's adapter position.
package com.oushangfeng.pinnedsectionitemdecoration.a;

import android.view.View;

public interface a_2 {
    void a(View view, int id, int position);

    void b(View view, int id, int position);
}
