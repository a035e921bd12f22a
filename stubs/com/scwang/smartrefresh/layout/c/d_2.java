// Stand-in for SmartRefreshLayout 1.1.x: OnRefreshListener (onRefresh is v2) under the app's minified
// name com.scwang.smartrefresh.layout.c.d_2.
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.b.j_2;

public interface d_2 {
    void v2(@NonNull j_2 refreshLayout);
}
