/*
 * Shows the two picture-cache groups the engine holds as two non-scrolling four-column grids, each
 * with a select-all checkbox and a count label, plus a one-key clean button. All counts, sizes and
 * selections are read from the engine in the config passed through the fragment arguments. The
 * fragment holds no copy of that state, so every refresh path (onResume, onActivityResult,
 * checkbox toggles, the end of a delete) redraws from the engine again. Tapping a grid opens the
 * detail list for group 1 or 2. Cleaning deletes the engine's current selection and hands the
 * result to CleanCompleteCallback, which either closes the host activity or calls refreshView.
 */
package com.eldatix.clean.feature.piccache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seldeno.next.common.commonutils.ActivityStateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.R;
import com.eldatix.clean.view.ConfirmDialog;

import app.base.BaseLazyFragment;
import app.util.ClickThrottle;
import lib.log.core.Logger;
import app.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI is created in initView and refreshed from the engine; initData and initListener are empty
 * because initView wires all listeners itself.
 */
public class CleanPicCacheFragment extends BaseLazyFragment implements View.OnClickListener {

    TextView sizeText;
    TextView sizeUnitText;
    TextView tipText;
    Button fastCleanButton;
    ConfirmDialog confirmDialog;
    TextView oneKeyClearText;
    AnimationDrawable loadingDrawable1;
    AnimationDrawable loadingDrawable2;
    /**
     * This comes from the "key_config" argument that newInstance writes, so initView needs the
     * arguments to have been set before it runs.
     */
    CleanPicCacheModuleConfig config;

    // view1
    TextView checkedSizeText1;
    CheckBox checkBox1;
    FrameLayout checkBoxLayout1;
    ImageView progressImage1;
    RecyclerView recyclerView1;
    CleanPicCacheAdapter adapter1;
    GridLayoutManager layoutManager1;
    View centerChecked1;
    /**
     * Replaced in initView by the engine's own group-1 list, so the adapter and the engine share
     * the same list object.
     */
    List<CleanPicCacheInfo> items1 = new ArrayList<>();
    /**
     * Starts at 0, so the first refreshView always takes the full-refresh branch. After that it
     * holds the group-1 item count recorded at the last full refresh.
     */
    int selectedCount1 = 0;

    // view2
    TextView checkedSizeText2;
    CheckBox checkBox2;
    FrameLayout checkBoxLayout2;
    ImageView progressImage2;
    RecyclerView recyclerView2;
    CleanPicCacheAdapter adapter2;
    GridLayoutManager layoutManager2;
    View centerChecked2;
    List<CleanPicCacheInfo> items2 = new ArrayList<>();
    int selectedCount2 = 0;

