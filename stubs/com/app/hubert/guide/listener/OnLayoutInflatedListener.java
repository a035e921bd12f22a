// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.listener.OnLayoutInflatedListener): told the
// inflated page layout and the controller.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, com.app.hubert.guide.core.Controller controller);
}
