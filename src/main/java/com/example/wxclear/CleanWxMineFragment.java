/*
 * Shows a summary page built from a photo group and a video group, each a CleanCategory passed in
 * through a setter. The page shows item counts, up to four photo tiles and eight video tiles, and
 * a bottom button that appears while any checked bytes remain. Every view update goes through
 * UiHandler messages, so callbacks and worker threads only queue what to redraw. Delete and export
 * both move checked entries into pendingDeleteItems, rebuild the lists and pass the files to
 * startDelete's worker thread. A broadcast marks a group stale, and onResume reconciles it.
 * findViews must run before anything sends a message.
 */
package com.example.wxclear;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanDayGroup;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.model.CleanSection;
import com.example.wxclear.util.CleanCallback;
import com.example.wxclear.util.CleanConstants;
import com.example.wxclear.util.DensityUtils;
import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.ImageLoader;
import com.example.wxclear.util.ThreadTaskUtil;
import com.example.wxclear.view.DeleteConfirmDialog;
import com.example.wxclear.view.ItemPreviewDialog;
import com.example.wxclear.view.ProgressDialog2;
import com.example.wxclear.view.SendConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wechat clean Mine page
 */
public class CleanWxMineFragment extends LazyFragment implements View.OnClickListener, CleanCallback {

    CleanCategory emojiGroup;
    /**
     * getSelectedSummary, onClick and the tile binders use these without null checks, so both
     * groups must be set through their setters before the page is used.
     */
    CleanCategory photoGroup;
    CleanCategory videoGroup;
    CleanCategory documentGroup;
    private TextView tvPicNum;
    private TextView tvVideoNum;
    private TextView tvBtnText;

    /**
     * startDelete creates a new dialog only when more than 200 files are pending.
     * msgDeleteProgress advances it and dismisses it at the maximum.
     */
    private ProgressDialog2 progressDialog;

    /**
     * Both confirm dialogs are built on first use and then reused. On later shows only their text
     * is rewritten, because the selection summary may have changed.
     */
    private SendConfirmDialog confirmDialog;
    private DeleteConfirmDialog deleteConfirmDialog;
    private WxCleanFragment alertDialog;
    private WxCleanFragment loadingDialog;
    private WxCleanFragment rubbishCleaningDialog;
    private WxCleanFragment cleanTipDialog;
    private ItemPreviewDialog dialog;

    /**
     * Slide animations for the bottom button. updateBottomButton loads each one the first time it
     * is needed and reuses it after that.
     */
    Animation out;
    Animation in;
    /**
     * getLayoutId sets this. loadData checks it together with isFirstLoad so the first refresh
     * runs once, after the layout exists.
     */
    private boolean isViewCreated;
    private boolean isFirstLoad = false;

    private LinearLayout llPicLayout;
    private LinearLayout llVideoTopLayout;
    private LinearLayout llVideoBottomLayout;
    /**
     * findViews creates this handler. Every method that sends to it assumes findViews has already
     * run.
     */
    private UiHandler mUiHandler;

    /**
     * The class is static and holds the fragment only through a weak reference, so queued messages
     * do not keep the fragment alive. Once the fragment is collected, messages are dropped.
     */
    static class UiHandler extends Handler {
        WeakReference<CleanWxMineFragment> ref;

        @Override
        public void handleMessage(Message message) {
            if (this.ref == null || this.ref.get() == null) return;
            this.ref.get().handleUiMessage(message);
        }

        private UiHandler(CleanWxMineFragment myClass) {
            this.ref = new WeakReference<>(myClass);
        }
    }

    /**
     * Message codes: 1 updates counts, hints and the bottom button; 2 rebinds the preview tiles; 3
     * carries the index of a finished delete in obj.
     */
    private final int msgRefreshView = 1;
    private final int msgRefreshButtons = 2;
    private final int msgDeleteProgress = 3;

