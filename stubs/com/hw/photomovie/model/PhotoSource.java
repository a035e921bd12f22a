package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoSource, the photo source of PhotoMovie (com.hw.photomovie, not served): the ordered photo items.
 */
public class PhotoSource {

    private final List<PhotoData> items = new ArrayList<>();

    public PhotoSource(List<? extends PhotoData> items) {
        if (items != null) this.items.addAll(items);
    }

    /** The items. */
    public List<PhotoData> getSourceData() {
        return items;
    }

    /** The number of items. */
    public int size() {
        return items.size();
    }

    /** The item at index. */
    public PhotoData get(int index) {
        return items.get(index);
    }
}
