package com.seldeno.picent.mvp.ui.widget.stickyitemdecoration;

/**
 * Told by StickyItemDecoration where the sticky header stands.
 */
public interface OnStickyChangeListener {

    /**
     * The header shows; offset (0 or less) is how far the next section's header pushes it up.
     */
    void onScrollable(int offset);

    /**
     * No section has started above the list's top, so no header shows.
     */
    void onInVisible();
}
