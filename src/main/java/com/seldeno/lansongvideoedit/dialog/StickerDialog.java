/*
 * Shows sticker categories fetched over the network as tabs, and the stickers of the selected
 * category in a four-column grid. The constructor binds the views and makes close and confirm
 * simply dismiss. It then sets up the adapter and starts the fetch right away. On success,
 * getOnlineData fills stickerEntityList, calls initData to add the tabs and a tab listener, then
 * loads the first category into the grid. currentStickerList is shared by the success callback and
 * the tab listener: each clears and refills the same instance, then hands it to the adapter. A
 * retry click on the state view repeats the fetch.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.tellerel.lib_widget.SmallStateView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.StickerAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.base.BaseDialog;
import com.seldeno.lansongvideoedit.bean.StickerBean;
import com.seldeno.lansongvideoedit.net.AlbumNetUtils;
import com.seldeno.lansongvideoedit.net.OnResultListener;
import com.seldeno.lansongvideoedit.net.entity.StickerEntity;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StickerDialog extends BaseDialog {

    TabLayout tabLayout;
    RecyclerView rv_content;
    ImageView iv_confirm, iv_close;
    SmallStateView smallStateView;

    /**
     * Categories from the last successful fetch, in server order; tabs are added in this order, so
     * a tab's position is its index here.
     */
    List<StickerEntity> stickerEntityList = new ArrayList<>();
    public StickerAdapter stickerAdapter;

    /**
     * Stickers of the category currently shown; the same list instance is cleared and rebuilt on
     * every fetch or tab change.
     */
    public List<StickerBean> currentStickerList = new ArrayList<>();

    private Activity mContext;

    public StickerDialog(BaseActivity activityContext, boolean isTransparent, int resId, boolean isCheckTop) {
        super(activityContext, isTransparent, resId);

        mContext = activityContext;

        tabLayout = findViewById(R.id.sticker_type_title);
        rv_content = findViewById(R.id.rv_content);
        iv_close = findViewById(R.id.iv_close);
        iv_confirm = findViewById(R.id.iv_confirm);
        smallStateView = findViewById(R.id.state_template_list);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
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

        stickerAdapter = new StickerAdapter(getContext());

        // Four stickers per row.
        rv_content.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_content.setAdapter(stickerAdapter);

        smallStateView.setBackgroundColor(Color.parseColor("#FF1B1B1B"));
        smallStateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getOnlineData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The request starts when the dialog is built, not when it is shown.
        getOnlineData();
    }

    private void getOnlineData() {
        // The state view is set to state 2 before the request, and the callbacks move it to 1 on
        // success or 3 on failure.
        smallStateView.setStateType(2);
        AlbumNetUtils.getStickerInfo(mContext, new OnResultListener<List<StickerEntity>>() {
            @Override
            public void onSuccess(List<StickerEntity> stickerEntities) {
                stickerEntityList.clear();
                stickerEntityList.addAll(stickerEntities);
                // Tabs are added before the grid is filled, one per category, with the same text
                // as the category name.
                initData();

                currentStickerList.clear();

                // The isEmpty check guards get(0): with no categories the loop never runs and the
                // grid gets an empty list. Example: a first category with 12 configs gives 12
                // beans, three full rows.
                for (int i = 0; !stickerEntityList.isEmpty() && i < stickerEntityList.get(0).getConfigs().size(); i++) {
                    // Each bean copies the thumb URL, detail URL, title and data type of the
                    // config at index i.
                    StickerBean stickerBean = new StickerBean(stickerEntityList.get(0).getConfigs().get(i).getThumbImgUrl(),
                            stickerEntityList.get(0).getConfigs().get(i).getDetailImgUrl(),
                            stickerEntityList.get(0).getConfigs().get(i).getTitle(),
                            stickerEntityList.get(0).getConfigs().get(i).getDataType());
                    currentStickerList.add(stickerBean);
                }

                stickerAdapter.setStickers(currentStickerList);
                smallStateView.setStateType(1);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                // On failure stickerEntityList, the tabs and the grid keep their previous
                // contents; only the state view changes.
                smallStateView.setStateType(3);
                String message = "onFailure: " + e.toString();

            }
        });
    }

    private void initData() {
        for (int i = 0; i < stickerEntityList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(stickerEntityList.get(i).getName()));
        }

        // Selecting a tab rebuilds currentStickerList from that category in the same way the first
        // category is built after a fetch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                currentStickerList.clear();
                // tab.getPosition() indexes stickerEntityList directly, so tab order has to match
                // list order.
                for (int i = 0; i < stickerEntityList.get(tab.getPosition()).getConfigs().size(); i++) {
                    StickerBean stickerBean = new StickerBean(stickerEntityList.get(tab.getPosition()).getConfigs().get(i).getThumbImgUrl(),
                            stickerEntityList.get(tab.getPosition()).getConfigs().get(i).getDetailImgUrl(),
                            stickerEntityList.get(tab.getPosition()).getConfigs().get(i).getTitle(),
                            stickerEntityList.get(tab.getPosition()).getConfigs().get(i).getDataType());
                    currentStickerList.add(stickerBean);
                }

                stickerAdapter.setStickers(currentStickerList);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            // Unselect and reselect do nothing, so tapping the current tab leaves the grid
            // unchanged.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
