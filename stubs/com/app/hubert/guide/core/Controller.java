// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.core.Controller): shows the guide's pages one
// after another on the anchor view (at most showCounts times per label, counted in the "NewbieGuide"
// preferences unless alwaysShow), tells the listener, and removes the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final int showCounts;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private final ViewGroup anchor;
    private final SharedPreferences sp;
    private GuideLayout currentLayout;
    private int current = -1;
    private boolean showing;

    protected Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.showCounts = builder.showCounts;
        this.pages = builder.guidePages;
        this.listener = builder.onGuideChangedListener;
        this.anchor = builder.anchor != null ? (ViewGroup) builder.anchor
                : (ViewGroup) activity.getWindow().getDecorView();
        this.sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    void show() {
        final int count = sp.getInt(label, 0);
        if (!alwaysShow && count >= showCounts) {
            return;
        }
        // With no pages added, this stub returns quietly: nothing is posted and the shown count in
        // the preferences is not raised. The NewbieGuide library instead throws
        // IllegalStateException when a guide with no page is shown.
        if (showing || pages.isEmpty()) {
            return;
        }
        showing = true;
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    showing = false;
                    return;
                }
                showPage(0);
                if (listener != null) {
                    listener.onShowed(Controller.this);
                }
                sp.edit().putInt(label, count + 1).apply();
            }
        });
    }

    private void showPage(int index) {
        current = index;
        GuideLayout guideLayout = new GuideLayout(activity, pages.get(index), this);
        guideLayout.setOnGuideLayoutDismissListener(new GuideLayout.OnGuideLayoutDismissListener() {
            @Override
            public void onGuideLayoutDismiss(GuideLayout layout) {
                currentLayout = null;
                if (current < pages.size() - 1) {
                    showPage(current + 1);
                } else {
                    finish();
                }
            }
        });
        anchor.addView(guideLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = guideLayout;
    }

    private void finish() {
        if (!showing) {
            return;
        }
        showing = false;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    /** Removes the guide, whatever page it is on. */
    public void remove() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
        finish();
    }
}
