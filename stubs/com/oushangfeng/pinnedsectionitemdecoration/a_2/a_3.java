// Stand-in for PinnedSectionItemDecoration 1.3.x: PinnedHeaderItemDecoration.Builder under the app's
// minified name com.oushangfeng.pinnedsectionitemdecoration.a_2.a_3. new a_3(headerViewType),
// a(int...) = setClickIds, a(boolean) = disableHeaderClick, a(listener) = setHeaderClickListener,
// a() = create.
package com.oushangfeng.pinnedsectionitemdecoration.a_2;

import androidx.recyclerview.widget.RecyclerView;

public class a_3 {
    final int headerType;
    int[] clickIds = new int[0];
    boolean disableHeaderClick;
    com.oushangfeng.pinnedsectionitemdecoration.a.a_2 headerClickListener;

    public a_3(int headerType) {
        this.headerType = headerType;
    }

    public a_3 a(int... clickIds) {
        this.clickIds = clickIds;
        return this;
    }

    public a_3 a(boolean disableHeaderClick) {
        this.disableHeaderClick = disableHeaderClick;
        return this;
    }

    public a_3 a(com.oushangfeng.pinnedsectionitemdecoration.a.a_2 listener) {
        this.headerClickListener = listener;
        return this;
    }

    public RecyclerView.ItemDecoration a() {
        return new PinnedHeaderItemDecoration(this);
    }
}
