// Stand-in for NewbieGuide 2.x: Builder under the app's minified name core.a. f = setLabel,
// i = setShowCounts, b = alwaysShow, a = addGuidePage, g = setOnGuideChangedListener, c = anchor,
// j = show (returns the controller).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a {
    final Activity activity;
    String label;
    boolean alwaysShow;
    int showCounts = 1;
    View anchor;
    e.e.a.a.e.b onGuideChangedListener;
    final List<com.app.hubert.guide.model.a> guidePages = new ArrayList<>();

    public a(Activity activity) {
        this.activity = activity;
    }

    public a f(String label) {
        this.label = label;
        return this;
    }

    public a i(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public a b(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public a a(com.app.hubert.guide.model.a page) {
        guidePages.add(page);
        return this;
    }

    public a g(e.e.a.a.e.b listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public a c(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Controller j() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
