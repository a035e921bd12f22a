// Stand-in for SmartRefreshLayout 1.1.x: OnLoadMoreListener (onLoadMore is f2) under the app's minified
// name com.scwang.smartrefresh.layout.c.b.
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.b.j_2;

public interface b {
    void f2(@NonNull j_2 refreshLayout);
}
