/*
 * Bottom panel for adjusting a segment background with two tabs: the first shows the seek bar and
 * the second the filter list, and switching tabs swaps which one is visible. The filter list gets
 * its data once at construction from the shared VideoEditResourceUtil instance and scrolls
 * horizontally. Both close and confirm only dismiss the window; the public seekBar and
 * filterRoundAdapter are where callers attach their own handling.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.FilterRoundAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SegmentBGAdjustPopupWindow extends BasePopupWindow {
    ImageView close;
    ImageView confirm;
    TabLayout tabLayout;
    public CustomSeekBar seekBar;
    RecyclerView filterList;
    public FilterRoundAdapter filterRoundAdapter;

    public SegmentBGAdjustPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        close = contentView.findViewById(R.id.segment_video_popup_iv_close);
        confirm = contentView.findViewById(R.id.segment_video_popup_iv_confirm);
        tabLayout = contentView.findViewById(R.id.segment_bg_adjust_tab);
        seekBar = contentView.findViewById(R.id.segment_adjust_seekbar);
        filterList = contentView.findViewById(R.id.segment_video_filter_list);

        // The tab labels mean blur and filter; their order sets the positions 0 and 1 tested in
        // onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("模糊"));
        tabLayout.addTab(tabLayout.newTab().setText("滤镜"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The tabs are added before this listener, so the automatic selection of the first tab
        // does not run it; the starting visibility comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    seekBar.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.GONE);
                }
                else if (tab.getPosition() == 1){
                    seekBar.setVisibility(View.GONE);
                    filterList.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initAdapter();

    }

    private void initAdapter() {
        filterRoundAdapter = new FilterRoundAdapter();

        // Passes the application context to the resource utility so it does not hold on to the
        // activity.
        filterRoundAdapter.setData(VideoEditResourceUtil.getInstance(activity.getApplicationContext()).getFilters());
        filterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterRoundAdapter);
    }
}
