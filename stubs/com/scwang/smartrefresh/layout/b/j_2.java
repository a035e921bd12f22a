// Stand-in for SmartRefreshLayout 1.1.x: com.scwang.smartrefresh.layout.api.RefreshLayout under the
// minified name the app uses (com.scwang.smartrefresh.layout.b.j_2). Method names are the app's:
// X = setEnableRefresh, H = setEnableLoadMore, J = setEnableAutoLoadMore, h0 = setOnRefreshListener,
// d0 = setOnLoadMoreListener, o/S/O = finishRefresh(), (delayed), (success), M/v = finishLoadMore(), (delayed).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d_2;

public interface j_2 {
    j_2 X(boolean enabled);

    j_2 H(boolean enabled);

    j_2 J(boolean enabled);

    j_2 h0(d_2 listener);

    j_2 d0(b listener);

    j_2 o();

    j_2 S(int delayed);

    j_2 O(boolean success);

    j_2 M();

    j_2 v(int delayed);
}
