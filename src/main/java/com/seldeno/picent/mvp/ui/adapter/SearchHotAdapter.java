/*
 * Lists hot search strings in item_search_hot rows. It adds no binding code, only the layout and
 * the list.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.holder.SearchHotHolder;

import java.util.List;

public class SearchHotAdapter extends BaseRvAdapter<String, SearchHotHolder> {
    public SearchHotAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_hot, data);
    }
}
