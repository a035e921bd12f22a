/*
 * Lets the user pick a video filter from a horizontal list and applies each pick at once to the
 * concat video layer of the CommonLayer passed to setLayer. The constructor copies the filter
 * objects from VideoEditResourceUtil, builds list items from its matching title and icon arrays,
 * and highlights item 0. A tap applies filters.get(position) and records that position. Confirm
 * keeps the current choice; close clears the filter and resets the recorded position to 0.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.FilterAdapter;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.bean.FilterBean;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends BaseDialog {

    ImageView iv_close;
    ImageView iv_confirm;

    RecyclerView rvFilter;

    FilterAdapter mAdapter;
    List<FilterBean> mList;

    /**
     * Indexed by list position, so it must line up with the title and icon arrays used to build
     * mList.
     */
    List<FilterBean> filters;

    CommonLayer commonLayer;

    public FilterDialog(Activity context, boolean cancelable, int layoutRes) {
        super(context, cancelable, layoutRes);
        rvFilter = findViewById(R.id.rv_filter);
        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // setLayer must run before any tap reaches these handlers, because commonLayer is
                // read without a null check.
                commonLayer.getLsoConcatVideoLayer().setFilter(null);
                commonLayer.setFilterPosition(0);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        filters = new ArrayList<>();
        filters.addAll(VideoEditResourceUtil.getInstance(mActivity).getFilters());

        initRv();
        initRvData();
    }

    private void initRv() {
        mList = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        rvFilter.setLayoutManager(llm);
        mAdapter = new FilterAdapter(R.layout.dialog_filter_item, mList);
        rvFilter.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.refreshItem(position);
                // Example: tapping position 3 highlights item 3, sets filters.get(3).getFilter()
                // on the layer and stores 3 as the filter position.
                commonLayer.getLsoConcatVideoLayer().setFilter(filters.get(position).getFilter());
                commonLayer.setFilterPosition(position);
            }
        });
    }

    private void initRvData(){
        // Loops over the title count and reads the icon at the same index, so the icon array needs
        // at least as many entries.
        for (int i = 0; i < VideoEditResourceUtil.getInstance(mActivity).getFilterTitle().length; i++) {
            mList.add(new FilterBean(VideoEditResourceUtil.getInstance(mActivity).getFilterTitle()[i],
                    VideoEditResourceUtil.getInstance(mActivity).getFilterIcon()[i]));
        }
        mAdapter.replaceData(mList);
        // Item 0 is highlighted on construction whatever position commonLayer has stored.
        mAdapter.refreshItem(0);
    }

    public void setLayer(CommonLayer layer) {
        commonLayer = layer;
    }
}