    /**
     * Holds the host from onAttach until onDetach; isNotCleanActivity reads it to decide whether
     * group 2 gets an adapter.
     */
    Activity activity;
    AnimationDrawable loadingDrawable3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_cache;
    }

    @Override
    public void initView() {
        // Both the cast and the key must match what newInstance stored, or config is null or the
        // cast throws.
        config = (CleanPicCacheModuleConfig) getArguments().getSerializable("key_config");
        findView(R.id.rl_back).setOnClickListener(this);
        sizeText = (TextView) findView(R.id.tv_size);
        sizeUnitText = (TextView) findView(R.id.tv_size_unit);
        tipText = (TextView) findView(R.id.tv_tip);
        oneKeyClearText = (TextView) findView(R.id.tv_btn_text);
        oneKeyClearText.setText(R.string.onekeyclear);
        fastCleanButton = (Button) findView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);

        // view1
        checkedSizeText1 = (TextView) findView(R.id.tv_checked_size1);
        checkBox1 = (CheckBox) findView(R.id.cb_all1);
        checkBoxLayout1 = (FrameLayout) findView(R.id.fl_checkbox1);
        checkBoxLayout1.setOnClickListener(this);
        progressImage1 = (ImageView) findView(R.id.iv_pb1);
        recyclerView1 = (RecyclerView) findView(R.id.recycler_view1);
        // With vertical scrolling turned off the grid never scrolls on its own; four columns per
        // row.
        layoutManager1 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(layoutManager1);
        items1 = config.getEngine().getItems1();
        // Thumbnails are loaded through the config's image-load callback rather than by the
        // adapter.
        adapter1 = new CleanPicCacheAdapter(getContext(), items1) {
            @Override
            public void loadImage(Context context, ImageView imageView, String path, int width, int height) {
                config.getImageLoadCallback().loadImage(context, imageView, path, width, height);
            }
        };
        // While the scan is still running, the select-all checkbox is replaced by the progress
        // image's animation. resetAnimations swaps them back.
        if (config.getEngine().isScanFinished()) {
            checkBox1.setVisibility(View.VISIBLE);
            progressImage1.setVisibility(View.GONE);
        } else {
            checkBox1.setVisibility(View.GONE);
            progressImage1.setVisibility(View.VISIBLE);
            loadingDrawable1 = (AnimationDrawable) progressImage1.getDrawable();
            loadingDrawable1.start();
        }
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item taps open the detail list only after the scan has finished; a tap during
                // the scan is ignored.
                if (ClickThrottle.isFastDoubleClick()) return;
                if (config.getEngine().isScanFinished()) {
                    config.getUmengCallback().onItems1Click(getContext());
                    CleanPicCacheListDetailActivity.start(CleanPicCacheFragment.this, 1, config);
                }
            }
        });
        recyclerView1.setAdapter(adapter1);

        ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        centerChecked1 = findView(R.id.ll_center_checked1);
        centerChecked1.setOnClickListener(this);

        // view2
        checkedSizeText2 = (TextView) findView(R.id.tv_checked_size2);
        checkBox2 = (CheckBox) findView(R.id.cb_all2);
        checkBoxLayout2 = (FrameLayout) findView(R.id.fl_checkbox2);
        checkBoxLayout2.setOnClickListener(this);
        progressImage2 = (ImageView) findView(R.id.iv_pb2);
        recyclerView2 = (RecyclerView) findView(R.id.recycler_view2);
        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager2 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(layoutManager2);
        // The second group gets data and an adapter only when the host is a CleanPicCacheActivity.
        // Otherwise adapter2 stays null, the grid gets a null adapter, and refreshView checks for
        // null before notifying.
        if (!isNotCleanActivity()) {
            items2 = config.getEngine().getItems2();
            adapter2 = new CleanPicCacheAdapter(getContext(), items2) {
                @Override
                public void loadImage(Context context, ImageView imageView, String path, int width, int height) {
                    config.getImageLoadCallback().loadImage(context, imageView, path, width, height);
                }
            };
            if (config.getEngine().isScanFinished()) {
                checkBox2.setVisibility(View.VISIBLE);
                progressImage2.setVisibility(View.GONE);
            } else {
                checkBox2.setVisibility(View.GONE);
                progressImage2.setVisibility(View.VISIBLE);
                loadingDrawable2 = (AnimationDrawable) progressImage2.getDrawable();
                loadingDrawable2.start();
            }
            adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ClickThrottle.isFastDoubleClick()) return;
                    if (config.getEngine().isScanFinished()) {
                        config.getUmengCallback().onItems2Click(getContext());
                        CleanPicCacheListDetailActivity.start(CleanPicCacheFragment.this, 2, config);
                    }
                }
            });
        }
        recyclerView2.setAdapter(adapter2);
        centerChecked2 = findView(R.id.ll_center_checked2);
        centerChecked2.setOnClickListener(this);
        // The labels and button are filled once here, before the first onResume refresh.
        refreshSizeText();
        refreshCheckState();

        int identifier = getResources().getIdentifier("tv_dujia", "id", getContext().getPackageName());
        Logger.log(Logger.isDebug, "testuser", "CleanPicCacheMainFragment---initView ---- 229 --tv_exclusive_id  " + identifier);
        TextView viewById = (TextView) findView(R.id.tv_exclusive);
        // The exclusive badge is shown only when the config's isEnabled flag is set.
        if (config.isEnabled()) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initListener() {

    }

    /**
     * Returns true both when the fragment is not attached and when the host is some other activity
     * type.
     */
    private boolean isNotCleanActivity() {
        if (activity == null) return true;
        return !(activity instanceof CleanPicCacheActivity);
    }

    /**
     * The config travels as a Serializable argument, so it is restored under the same key when the
     * fragment is recreated.
     */
    public static CleanPicCacheFragment newInstance(CleanPicCacheModuleConfig config) {
        CleanPicCacheFragment fragment = new CleanPicCacheFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ================================================= 接口部分 ===========================================

    public void refreshView() {
        // Labels and checkboxes come first. Then the grids are notified, and finally each grid is
        // shown or hidden by whether its engine list is empty.
        refreshSizeText();
        refreshCheckState();

        boolean finished = config.getEngine().isScanFinished();
        // While scanning, once more than four items are recorded, only position 3 (the fourth
        // cell, last of the first row) is rebound. Otherwise the count is recorded and the whole
        // grid is rebound. Example: scanning with selectedCount1 = 10 rebinds only cell 3, and a
        // finished scan rebinds everything.
        if (!finished && selectedCount1 > 4) {
            adapter1.notifyItemChanged(3);
        } else {
            selectedCount1 = config.getEngine().getItems1().size();
            adapter1.notifyDataSetChanged();
        }
        if (!finished && selectedCount2 > 4) {
            if (adapter2 != null) adapter2.notifyItemChanged(3);
        } else {
            selectedCount2 = config.getEngine().getItems2().size();
            if (adapter2 != null) adapter2.notifyDataSetChanged();
        }
        int size1 = config.getEngine().getItems1().size();
        int size2 = config.getEngine().getItems2().size();
        // Visibility changes only when a group moves between empty and non-empty. For example, a
        // visible grid whose list drops to 0 items is hidden, and one that gains items is shown.
        if (recyclerView1.getVisibility() == View.GONE) {
            if (size1 > 0) {
                recyclerView1.setVisibility(View.VISIBLE);
            }
        } else {
            if (size1 == 0) {
                recyclerView1.setVisibility(View.GONE);
            }
        }
        if (recyclerView2.getVisibility() == View.GONE) {
            if (size2 > 0) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (size2 == 0) {
                recyclerView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops and drops both loading animations, puts the checkboxes back in place of the progress
     * images, and syncs the checked states and the button from the engine's selection counts.
     */
    public void resetAnimations() {
        if (loadingDrawable1 != null) {
            loadingDrawable1.stop();
            loadingDrawable1 = null;
        }
        if (loadingDrawable2 != null) {
            loadingDrawable2.stop();
            loadingDrawable2 = null;
        }
        checkBox1.setVisibility(View.VISIBLE);
        progressImage1.setVisibility(View.GONE);
        checkBox2.setVisibility(View.VISIBLE);
        progressImage2.setVisibility(View.GONE);

        // This local has the same name as the field, so the field selectedCount1 is not changed
        // here.
        int selectedCount1 = config.getEngine().getSelectedCount1();
        if (selectedCount1 > 0) {
            checkBox1.setChecked(true);
        } else {
            checkBox1.setChecked(false);
        }

        int selectedCount2 = config.getEngine().getSelectedCount2();
        if (selectedCount2 > 0) {
            checkBox2.setChecked(true);
        } else {
            checkBox2.setChecked(false);
        }
        // Unlike refreshCheckState, this enables the button on the selection count alone, without
        // checking the scan state.
        if (config.getEngine().getSelectedCount() > 0) {
            fastCleanButton.setEnabled(true);
        } else {
            fastCleanButton.setEnabled(false);
        }
    }

    // ==================================== 生命周期 ===============================================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes after any result, whatever the request or result code, so changes made in the
        // detail list appear here.
        super.onActivityResult(requestCode, resultCode, data);
        refreshView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast straight to Activity and kept until onDetach clears it.
        activity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any animation still running so it does not outlive the fragment.
        if (loadingDrawable1 != null) {
            loadingDrawable1.stop();
            loadingDrawable1 = null;
        }
        if (loadingDrawable2 != null) {
            loadingDrawable2.stop();
            loadingDrawable2 = null;
        }
        if (loadingDrawable3 != null) {
            loadingDrawable3.stop();
            loadingDrawable3 = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground redraws from the engine, picking up changes made
        // elsewhere.
        refreshView();
    }

    // ========================================== onClick 部分 ==========================================

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each branch that returns early tracks the click itself, because the shared
        // trackViewOnClick at the end is not reached. So every click is reported exactly once.
        if (v.getId() == R.id.btn_fastclean) {
            if (ClickThrottle.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only the group-2 selection count decides whether deletion is confirmed first. With
            // no group-2 items selected, the clean starts without a dialog.
            int pageCount = config.getEngine().getSelectedCount2();
            if (pageCount > 0) {
                // The dialog is built once and reused. Only its content is rebuilt on each tap, so
                // the count it shows is always current.
                if (confirmDialog == null && getHostActivity() != null) {
                    confirmDialog = new ConfirmDialog(getHostActivity(), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            config.getUmengCallback().onDeleteConfirm(getContext());
                            clearPicCache();
                        }

                        @Override
                        public void cancel() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setTitleText(getString(R.string.clean_sure_delete));
                    confirmDialog.setConfirmText(getContext().getString(R.string.clean_delete));
                    confirmDialog.setCancelVisible(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                }
                // The localized template is filled with the group-2 selected count and parsed as
                // HTML for styled text.
                confirmDialog.setContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), pageCount)));
                confirmDialog.show();
            } else {
                clearPicCache();
            }
        } else if (v.getId() == R.id.fl_checkbox1) {
            if (ClickThrottle.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            config.getUmengCallback().onCheckAll1Click(getContext());
            if (config.getEngine().isScanFinished()) {
                // The new state is the inverse of what the checkbox shows. The engine is updated
                // first, so refreshView redraws the labels and button from it.
                boolean isChecked = !checkBox1.isChecked();
                config.getEngine().setAllChecked1(isChecked);
                checkBox1.setChecked(isChecked);
                refreshView();
            }
        } else if (v.getId() == R.id.fl_checkbox2) {
            if (ClickThrottle.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            config.getUmengCallback().onCheckAll2Click(getContext());
            if (config.getEngine().isScanFinished()) {
                boolean isChecked = !checkBox2.isChecked();
                config.getEngine().setAllChecked2(isChecked);
                checkBox2.setChecked(isChecked);
                refreshView();
            }
        } else if (v.getId() == R.id.rl_back) {
            // Back simply closes the host activity.
            getHostActivity().finish();
        } else if (v.getId() == R.id.ll_center_checked1 || v.getId() == R.id.recycler_view1) {
            if (ClickThrottle.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (config.getEngine().isScanFinished()) {
                config.getUmengCallback().onItems1Click(getContext());
                CleanPicCacheListDetailActivity.start(this, 1, config);
            }
        } else if (v.getId() == R.id.ll_center_checked2 || v.getId() == R.id.recycler_view2) {
            if (ClickThrottle.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (config.getEngine().isScanFinished()) {
                config.getUmengCallback().onItems2Click(getContext());
                CleanPicCacheListDetailActivity.start(this, 2, config);
            }
        }

        // Runs for every click that did not return early above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ========================================= 功能部分 =============================================

    private void refreshCheckState() {
        // For each group there are three cases: no items (checkbox hidden but still taking space,
        // row not clickable), items with none selected (total count shown), or some selected
        // (selected count shown in a darker color).
        int count1 = config.getEngine().getItems1().size();
        if (count1 > 0) {
            checkBoxLayout1.setClickable(true);
            int selectedCount = config.getEngine().getSelectedCount1();
            if (selectedCount > 0) {
                checkBox1.setChecked(true);
                checkedSizeText1.setText("已选" + selectedCount + "张");
                checkedSizeText1.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                checkBox1.setChecked(false);
                checkedSizeText1.setText(count1 + "张");
                checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            checkBox1.setChecked(false);
            checkBoxLayout1.setClickable(false);
            checkedSizeText1.setText("未发现");
            checkedSizeText1.setTextColor(getResources().getColor(R.color.chat_tip_color));
            checkBox1.setVisibility(View.INVISIBLE);
        }

        int count2 = config.getEngine().getItems2().size();
        if (count2 > 0) {
            checkBoxLayout2.setClickable(true);
            int selectedCount = config.getEngine().getSelectedCount2();
            if (selectedCount > 0) {
                checkBox2.setChecked(true);
                checkedSizeText2.setText("已选" + selectedCount + "张");
                checkedSizeText2.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                checkBox2.setChecked(false);
                checkedSizeText2.setText(count2 + "张");
                checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            }
        } else {
            checkBox2.setChecked(false);
            checkBoxLayout2.setClickable(false);
            checkedSizeText2.setText("未发现");
            checkedSizeText2.setTextColor(getResources().getColor(R.color.chat_tip_color));
            checkBox2.setVisibility(View.INVISIBLE);
        }

        // The button is enabled only when something is selected and the scan has finished. The
        // selected total is appended to the button text even while the button is disabled.
        int totalCount = config.getEngine().getSelectedCount();
        if (totalCount > 0) {
            if (config.getEngine().isScanFinished()) {
                fastCleanButton.setEnabled(true);
            } else {
                fastCleanButton.setEnabled(false);
            }
            oneKeyClearText.setText("一键清理 " + totalCount + "张");
        } else {
            fastCleanButton.setEnabled(false);
            oneKeyClearText.setText("一键清理");
        }
    }

    private void refreshSizeText() {
        // sizeText shows the total item count, and the formatted byte total goes into the tip
        // text.
        String totalSize = SizeFormatter.formatSize(config.getEngine().getTotalSize(), false);
        sizeText.setText("" + config.getEngine().getTotalCount());
        tipText.setText(getString(R.string.clean_pic_cache_tip, totalSize));
    }

    private void clearPicCache() {
        // A detached fragment has no context, so no clean is started.
        if (getContext() == null) return;
        // The analytics calls and the per-version first-clean flag are wrapped so that a failed
        // package lookup only prints a stack trace and the delete still runs.
        try {
            config.getUmengCallback().onFastCleanClick(getContext());
            String packageName = getContext().getPackageName();
            String versionName = getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The flag key includes the app version name and defaults to true, so the new-user
            // event fires once per version name and the flag is then set to false.
            if (PicCachePrefs.getInstance(getContext()).getBooleanWithDefault("key_sp_new_user_fast_clean" + versionName, true)) {
                config.getUmengCallback().onNewUserFastClean(getContext());
                PicCachePrefs.getInstance(getContext()).putBoolean("key_sp_new_user_fast_clean" + versionName, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selected size is captured before deleteSelected is called, and it is reported only
        // when the page is going to close.
        long totalSize = config.getEngine().getSelectedSize();
        boolean finished = ActivityStateUtils.needFinishPage(getContext());
        if (finished) {
            config.getFeatureCallback().onSizeCleaned(getContext(), totalSize);
        }
        // The same finished flag tells the completion callback whether to close the page or
        // refresh it once deletion ends.
        config.getEngine().deleteSelected(new CleanCompleteCallback(this, finished));
    }
}
