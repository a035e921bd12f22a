/*
 * Runs a photo-recovery screen. initRecycler creates a PhotoScanner, binds a four-column grid
 * adapter to its results, starts the scan and both scan animations. The scanner's callbacks
 * (progress, finish, selection, check, state and data changes) refresh the counter text, the
 * adapter and the buttons; each adapter refresh here happens under the lock of the scanner's data
 * store. Two popups pick time and size filters whose list positions become scanner range codes.
 * The export button loads the selected items, posts an unlock request on EventBus, and on a
 * success event of 1 starts a SaveProgressDialog whose ExportCallback and ExportDoneCallback
 * finish the flow.
 */
package com.bramerel.recover;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seldeno.next.common.commonutils.ToastUtils;
import com.seldeno.next.common.commonutils.immersionBar.StatusBarHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.example.wxclear.util.DensityUtils;
import com.example.wxclear.view.DeleteConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the scanner's view callback and as a click, progress and status listener. The scanner
 * field is created in initRecycler, so every callback and click handler assumes onCreate has run.
 */
public class PicRestoreActivity extends AppCompatActivity implements View.OnClickListener, PhotoScanner.ScanViewCallback, ScanProgressListener, ScanStatusListener {

    /**
     * Source of results, selection counts and busy state. Its getResults() list is handed to the
     * adapter when the adapter is built.
     */
    PhotoScanner scanner;
    PicResoreAdapter adapter;
    RecyclerView recyclerView;
    private ConstraintLayout headerLayout;
    private RelativeLayout headerRelativeLayout;

    private View titleLayout;
    private View bottomLayout;

    ImageView selectImg;  //  时间筛选
    ImageView selectImg2; // 大小筛选
    TextView selectConditionTv;  // 时间筛选
    TextView selectConditionTv2;  // 大小筛选
    ClassifyPopupWindow timeFilterPopup;
    ClassifyPopupWindow sizeFilterPopup;
    /**
     * Filled in initViews. An option's position in its list, plus one, is the value updateFilter
     * sends to the scanner.
     */
    private ArrayList<String> timeOptions = new ArrayList<String>();
    private ArrayList<String> sizeOptions = new ArrayList<String>();
    private long elapsedTime=0;
    TextView tvNum;
    /**
     * Labels currently chosen in each popup; updateFilter finds them by text in the option lists.
     */
    String selectedTimeOption;
    String selectedSizeOption;

    TextView tvNumUnit;
    TextView tvDesc;

    /**
     * 恢复按钮
     */
    Button fastCleanButton;

    TextView btnText;


    private ImageView scanLineView;
    private ImageView scanIconView;
    private ImageView loadingView;
    private boolean hasStarted;


    CheckBox selectAllCheck;
    private PhotoCleanDialog itemDialog;

    private DeleteConfirmDialog exitDialog;
    private View emptyView;
    TextView emptyText;
    private ImageView bigEmptyIcon;
    /**
     * A new dialog is made on each export. ExportCallback and ExportDoneCallback dismiss it
     * through this field, so they act on the most recent one.
     */
    SaveProgressDialog exportDialog;
    /**
     * Items waiting for the unlock result. requestUnlock sets this field and requestUnlockSuccess
     * reads it.
     */
    private List<FileItem> selectedItems = null;
    ImageView finishIcon;
    TextView finishDesc;

