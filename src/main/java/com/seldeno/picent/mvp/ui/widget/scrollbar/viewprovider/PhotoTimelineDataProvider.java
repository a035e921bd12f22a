package com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider;

import java.util.List;

/**
 * An adapter's timeline for FastScroller: the section titles (dates) and, for each, where it
 * starts as a fraction (0..1) of the list.
 */
public interface PhotoTimelineDataProvider {

    List<String> getTitles();

    List<Float> getPercents();
}
