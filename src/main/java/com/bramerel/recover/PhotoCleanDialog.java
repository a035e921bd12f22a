/*
 * Full-screen dialog that pages through a list of PhotoItems in a ViewPager, lets the user check
 * each one, and shows the count and total byte size of checked items. showPhotos opens it: it
 * stores the list, binds views, tallies items that are already checked, and then shows the dialog.
 * The checkbox updates the item's flag and both running totals. The delete action, after an
 * optional confirmation, calls deleteSelected, reports through deleteCallback and recounts from
 * the items. Dismissing notifies dismissCallback, and refreshPages redraws after the shared list
 * changes.
 */
package com.bramerel.recover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldeno.next.common.commonutils.SizeFormatter;
import com.seldeno.next.common.commonutils.immersionBar.StatusBarHelper;
import com.bumptech.glide.Glide;
import com.example.wxclear.photoview.PhotoView;
import com.example.wxclear.photoview.ZoomAttacher;
import com.example.wxclear.view.DeleteConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PhotoCleanDialog<T extends PhotoCleanDialog.PhotoItem>
        extends Dialog implements View.OnClickListener {

    private RelativeLayout backLayout;
    private LinearLayout deleteLayout;
    private TextView titleText;
    private ImageView deleteIcon;
    private TextView deleteText;
    private TextView bottomText;
    private ViewPager viewPager;
    private CheckBox checkBox;
    private RelativeLayout checkboxArea;

    /**
     * The list passed to showPhotos, shared with the caller; check flags set here are written into
     * these items.
     */
    List<T> items;
    private int position;
    /**
     * Running totals over checked items: single toggles adjust them, while setupViewPager and
     * refreshAfterDelete count them over the whole list.
     */
    private long totalSize = 0;
    private int checkedCount = 0;
    private PhotoPagerAdapter adapter;
    ScanStatusListener dismissCallback;
    ScanProgressListener deleteCallback;
    private DeleteConfirmDialog confirmDialog;
    /**
     * Page shown first; dismiss resets it to 0.
     */
    int startIndex = 0;
    /**
     * When true, the delete action goes through DeleteConfirmDialog first.
     */
    boolean confirmBeforeDelete = false;
    private Context context;

    public interface PhotoItem {
        Bitmap getBitmap();
        boolean isFromBitmap();
        String getFilePath();
        long getSize();
        boolean isChecked();
        void setChecked(boolean c);
    }

    /**
     * Only sets up the window; views are not looked up until showPhotos calls bindViews.
     */
    public PhotoCleanDialog(Context context,
                            ScanProgressListener deleteCallback,
                            ScanStatusListener dismissCallback) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.clean_photo_dialog3);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.deleteCallback = deleteCallback;
        this.dismissCallback = dismissCallback;
    }

    /**
     * Runs after the CheckBox has already flipped, so isChecked gives the new value; a failing
     * getSize is only logged, and the flag and count still change.
     */
    private void onCheckBoxToggled() {
        if (checkBox.isChecked()) {
            try { totalSize += items.get(position).getSize(); }
            catch (Exception e) { e.printStackTrace(); }
            items.get(position).setChecked(true);
            checkedCount++;
        } else {
            try { totalSize -= items.get(position).getSize(); }
            catch (Exception e) { e.printStackTrace(); }
            items.get(position).setChecked(false);
            checkedCount--;
        }
        updateDeleteButton();
    }

    private void deleteSelected() {
        prepareDelete();
    }

    private void prepareDelete() {}

    /**
     * Adds pre-checked items onto the totals, which is why showPhotos zeroes them first; three
     * items with two checked, of 100 and 200 bytes, give checkedCount 2 and totalSize 300.
     */
    private void setupViewPager() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    checkedCount++;
                    totalSize += items.get(i).getSize();
                }
            }
        }
        updateDeleteButton();
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int p, float o, int px) {
                // Runs on every scroll step, keeping the checkbox and title in step with the
                // current item.
                PhotoCleanDialog.this.onPageChanged();
            }
            @Override public void onPageSelected(int p) {
                // Reset the zoom of every page
                int count = viewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = viewPager.getChildAt(i);
                    if (view instanceof PhotoView) {
                        ZoomAttacher attacher =
                                ((PhotoView) view).getAttacher();
                        // Resets each attached PhotoView to its minimum scale with animation, so a
                        // newly selected page is not left zoomed.
                        attacher.setScale(attacher.getMinimumScale(), 0.0f, 0.0f, true);
                    }
                }
            }
            @Override public void onPageScrollStateChanged(int state) {}
        });
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        backLayout        = findViewById(R.id.rl_photo_dialog_back);
        deleteLayout      = findViewById(R.id.ll_photo_dialog_delete);
        titleText         = findViewById(R.id.tv_photo_dialog_title_text);
        deleteIcon        = findViewById(R.id.iv_photo_dialog_delete);
        deleteText        = findViewById(R.id.tv_photo_dialog_delete);
        bottomText        = findViewById(R.id.tv_photo_dialog_bottom_text);
        viewPager         = findViewById(R.id.vp_photo_dialog);
        checkBox          = findViewById(R.id.cb_photo_dialog);
        checkboxArea      = findViewById(R.id.checkbox_photo_dialog_area);
        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        checkboxArea.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // The bottom bar and the delete layout start hidden.
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        findViewById(R.id.ll_photo_dialog_delete).setVisibility(View.GONE);
    }

    /**
     * Reads the pager's current item and writes a 1-based title; index 2 of 5 items shows 3/5.
     */
    private void onPageChanged() {
        if (items != null && items.size() > 0) {
            position = viewPager.getCurrentItem();
            checkBox.setChecked(items.get(position).isChecked());
            titleText.setText((position + 1) + "/" + items.size());
        }
    }

    /**
     * Recounts from the items instead of adjusting, since the list may have changed; an empty or
     * null list dismisses the dialog.
     */
    private void refreshAfterDelete() {
        checkedCount = 0;
        totalSize = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    checkedCount++;
                    totalSize += items.get(i).getSize();
                }
            }
            if (items.size() <= 0) dismiss();
            else updateDeleteButton();
        } else {
            dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses a dark icon and text when anything is checked and grey otherwise; the size label passes
     * totalSize through SizeFormatter.
     */
    private void updateDeleteButton() {
        if (checkedCount > 0) {
            deleteIcon.setImageResource(R.drawable.delete_select);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteIcon.setImageResource(R.drawable.delete_unselect);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        String sizeStr = SizeFormatter.formatSize(totalSize, false);
        bottomText.setText(context.getString(R.string.had_choose) + "(" + sizeStr + ")");
        deleteText.setText("(" + checkedCount + ")");
    }

    /**
     * Builds the confirm dialog once and reuses it; each call refreshes only its content text with
     * the current checkedCount. Confirming runs the same three steps as an unconfirmed delete.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(context,
                    new DeleteConfirmDialog.ConfirmListener() {
                        @Override public void onConfirm() {
                            deleteSelected();
                            notifyDeleteCallback();
                            refreshAfterDelete();
                            confirmDialog.dismiss();
                        }
                        @Override public void cancel() {
                            confirmDialog.dismiss();
                        }
                    });
            confirmDialog.setTitleText(context.getString(R.string.delete_pic));
            confirmDialog.setConfirmText(context.getString(R.string.clean_delete));
            confirmDialog.setCancelVisible(false);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.setContentText(
                String.format(context.getString(R.string.delete_pic_content), checkedCount + ""));
        try { confirmDialog.show(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * onProgress(0) lets the owner react to the deletion; pages are redrawn only when a callback
     * is set.
     */
    private void notifyDeleteCallback() {
        if (deleteCallback != null) {
            deleteCallback.onProgress(0);
            refreshPages();
        }
    }

    /**
     * Casts context to Activity to release the status-bar helper, so the dialog must be built with
     * an Activity context.
     */
    @Override
    public void dismiss() {
        StatusBarHelper.with(
                (Activity) context, this, "big").destroy();
        if (dismissCallback != null) dismissCallback.onStatusChanged(0);
        startIndex = 0;
        super.dismiss();
    }

    /**
     * notifyDataSetChanged rebuilds every page because getItemPosition returns POSITION_NONE;
     * onPageChanged then resyncs the checkbox and title.
     */
    public void refreshPages() {
        if (adapter != null && items != null) {
            adapter.notifyDataSetChanged();
            onPageChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_photo_dialog_back) {
            dismiss();
        } else if (id == R.id.checkbox_photo_dialog_area) {
            // performClick toggles the CheckBox and re-enters onClick with its id, so tapping the
            // area acts like tapping the box.
            checkBox.performClick();
        } else if (id == R.id.cb_photo_dialog) {
            onCheckBoxToggled();
        } else if (id == R.id.ll_photo_dialog_delete) {
            // With nothing checked, a toast asks for a selection instead of deleting.
            if (checkedCount == 0) {
                Toast.makeText(context,
                        context.getString(R.string.choose_needs_clean)
                                + context.getString(R.string.picture),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (confirmBeforeDelete) {
                    showConfirmDialog();
                } else {
                    deleteSelected();
                    notifyDeleteCallback();
                    refreshAfterDelete();
                }
            }
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConfirmBeforeDelete(boolean confirmBeforeDelete) {
        this.confirmBeforeDelete = confirmBeforeDelete;
    }

    /**
     * Must run before any use of the views, since bindViews sets them; the totals are zeroed so
     * setupViewPager counts from scratch, and a failing show is only logged.
     */
    public void showPhotos(List<T> files, int index) {
        this.items = files;
        this.startIndex = index;
        this.checkedCount = 0;
        this.totalSize = 0;
        bindViews();
        setupViewPager();
        try { show(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds one PhotoView per page directly, with no recycling between pages.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup c, int pos, Object obj) {
            c.removeView((View) obj);
        }
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
        @Override
        public Object instantiateItem(ViewGroup c, int pos) {
            // Resyncs the checkbox and title each time a page is built.
            onPageChanged();
            PhotoView photoView = new PhotoView(context);
            photoView.setPadding(15, 0, 15, 0);
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PhotoItem item = items.get(pos);
            // Bitmap items show their in-memory thumbnail; others are loaded from the path by
            // Glide, with the default drawable while loading or on error.
            if (item.isFromBitmap()) {
                photoView.setImageBitmap(item.getBitmap());
            } else {
                Glide.with(photoView)
                        .load(item.getFilePath())
                        .placeholder(R.drawable.clean_wxclean_default)
                        .error(R.drawable.clean_wxclean_default)
                        .into(photoView);
            }
            c.addView(photoView);
            return photoView;
        }
        @Override
        public int getItemPosition(Object obj) { return POSITION_NONE; }
        /**
         * instantiateItem returns the view itself, so identity is enough to match a page to its
         * view.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) { return view == obj; }
    }
}
