package com.hw.photomovie.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo source of PhotoMovie (com.hw.photomovie, not served; the app knows most classes only by minified names), known here as f.d_2: the ordered photo items.
 */
public class d_2 {

    private final List<b> items = new ArrayList<>();

    public d_2(List<? extends b> items) {
        if (items != null) this.items.addAll(items);
    }

    /** The items. */
    public List<b> g() {
        return items;
    }

    /** The number of items. */
    public int l() {
        return items.size();
    }

    /** The item at index. */
    public b e(int index) {
        return items.get(index);
    }
}