    boolean enabled = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds the exit confirmation once and reuses it. The content text is set again on every
     * call, and an exception from show() is printed instead of propagating.
     */
    private void showExitDialog() {

        if (exitDialog == null) {
            exitDialog = new DeleteConfirmDialog(PicRestoreActivity.this, new DeleteConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void cancel() {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setTitleText("确认退出？");
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setConfirmText("退出");
            exitDialog.setCanceledOnTouchOutside(false);
        }
        exitDialog.setContentText("下次进入需重新进行扫描哦！");
        try {
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The item count is taken here, before anything is removed, so the finish message can report
     * how many were chosen. The dialog gets an ExportCallback tied to this activity and count, and
     * completion continues in that callback.
     */
    private void startExport(List<FileItem> selectedItems) {

        final List<FileItem> finalSelectedItems = selectedItems;
        int size = selectedItems.size();
        exportDialog = new SaveProgressDialog<>(this,new ExportCallback(this, size));
        exportDialog.setMode(1);
        exportDialog.setTitleText(getString(R.string.clean_pic_restore_doing_dialog_title));
        exportDialog.setContentText("正在导出图片,请稍等...");
        exportDialog.setCancelVisible(true);
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.setContentText("正在导出,请稍等...");
        exportDialog.setSavePath("/DCIM/Camera/");
        exportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // Hands the chosen items to the dialog and shows it; later callbacks arrive through
        // ExportCallback.
        exportDialog.showWithItems(finalSelectedItems, true);

    }

    // 按当前的时间、大小条件重新筛选
    private void updateFilter() {
        // indexOf gives -1 for a label not in the list, which becomes 0 after the +1. A listed
        // choice gives 1 to 4; for example, the second time option and the first size option send
        // 2 and 1.
        int indexOf = timeOptions.indexOf(selectedTimeOption);
        int indexOf1 = sizeOptions.indexOf(selectedSizeOption);
        scanner.setCheckRange(indexOf + 1, indexOf1 + 1);
    }
    /**
     * Shows a hint toast and returns false while isSuccessful() is true; otherwise returns false
     * only while the scanner is busy. The filter popups, select-all and item checks all go through
     * this.
     */
    private boolean canOperate() {
        if (scanner.isSuccessful()) {
            ToastUtils.showToast(getString(R.string.clean_pic_scaning_handle_tips), 1);
            return false;
        }
        return !scanner.isBusy();
    }
    public void startScanAnimation() {
        ImageView view = this.scanLineView;
        if (view == null) {
            return;
        }
        // A running animation is left alone, so repeated calls don't restart the sweep.
        if (view.getAnimation() != null) {
            return;
        }
        // The line starts one of its own widths to the left of its place and moves one parent
        // width to the right, with no vertical movement, over 1.5 seconds.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(1500);
        // The sweep repeats until stopScanAnimation cancels it.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        this.scanLineView.startAnimation(animation);
        this.scanLineView.setVisibility(View.VISIBLE);
    }

    public void startIconAnimation() {
        ImageView view = this.scanIconView;
        if (view == null) {
            return;
        }
        // The icon's drawable is cast to AnimationDrawable, so the layout has to give it a frame
        // animation. A null drawable returns, and a running one is not restarted.
        AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable.isRunning()) {
            return;
        }
        drawable.start();
    }

    public void stopScanAnimation() {
        ImageView view = this.scanLineView;
        if (view == null) {
            return;
        }
        if (view.getAnimation() == null) {
            return;
        }
        this.scanLineView.getAnimation().cancel();
        // Clearing the animation lets the null check in startScanAnimation start a new sweep
        // later.
        this.scanLineView.setAnimation(null);
        this.scanLineView.setVisibility(View.GONE);
    }

    public void stopIconAnimation() {
        ImageView view = this.scanIconView;
        if (view == null) {
            return;
        }
        AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
        if (drawable == null) {
            return;
        }
        drawable.stop();
    }
    public void updateButtonState() {
        updateButtons(scanner.getSelectedCount());
    }

    /**
     * The export button is enabled only for a positive count. The bottom bar depends on whether
     * any results exist, not on the selection; for example, 3 results and 0 selected shows the bar
     * with a disabled button.
     */
    public void updateButtons(int count) {
        if (count > 0) {
            this.fastCleanButton.setEnabled(true);
        } else {
            this.fastCleanButton.setEnabled(false);
        }
        if (scanner.getResults().size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    @UiThread
    public void onDataChanged() {
        // The select-all box mirrors the scanner's all-checked state before the buttons are
        // refreshed from the selected count.
        this.selectAllCheck.setChecked(scanner.isAllChecked());
        updateButtonState();
    }
    @Override
    @UiThread
    public void onSelectionChanged() {
        // Changes on a finishing activity are skipped, as in most callbacks here.
        if (!isFinishing()) {
            this.tvNum.setText(scanner.getResults().size() + "");

            // Like the other adapter refreshes in this activity, this runs while holding the data
            // store's lock, so it does not overlap other code holding that same lock.
            synchronized (scanner.getDataStore()) {
                adapter.notifyDataSetChanged();
            }
            // Restores the counter views and hides the finish icon and message that
            // ExportDoneCallback shows when no results are left.
            this.tvNum.setVisibility(View.VISIBLE);
            this.tvNumUnit.setVisibility(View.VISIBLE);
            this.tvDesc.setVisibility(View.VISIBLE);
            this.finishIcon.setVisibility(View.INVISIBLE);
            this.finishDesc.setVisibility(View.INVISIBLE);
            updateButtonState();
        }
    }
    @Override
    @UiThread
    public void onCheckChanged() {
        if (!isFinishing()) {
            this.tvNum.setText(this.scanner.getResults().size() + "");
            synchronized (scanner.getDataStore()) {
                this.adapter.notifyDataSetChanged();
            }
            updateButtonState();
        }
    }
    @Override
    @UiThread
    public void onProgress() {
        if (!isFinishing()) {
            // Called as the scan proceeds. The photo dialog, if one was opened, also refreshes its
            // pages so it keeps up with the list.
            this.tvNum.setText(this.scanner.getResults().size() + "");
            String str = "onScanStep size:" + this.scanner.getResults().size();
            synchronized (scanner.getDataStore()) {
                this.adapter.notifyDataSetChanged();
                if (this.itemDialog != null) {
                    this.itemDialog.refreshPages();
                }
            }
            // Once any result exists, the loading image in the empty view is swapped for the empty
            // icon and text, ready for when the list becomes empty.
            if (this.scanner.getResults().size() > 0) {
                this.loadingView.setVisibility(View.GONE);
                this.bigEmptyIcon.setVisibility(View.VISIBLE);
                this.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    @UiThread
    public void onScanFinished() {
        if (!isFinishing()) {
            // Final pass: refreshes the list and any photo dialog and ends the loading state
            // whatever the count. It then switches the button label set in initViews to the
            // restore label, stops both animations and reports a finish event with the result
            // count.
            this.tvNum.setText(this.scanner.getResults().size() + "");
            synchronized (scanner.getDataStore()) {
                if (this.itemDialog != null) {
                    this.itemDialog.refreshPages();
                }
                this.adapter.notifyDataSetChanged();
            }
            this.loadingView.setVisibility(View.GONE);
            this.bigEmptyIcon.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.btnText.setText(R.string.clean_pic_restore_do);
            updateButtonState();
            stopIconAnimation();
            stopScanAnimation();
            UmengStats.onEvent(this, "photo_recovery_page_scan_finish", "photo_num", this.scanner.getResults().size());
        }
    }
    /**
     * The status value is not read; every call refreshes the counter, the adapter and the buttons.
     */
    @Override
    public void onStatusChanged(int status) {
        this.tvNum.setText(this.scanner.getResults().size() + "");
        synchronized (scanner.getDataStore()) {
            this.adapter.notifyDataSetChanged();
        }
        updateButtonState();
    }
        @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_img:
            case R.id.select_condition_tv:
                // The arrow turns up while the popup is open; onPopupDismissed and onItemSelected
                // turn it back down.
                if (canOperate()) {
                    this.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    this.timeFilterPopup.showAsDropDown(this.selectConditionTv);
                    break;
                }
                break;
            case R.id.select_img2:
            case R.id.select_condition_tv2:
                if (canOperate()) {
                    this.selectImg2.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    this.sizeFilterPopup.showAsDropDown(this.selectConditionTv2);
                    break;
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_fastclean:
                // When isSuccessful() is true the scan is cancelled first. While the scanner is
                // busy, the click is only tracked and the handler returns.
                if (scanner.isSuccessful()) {
                    scanner.cancelScan();
                }
                if (this.scanner.isBusy()) {
                    // Tracking happens before the early return so this path is still recorded,
                    // like the paths that reach the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UmengStats.onEvent(this, "photo_recovery_page_btn_click");
                // loadResults returns the chosen items through the listener. An empty list does
                // nothing, and otherwise the items go to requestUnlock.
                this.scanner.loadResults(new PhotoScanner.OnResultListener() {
                    @Override
                    @UiThread
                    public void onResult(List<FileItem> selectedItems) {
                        if (isFinishing()) {
                            return;
                        }
                        if (selectedItems.size() > 0) {
                            requestUnlock(selectedItems);
                        }
                    }
                });
                break;
            case R.id.uninstall_select_all_llyt:
                if (canOperate()) {
                    this.scanner.toggleCheckAll();
                    break;
                }
                break;
        }
        // Every path except the busy early return records the click here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets requestUnlockSuccess receive the unlock result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_picrestore2);
        // initViews has to run first, because initRecycler uses the recyclerView, emptyView and
        // emptyText it assigns.
        initViews();
        initRecycler();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Cancels the scan and detaches from the scanner before leaving the event bus.
            this.scanner.cancelScan();
        this.scanner.detachListener();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        UmengStats.onEvent(this, "photo_recovery_page_show");
    }
    @UiThread
    @Override
    public void onStateChanged() {
        if (!isFinishing()) {
            synchronized (scanner.getDataStore()) {
                this.adapter.notifyDataSetChanged();
            }
            updateButtonState();
        }
    }
    @Subscriber(tag = "request_unlock_success")
    public void requestUnlockSuccess(int result) {
        String trim = "requestUnlockSuccess start:" + result;
        // Only result 1 starts an export, using the items stored by requestUnlock. Any other
        // value, or no stored items, does nothing.
        if (result == 1) {
            List<FileItem> items = selectedItems;
            if (items != null) {
                pendingExport = true;
                startExport(items);
            }
        }
    }




    public void initRecycler() {
        // The scanner is given this activity, and the adapter is built over the scanner's results.
        this.scanner = new PhotoScanner(this);
        this.adapter = new PicResoreAdapter(R.layout.item_pic_restore, this, this.scanner.getResults());
        // Four columns; vertical scrolling is blocked while the scanner is busy.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return !scanner.isBusy();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // The scan starts once the adapter is attached, and both animations run until
        // onScanFinished stops them.
        this.scanner.startScan();
        startIconAnimation();
        startScanAnimation();
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the item's box toggles its check through the scanner and redraws only
                // that position, while holding the data store lock; canOperate can block it.
                if (view.getId() == R.id.rl_item_box && canOperate()) {
                    synchronized (scanner.getDataStore()) {
                        scanner.checkItem(position);
                        PicRestoreActivity.this.adapter.notifyItemChanged(position);
                    }
                }
            }
        });
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each tap on an item builds a new photo dialog and drops the previous reference.
                // onProgress and onScanFinished refresh whichever dialog is current.
                if (itemDialog != null) {
                    itemDialog = null;
                }
                synchronized (scanner.getDataStore()) {
                    itemDialog = new PhotoCleanDialog<>(PicRestoreActivity.this, PicRestoreActivity.this, PicRestoreActivity.this);
                    itemDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        public void onShow(DialogInterface dialog) {
                        }
                    });
                    itemDialog.setConfirmBeforeDelete(true);
                    // The dialog opens on the tapped position within the full result list.
                    itemDialog.showPhotos(scanner.getResults(), position);
                }
            }
        });
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // A 70 dp blank footer, and the same bottom margin on the empty view, leave 70 dp of space
        // below the last row and below the empty view.
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 70.0f)));
        this.adapter.addFooterView(view);
        this.adapter.setEmptyView(this.emptyView);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.emptyView.getLayoutParams();
        lp.bottomMargin = DensityUtils.dpToPx(this, 70.0f);
        this.emptyView.setLayoutParams(lp);
        // With both flags false, the footer is not shown while the empty view is shown.
        this.adapter.setHeaderFooterEmpty(false, false);
        this.emptyText.setText(R.string.clean_pic_restored_empty_nodata);
    }



    public void initViews() {
        this.scanLineView = findViewById(R.id.iv_horizontal_scan);
        this.scanIconView = findViewById(R.id.iv_scan);
        this.recyclerView = findViewById(R.id.list_view);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.selectImg = findViewById(R.id.select_img);
        this.selectImg2 = findViewById(R.id.select_img2);
        this.selectConditionTv = findViewById(R.id.select_condition_tv);
        this.selectConditionTv2 = findViewById(R.id.select_condition_tv2);
        this.selectImg.setOnClickListener(this);
        this.selectConditionTv.setOnClickListener(this);
        this.selectImg2.setOnClickListener(this);
        this.selectConditionTv2.setOnClickListener(this);
        headerLayout = findViewById(R.id.rl_header);


        StatusBarHelper.with(this).transparentStatusBar().init();

        // Both filters start at their "all" option, which is first in each list, so updateFilter
        // would send 1 for it.
        this.selectedTimeOption = getString(R.string.clean_pic_restore_condition_time_all);
        this.selectedSizeOption = getString(R.string.clean_pic_restore_condition_all);
        this.timeOptions.add(getString(R.string.clean_pic_restore_condition_time_all));
        this.timeOptions.add(getString(R.string.clean_pic_restore_condition_time_oneweek));
        this.timeOptions.add(getString(R.string.clean_pic_restore_condition_time_onemon));
        this.timeOptions.add(getString(R.string.clean_pic_restore_condition_time_out_onemon));
        this.sizeOptions.add(getString(R.string.clean_pic_restore_condition_all));
        this.sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_100));
        this.sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_rang1));
        this.sizeOptions.add(getString(R.string.clean_pic_restore_condition_size_rang2));
        // Each popup gets its option list, the initially marked option and the text view it drops
        // below.
        this.timeFilterPopup = new ClassifyPopupWindow(this, this.timeOptions, this.timeOptions.get(0), this.selectConditionTv);
        this.timeFilterPopup.setSelectListener(new ClassifyPopupWindow.ClassifySelectListener() {
            @Override
            public void onPopupDismissed() {
                selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
            }
            @Override
            public void onItemSelected(int position) {
                // Choosing an option shows its label in a toast and resets the arrow. It then
                // stores the label, reapplies both filter values, and updates the header text and
                // the popup's marked option.
                Toast.makeText(getApplicationContext(), timeOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                selectedTimeOption = timeOptions.get(position);
                updateFilter();
                selectConditionTv.setText(selectedTimeOption);
                timeFilterPopup.updateSelection(selectedTimeOption);
            }
        });
        this.sizeFilterPopup = new ClassifyPopupWindow(this, this.sizeOptions, this.sizeOptions.get(0), this.selectConditionTv2);
        this.sizeFilterPopup.setSelectListener(new ClassifyPopupWindow.ClassifySelectListener() {
            public void onPopupDismissed() {
                selectImg2.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
            }

            // Same flow as the time popup, driving the second value passed to setCheckRange.
            public void onItemSelected(int position) {
                Toast.makeText(getApplicationContext(), sizeOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImg2.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                selectedSizeOption = sizeOptions.get(position);
                updateFilter();
                selectConditionTv2.setText(selectedSizeOption);
                sizeFilterPopup.updateSelection(selectedSizeOption);
            }
        });
        this.tvNum = findViewById(R.id.tv_num);
        this.tvNumUnit = findViewById(R.id.tv_num_unit);
        this.tvDesc = findViewById(R.id.tv_desc);
        findViewById(R.id.back).setOnClickListener(this);
        this.fastCleanButton = findViewById(R.id.btn_fastclean);
        this.fastCleanButton.setOnClickListener(this);
        this.btnText = findViewById(R.id.tv_btn_text);
        // The button shows this label while the scan runs; onScanFinished replaces it.
        this.btnText.setText(R.string.clean_pic_restore_stop);
        this.selectAllCheck = findViewById(R.id.uninstall_select_all_check);
        findViewById(R.id.uninstall_select_all_llyt).setOnClickListener(this);
        this.finishIcon = findViewById(R.id.iv_icon_finish);
        this.finishDesc = findViewById(R.id.tv_finish_desc);
        // The empty view is inflated without a parent and later given to the adapter. Its loading
        // image, text and icon are kept in fields so the scan callbacks can switch them.
        this.emptyView = getLayoutInflater().inflate(R.layout.clean_pic_restore_view_empty, null, false);
        this.loadingView = this.emptyView.findViewById(R.id.rlt_loading);
        this.emptyText = this.emptyView.findViewById(R.id.tv_empty_text);
        this.bigEmptyIcon = this.emptyView.findViewById(R.id.iv_big_empty);
        // Text and icon stay hidden during loading; onProgress or onScanFinished reveals them.
        this.emptyText.setVisibility(View.GONE);
        this.bigEmptyIcon.setVisibility(View.GONE);

        this.titleLayout = findViewById(R.id.clean_title_rylt);
        this.bottomLayout = findViewById(R.id.rl_buttom_button);
        // Glide plays the loading animation in the empty view's loading image.
        Glide.with(this).load(R.mipmap.state_gif_load).into(this.loadingView);
    }
    /**
     * Set to true when an export starts after a successful unlock.
     */
    boolean pendingExport = false;
    // 请求解锁，解锁成功后由 requestUnlockSuccess 开始导出
    public void requestUnlock(List<FileItem> selecteItems) {
        // The items are stored before posting, since requestUnlockSuccess reads this field when
        // the result comes back.
        this.selectedItems = selecteItems;
        EventBus.getDefault().post(Integer.valueOf(1), "request_unlock_function");
    }
    @Override
    public void onProgress(int progress) {
        // The progress value is not read; each call resets the scanner's data.
        this.scanner.resetData();
    }
}
