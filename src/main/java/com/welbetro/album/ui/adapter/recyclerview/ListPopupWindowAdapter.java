/*
 * Adapter for a popup's list of plain strings: each row shows one string as its title, and a
 * divider line under it shows on every row but the last. The layout item_list_popup_window is used
 * for all rows, and each holder's views are filled through @BindView before onBindData receives
 * its string.
 */
package com.welbetro.album.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.welbetro.album.app.base.BaseRvAdapter;
import com.welbetro.album.app.base.BaseRvHolder;

import java.util.List;

/**
 * 公共的用于ListPopupWindow的adapter
 */
public class ListPopupWindowAdapter extends BaseRvAdapter<String, ListPopupWindowAdapter.ListPopupWindowHolder> {

    public ListPopupWindowAdapter(@Nullable List<String> data) {
        super(R.layout.item_list_popup_window, data);
    }

    static class ListPopupWindowHolder extends BaseRvHolder<String> {

        @BindView(R.id.tv_lpw_title)
        TextView mTvTitle;
        @BindView(R.id.view_lpw_line)
        View mViewLine;

        public ListPopupWindowHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindData(String data) {
            mTvTitle.setText(data);

            // With three items, position 2 equals the size minus one, so its divider is hidden,
            // while rows 0 and 1 keep theirs.
            if (getAdapterPosition() == dataList.size() - 1) {
                ViewKt.makeGone(mViewLine);
            } else {
                ViewKt.setVisible(mViewLine);
            }
        }
    }
}
