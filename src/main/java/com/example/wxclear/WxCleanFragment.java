package com.example.wxclear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanDayGroup;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.model.CleanSection;
import com.example.wxclear.util.CleanCallback;
import com.example.wxclear.util.CleanConstants;
import com.example.wxclear.util.DensityUtils;
import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.FileOpener;
import com.example.wxclear.util.PrefsStore;
import com.example.wxclear.util.ThreadTaskUtil;
import com.example.wxclear.view.DeleteConfirmDialog;
import com.bramerel.recover.ClassifyPopupWindow;
import com.example.wxclear.view.ItemPreviewDialog;
import com.example.wxclear.view.ProgressDialog2;
import com.example.wxclear.view.SendConfirmDialog;
import com.example.wxclear.view.TipDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信清理内容列表
 */
public class WxCleanFragment extends LazyFragment implements View.OnClickListener, CleanCallback {
    /**
     * 是否已加载数据
     */
    private boolean loaded = false;
    /**
     * Set to true by getLayoutId; loadData builds the list only when this flag, userVisible and a
     * false loaded all hold.
     */
    private boolean layoutReady;
    /**
     * 列表数据
     */
    private CleanCategory dataModel;
    /**
     * 列表
     */
    private RecyclerView recyclerView;
    /**
     * 列表适配器
     */
    private CleanWxpicListExpandableItemAdapter adapter;
    /**
     * 全选
     */
    private ImageView selectAllCheck;
    /**
     * 清理按钮
     */
    private TextView cleanButtonText;
    /**
     * 全选文字
     */
    private TextView allCheckedText;
    /**
     * 悬浮显示的分组标题
     */
    private TextView daysOutText;
    /**
     * 底部按钮布局
     */
    private RelativeLayout bottomButtonLayout;
    /**
     * 扫描进度条
     */
    private ProgressBar progressBar;
    /**
     * 进行扫描文字提示
     */
    private TextView scanText;
    /**
     * 导出到相册布局
     */
    private RelativeLayout sendToAlbumLayout;
    /**
     * 头部布局
     */
    private RelativeLayout headTitleLayout;
    /**
     * 筛选条件
     */
    private TextView conditionText;
    /**
     * 筛选箭头图标
     */
    private ImageView selectIcon;
    /**
     * 筛选弹窗
     */
    ClassifyPopupWindow filterPopup;
    /**
     * 空布局
     */
    private View emptyView;
    /**
     * 底部占位
     */
    private View footerView;
    /**
     * 第一个可见位置
     */
    int firstVisiblePosition;
    /**
     * 显示悬浮标题所需的最少条目数
     */
    private int visibleThreshold = 6;
    /**
     * 是否展示发送到相册
     */
    private boolean showSendToAlbum = false;
    /**
     * 是否强制提示
     */
    private boolean confirmBeforeSelect = false;
    /**
     * Passed to the adapter constructor in initList, so setEmptyText only takes effect when called
     * before the list is built.
     */
    private String emptyText = "";
    /**
     * 标题文字
     */
    private String titleText = "";
    /**
     * 单位
     */
    private String mediaUnit = "图片";
    /**
     * 数量单位
     */
    private String countUnit = "个";
    /**
     * 待删除的文件
     */
    private List<CleanFileInfo> deletedItems = new ArrayList<>();
    private final int modeOne = 1;
    private final int modeTwo=2;
    private final int modeThree=3;
    /**
     * 删除进度弹窗
     */
    private ProgressDialog2 progressDialog;
    /**
     * Replaced by a new ItemPreviewDialog on every image open in openFileItem.
     */
    private ItemPreviewDialog itemDialog;
    /**
     * Built once on the first export; its title is chosen from dataModel's type at that moment,
     * while later exports only refresh the content text.
     */
    private ExportDialog exportDialog;
    private DeleteConfirmDialog deleteConfirmDialog;
    private SendConfirmDialog sendConfirmDialog;
    private TipDialog tipDialog;
    /**
     * Filled in findViews with the five time labels, then trimmed for types 20 and 21; the same
     * list is handed to the filter popup, so the positions the popup reports index straight into
     * it.
     */
    private ArrayList<String> filterLabels = new ArrayList<>();
    /**
     * Label currently applied; starts as the first label and is updated by the popup's selection
     * callback.
     */
    private String selectedCondition;
    /**
     * Loaded lazily by updateBottomButton on first use and reused afterwards.
     */
    Animation showAnim, hideAnim;
    /**
     * These are final String fields initialised with literals, so they are constant variables and
     * can serve as case labels in applyTimeFilter's switch; giving them non-constant values would
     * stop that switch from compiling.
     */
    private final String labelAll = "全部";
    private final String labelLast7Days = "最近7天";
    private final String labelLast30Days = "最近30天";
    private final String labelLast3Months = "最近3个月";
    private final String labelOver3Months = "3个月以前";
    /**
     * 广播
     */
    WxNotifyRefrshReceiver notifyReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getExtras() && WxNotifyRefrshReceiver.refreshAction.equals(intent.getAction())) {
                // Before findViews and initList the handler or the adapter is still null, and a
                // broadcast arriving then is dropped.
                if (null != dataModel && null != adapter && null != uiHandler) {
                    if (dataModel.getType() == intent.getIntExtra("clean_data", 0)) {
                        uiHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    /**
     * 消息
     */
    private UiHandler uiHandler;

    /**
     * Static and holding only a WeakReference, so messages still queued do not keep the fragment
     * reachable; once the fragment is collected, handleMessage drops them.
     */
    static class UiHandler extends Handler {
        WeakReference<WxCleanFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            if (null == fragmentRef || null == fragmentRef.get()) {
                return;
            }
            fragmentRef.get().handleUiMessage(msg);
        }

        private UiHandler(WxCleanFragment fragment) {
            this.fragmentRef = new WeakReference<WxCleanFragment>(fragment);
        }
    }

    public WxCleanFragment() {
    }


    /**
     * Builds the dialog once and reuses it; confirming runs deleteSelected on the whole category.
     * The content text is rebuilt on each show because the selected count changes between calls.
     */
    private void showDeleteConfirm() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(getHostActivity(), new DeleteConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteSelected(dataModel);
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.setTitleText("确认永久删除？");
            deleteConfirmDialog.setConfirmText(AppContext.getApplication().getString(R.string.clean_delete));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        }

        // With 3 files, countUnit "个" and mediaUnit "图片" the text begins "您勾选了3个图片".
        deleteConfirmDialog.setContentText("您勾选了" + dataModel.getSelectedCount() + countUnit + mediaUnit + "，删除后将无法在微信中查看，且无法找回");
        deleteConfirmDialog.show();
    }

    /**
     * Confirming collects the files checked at that moment and passes them, with the dialog's
     * album choice, to showExportDialog; cancelling does nothing more here.
     */
    private void showSendDialog() {
        if (sendConfirmDialog == null) {
            sendConfirmDialog = new SendConfirmDialog(getHostActivity(), new SendConfirmDialog.SendConfirmListener() {
                @Override
                public void onConfirm(boolean sendToAlbum) {
                    List<CleanFileInfo> selected = getSelectedItems();
                    showExportDialog(selected, sendToAlbum);
                }

                @Override
                public void cancel() {
                }
            });

            // Title, button texts and the outside-touch rule are set only when the dialog is first
            // built; on later calls the else branch refreshes just the count text.
            sendConfirmDialog.setTitleText(getString(R.string.clean_sure_to_send));
            sendConfirmDialog.setContentText("您勾选了" + dataModel.getSelectedCount() + countUnit + mediaUnit + ",导出后将保存至系统相册");
            sendConfirmDialog.setConfirmText(getString(R.string.clean_send_finish_clean_self) + mediaUnit);
            sendConfirmDialog.setCancelText(AppContext.getApplication().getString(R.string.clean_send_out));
            sendConfirmDialog.setCanceledOnTouchOutside(false);
        } else {
            sendConfirmDialog.setContentText("您勾选了" + dataModel.getSelectedCount() + countUnit + mediaUnit + ",导出后将保存至系统相册");
        }
        sendConfirmDialog.show();
    }

    /**
     * Creates the popup only the first time and only while the fragment is added; the caller in
     * onClick then uses filterPopup directly to show or hide it.
     */
    private void showFilterPopup() {
        if (filterPopup == null && isAdded()) {
            filterPopup = new ClassifyPopupWindow(getHostActivity(), this, filterLabels, selectedCondition, conditionText);
            filterPopup.setSelectListener(new ClassifyPopupWindow.ClassifySelectListener() {
                @Override
                public void onPopupDismissed() {
                    try {
                        // Any exception while restoring the arrow icon or the window alpha is
                        // ignored.
                        selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        setWindowAlpha(getHostActivity(), 1f);
                    } catch (Exception e) {
                        // 忽略
                    }
                }

                // The order matters: applyTimeFilter first clears selections and moves sections in
                // or out of the item list, expandAll then reopens the sections now shown so their
                // day rows return, and only after the data settles are the list, select-all box,
                // bottom button and sticky header refreshed. The select-all box is unchecked
                // because no selection survives the filter.
                @Override
                public void onItemSelected(int position) {
                    recyclerView.stopScroll();
                    Toast.makeText(AppContext.getApplication(), filterLabels.get(position), Toast.LENGTH_SHORT).show();
                    selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = filterLabels.get(position);
                    conditionText.setText(selectedCondition);
                    filterPopup.updateSelection(selectedCondition);
                    applyTimeFilter(selectedCondition);
                    adapter.expandAll();
                    adapter.notifyDataSetChanged();
                    selectAllCheck.setSelected(false);
                    updateViewsVisibility();
                    updateBottomButton();
                    updateStickyHeader();
                }
            });
        }
    }

    /**
     * 开始删除
     */
    private void startDelete() {
        // The progress dialog is only built for more than 200 pending files; for example 150 files
        // are deleted with no dialog shown. Its maximum is the pending count, which message 3
        // compares against to dismiss it.
        if (getHostActivity() != null && deletedItems != null && deletedItems.size() > 200) {
            progressDialog = new ProgressDialog2(getHostActivity(), null) {
            };
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.setTitleText("正在删除文件");
            progressDialog.setContentText("正在删除,请稍后");
            progressDialog.setMax(deletedItems.size());
            progressDialog.setupProgress();
            progressDialog.show();
        }
        // Runs as a background task that reads deletedItems, filled by collapseSelected before
        // deleteSelected calls here. For each non-null entry it adds the size to the freed total,
        // passes the file to MediaOperations.deleteFile, posts message 3 with the index for the
        // progress dialog and sleeps 2 ms, so 300 files take at least 600 ms. The list is cleared
        // once the loop ends.
        ThreadTaskUtil.executeNormalTask("-CleanWxContentFragment-startDelete-769--", new Runnable() {
            @Override
            public void run() {
                //删除逻辑
                long size = 0;
                if (deletedItems != null && deletedItems.size() > 0) {
                    for (int i = 0; i < deletedItems.size(); i++) {
                        if (deletedItems.get(i) != null) {
                            size += deletedItems.get(i).getSize();
                            MediaOperations.deleteFile(deletedItems.get(i), CleanConstants.DEBUG);
                            Message message = uiHandler.obtainMessage();
                            message.what = 3;
                            message.obj = i;
                            uiHandler.sendMessage(message);
                            SystemClock.sleep(2);
                        }
                    }
                    deletedItems.clear();
                }
                //更新存储的总大小
                if (dataModel.getType() != 6
                        && dataModel.getType() != 9
                        && dataModel.getType() != 8
                        && dataModel.getType() != 7
                        && dataModel.getType() != 10
                        && dataModel.getType() != 20
                        && dataModel.getType() != 21) {
                    // Categories of types 6, 7, 8, 9, 10, 20 and 21 skip this; for the rest the
                    // freed bytes are subtracted from the stored "clean_wx_total_size", so a
                    // stored 5000 with 1200 freed becomes 3800.
                    PrefsStore.getInstance().putLong("clean_wx_total_size", PrefsStore.getInstance().getLong("clean_wx_total_size") - size);
                }
            }
        });
    }

    /**
     * After a successful export the still-checked files go through deleteSelected, so they leave
     * the list and are queued for deletion; after a failed one every selection is cleared through
     * selectAll(false).
     */
    private void showExportDialog(List<CleanFileInfo> items, boolean sendToAlbum) {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getHostActivity(), new ExportDialog.ExportCallback() {
                @Override
                public void onFinished(boolean success) {
                    if (success) {
                        deleteSelected(dataModel);
                    } else {
                        selectAll(false);
                    }
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            // Types 5, 6, 11 and 9 get fixed titles; any other type uses mediaUnit as the title.
            switch (dataModel.getType()) {
                case 5:
                    exportDialog.setTitleText(getString(R.string.clean_chat_pic));
                    break;
                case 6:
                    exportDialog.setTitleText(getString(R.string.clean_wx_small_video));
                    break;
                case 11:
                    exportDialog.setTitleText("拍摄及保存的视频");
                    break;
                case 9:
                    exportDialog.setTitleText(getString(R.string.clean_save_pic));
                    break;
                default:
                    exportDialog.setTitleText(mediaUnit);
            }
            exportDialog.setContentText("正在导出" + mediaUnit + ",请稍等...");
            exportDialog.setCancelVisible(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setContentText("正在导出" + mediaUnit + ",请稍等...");
        }
        // The list passed here was built by getSelectedItems before the dialog opened, so later
        // checks and unchecks do not change which files it holds.
        exportDialog.showWithFiles(items, sendToAlbum);
    }


    /**
     * Routes a tap inside a list row: the four rl_all views open the file in slot 0 to 3, the four
     * pairs of check views toggle the file in that slot, and the header check toggles a whole
     * section. The select-all box is re-evaluated after every case.
     */
    private void onChildItemClick(View v, int position) {

        if (getHostActivity() == null) {
            return;
        }
        recyclerView.stopScroll();
        switch (v.getId()) {
            case R.id.rl_all_1:
                openFileItem(position, 0);
                break;
            case R.id.rl_all_2:
                openFileItem(position, 1);
                break;
            case R.id.rl_all_3:
                openFileItem(position, 2);
                break;
            case R.id.rl_all_4:
                openFileItem(position, 3);
                break;
            case R.id.cb_app_check_1:
            case R.id.cb_item_check_1:
                toggleChildSelection(position, 0);
                break;
            case R.id.cb_app_check_2:
            case R.id.cb_item_check_2:
                toggleChildSelection(position, 1);
                break;
            case R.id.cb_app_check_3:
            case R.id.cb_item_check_3:
                toggleChildSelection(position, 2);
                break;
            case R.id.cb_app_check_4:
            case R.id.cb_item_check_4:
                toggleChildSelection(position, 3);
                break;
            case R.id.cb_big_app_header_check:
                // The adapter position is used directly as an index into dataModel.getItems(), the
                // list the adapter was built on.
                if (dataModel.getItems().get(position) instanceof CleanSection) {
                    CleanSection groupItem = (CleanSection) dataModel.getItems().get(position);
                    // The section flag is flipped first and then every file in its day groups is
                    // forced to match it, so a partly checked section becomes fully checked or
                    // fully unchecked depending on its previous flag.
                    groupItem.setChecked(!groupItem.isChecked());
                    if (groupItem.getSubItems() != null) {
                        for (int i = 0; i < groupItem.getSubItems().size(); i++) {
                            for (int j = 0; j < groupItem.getSubItems().get(i).getFiles().size(); j++) {
                                if (groupItem.getSubItems().get(i).getFiles().get(j).isChecked() != groupItem.isChecked()) {
                                    groupItem.getSubItems().get(i).getFiles().get(j).setChecked(groupItem.isChecked());
                                }
                            }
                        }
                    }
                    if (null != uiHandler) {
                        uiHandler.sendEmptyMessage(1);
                    }
                    // Totals are recounted from scratch rather than adjusted, since any number of
                    // files may have changed.
                    recalcSelection();
                }
                break;
        }
        updateSelectAllState();
    }

    /**
     * 重新计算选择
     */
    private void recalcSelection() {
        // Recounts selection by walking only the sections and, through them, every file of their
        // day groups. Day group rows that also sit in the item list while expanded are reached
        // only through their section, so no file is counted twice. For example two checked files
        // of 1 MB and 3 MB give a count of 2 and a size of 4 MB, stored on the category before the
        // bottom button is refreshed.
        if (getHostActivity() == null || dataModel == null || dataModel.getItems() == null) {
            return;
        }

        int totalSelectedCount = 0;
        long totalSelectedSize = 0;

        for (int j = 0; j < dataModel.getItems().size(); j++) {
            if (dataModel.getItems().get(j) instanceof CleanSection) {
                CleanSection section = (CleanSection) dataModel.getItems().get(j);
                for (int dayIndex = 0; dayIndex < section.getSubItems().size(); dayIndex++) {
                    for (int fileIndex = 0; fileIndex < section.getSubItems().get(dayIndex).getFiles().size(); fileIndex++) {
                        if (section.getSubItems().get(dayIndex).getFiles().get(fileIndex).isChecked()) {
                            totalSelectedCount++;
                            totalSelectedSize += section.getSubItems().get(dayIndex).getFiles().get(fileIndex).getSize();
                        }
                    }
                }
            }
        }

        dataModel.setTotalSize(totalSelectedSize);
        dataModel.setSelectedCount(totalSelectedCount);
        updateBottomButton();
    }


    /**
     * Applies one state to every file and adjusts the category totals by difference: only files
     * whose flag actually changes are counted. With 10 files of which 4 are checked, selecting all
     * adds 6 to the count and their sizes to the total; clearing all from there subtracts 10.
     * Items that are not sections are cast to CleanDayGroup and their files set too, without
     * changing the totals. Any exception is ignored.
     */
    private void selectAll(boolean selectAll) {
        long selectedSizeDiff = 0;
        int selectedCountDiff = 0;
        try {
            for (int i = 0; i < dataModel.getItems().size(); i++) {
                if (dataModel.getItems().get(i) instanceof CleanSection) {
                    CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                    for (CleanDayGroup dayGroup : groupItem.getSubItems()) {
                        for (CleanFileInfo file : dayGroup.getFiles()) {
                            if (file.isChecked() != selectAll) {
                                if (selectAll) {
                                    selectedCountDiff++;
                                    selectedSizeDiff += file.getSize();
                                } else {
                                    selectedCountDiff--;
                                    selectedSizeDiff -= file.getSize();
                                }
                            }
                            file.setChecked(selectAll);
                        }
                    }
                    // Sections take the new flag directly, so select-all leaves every section
                    // checked or every section unchecked.
                    groupItem.setChecked(selectAll);
                } else {
                    for (CleanFileInfo file : ((CleanDayGroup) dataModel.getItems().get(i)).getFiles()) {
                        file.setChecked(selectAll);
                    }
                }
            }
            // The accumulated differences are negative when clearing.
            dataModel.setTotalSize(dataModel.getTotalSize() + selectedSizeDiff);
            dataModel.setSelectedCount(dataModel.getSelectedCount() + selectedCountDiff);
            selectAllCheck.setSelected(selectAll);
            updateBottomButton();
            if (null != uiHandler) {
                uiHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    /**
     * 更新底部按钮显示
     */
    private void updateBottomButton() {
        // Visibility follows the selected total size, not the selected count: no data or a size of
        // zero hides the button bar, anything larger shows it.
        if (dataModel == null || dataModel.getTotalSize() <= 0) {
            bottomButtonLayout.clearAnimation();
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (hideAnim == null) {
                    hideAnim = AnimationUtils.loadAnimation(AppContext.getApplication(), R.anim.clean_bottom_btn_out);
                }
                // The footer spacer goes with the bar, so the list no longer reserves room for it.
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(hideAnim);
                bottomButtonLayout.setVisibility(View.GONE);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            // The label reads "清理 " followed by DeviceUtils.formatSize of the selected total.
            cleanButtonText.setText("清理 " + DeviceUtils.formatSize(dataModel.getTotalSize(), false));
            // While the show animation runs the layout is not yet VISIBLE, so another call during
            // that time starts the animation and the footer handling again.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (showAnim == null) {
                    showAnim = AnimationUtils.loadAnimation(AppContext.getApplication(), R.anim.clean_bottom_btn_in);
                }
                bottomButtonLayout.startAnimation(showAnim);
                // The spacer is detached from any previous parent first, since a View can have
                // only one parent; a failure of addFooterView is ignored.
                ViewGroup vg = (ViewGroup) footerView.getParent();
                if (vg != null) {
                    vg.removeView(footerView);
                }
                recyclerView.stopScroll();
                try {
                    // The 60 dp footer spacer added here keeps the last rows scrollable above the
                    // button bar.
                    adapter.addFooterView(footerView);
                } catch (Exception e) {
                }
                showAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Visibility is set only when the animation ends, and the method runs
                        // again so that a selection cleared during the animation hides the bar
                        // straight away and the label is refreshed.
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }


    /**
     * For each section holding a checked file, collapseSelected moves those files into
     * deletedItems and rebuilds the section's day groups; the section is dropped when its sub item
     * list is empty afterwards. Then the totals are zeroed, the views refreshed, startDelete
     * consumes deletedItems on a worker thread, and a broadcast tagged with this category's type
     * lets receivers of that type refresh. startDelete must come after the loop, since it reads
     * the list the loop fills.
     */
    private void deleteSelected(CleanCategory data) {
        for (int i = 0; i < data.getItems().size(); i++) {
            if (data.getItems().get(i) instanceof CleanSection) {
                CleanSection groupItem = (CleanSection) data.getItems().get(i);
                boolean hasSelected = false;
                for (CleanDayGroup dayGroup : groupItem.getSubItems()) {
                    for (CleanFileInfo file : dayGroup.getFiles()) {
                        if (file.isChecked()) {
                            hasSelected = true;
                            // break leaves only the inner loop; the outer loop keeps scanning the
                            // remaining day groups, which does not change the result.
                            break;
                        }
                    }
                }
                if (hasSelected) {
                    collapseSelected(data, i);
                    if (groupItem.getSubItems() != null && groupItem.getSubItems().size() != 0) {
                        continue;
                    }
                    // Stepping the index back keeps the item that shifted into slot i from being
                    // skipped.
                    data.getItems().remove(i);
                    i--;
                }
            }
        }
        // Zeroing is exact here, because every checked file sat in a section handled by the loop
        // and was moved out.
        data.setTotalSize(0);
        data.setSelectedCount(0);
        if (null != uiHandler) {
            uiHandler.sendEmptyMessage(1);
        }
        updateViewsVisibility();
        updateBottomButton();
        startDelete();
        updateStickyHeader();
        AppContext.getApplication().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshAction).putExtra("clean_data", data.getType()));
    }

    /**
     * 移除已不存在的文件并重新整理分组
     */
    private void pruneGroup(CleanCategory data, int groupIndex) {
        // Works like collapseSelected but drops files whose File no longer exists instead of
        // checked ones, and leaves deletedItems and the category counters alone. Empty day groups
        // are removed, then the section's rows that follow it in the item list, up to the next
        // section, and the surviving files are reinserted through
        // MediaOperations.insertIntoDayGroup. A section with no files left returns early with an
        // empty sub item list, which onDataChanged uses to remove it.
        if (data.getItems().get(groupIndex) instanceof CleanSection) {
            CleanSection groupItem = (CleanSection) data.getItems().get(groupIndex);
            // Resets the section's type value, the number countSelected sums, to 0.
            groupItem.setType(0);
            for (int i = 0; i < groupItem.getSubItems().size(); i++) {
                for (int j = 0; j < groupItem.getSubItems().get(i).getFiles().size(); j++) {
                    if (!groupItem.getSubItems().get(i).getFiles().get(j).getFile().exists()) {
                        groupItem.getSubItems().get(i).getFiles().remove(j);
                        j--;
                    }
                }
                if (groupItem.getSubItems().get(i).getFiles().size() == 0) {
                    groupItem.getSubItems().remove(i);
                    i--;
                }
            }

            // Each removal shifts the next row into slot i, so i steps back; the loop stops at the
            // first CleanSection or at the end of the list.
            for (int i = groupIndex + 1; i < data.getItems().size() && !(data.getItems().get(i) instanceof CleanSection); i++) {
                data.getItems().remove(i);
                i--;
            }

            if (groupItem.getSubItems().size() == 0) {
                return;
            }

            // The files are drained in order, first day group first, so insertIntoDayGroup
            // receives them in their previous display order.
            List<CleanFileInfo> filesToUpdate = new ArrayList<>();
            while (groupItem.getSubItems().size() > 0) {
                while (groupItem.getSubItems().get(0).getFiles().size() > 0) {
                    filesToUpdate.add(groupItem.getSubItems().get(0).getFiles().get(0));
                    groupItem.getSubItems().get(0).getFiles().remove(0);
                }
                groupItem.getSubItems().remove(0);
            }
            for (CleanFileInfo file : filesToUpdate) {
                MediaOperations.insertIntoDayGroup(data.getItems(), file);
            }
            filesToUpdate.clear();
        }
    }


    /**
     * Once scanning is done the progress views are hidden and the header shown; otherwise a
     * progress of 45 shows "正在扫描 45%" and the header stays hidden.
     */
    private void updateScanProgress() {
        if (dataModel == null) {
            return;
        }
        if (dataModel.isScanDone()) {
            scanText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar.setProgress(dataModel.getProgress());
            scanText.setText("正在扫描 " + dataModel.getProgress() + "%");
            headTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts after scanning. With any items, the select-all box is checked only when every
     * CleanSection in the list is checked, and a list holding no sections leaves it checked; with
     * no items the box and its label become invisible and unchecked. isAllExpanded holds that
     * every-section-checked result.
     */
    private void updateSelectAllState() {
        if (dataModel == null) {
            return;
        }
        if (dataModel.isScanDone()) {
            boolean isAllExpanded = false;
            if (dataModel.getItems().size() > 0) {
                selectAllCheck.setVisibility(View.VISIBLE);
                allCheckedText.setVisibility(View.VISIBLE);
                isAllExpanded = true;
                for (int i = 0; i < dataModel.getItems().size(); i++) {
                    if (dataModel.getItems().get(i) instanceof CleanSection) {
                        if (!((CleanSection) dataModel.getItems().get(i)).isChecked()) {
                            isAllExpanded = false;
                            break;
                        }
                    }
                }
            } else {
                selectAllCheck.setVisibility(View.INVISIBLE);
                allCheckedText.setVisibility(View.INVISIBLE);
            }
            selectAllCheck.setSelected(isAllExpanded);
        }
    }

    /**
     * 更新粘连头部
     */
    private void updateStickyHeader() {
        // Hides the floating title while the top row is visible, when no row is visible (-1), or
        // when the list has no more than visibleThreshold items (6, or 2 for types 8 and 10). With
        // 10 items and row 3 first visible, a section row shows its getPath() and a day group row
        // shows its first file's name, and an empty text hides the title. A position past the item
        // list, such as the footer, leaves the title as it was.
        firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (recyclerView == null || firstVisiblePosition < 1 || dataModel.getItems().size() <= visibleThreshold) {
            daysOutText.setVisibility(View.GONE);
            return;
        }

        if (firstVisiblePosition < dataModel.getItems().size()) {
            if (dataModel.getItems().get(firstVisiblePosition) instanceof CleanSection) {
                daysOutText.setText(((CleanSection) dataModel.getItems().get(firstVisiblePosition)).getPath());
                daysOutText.setVisibility(!TextUtils.isEmpty(daysOutText.getText()) ? View.VISIBLE : View.GONE);
            } else if (dataModel.getItems().get(firstVisiblePosition) instanceof CleanDayGroup) {
                try {
                    CleanDayGroup dayHeader = (CleanDayGroup) dataModel.getItems().get(firstVisiblePosition);
                    // A day group with no files throws here; the exception is ignored and the
                    // previous text kept.
                    daysOutText.setText(dayHeader.getFiles().get(0).getFileName());
                } catch (Exception e) {
                    // 忽略
                }
                daysOutText.setVisibility(!TextUtils.isEmpty(daysOutText.getText()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 将分组中选中的文件移入待删除列表并重新整理分组
     */
    private void collapseSelected(CleanCategory data, int groupIndex) {
        // Moves every checked file of the section into deletedItems and regroups what remains. For
        // each moved file the category's start time value is lowered by the file's size and its
        // count by one, and the section is unchecked with its type value reset to 0. Empty day
        // groups are dropped, the rows after the section up to the next section are removed, and a
        // section left with no day groups returns early so deleteSelected can remove it.
        if (data.getItems().get(groupIndex) instanceof CleanSection) {
            CleanSection groupItem = (CleanSection) data.getItems().get(groupIndex);
            groupItem.setType(0);
            groupItem.setChecked(false);
            for (int i = 0; i < groupItem.getSubItems().size(); i++) {
                for (int j = 0; j < groupItem.getSubItems().get(i).getFiles().size(); j++) {
                    if (groupItem.getSubItems().get(i).getFiles().get(j).isChecked()) {
                        data.setStartTime(data.getStartTime() - groupItem.getSubItems().get(i).getFiles().get(j).getSize());
                        data.setCount(data.getCount() - 1);
                        deletedItems.add(groupItem.getSubItems().get(i).getFiles().get(j));
                        groupItem.getSubItems().get(i).getFiles().remove(j);
                        j--;
                    }
                }
                if (groupItem.getSubItems().get(i).getFiles().size() == 0) {
                    groupItem.getSubItems().remove(i);
                    i--;
                }
            }

            // Same step-back as in pruneGroup: each removal shifts the next row into slot i.
            for (int i = groupIndex + 1; i < data.getItems().size() && !(data.getItems().get(i) instanceof CleanSection); i++) {
                data.getItems().remove(i);
                i--;
            }

            if (groupItem.getSubItems().size() == 0) {
                return;
            }

            // The files left in the section are taken out of their day groups one at a time and
            // put back into the item list's day groups (MediaOperations.insertIntoDayGroup). The
            // section's sub item list is empty once the while loop ends.
            List<CleanFileInfo> filesToUpdate = new ArrayList<>();
            while (groupItem.getSubItems().size() > 0) {
                while (groupItem.getSubItems().get(0).getFiles().size() > 0) {
                    filesToUpdate.add(groupItem.getSubItems().get(0).getFiles().get(0));
                    groupItem.getSubItems().get(0).getFiles().remove(0);
                }
                groupItem.getSubItems().remove(0);
            }
            for (CleanFileInfo file : filesToUpdate) {
                MediaOperations.insertIntoDayGroup(data.getItems(), file);
            }
            filesToUpdate.clear();
        }
    }

    /**
     * 处理界面消息
     */
    private void handleUiMessage(Message msg) {
        // Ignored once the fragment has no host activity. Message 1 refreshes progress, visibility
        // and the list; message 3 advances the delete progress dialog.
        if (getHostActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // sendEmptyMessage leaves arg1 at 0, so a failed notifyDataSetChanged schedules
                // one retry 500 ms later with arg1 1, and a failing retry schedules no further
                // one.
                int type = msg.arg1;

                if (recyclerView != null && adapter != null) {
                    updateScanProgress();
                    updateViewsVisibility();
                    recyclerView.stopScroll();
                    // 刷新失败时延迟重试一次
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        if (null != uiHandler && type != 1) {
                            Message message = uiHandler.obtainMessage();
                            message.what = 1;
                            message.arg1 = 1;
                            uiHandler.sendMessageDelayed(message, 500L);
                        }
                    }
                }

                // After the scan has finished every message 1 tries to unregister the receiver;
                // once it is gone the platform throws IllegalArgumentException on later attempts,
                // which is caught here.
                try {
                    //扫描完毕后需要解除监听
                    if (dataModel != null && dataModel.isScanDone()) {
                        getHostActivity().unregisterReceiver(notifyReceiver);
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                if (recyclerView != null && adapter != null) {
                    //禁止滑动
                    recyclerView.stopScroll();
                    adapter.notifyDataSetChanged();
                }
                selectAllCheck.setSelected(false);
                updateViewsVisibility();
                updateBottomButton();
                updateStickyHeader();
                break;

            case 3:
                // obj is the zero-based index boxed by the delete task, so progress shows index
                // plus one; with a maximum of 250 the message for index 249 sets 250 and dismisses
                // the dialog.
                int count = (Integer) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setProgress(count + 1);
                    if (count + 1 >= progressDialog.getMax()) {
                        progressDialog.dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sums the type values of all sections in the item list, the number shown in the select-all
     * tip; an exception stops the sum and returns what was added so far.
     */
    private int countSelected() {
        int total = 0;
        try {
            for (int i = 0; i < dataModel.getItems().size(); i++) {
                if (dataModel.getItems().get(i) instanceof CleanSection) {
                    total += ((CleanSection) dataModel.getItems().get(i)).getType();
                }
            }
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * Gathers checked files by walking sections only, so each file appears once even while its day
     * group is also an expanded row; the order is section by section, then day group by day group.
     */
    private List<CleanFileInfo> getSelectedItems() {
        List<CleanFileInfo> selected = new ArrayList<>();
        for (int i = 0; i < dataModel.getItems().size(); i++) {
            if (dataModel.getItems().get(i) instanceof CleanSection) {
                CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                for (CleanDayGroup dayGroup : groupItem.getSubItems()) {
                    for (CleanFileInfo file : dayGroup.getFiles()) {
                        if (file.isChecked()) {
                            selected.add(file);
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * 可视化更新
     */
    private void updateViewsVisibility() {
        // With a null dataModel the select-all views are hidden; otherwise nothing changes until
        // scanning is done. With an empty item list the header row stays visible while
        // dataModel.getFiles() still holds sections that applyTimeFilter set aside, and hides when
        // there are none. The select-all box is unchecked whenever nothing is selected.
        if (getHostActivity() == null) {
            return;
        }
        if (dataModel != null) {
            if (dataModel.isScanDone()) {
                if (dataModel.getItems().size() > 0) {
                    allCheckedText.setVisibility(View.VISIBLE);
                    selectAllCheck.setVisibility(View.VISIBLE);
                    if (dataModel.getSelectedCount() == 0) {
                        selectAllCheck.setSelected(false);
                    }
                } else {
                    selectAllCheck.setSelected(false);
                    allCheckedText.setVisibility(View.GONE);
                    selectAllCheck.setVisibility(View.GONE);
                    if (dataModel.getFiles().size() > 0) {
                        headTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        headTitleLayout.setVisibility(View.GONE);
                        selectAllCheck.setSelected(false);
                    }
                }
            }
        } else {
            allCheckedText.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
        }
    }


    /**
     * Flips one file, then sets its section's flag to whether every file in the section is now
     * checked, posts a refresh and recounts the totals. If the adapter is null or cannot find the
     * parent section, the method returns before flipping anything. recalcSelection also runs when
     * the position is not a day group row.
     */
    private void toggleChildSelection(int position, int index) {
        if (dataModel.getItems().get(position) instanceof CleanDayGroup) {
            CleanDayGroup item = (CleanDayGroup) dataModel.getItems().get(position);
            if (index > item.getFiles().size()) {
                return;
            }
            CleanFileInfo file = item.getFiles().get(index);
            if (CleanConstants.DEBUG) {
                Toast.makeText(AppContext.getApplication(), file.getFile().getAbsolutePath(), Toast.LENGTH_LONG).show();
            }

            int parentPosition = -1;
            if (adapter != null) {
                parentPosition = adapter.getParentPosition(item);
            }
            if (parentPosition == -1) {
                return;
            }

            file.setChecked(!file.isChecked());

            CleanSection groupItem = (CleanSection) dataModel.getItems().get(parentPosition);
            if (groupItem.getSubItems() != null) {
                boolean allSelected = true;
                // break leaves only the inner loop; allSelected is already false, so finishing the
                // outer loop changes nothing.
                for (int i = 0; i < groupItem.getSubItems().size(); i++) {
                    for (int j = 0; j < groupItem.getSubItems().get(i).getFiles().size(); j++) {
                        if (!groupItem.getSubItems().get(i).getFiles().get(j).isChecked()) {
                            allSelected = false;
                            break;
                        }
                    }
                }
                groupItem.setChecked(allSelected);
            }

            if (null != uiHandler) {
                uiHandler.sendEmptyMessage(1);
            }
        }
        recalcSelection();
    }

    /**
     * Refuses with a toast until scanning is done. Otherwise the file type decides: 10 goes to
     * FileOpener, 8 shows a not-supported toast, videos start an ACTION_VIEW intent, and anything
     * else opens an ItemPreviewDialog over the parent section's files.
     */
    private void openFileItem(int position, int index) {
        if (dataModel == null || !dataModel.isScanDone()) {
            Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }
        if (dataModel.getItems().get(position) instanceof CleanDayGroup) {
            CleanDayGroup item = (CleanDayGroup) dataModel.getItems().get(position);
            if (index >= item.getFiles().size()) {
                return;
            }
            CleanFileInfo file = item.getFiles().get(index);
            if (file.getFileType() == 10) {
                FileOpener.openFile(getHostActivity(), file.getFile());
            } else if (file.getFileType() == 8) {
                Toast.makeText(AppContext.getApplication(), "微信加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
            } else if (file.getFileType() == 6
                    || file.getFile().getAbsolutePath().endsWith(".mp4")
                    || file.getFileType() == 4
                    && file.getFile().getAbsolutePath().contains("sight_")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file.getFile()), "video/*");
                    getHostActivity().startActivity(intent);
                } catch (Exception e) {
                    // 播放异常
                }
            } else {
                List<CleanFileInfo> list = new ArrayList<>();

                int parentPosition = 0;
                if (adapter != null) {
                    parentPosition = adapter.getParentPosition(item);
                }
                if (parentPosition == -1) {
                    return;
                }
                CleanSection currItem = (CleanSection) dataModel.getItems().get(parentPosition);
                int itemIndex = 0;
                if (currItem.getSubItems() != null) {
                    // Flattens the section's files, day group by day group, into list; with day
                    // groups of 4 and 3 files, tapping the second file of the second group gives 7
                    // entries and a start index of 5.
                    for (int i = 0; i < currItem.getSubItems().size(); i++) {
                        for (int j = 0; j < currItem.getSubItems().get(i).getFiles().size(); j++) {
                            list.add(currItem.getSubItems().get(i).getFiles().get(j));
                            // Files are matched by File.equals, that is by path; if the same path
                            // occurs twice the last occurrence wins.
                            if (file.getFile().equals(currItem.getSubItems().get(i).getFiles().get(j).getFile())) {
                                // The start index is the file's position in the flattened list.
                                itemIndex = list.size() - 1;
                            }
                        }
                    }
                    // A fresh dialog is built on every open and receives the current
                    // confirmBeforeSelect flag and this fragment as its callback.
                    if (itemDialog != null) {
                        itemDialog = null;
                    }
                    itemDialog = new ItemPreviewDialog(getHostActivity(), this);
                    itemDialog.setConfirmBeforeSelect(confirmBeforeSelect);
                    itemDialog.showItems(dataModel, list, itemIndex);
                }
            }
        }
    }


    /**
     * When scanning is done, syncs the select-all box, clears carried-over selections for types
     * other than 2, 4, 9, 11, 20 and 21, and regroups the data through MediaOperations.regroup;
     * otherwise it shows the scan progress. It then registers the refresh receiver and creates the
     * adapter on dataModel's own item list, so later edits to that list are what the adapter
     * shows. Finally it expands all sections and wires child clicks and scrolling to the handlers
     * above.
     */
    private void initList() {
        if (getHostActivity() == null) {
            return;
        }
        if (null != dataModel) {
            if (dataModel.isScanDone()) {
                // The box is checked when count equals selected count, for example 12 of 12; 0 of
                // 0 also checks it.
                selectAllCheck.setSelected(dataModel.getCount() == dataModel.getSelectedCount());
                if (dataModel.getType() != 2
                        && dataModel.getType() != 4
                        && dataModel.getType() != 11
                        && dataModel.getType() != 9
                        && dataModel.getType() != 20
                        && dataModel.getType() != 21
                        && dataModel.getSelectedCount() > 0) {
                    clearSelections();
                }
                MediaOperations.regroup(dataModel);
            } else {
                progressBar.setProgress(dataModel.getProgress());
                scanText.setText("正在扫描 " + dataModel.getProgress() + "%");
                headTitleLayout.setVisibility(View.GONE);
            }
        }

        // Registered each time initList runs; handleUiMessage and onDestroy unregister it.
        getHostActivity().registerReceiver(notifyReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshAction));
        emptyView = getHostActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // With no data model the adapter gets a new empty list that is not shared with anything
        // else.
        adapter = new CleanWxpicListExpandableItemAdapter(getHostActivity(), dataModel == null ? new ArrayList<MultiItemEntity>() : dataModel.getItems(), emptyText);
        adapter.setSelectManager(dataModel);

        /*
         * 设置线性布局
         */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHostActivity());
        mLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setEmptyView(emptyView);
        // Expanding inserts each section's day groups as rows right after it, the layout that
        // pruneGroup, collapseSelected and the click handlers rely on when they treat non-section
        // items as CleanDayGroup rows.
        adapter.expandAll();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildItemClick(view, position);
            }
        });
        // Every scroll step updates the floating title from the new first visible row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader();
            }

        });

        // The bottom button is only evaluated once scanning is done.
        if (dataModel != null && dataModel.isScanDone()) {
            updateBottomButton();
        }
        updateScanProgress();
        updateSelectAllState();
        updateViewsVisibility();
    }

    /**
     * 清空选中
     */
    private void clearSelections() {
        // Zeroes the totals and clears every section, day group and file flag, but refreshes no
        // view; initList does that afterwards.
        dataModel.setSelectedCount(0);
        dataModel.setTotalSize(0);
        for (MultiItemEntity entity : dataModel.getItems()) {
            if (entity instanceof CleanSection) {
                CleanSection groupItem = (CleanSection) entity;
                groupItem.setChecked(false);
                if (groupItem.getSubItems() != null) {
                    for (CleanDayGroup dayGroup : groupItem.getSubItems()) {
                        for (CleanFileInfo file : dayGroup.getFiles()) {
                            file.setChecked(false);
                        }
                    }
                }
            } else if (entity instanceof CleanDayGroup) {
                CleanDayGroup dayHeader = (CleanDayGroup) entity;
                for (CleanFileInfo file : dayHeader.getFiles()) {
                    file.setChecked(false);
                }
            }
        }
    }

    /**
     * These setters must be called before findViews and initList run, because titleText and
     * showSendToAlbum are read in findViews, emptyText in initList, and dataModel throughout.
     */
    public void setDataModel(CleanCategory dataModel) {
        this.dataModel = dataModel;
    }

    public void setTitle(String value) {
        titleText = value;
    }

    public void setShowSendToAlbum(boolean show) {
        showSendToAlbum = show;
    }

    /**
     * Enables the tip before select-all, the confirm dialog before deleting, and the same flag in
     * each preview dialog.
     */
    public void setConfirmBeforeSelect(boolean confirm) {
        confirmBeforeSelect = confirm;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    /**
     * Appears in dialog texts, the send toast and the default export title; countUnit comes before
     * it in counts, as in "3个图片".
     */
    public void setMediaUnit(String unit) {
        mediaUnit = unit;
    }

    public void setCountUnit(String unit) {
        countUnit = unit;
    }

    /**
     * 设置是否对用户可见
     */
    public void setVisibleToUser(boolean userVisible) {
        // Only sets the flag that loadData checks; it does not load anything by itself.
        this.userVisible = userVisible;

    }

    /**
     * Writes the alpha into the activity window's layout parameters; both callers here pass 1f,
     * full opacity.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * This fragment is passed as callback to the preview dialog and the filter popup. For each
     * section, allSelected considers only files that still exist, and allDeleted stays true only
     * when every file still exists; any missing file sends the section through pruneGroup, and the
     * section is removed when nothing is left. Views are then refreshed and a broadcast without
     * extras is sent.
     */
    @Override
    public void onDataChanged(int type) {
        for (int i = 0; i < dataModel.getItems().size(); i++) {
            if (dataModel.getItems().get(i) instanceof CleanSection) {
                CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                boolean allSelected = true;
                boolean allDeleted = true;
                for (CleanDayGroup dayGroup : groupItem.getSubItems()) {
                    for (CleanFileInfo file : dayGroup.getFiles()) {
                        if (!file.getFile().exists()) {
                            allDeleted = false;
                        } else {
                            if (file.isChecked() == false) {
                                allSelected = false;
                            }
                        }
                    }
                }
                groupItem.setChecked(allSelected);
                if (!allDeleted) {
                    pruneGroup(dataModel, i);
                    if (groupItem.getSubItems() != null && groupItem.getSubItems().size() != 0) {
                        continue;
                    }
                    dataModel.getItems().remove(i);
                    i--;
                }
            }
        }
        if (null != uiHandler) {
            uiHandler.sendEmptyMessage(1);
        }
        updateViewsVisibility();
        updateSelectAllState();
        updateBottomButton();
        updateStickyHeader();
        AppContext.getApplication().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshAction));
    }

    /**
     * Returning the layout also marks it ready, which loadData requires.
     */
    @Override
    public int getLayoutId() {
        this.layoutReady = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }


    /**
     * Every path, including the early returns, reports the click to the analytics helper before
     * leaving. Clicks are dropped while there is no host activity or when DeviceUtils.isFastClick
     * reports a rapid repeat.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(final View v) {

        if (getHostActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (null != recyclerView) {
            recyclerView.stopScroll();
        }
        switch (v.getId()) {
            case R.id.rl_back:
                getHostActivity().finish();
                break;
            case R.id.tv_all_checked:
            case R.id.uninstall_select_all_check:
                // The tip appears only when confirmBeforeSelect is on and the box is being
                // checked; clearing never asks. Its text joins the filter label, countSelected and
                // the units, e.g. "是否需要勾选全部12个图片", and confirming flips and applies the selection.
                if (confirmBeforeSelect && !selectAllCheck.isSelected()) {
                    if (tipDialog == null) {
                        tipDialog = new TipDialog(getHostActivity(), new TipDialog.TipListener() {
                            @Override
                            public void onConfirm() {
                                selectAllCheck.setSelected(!selectAllCheck.isSelected());
                                selectAll(selectAllCheck.isSelected());
                            }

                            @Override
                            public void cancel() {
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.setTitle("温馨提示!");
                    }
                    CharSequence selectedText = conditionText.getText();
                    int countItem = countSelected();
                    tipDialog.setContent("是否需要勾选" + selectedText + countItem + countUnit + mediaUnit);
                    tipDialog.show();
                } else {
                    selectAllCheck.setSelected(!selectAllCheck.isSelected());
                    selectAll(selectAllCheck.isSelected());
                }
                break;
            case R.id.btn_fastclean:
                dataModel.getType();
                // Deletion requires a finished scan; with confirmBeforeSelect it waits for the
                // confirm dialog instead of running at once.
                if (dataModel != null && dataModel.isScanDone()) {
                    if (confirmBeforeSelect) {
                        showDeleteConfirm();
                    } else {
                        deleteSelected(dataModel);
                    }
                } else {
                    Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_send2photo:
                dataModel.getType();
                if (dataModel != null && dataModel.isScanDone()) {
                    // Export needs at least one checked file; otherwise a toast asks for a
                    // selection.
                    if (dataModel.getSelectedCount() > 0) {
                        showSendDialog();
                    } else {
                        Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.choose_needs_send_to_photo) + mediaUnit, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_select:
                if (dataModel != null && dataModel.isScanDone()) {
                    // Works as a toggle: a hidden popup is shown below the condition text with the
                    // arrow pointing up, and a shown one is dismissed with the arrow pointing
                    // down.
                    showFilterPopup();
                    if (!filterPopup.isShowing()) {
                        setWindowAlpha(getHostActivity(), 1f);
                        selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        filterPopup.showAsDropDown(conditionText);
                    } else {
                        selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        filterPopup.dismiss();
                    }
                } else {
                    Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering fails if handleUiMessage already did it after the scan; that exception is
        // printed and ignored.
        try {
            getHostActivity().unregisterReceiver(notifyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListeners() {

        // A category that finished scanning before this call builds its list at once and marks
        // itself loaded, so loadData does not build it again; types 8 and 10 show the floating
        // title from 3 items instead of 7.
        if (null != dataModel) {
            if (dataModel.isScanDone()) {
                loaded = true;
                initList();
            }
            if (dataModel.getType() == 8
                    || dataModel.getType() == 10) {
                visibleThreshold = 2;
            }
        }
    }

    /**
     * Clears every selection when any exists, then moves whole sections between the shown list
     * dataModel.getItems() and the held-out list dataModel.getFiles(). With d =
     * CleanWxClearNewActivity.sScreenMode minus a section's getCount(): 全部 takes back every
     * held-out section, 最近7天 keeps d up to 7, 最近30天 over 7 up to 30, 最近3个月 over 30 up to 90, and
     * 3个月以前 over 90. With sScreenMode 200, getCount() 185 gives d 15, shown under 最近30天 or 全部.
     * Other labels move nothing.
     */
    public void applyTimeFilter(String condition) {
        if (dataModel.getTotalSize() > 0 || dataModel.getSelectedCount() > 0) {
            dataModel.setTotalSize(0);
            dataModel.setSelectedCount(0);
            for (int i = 0; i < dataModel.getItems().size(); i++) {
                if (dataModel.getItems().get(i) instanceof CleanSection) {
                    CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                    groupItem.setChecked(false);
                    for (int dayIndex = 0; dayIndex < groupItem.getSubItems().size(); dayIndex++) {
                        CleanDayGroup dayGroup = groupItem.getSubItems().get(dayIndex);
                        for (int fileIndex = 0; fileIndex < dayGroup.getFiles().size(); fileIndex++) {
                            dayGroup.getFiles().get(fileIndex).setChecked(false);
                        }
                    }
                }
            }
        }
        switch (condition) {
            case labelAll:
                // 全部
                for (int i = 0; i < dataModel.getFiles().size(); i++) {
                    // Returned sections keep descending getCount() order: each goes before the
                    // first shown section with a smaller getCount(), so 90 inserted into 100, 95,
                    // 80 lands before 80; with no smaller one it is appended. Removing it from
                    // getFiles shifts the rest, hence i steps back.
                    CleanSection groupItem = dataModel.getFiles().get(i);
                    boolean inserted = false;
                    for (int j = 0; j < dataModel.getItems().size(); j++) {
                        if (dataModel.getItems().get(j) instanceof CleanSection) {
                            CleanSection currGroupItem = (CleanSection) dataModel.getItems().get(j);
                            if (groupItem.getCount() > currGroupItem.getCount()) {
                                dataModel.getItems().add(j, groupItem);
                                dataModel.getFiles().remove(i);
                                i--;
                                inserted = true;
                                break;
                            }
                        }
                    }
                    if (!inserted) {
                        adapter.collapse(i, false, false);
                        dataModel.getItems().add(groupItem);
                        dataModel.getFiles().remove(i);
                        i--;
                    }
                }
                break;
            case labelLast7Days:
                // 最近7天
                for (int i = 0; i < dataModel.getItems().size(); i++) {
                    if (dataModel.getItems().get(i) instanceof CleanSection) {
                        CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                        // A shown section outside the window is collapsed through the adapter, so
                        // its expanded day rows leave the shared list before the section moves to
                        // the held-out list.
                        if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 7) {
                            adapter.collapse(i, false, false);
                            dataModel.getFiles().add(groupItem);
                            dataModel.getItems().remove(i);
                            i--;
                        }
                    }
                }

                // Second pass brings back held-out sections inside the window, with the same
                // ordered insertion as 全部.
                for (int i = 0; i < dataModel.getFiles().size(); i++) {
                    CleanSection groupItem = dataModel.getFiles().get(i);
                    if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 7) {
                        boolean inserted = false;
                        for (int j = 0; j < dataModel.getItems().size(); j++) {
                            if (dataModel.getItems().get(j) instanceof CleanSection) {
                                CleanSection currGroupItem = (CleanSection) dataModel.getItems().get(j);
                                if (groupItem.getCount() > currGroupItem.getCount()) {
                                    dataModel.getItems().add(j, groupItem);
                                    dataModel.getFiles().remove(i);
                                    i--;
                                    inserted = true;
                                    break;
                                }
                            }
                        }
                        if (!inserted) {
                            adapter.collapse(i, false, false);
                            dataModel.getItems().add(groupItem);
                            dataModel.getFiles().remove(i);
                            i--;
                        }
                    }
                }
                break;
            case labelLast30Days:
                // 最近30天
                for (int i = 0; i < dataModel.getItems().size(); i++) {
                    if (dataModel.getItems().get(i) instanceof CleanSection) {
                        CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                        // Sections with d of 7 or less, or over 30, are set aside, leaving only d
                        // over 7 up to 30 shown.
                        if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 7 || CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 30) {
                            adapter.collapse(i, false, false);
                            dataModel.getFiles().add(groupItem);
                            dataModel.getItems().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < dataModel.getFiles().size(); i++) {
                    CleanSection groupItem = dataModel.getFiles().get(i);
                    // Only held-out sections with d over 7 up to 30 come back.
                    if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 7 && CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 30) {
                        boolean inserted = false;
                        for (int j = 0; j < dataModel.getItems().size(); j++) {
                            if (dataModel.getItems().get(j) instanceof CleanSection) {
                                CleanSection currGroupItem = (CleanSection) dataModel.getItems().get(j);
                                if (groupItem.getCount() > currGroupItem.getCount()) {
                                    dataModel.getItems().add(j, groupItem);
                                    dataModel.getFiles().remove(i);
                                    i--;
                                    inserted = true;
                                    break;
                                }
                            }
                        }
                        if (!inserted) {
                            adapter.collapse(i, false, false);
                            dataModel.getItems().add(groupItem);
                            dataModel.getFiles().remove(i);
                            i--;
                        }
                    }
                }
                break;
            case labelLast3Months:
                // 最近3个月
                for (int i = 0; i < dataModel.getItems().size(); i++) {
                    if (dataModel.getItems().get(i) instanceof CleanSection) {
                        CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                        // Sections with d of 30 or less, or over 90, are set aside, leaving only d
                        // over 30 up to 90 shown.
                        if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 30 || CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 90) {
                            adapter.collapse(i, false, false);
                            dataModel.getFiles().add(groupItem);
                            dataModel.getItems().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < dataModel.getFiles().size(); i++) {
                    CleanSection groupItem = dataModel.getFiles().get(i);
                    // Only held-out sections with d over 30 up to 90 come back.
                    if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 30 && CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 90) {
                        boolean inserted = false;
                        for (int j = 0; j < dataModel.getItems().size(); j++) {
                            if (dataModel.getItems().get(j) instanceof CleanSection) {
                                CleanSection currGroupItem = (CleanSection) dataModel.getItems().get(j);
                                if (groupItem.getCount() > currGroupItem.getCount()) {
                                    dataModel.getItems().add(j, groupItem);
                                    dataModel.getFiles().remove(i);
                                    i--;
                                    inserted = true;
                                    break;
                                }
                            }
                        }
                        if (!inserted) {
                            adapter.collapse(i, false, false);
                            dataModel.getItems().add(groupItem);
                            dataModel.getFiles().remove(i);
                            i--;
                        }
                    }
                }
                break;
            case labelOver3Months:
                // 3个月以前
                for (int i = 0; i < dataModel.getItems().size(); i++) {
                    if (dataModel.getItems().get(i) instanceof CleanSection) {
                        CleanSection groupItem = (CleanSection) dataModel.getItems().get(i);
                        // Sections with d of 90 or less are set aside, so only d over 90 stays
                        // shown.
                        if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() <= 90) {
                            adapter.collapse(i, false, false);
                            dataModel.getFiles().add(groupItem);
                            dataModel.getItems().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < dataModel.getFiles().size(); i++) {
                    CleanSection groupItem = dataModel.getFiles().get(i);
                    // Only held-out sections with d over 90 come back.
                    if (CleanWxClearNewActivity.sScreenMode - groupItem.getCount() > 90) {
                        boolean inserted = false;
                        for (int j = 0; j < dataModel.getItems().size(); j++) {
                            if (dataModel.getItems().get(j) instanceof CleanSection) {
                                CleanSection currGroupItem = (CleanSection) dataModel.getItems().get(j);
                                if (groupItem.getCount() > currGroupItem.getCount()) {
                                    dataModel.getItems().add(j, groupItem);
                                    dataModel.getFiles().remove(i);
                                    i--;
                                    inserted = true;
                                    break;
                                }
                            }
                        }
                        if (!inserted) {
                            adapter.collapse(i, false, false);
                            dataModel.getItems().add(groupItem);
                            dataModel.getFiles().remove(i);
                            i--;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void findViews() {
        // Creates uiHandler before anything can post to it, then looks up the views and makes this
        // fragment the click listener for back, select-all, clean, send-to-album and filter. The
        // title row shows only when titleText is non-empty.
        uiHandler = new UiHandler(this);
        LinearLayout llCleanTitle = (LinearLayout) findView(R.id.ll_clean_title);
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        if (!TextUtils.isEmpty(titleText)) {
            llCleanTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        } else {
            llCleanTitle.setVisibility(View.GONE);
        }
        RelativeLayout rlBack = (RelativeLayout) findView(R.id.rl_back);
        rlBack.setOnClickListener(this);
        Button btnFastClean = (Button) findView(R.id.btn_fastclean);
        sendToAlbumLayout = (RelativeLayout) findView(R.id.rl_send_to_album);
        headTitleLayout = (RelativeLayout) findView(R.id.head_title_rlyt);
        scanText = (TextView) findView(R.id.tv_scan_pb_text);
        progressBar = (ProgressBar) findView(R.id.myProgressBar);
        allCheckedText = (TextView) findView(R.id.tv_all_checked);
        selectAllCheck = (ImageView) findView(R.id.uninstall_select_all_check);
        selectAllCheck.setOnClickListener(this);
        allCheckedText.setOnClickListener(this);
        btnFastClean.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        Button buttonSendToAlbum = (Button) findView(R.id.btn_send2photo);
        buttonSendToAlbum.setOnClickListener(this);
        cleanButtonText = (TextView) findView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_buttom_button);
        conditionText = (TextView) findView(R.id.select_condition_tv);
        View selectButton = findView(R.id.rl_select);
        selectButton.setOnClickListener(this);
        selectButton.setEnabled(true);
        selectIcon = (ImageView) findView(R.id.select_img);
        selectIcon.setVisibility(View.VISIBLE);
        daysOutText = (TextView) findView(R.id.tv_days_out);
        // 全部、最近7天、最近30天、最近3个月、3个月以前
        filterLabels.clear();
        // The order here is the order the popup lists the labels in.
        filterLabels.add(labelAll);
        filterLabels.add(labelLast7Days);
        filterLabels.add(labelLast30Days);
        filterLabels.add(labelLast3Months);
        filterLabels.add(labelOver3Months);

        // The condition text and selectedCondition both start at 全部, which every type keeps.
        conditionText.setText(filterLabels.get(0));
        selectedCondition = filterLabels.get(0);
        if (dataModel != null) {
            // Type 20 keeps only 全部 and disables the selector with its arrow hidden; type 21 drops
            // 最近7天 only.
            if (dataModel.getType() == 20) {
                // 只保留全部
                for (int i = 0; i < filterLabels.size(); i++) {
                    if (!filterLabels.get(i).equals(labelAll)) {
                        filterLabels.remove(i);
                        i--;
                    }
                }
                selectIcon.setVisibility(View.GONE);
                selectButton.setEnabled(false);
            } else if (dataModel.getType() == 21) {
                // 移除最近7天
                for (int i = 0; i < filterLabels.size(); i++) {
                    if (filterLabels.get(i).equals(labelLast7Days)) {
                        filterLabels.remove(i);
                        i--;
                    }
                }

            }
        }

        // The send-to-album row is only made visible here; when the flag is false its inflated
        // visibility is left as it is.
        if (showSendToAlbum) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }
        // A blank 60 dp view, converted to pixels with DensityUtils, that updateBottomButton adds
        // as a list footer while the button bar is shown.
        footerView = new View(getHostActivity());
        int pxValue = DensityUtils.dpToPx(AppContext.getApplication(), 60f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxValue);
        footerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void loadData() {
        // Builds the list the first time it runs with the layout ready and the fragment visible;
        // loaded is set before initList so a later call does not build it again.
        if (layoutReady && userVisible && !loaded) {
            loaded = true;
            initList();
        }
    }

}
