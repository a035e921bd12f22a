/*
 * Shows a page where the user chooses which feature becomes the custom bottom-navigation tab.
 * initData pairs each bound container with its checkbox and a numeric tab id, tags each container
 * with its id, and marks the one that matches the saved custom_tab preference. A click on another
 * tab saves its id, records that the user made the choice, posts the id on EventBus under
 * tag_custom_tab and finishes. The done button only finishes. Every finish plays the same exit
 * animation.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.view.ViewKt;
import com.gyf.immersionbar.ImmersionBar;

import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 底部导航栏编辑页
 */
public class SelectTabActivity extends BaseAlbumActivity implements View.OnClickListener {

    /**
     * The context is used as is; unlike the pickers' createIntent, there is no null check.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SelectTabActivity.class);
    }

    @BindView(R.id.cl_change_face)
    public View mClChangeFace;
    @BindView(R.id.checkbox_change_face)
    public View mCheckboxChangeFace;

    @BindView(R.id.cl_cutout)
    public View mClCutout;
    @BindView(R.id.checkbox_cutout)
    public View mCheckboxCutout;

    @BindView(R.id.cl_frame)
    public View mClFrame;
    @BindView(R.id.checkbox_frame)
    public View mCheckboxFrame;

    @BindView(R.id.cl_photo_to_video)
    public View mClPhotoToVideo;
    @BindView(R.id.checkbox_photo_to_video)
    public View mCheckboxPhotoToVideo;

    /**
     * Left empty, so this page gets nothing injected.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tab_choose;
    }

    @Override
    protected void applyStatusBarStyle() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The ids, not the list positions, are what gets saved and compared: change face is 0,
        // photo-to-video 1, cutout 2 and frame 3.
        List<TabItem> tabs = new ArrayList<>();
        // Only the change-face container is forced visible here; the others keep their layout
        // visibility.
        ViewKt.setVisible(mClChangeFace);
        tabs.add(new TabItem(mClChangeFace, mCheckboxChangeFace, 0));
        tabs.add(new TabItem(mClCutout, mCheckboxCutout, 2));
        tabs.add(new TabItem(mClFrame, mCheckboxFrame, 3));
        tabs.add(new TabItem(mClPhotoToVideo, mCheckboxPhotoToVideo, 1));

        // -1 is the default when nothing is saved; no tab has that id, so every checkbox starts
        // invisible.
        int currentTabId = SpUtils.getInstance().getIntOrDefault("custom_tab", -1);
        for (TabItem tab : tabs) {
            // The tag stores the id as an Integer, so onClick reads it straight back off the
            // clicked view.
            tab.getContainer().setTag(tab.getTabId());
            tab.getContainer().setOnClickListener(this);

            if (currentTabId == tab.getTabId()) {
                tab.getCheckbox().setVisibility(View.VISIBLE);
                tab.getContainer().setBackgroundResource(R.drawable.bg_tab_selected);
            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space in the layout, so
                // unselected rows keep the same shape as the selected one.
                tab.getCheckbox().setVisibility(View.INVISIBLE);
                tab.getContainer().setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Unboxing throws NullPointerException for a view with no tag; the catch logs it and
            // the page still finishes.
            int tabId = (int) v.getTag();

            int currentTabId = SpUtils.getInstance().getIntOrDefault("custom_tab", -1);
            // 点击当前已选中的页签时不关闭页面
            if (currentTabId == tabId) {
                return;
            }
            // The id is saved before the event is posted, so a subscriber that reads custom_tab
            // when the event arrives sees the new id.
            SpUtils.getInstance().putInt("custom_tab", tabId);
            SpUtils.getInstance().putBoolean("sp_custom_tab_by_user", true);
            EventBus.getDefault().post(tabId, "tag_custom_tab");
        } catch (Exception e) {
            Logger.exception(e);
        }
        // Reached after a save or after a caught exception, but not after the early return for the
        // tab that is already selected.
        this.finish();
    }

    @Override
    public void finish() {
        // The exit animation runs after super.finish, and because this override wraps every finish
        // call, onClick and onClickDone both get it.
        super.finish();
        overridePendingTransition(0, R.anim.activity_select_music_exit);
    }

    @OnClick(R.id.tv_done)
    public void onClickDone() {
        this.finish();
    }


    /**
     * Holder that links a tab's clickable container, its check-mark view and the id stored in
     * preferences.
     */
    public static class TabItem {
        private View container;
        private View checkbox;
        private int tabId;

        public TabItem(View container, View checkbox, int tabId) {
            this.container = container;
            this.checkbox = checkbox;
            this.tabId = tabId;
        }

        public View getCheckbox() {
            return checkbox;
        }

        public View getContainer() {
            return container;
        }

        public int getTabId() {
            return tabId;
        }

        public void setCheckbox(View checkbox) {
            this.checkbox = checkbox;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }
}
