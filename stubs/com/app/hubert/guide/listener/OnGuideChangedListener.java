// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.listener.OnGuideChangedListener): told when the
// guide is shown and when it is removed.
package com.app.hubert.guide.listener;

public interface OnGuideChangedListener {
    void onShowed(com.app.hubert.guide.core.Controller controller);

    void onRemoved(com.app.hubert.guide.core.Controller controller);
}