    /**
     * Runs on the main thread for each message. It returns at once when the fragment has no host
     * activity, so messages that arrive after detach do nothing.
     */
    private void handleUiMessage(Message msg) {
        if (getHostActivity() == null) return;
        switch (msg.what) {
            case msgRefreshView:
                // Only photoGroup is null-checked here, but videoGroup is read as well, so the two
                // groups are expected to be set together.
                if (tvPicNum != null && tvVideoNum != null && photoGroup != null) {
                    tvPicNum.setText(photoGroup.getCount() + "项");
                    tvVideoNum.setText(videoGroup.getCount() + "项");

                    // When photos exist the large hint is shown, otherwise the small empty hint.
                    // Videos only toggle their own small hint.
                    if (photoGroup.getCount() > 0) {
                        findView(R.id.v_camera_and_save_big_hint).setVisibility(View.VISIBLE);
                        findView(R.id.v_camera_save_pic_small_hint).setVisibility(View.GONE);
                    } else {
                        findView(R.id.v_camera_and_save_big_hint).setVisibility(View.GONE);
                        findView(R.id.v_camera_save_pic_small_hint).setVisibility(View.VISIBLE);
                    }

                    if (videoGroup.getCount() > 0) {
                        findView(R.id.v_camera_save_video_small_hint).setVisibility(View.GONE);
                    } else {
                        findView(R.id.v_camera_save_video_small_hint).setVisibility(View.VISIBLE);
                    }

                    // Slot 3 is the fourth photo tile, whose label reads +(count - 3); for
                    // example, 10 photos give +7. If that tile's layout has not been inflated yet,
                    // findViewById finds nothing and the exception is ignored.
                    try {
                        TextView tvPic4 = ((TextView) photoItemViews.get(3).findViewById(R.id.tv_wx_mine_num));
                        tvPic4.setText("+" + (photoGroup.getCount() - 3));
                    } catch (Exception ignore) {

                    }

                    // The same applies to the eighth video tile, whose label reads +(count - 7);
                    // for example, 20 videos give +13.
                    try {
                        // 显示视频
                        TextView tvVideo8 = ((TextView) videoItemViews.get(7).findViewById(R.id.tv_wx_mine_num));
                        tvVideo8.setText("+" + (videoGroup.getCount() - 7));
                    } catch (Exception ignore) {

                    }

                }

                // Runs even when the guard above failed. updateBottomButton returns early by
                // itself if a group is missing.
                updateBottomButton();
                break;
            case msgRefreshButtons:
                bindGroups();
                break;
            case msgDeleteProgress:
                // obj is the zero-based index of the file just deleted, so i + 1 files are done.
                // For example, with max 250, the message for index 249 sets progress to 250 and
                // dismisses the dialog.
                int i = (int) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setProgress(i + 1);
                    if (i + 1 >= progressDialog.getMax()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the phrase used by the confirm and export dialogs from each group's selected count:
     * the photo part, then the video part. A connector joins them only when both counts are
     * non-zero. With nothing selected it returns an empty string.
     */
    private String getSelectedSummary() {
        String hint = "";
        if (photoGroup.getSelectedCount() > 0) {
            hint += photoGroup.getSelectedCount() + "张图片";
        }

        if (videoGroup.getSelectedCount() > 0) {
            if (!TextUtils.isEmpty(hint)) {
                hint += "和";
            }

            hint += videoGroup.getSelectedCount() + "个视频";
        }
        return hint;
    }

    private RelativeLayout bottomButtonLayout;

    /**
     * Shows the button with the combined checked byte total of both groups, or hides it when that
     * total is zero. For example, 3 MB of checked photos plus 5 MB of checked videos give a label
     * formatted from 8 MB.
     */
    private void updateBottomButton() {
        if (photoGroup == null || videoGroup == null) return;

        if (photoGroup.getTotalSize() + videoGroup.getTotalSize() > 0) {
            tvBtnText.setText(String.format(AppContext.getApplication().getString(R.string.clean_music_content),
                    DeviceUtils.formatSize((photoGroup.getTotalSize() + videoGroup.getTotalSize()), false)));
            // Animates only when the button is not already visible. The end listener makes the
            // button visible and calls this method again, which then just refreshes the text.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (in == null) {
                    in = AnimationUtils.loadAnimation(getHostActivity(), R.anim.clean_bottom_btn_in);
                }
                bottomButtonLayout.startAnimation(in);
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            // Hiding sets GONE at once while the out animation plays, so the listener has nothing
            // left to do when it ends.
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (out == null) {
                    out = AnimationUtils.loadAnimation(getHostActivity(), R.anim.clean_bottom_btn_out);
                }
                bottomButtonLayout.startAnimation(out);
                bottomButtonLayout.setVisibility(View.GONE);

                out.setAnimationListener(new Animation.AnimationListener() {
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
        }
    }

    /**
     * Runs when a category's files changed on disk. For each section it drops files whose File no
     * longer exists, then day groups left empty. It records in expanded whether every remaining
     * file is checked, and removes the flat rows that follow the section. Finally it deletes the
     * section if it is empty, or re-inserts its files through insertIntoDayGroup.
     */
    private void pruneMissingFiles(CleanCategory group) {
        for (int i = 0; i < group.getItems().size(); i++) {
            if (group.getItems().get(i) instanceof CleanSection) {
                CleanSection entity = (CleanSection) group.getItems().get(i);
                entity.setType(0);
                boolean isChecked = true;
                for (int j = 0; j < entity.getSubItems().size(); j++) {
                    for (int k = 0; k < entity.getSubItems().get(j).getFiles().size(); k++) {
                        if (!entity.getSubItems().get(j).getFiles().get(k).getFile().exists()) {
                            // Each removal is followed by stepping the index back, so the element
                            // that shifts into the freed slot is still examined. Without this, the
                            // file right after each removed one would be skipped.
                            entity.getSubItems().get(j).getFiles().remove(k);
                            k--;
                        } else if (isChecked && !entity.getSubItems().get(j).getFiles().get(k).isChecked()) {
                            isChecked = false;
                        }
                    }

                    if (entity.getSubItems().get(j).getFiles().size() == 0) {
                        entity.getSubItems().remove(j);
                        j--;
                    }
                }
                entity.setExpanded(isChecked);

                // Removes the rows between this section and the next section. jk-- keeps the scan
                // on the row that moves up.
                for (int jk = i + 1; jk < group.getItems().size(); jk++) {
                    if (group.getItems().get(jk) instanceof CleanSection) {
                        break;
                    }

                    group.getItems().remove(jk);
                    jk--;
                }

                // An emptied section is removed, and i steps back so the item that follows it is
                // not skipped.
                if (entity.getSubItems().size() == 0) {
                    group.getItems().remove(i);
                    i--;
                } else {
                    // 重新布局排序
                    List<CleanFileInfo> files = new ArrayList<>();
                    // Drains every day group, in order, into one flat list. This empties the
                    // section before its files are re-inserted and grouped again.
                    while (entity.getSubItems().size() > 0) {
                        while (entity.getSubItems().get(0).getFiles().size() > 0) {
                            files.add(entity.getSubItems().get(0).getFiles().get(0));
                            entity.getSubItems().get(0).getFiles().remove(0);
                        }
                        entity.getSubItems().remove(0);
                    }

                    for (CleanFileInfo item : files) {
                        MediaOperations.insertIntoDayGroup(group.getItems(), item);
                    }
                    files.clear();
                }
            }
        }
    }

    // Drops files no longer listed in the groups and moves checked files to the front
    private void syncSelectedItems(CleanCategory group) {
        // Does nothing until the group's scan has finished.
        if (!group.isScanDone()) {
            return;
        }

        // Regroups first, so the nested sections reflect the current files before membership is
        // tested.
        MediaOperations.regroup(group);

        // A selected entry is kept only if an equal CleanFileInfo appears in some day group of
        // some section. Otherwise it is removed and i steps back. For example, 5 entries with the
        // second one gone leave 4.
        for (int i = 0; i < group.getSelectedFiles().size(); i++) {
            boolean isRemove = true;
            for (MultiItemEntity multiItemEntity : group.getItems()) {
                if (multiItemEntity instanceof CleanSection) {
                    CleanSection section = (CleanSection) multiItemEntity;
                    for (CleanDayGroup dayGroup : section.getSubItems()) {
                        for (CleanFileInfo fileInfo : dayGroup.getFiles()) {
                            if (fileInfo.equals(group.getSelectedFiles().get(i))) {
                                isRemove = false;
                                break;
                            }
                        }

                        if (!isRemove) break;
                    }
                }

                if (!isRemove) break;
            }

            if (isRemove) {
                group.getSelectedFiles().remove(i);
                i--;
            }
        }

        // Checked entries are taken out in their current order and re-added at index 0. With [a,
        // B, c, D], where the capitals are checked, the list becomes [B, D, a, c]. bindGroups
        // previews the front of this list.
        List<CleanFileInfo> selectedList = new ArrayList<>();
        for (int k = 0; k < group.getSelectedFiles().size(); k++) {
            if (group.getSelectedFiles().get(k).isChecked()) {
                selectedList.add(group.getSelectedFiles().get(k));
                group.getSelectedFiles().remove(k);
                k--;
            }
        }

        group.getSelectedFiles().addAll(0, selectedList);
        selectedList.clear();
    }

    /**
     * Copies the clicked tile's check state to every file in the group with the same File. It then
     * marks a section expanded only when all of its files are checked, the same meaning
     * pruneMissingFiles gives that flag.
     */
    private void propagateCheckState(CleanCategory group, CleanFileInfo clickedItem) {
        // 还原原来的排列顺序
        MediaOperations.regroup(group);

        for (MultiItemEntity entity : group.getItems()) {
            if (entity instanceof CleanSection) {
                boolean isExpand = true;
                CleanSection dateGroup = (CleanSection) entity;
                for (CleanDayGroup entityGroup: dateGroup.getSubItems()) {
                    for (CleanFileInfo item : entityGroup.getFiles()) {
                        if (item.getFile().equals(clickedItem.getFile())) {
                            item.setChecked(clickedItem.isChecked());
                        }

                        if (isExpand) {
                            if (!item.isChecked()) {
                                isExpand = false;
                            }
                        }
                    }
                }

                dateGroup.setExpanded(isExpand);
            } else if (entity instanceof CleanDayGroup) {
                CleanDayGroup dayGroup = (CleanDayGroup) entity;
                for (CleanFileInfo item : dayGroup.getFiles()) {
                    if (item.getFile().equals(clickedItem.getFile())) {
                        item.setChecked(clickedItem.isChecked());
                    }
                }
            }
        }
    }

    private void showDeleteConfirm() {
        if (deleteConfirmDialog == null) {
            // The confirm handler runs removeSelectedFromGroup on both groups before startDelete.
            // That call is what fills pendingDeleteItems and rebuilds the lists the refresh then
            // shows.
            deleteConfirmDialog = new DeleteConfirmDialog(getHostActivity(), new DeleteConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    removeSelectedFromGroup(photoGroup);
                    removeSelectedFromGroup(videoGroup);

                    // 可能剩余的文件，需要重新排列分组
                    refreshUi(true);

                    updateBottomButton();

                    startDelete();
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.setTitleText(getString(R.string.clean_sure_delete));
            deleteConfirmDialog.setContentText("您勾选了" + getSelectedSummary() + ",删除后将无法找回");
            deleteConfirmDialog.setConfirmText(AppContext.getApplication().getString(R.string.clean_delete));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirmDialog.setContentText("您勾选了" + getSelectedSummary() + ",删除后将无法找回");
        }
        deleteConfirmDialog.show();
    }

    private void showSendConfirm() {
        if (confirmDialog == null) {
            // On confirm it gathers checked files from the video group's sections first, then the
            // photo group's, so videos come first in the list. isNeedToAlbum is passed to
            // exportSelected as its isMove flag.
            confirmDialog = new SendConfirmDialog(getHostActivity(), new SendConfirmDialog.SendConfirmListener() {
                @Override
                public void onConfirm(boolean isNeedToAlbum) {
                    List<CleanFileInfo> selected = new ArrayList<>();
                    for (int i = 0; i < videoGroup.getItems().size(); i++) {
                        if (videoGroup.getItems().get(i) instanceof CleanSection) {
                            CleanSection entity = (CleanSection) videoGroup.getItems().get(i);

                            for (CleanDayGroup subGroup : entity.getSubItems()) {
                                for (CleanFileInfo item : subGroup.getFiles()) {
                                    if (item.isChecked()) {
                                        selected.add(item);
                                    }
                                }
                            }
                        }
                    }

                    for (int i = 0; i < photoGroup.getItems().size(); i++) {
                        if (photoGroup.getItems().get(i) instanceof CleanSection) {
                            CleanSection entity = (CleanSection) photoGroup.getItems().get(i);
                            for (CleanDayGroup subGroup : entity.getSubItems()) {
                                for (CleanFileInfo item : subGroup.getFiles()) {
                                    if (item.isChecked()) {
                                        selected.add(item);
                                    }
                                }
                            }
                        }
                    }
                    exportSelected(selected, isNeedToAlbum);
                }

                @Override
                public void cancel() {

                }
            });
            confirmDialog.setTitleText(getString(R.string.clean_sure_to_send));
            confirmDialog.setContentText("您勾选了" + getSelectedSummary() + ",导出后将保存至系统相册");
            confirmDialog.setHintText(getString(R.string.clean_send_finish_clean_self) + getSelectedSummary());
            confirmDialog.setConfirmText(AppContext.getApplication().getString(R.string.clean_send_out));
            // Unlike the delete dialog, this one cannot be dismissed by touching outside it.
            confirmDialog.setCanceledOnTouchOutside(false);
        } else {
            confirmDialog.setContentText("您勾选了" + getSelectedSummary() + ",导出后将保存至系统相册");
            confirmDialog.setHintText(getString(R.string.clean_send_finish_clean_self) + getSelectedSummary());
        }
        confirmDialog.show();
    }

    private ExportDialog exportDialog;

    /**
     * The list holds both photos and videos, despite the parameter name. ExportDialog reports its
     * result through exportCallback, which handles the follow-up.
     */
    private void exportSelected(List<CleanFileInfo> videos, boolean isMove) {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getHostActivity(), exportCallback);
            exportDialog.setTitleText(getSelectedSummary());
            exportDialog.setContentText("正在导出" + getSelectedSummary() + ",请稍等...");
            exportDialog.setCancelVisible(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setContentText("正在导出" + getSelectedSummary() + ",请稍等...");
        }

        exportDialog.showWithFiles(videos, isMove);
    }

    /**
     * On success the checked files take the same removal and delete path as the delete confirm. On
     * failure every file in both groups is unchecked, the totals are zeroed and the tiles are
     * rebound.
     */
    private ExportDialog.ExportCallback exportCallback = new ExportDialog.ExportCallback() {
        @Override
        public void cancel() {
            exportDialog.dismiss();
        }

        @Override
        public void onFinished(boolean isSuccess) {
            if (isSuccess) {
                removeSelectedFromGroup(photoGroup);
                removeSelectedFromGroup(videoGroup);

                // 可能剩余的文件，需要重新排列分组
                refreshUi(true);

                updateBottomButton();

                startDelete();
            } else {
                applyChecked(false, photoGroup);
                applyChecked(false, videoGroup);
                mUiHandler.sendEmptyMessage(msgRefreshButtons);
                updateBottomButton();
            }
        }

        // With true it copies the group's startTime value into totalSize and sets selectedCount to
        // count; with false it zeroes both. It then sets every file in every section to the given
        // state. Only false is passed in this class.
        private void applyChecked(boolean isChecked, CleanCategory group) {
            if (isChecked) {
                group.setTotalSize(group.getStartTime());
                group.setSelectedCount(group.getCount());
            } else {
                group.setTotalSize(0);
                group.setSelectedCount(0);
            }

            for (int i = 0; i < group.getItems().size(); i++) {
                CleanSection entity = null;
                if (group.getItems().get(i) instanceof CleanSection) {
                    entity = (CleanSection) group.getItems().get(i);

                    for (CleanDayGroup subGroup : entity.getSubItems()) {
                        for (CleanFileInfo item : subGroup.getFiles()) {
                            item.setChecked(isChecked);
                        }
                    }
                }
            }
        }
    };

    /**
     * removeSelectedFromGroup fills this list on the main thread. The worker in startDelete drains
     * it and clears it after the last file.
     */
    private List<CleanFileInfo> pendingDeleteItems = new ArrayList<>();

    /**
     * Moves each checked entry of selectedFiles into pendingDeleteItems while adding up file
     * lengths, then rebuilds items from the unchecked entries that remain. Lengths are read before
     * deletion, and a missing file adds 0.
     */
    private void removeSelectedFromGroup(CleanCategory group) {
        long size = 0;
        int count = 0;
        for (int i = 0; i < group.getSelectedFiles().size(); i++) {
            if (group.getSelectedFiles().get(i).isChecked()) {
                pendingDeleteItems.add(group.getSelectedFiles().get(i));
                size += group.getSelectedFiles().get(i).getFile().length();
                count += 1;

                group.getSelectedFiles().remove(i);
                i--;
            }
        }

        // 还原列表
        group.getItems().clear();
        for (CleanFileInfo item : group.getSelectedFiles()) {
            MediaOperations.insertIntoDayGroup(group.getItems(), item);
        }

        // 还需要减去删除的文件
        group.setStartTime(group.getStartTime() - size);
        group.setCount(group.getCount() - count);
        group.setTotalSize(0);
        group.setSelectedCount(0);
    }

    /**
     * Posts to the window's decor view, so the messages are queued behind the current UI work.
     * Does nothing without a host activity, or before findViews has created the handler.
     */
    public void refreshUi(final boolean isRefreshButtons) {
        if (getHostActivity() != null) {
            if (mUiHandler != null) {
                getHostActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        mUiHandler.sendEmptyMessage(msgRefreshView);
                        if (isRefreshButtons) {
                            mUiHandler.sendEmptyMessage(msgRefreshButtons);
                        }
                    }
                });
            }

        }
    }

    /**
     * Entries for the four photo tiles. bindGroups rebuilds this list, and the tile click handlers
     * read it at click time.
     */
    List<CleanFileInfo> photoItems = new ArrayList<>();

    List<CleanFileInfo> videoItems = new ArrayList<>();

    /**
     * Takes the first distinct files (compared by File) from each group's selectedFiles, up to 4
     * photos and 8 videos, and pads the rest with blank entries. The binders hide any tile whose
     * entry has no file. With no entries at all, the layouts are hidden instead.
     */
    public void bindGroups() {
        if (photoGroup != null && photoGroup.getSelectedFiles() != null) {
            photoItems.clear();
            for (int i = 0; i < photoGroup.getSelectedFiles().size(); i++) {
                // The scan goes on after four entries are found but adds no more. A file whose
                // File is already chosen is skipped.
                if (photoItems.size() < 4) {
                    boolean isExsit = false;
                    for (int j = 0; j < photoItems.size(); j++) {
                        if (photoItems.get(j).getFile().equals(photoGroup.getSelectedFiles().get(i).getFile())) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        photoItems.add(photoGroup.getSelectedFiles().get(i));
                    }
                }
            }

            if (photoItems.size() > 0) {
                while (photoItems.size() < 4) {
                    photoItems.add(new CleanFileInfo());
                }
                llPicLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < photoItems.size(); i++) {
                    bindPhotoItem(i);
                }
            } else {
                llPicLayout.setVisibility(View.GONE);
            }

        }


        if (videoGroup != null && videoGroup.getSelectedFiles() != null) {
            videoItems.clear();
            for (int i = 0; i < videoGroup.getSelectedFiles().size(); i++) {
                if (videoItems.size() < 8) {
                    boolean isExsit = false;
                    for (int j = 0; j < videoItems.size(); j++) {
                        if (videoItems.get(j).getFile().equals(videoGroup.getSelectedFiles().get(i).getFile())) {
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        videoItems.add(videoGroup.getSelectedFiles().get(i));
                    }
                }
            }

            if (videoItems.size() > 0) {
                // The second video row appears only with more than four distinct videos; for
                // example, 5 videos show both rows.
                if (videoItems.size() <= 4) {
                    llVideoTopLayout.setVisibility(View.VISIBLE);
                    llVideoBottomLayout.setVisibility(View.GONE);
                } else {
                    llVideoTopLayout.setVisibility(View.VISIBLE);
                    llVideoBottomLayout.setVisibility(View.VISIBLE);
                }

                while (videoItems.size() < 8) {
                    videoItems.add(new CleanFileInfo());
                }

                for (int i = 0; i < videoItems.size(); i++) {
                    bindVideoItem(i);
                }
            } else {
                llVideoTopLayout.setVisibility(View.GONE);
                llVideoBottomLayout.setVisibility(View.GONE);
            }

        }

    }

    public void setVideoGroup(CleanCategory videoGroup) {
        this.videoGroup = videoGroup;
    }

    public void setPhotoGroup(CleanCategory photoGroup) {
        this.photoGroup = photoGroup;
    }

    boolean needRefreshPhoto = false;
    boolean needRefreshVideo = false;

    /**
     * Prunes the named category, then queues a count refresh and a tile rebind. mUiHandler must
     * already exist, so this expects findViews to have run.
     */
    @Override
    public void onDataChanged(int category) {
        // 11: videos, 9: pictures
        if (category == 11) {
            pruneMissingFiles(videoGroup);
        } else if (category == 9) {
            pruneMissingFiles(photoGroup);
        }

        mUiHandler.sendEmptyMessage(msgRefreshView);

        mUiHandler.sendEmptyMessage(msgRefreshButtons);
    }

    @Override
    public int getLayoutId() {
        // Marks the view as created when the base class asks for the layout, which loadData
        // requires.
        isViewCreated = true;
        return R.layout.fragment_wx_mine_page;
    }

    public void setEmojiGroup(CleanCategory emojiGroup) {
        this.emojiGroup = emojiGroup;
    }

    public void setDocumentGroup(CleanCategory documentGroup) {
        this.documentGroup = documentGroup;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat clicks are dropped but still reported to the tracking helper, as on every
        // exit path of this method.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send2photo:
                // Export needs both scans finished and at least one checked file across the two
                // groups; for example, 0 photos and 2 videos is enough.
                if (photoGroup.isScanDone() && videoGroup.isScanDone()) {
                    if (photoGroup.getSelectedCount() + videoGroup.getSelectedCount() > 0) {
                        showSendConfirm();
                    } else {
                        Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.choose_needs_send_to_photo) + "视频或图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_fastclean:
                // An unfinished scan and an empty selection both lead to the same wait message.
                if (photoGroup.isScanDone() && videoGroup.isScanDone()
                        && (photoGroup.getSelectedCount() > 0 || videoGroup.getSelectedCount() > 0)) {
                    showDeleteConfirm();
                } else {
                    Toast.makeText(AppContext.getApplication(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rl_receive_file:
                startActivity(new Intent(getHostActivity(), CleanWxContentActivity.class).putExtra("clean_content", "接收的文件"));
                break;
            case R.id.rl_collect_emoji:
                startActivity(new Intent(getHostActivity(), CleanWxContentActivity.class).putExtra("clean_content", "收藏的表情"));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The constructor creates this receiver, findViews registers it and onDestroy unregisters it.
     */
    WxNotifyRefrshReceiver mRefreshReceiver;

    @Override
    public void onDestroy() {
        try {
            // The call is wrapped because unregisterReceiver throws for a receiver that was never
            // registered, as when findViews did not run. getHostActivity may also be null here.
            getHostActivity().unregisterReceiver(mRefreshReceiver);
        } catch (Exception ignore) {

        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 将已删除的删除
        if (needRefreshPhoto) {
            needRefreshPhoto = false;

            syncSelectedItems(photoGroup);
            mUiHandler.sendEmptyMessage(msgRefreshView);
            mUiHandler.sendEmptyMessage(msgRefreshButtons);
        }
        if (needRefreshVideo) {
            needRefreshVideo = false;

            syncSelectedItems(videoGroup);
            mUiHandler.sendEmptyMessage(msgRefreshView);
            mUiHandler.sendEmptyMessage(msgRefreshButtons);
        }

    }

    public CleanWxMineFragment() {
        // Maps the clean_data extra to the stale flag for photos or videos. Any other value is
        // ignored, including the default 0 when the extra is missing.
        mRefreshReceiver = new WxNotifyRefrshReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && WxNotifyRefrshReceiver.refreshAction.equals(intent.getAction())
                        && getHostActivity() != null && intent.getExtras() != null) {
                    int cleanData = intent.getIntExtra("clean_data", 0);
                    // 9: pictures, 11: videos
                    switch (cleanData) {
                        case 9:
                            needRefreshPhoto = true;
                            break;
                        case 11:
                            needRefreshVideo = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void setListeners() {
        // Queues the first count refresh and tile rebind once the listeners are set up.
        refreshUi(true);
    }

    @Override
    public void findViews() {
        getHostActivity().registerReceiver(mRefreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshAction));

        // The handler is created here, before anything that sends to it can run.
        mUiHandler = new UiHandler(this);

        RelativeLayout rlReceiveFile = (RelativeLayout) findView(R.id.rl_receive_file);
        RelativeLayout rlCollectEmoji = (RelativeLayout) findView(R.id.rl_collect_emoji);
        tvPicNum = (TextView) findView(R.id.tv_wx_camera_save_pic_num);
        tvVideoNum = (TextView) findView(R.id.tv_wx_camera_save_video_num);

        llPicLayout = (LinearLayout) findView(R.id.ll_pic_layout);
        llVideoTopLayout = (LinearLayout) findView(R.id.ll_video_layout_top);
        llVideoBottomLayout = (LinearLayout) findView(R.id.ll_video_layout_bottom);

        FrameLayout item_pic_1 = (FrameLayout) findView(R.id.fl_pic_1);
        FrameLayout item_pic_2 = (FrameLayout) findView(R.id.fl_pic_2);
        FrameLayout item_pic_3 = (FrameLayout) findView(R.id.fl_pic_3);
        FrameLayout item_pic_4 = (FrameLayout) findView(R.id.fl_pic_4);

        // List order sets tile indexes: bindPhotoItem(i) binds photoItemViews.get(i), and slot 3
        // carries the overflow label.
        photoItemViews.add(item_pic_1);
        photoItemViews.add(item_pic_2);
        photoItemViews.add(item_pic_3);
        photoItemViews.add(item_pic_4);

        FrameLayout item_video_1 = (FrameLayout) findView(R.id.fl_video_1);
        FrameLayout item_video_2 = (FrameLayout) findView(R.id.fl_video_2);
        FrameLayout item_video_3 = (FrameLayout) findView(R.id.fl_video_3);
        FrameLayout item_video_4 = (FrameLayout) findView(R.id.fl_video_4);
        FrameLayout item_video_5 = (FrameLayout) findView(R.id.fl_video_5);
        FrameLayout item_video_6 = (FrameLayout) findView(R.id.fl_video_6);
        FrameLayout item_video_7 = (FrameLayout) findView(R.id.fl_video_7);
        FrameLayout item_video_8 = (FrameLayout) findView(R.id.fl_video_8);

        // Videos work the same way, with slot 7 carrying the overflow label.
        videoItemViews.add(item_video_1);
        videoItemViews.add(item_video_2);
        videoItemViews.add(item_video_3);
        videoItemViews.add(item_video_4);
        videoItemViews.add(item_video_5);
        videoItemViews.add(item_video_6);
        videoItemViews.add(item_video_7);
        videoItemViews.add(item_video_8);

        rlReceiveFile.setOnClickListener(this);
        rlCollectEmoji.setOnClickListener(this);

        Button btnClean = (Button) findView(R.id.btn_fastclean);

        findView(R.id.rl_send_to_album).setVisibility(View.VISIBLE);

        btnClean.setOnClickListener(this);
        tvBtnText = (TextView) findView(R.id.tv_btn_text);

        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_buttom_button);

        Button btnSend2Photo = (Button) findView(R.id.btn_send2photo);
        btnSend2Photo.setOnClickListener(this);

        // Sets the counts early when the groups were supplied before the view was bound.
        // msgRefreshView keeps them current after that.
        if (tvPicNum != null && tvVideoNum != null && photoGroup != null && videoGroup != null) {
            tvPicNum.setText(photoGroup.getCount() + "项");
            tvVideoNum.setText(videoGroup.getCount() + "项");
        }

        // Thumbnails are loaded at a third of 80 dp in each dimension.
        thumbSize = DensityUtils.dp2px(AppContext.getApplication(), 80.0F);
    }

    private List<FrameLayout> photoItemViews = new ArrayList<>();

    private int thumbSize = 0;

    /**
     * Binds tile index to photoItems.get(index), inflating the tile's layout once, on first use.
     * The overflow threshold is 3 when the group has more than four photos, so slot 3 becomes a +N
     * link. With four or fewer photos it is 5, so all four slots stay selectable.
     */
    private void bindPhotoItem(final int index) {

        // Skips an index beyond the collected tiles, for example when findViews has not filled the
        // list.
        if (index > photoItemViews.size() - 1) {
            return;
        }

        int unShowCount = 3;
        if (photoGroup.getCount() <= 4) {
            unShowCount = 5;
        }

        if (photoItemViews.get(index).getChildCount() == 0) {
            View view = View.inflate(getHostActivity(), R.layout.item_clean_wx_mine_pic, null);
            photoItemViews.get(index).addView(view);
        }

        if (photoItems.get(index) != null && photoItems.get(index).getFile() != null) {
            photoItemViews.get(index).setVisibility(View.VISIBLE);
            // 显示图片
            ImageView ivPhotoItem = (ImageView) photoItemViews.get(index).findViewById(R.id.iv_photo_mouth);
            CheckBox photoItemCheckBox = (CheckBox) photoItemViews.get(index).findViewById(R.id.cb_item_check);
            photoItemCheckBox.setChecked(photoItems.get(index).isChecked());

            TextView photoItemTextView = (TextView) photoItemViews.get(index).findViewById(R.id.tv_wx_mine_num);

            photoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(photoItems.get(index).isChecked() ? View.VISIBLE : View.GONE);


            try {
                ImageLoader.load(ivPhotoItem, "file://" + photoItems.get(index).getFile().getAbsolutePath(), getHostActivity(), thumbSize / 3, thumbSize / 3);
                ivPhotoItem.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ivPhotoItem.setVisibility(View.GONE);
            }

            if (index < unShowCount) {
                photoItemTextView.setVisibility(View.GONE);

                photoItemCheckBox.setVisibility(View.VISIBLE);

                // The listener reads photoItems again at click time, so after a rebind it acts on
                // whatever entry is now in that slot.
                photoItemCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //更新数据源
                        if (index >= photoItems.size()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        CleanFileInfo photoItemData = photoItems.get(index);

                        CheckBox cb = (CheckBox) v;
                        photoItemData.setChecked(cb.isChecked());
                        // selectedCount and totalSize move by one file and its current length,
                        // which keeps the bottom button total in step. propagateCheckState then
                        // copies the state into the nested lists.
                        if (cb.isChecked()) {
                            photoGroup.setSelectedCount(photoGroup.getSelectedCount() + 1);
                            photoGroup.setTotalSize(photoGroup.getTotalSize() + photoItems.get(index).getFile().length());
                            photoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                        } else {
                            photoGroup.setSelectedCount(photoGroup.getSelectedCount() - 1);
                            photoGroup.setTotalSize(photoGroup.getTotalSize() - photoItems.get(index).getFile().length());
                            photoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                        }

                        propagateCheckState(photoGroup, photoItems.get(index));

                        updateBottomButton();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ivPhotoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (getHostActivity() == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (photoGroup.isScanDone()) {
                            if (DeviceUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Opens a new preview dialog each time, showing selectedFiles from
                            // this tile's index, with this fragment as the callback.
                            dialog = new ItemPreviewDialog(getHostActivity(), CleanWxMineFragment.this);
                            dialog.setShowTitle(true);
                            dialog.showItems(photoGroup, photoGroup.getSelectedFiles(), index);
                        } else {
                            Toast.makeText(getHostActivity(), AppContext.getApplication().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                photoItemCheckBox.setVisibility(View.GONE);

                photoItemTextView.setVisibility(View.VISIBLE);
                // For example, 12 photos show +9 on the fourth tile.
                photoItemTextView.setText("+" + (photoGroup.getCount() - 3));

                // Tapping the overflow label opens CleanWxContentActivity with this tile's content
                // extra.
                photoItemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (DeviceUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        startActivity(new Intent(getHostActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的图片"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            photoItemViews.get(index).setVisibility(View.GONE);
        }

    }

    private List<FrameLayout> videoItemViews = new ArrayList<>();

    /**
     * Uses the same scheme as bindPhotoItem over eight tiles. The threshold is 7 when the group
     * has more than eight videos, and otherwise 9, so all tiles stay selectable. Checked tiles
     * also show the file's formatted size.
     */
    private void bindVideoItem(final int index) {

        if (index > videoItemViews.size() - 1) {
            return;
        }

        int unShowCount = 7;
        if (videoGroup.getCount() <= 8) {
            unShowCount = 9;
        }

        if (videoItemViews.get(index).getChildCount() == 0) {
            View view = View.inflate(getHostActivity(), R.layout.item_clean_wx_mine_pic, null);
            videoItemViews.get(index).addView(view);
        }

        if (videoItems.get(index) != null && videoItems.get(index).getFile() != null) {
            videoItemViews.get(index).setVisibility(View.VISIBLE);

            // 显示视频
            ImageView ivVideoItem = (ImageView) videoItemViews.get(index).findViewById(R.id.iv_photo_mouth);
            CheckBox videoItemCheckBox = (CheckBox) videoItemViews.get(index).findViewById(R.id.cb_item_check);
            videoItemCheckBox.setChecked(videoItems.get(index).isChecked());

            TextView videoItemTextView = (TextView) videoItemViews.get(index).findViewById(R.id.tv_wx_mine_num);
            TextView videoItemVideoTextView = (TextView) videoItemViews.get(index).findViewById(R.id.tv_wx_video_text);

            RelativeLayout videoItemTextLayout = (RelativeLayout) videoItemViews.get(index).findViewById(R.id.rl_wx_video_text);
            View videoBgView = videoItemViews.get(index).findViewById(R.id.v_item_video_bg);
            if (videoItems.get(index).isChecked()) {
                videoItemVideoTextView.setVisibility(View.VISIBLE);
            } else {
                videoItemVideoTextView.setVisibility(View.GONE);
            }
            videoItemVideoTextView.setText(DeviceUtils.formatSize(videoItems.get(index).getFile().length(),false));

            videoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(videoItems.get(index).isChecked() ? View.VISIBLE : View.GONE);

            try {
                ImageLoader.load(ivVideoItem, "file://" + videoItems.get(index).getFile().getAbsolutePath(), getHostActivity(), thumbSize / 3, thumbSize / 3);
                ivVideoItem.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ivVideoItem.setVisibility(View.GONE);
            }

            if (index < unShowCount) {
                videoItemTextLayout.setVisibility(View.VISIBLE);
                videoBgView.setVisibility(View.VISIBLE);
                videoItemTextView.setVisibility(View.GONE);
                videoItemCheckBox.setVisibility(View.VISIBLE);

                // Works like the photo checkbox, but also toggles the size label.
                videoItemCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //更新数据源
                        if (index >= videoItems.size()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        CleanFileInfo videoItemData = videoItems.get(index);

                        CheckBox cb = (CheckBox) v;
                        videoItemData.setChecked(cb.isChecked());
                        if (cb.isChecked()) {
                            videoGroup.setSelectedCount(videoGroup.getSelectedCount() + 1);
                            videoGroup.setTotalSize(videoGroup.getTotalSize() + videoItems.get(index).getFile().length());
                            videoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                            videoItemViews.get(index).findViewById(R.id.tv_wx_video_text).setVisibility(View.VISIBLE);
                        } else {
                            videoGroup.setSelectedCount(videoGroup.getSelectedCount() - 1);
                            videoGroup.setTotalSize(videoGroup.getTotalSize() - videoItems.get(index).getFile().length());
                            videoItemViews.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                            videoItemViews.get(index).findViewById(R.id.tv_wx_video_text).setVisibility(View.GONE);
                        }

                        propagateCheckState(videoGroup, videoItems.get(index));
                        updateBottomButton();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                ivVideoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (getHostActivity() == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Asks another app to play the file through a file Uri. Any failure to
                        // start that activity is swallowed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(videoItems.get(index).getFile()),
                                    "video/*");
                            getHostActivity().startActivity(intent);
                        } catch (Exception e) {
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                videoItemCheckBox.setVisibility(View.GONE);

                videoItemTextView.setVisibility(View.VISIBLE);
                // For example, 20 videos show +13 on the eighth tile.
                videoItemTextView.setText("+" + (videoGroup.getCount() - 7));

                videoItemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (DeviceUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        startActivity(new Intent(getHostActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的视频"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            videoItemViews.get(index).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable progress dialog only when more than 200 files are pending. It then
     * deletes each pending file on a worker thread, posting each index to msgDeleteProgress and
     * pausing 2 ms between files. The list is cleared at the end.
     */
    private void startDelete() {
        if (getHostActivity() != null) {
            if (pendingDeleteItems != null && pendingDeleteItems.size() > 200) {
                progressDialog = new ProgressDialog2(getHostActivity(), null) {
                };

                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.setTitleText("正在删除文件");
                progressDialog.setContentText("正在删除,请稍后");
                progressDialog.setMax(pendingDeleteItems.size());
                progressDialog.setupProgress();
                progressDialog.show();
            }
        }

        ThreadTaskUtil.executeNormalTask("-CleanWxMineFragment-startDelete-745--", new Runnable() {
            @Override
            public void run() {
                if (pendingDeleteItems != null && pendingDeleteItems.size() > 0) {
                    for (int i = 0; i < pendingDeleteItems.size(); i++) {
                        if (pendingDeleteItems.get(i) != null) {
                            MediaOperations.deleteFile(pendingDeleteItems.get(i), CleanConstants.DEFAULT);

                            // Progress messages are sent even when no dialog was created. The
                            // handler only acts on them while progressDialog is non-null.
                            Message msg = mUiHandler.obtainMessage();
                            msg.what = msgDeleteProgress;
                            msg.obj = i;
                            mUiHandler.sendMessage(msg);

                            SystemClock.sleep(2L);
                        }
                    }
                    pendingDeleteItems.clear();
                }
            }
        });


    }

    @Override
    protected void loadData() {
        // Runs the initial refresh once, only after the layout exists and the inherited
        // userVisible flag is set.
        if (isViewCreated && userVisible && !isFirstLoad) {
            isFirstLoad = true;
            mUiHandler.sendEmptyMessage(msgRefreshView);
            mUiHandler.sendEmptyMessage(msgRefreshButtons);
        }
    }
}
