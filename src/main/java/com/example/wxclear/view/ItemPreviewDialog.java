/*
 * Shows files one per page in PhotoViews and mirrors the current page in the check mark, the
 * "n/total" title and the file size. showItems sets the category and list, attaches the adapter
 * and opens the dialog; page changes and check toggles both rebind through bindCurrent. Ticking
 * goes through setChecked, which updates the file and the category counters and marks the dialog
 * changed, so dismiss knows whether to notify the callback.
 */
package com.example.wxclear.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.wxclear.R;
import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.photoview.PhotoView;
import com.example.wxclear.util.CleanCallback;
import com.example.wxclear.util.DeviceUtils;

import java.util.List;

/**
 * Full-screen pager over files of a category. The check mark ticks the current file and keeps the
 * category's selected count and bytes in step; when the dialog closes, the page that opened it is
 * told through its CleanCallback with the category's type.
 */
public class ItemPreviewDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final CleanCallback callback;
    private ViewPager viewPager;
    private ImageView checkView;
    private TextView titleText;
    private TextView sizeText;
    private CleanCategory category;
    private List<CleanFileInfo> files;
    /**
     * When true, ticking an unticked file first asks in a TipDialog; unticking never asks.
     */
    private boolean confirmBeforeSelect;
    private boolean showTitle;
    /**
     * Set by each real check change and cleared on dismiss, so a close notifies the callback at
     * most once for all changes made while open.
     */
    private boolean changed;

    public ItemPreviewDialog(Context context, CleanCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_item_preview_dialog);
        this.context = context;
        this.callback = callback;
        viewPager = findViewById(R.id.vp_preview);
        checkView = findViewById(R.id.iv_preview_check);
        titleText = findViewById(R.id.tv_preview_title);
        sizeText = findViewById(R.id.tv_preview_size);
        findViewById(R.id.rl_preview_back).setOnClickListener(this);
        checkView.setOnClickListener(this);
    }

    public void setConfirmBeforeSelect(boolean confirmBeforeSelect) {
        this.confirmBeforeSelect = confirmBeforeSelect;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void showItems(CleanCategory category, List<CleanFileInfo> files, int index) {
        this.category = category;
        this.files = files;
        // The adapter reads the files field, so the field must be set before the adapter is
        // attached.
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindCurrent();
            }
        });
        // An index outside the list leaves the pager on its first page, which bindCurrent then
        // shows.
        if (index >= 0 && index < files.size()) {
            viewPager.setCurrentItem(index, false);
        }
        bindCurrent();
        show();
    }

    private void bindCurrent() {
        int position = viewPager.getCurrentItem();
        // Guards against showItems not having been called yet and against a position past the end
        // of the list.
        if (files == null || position >= files.size()) {
            return;
        }
        CleanFileInfo info = files.get(position);
        checkView.setSelected(info.isChecked());
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The title is one-based: the third of five files shows 3/5.
        titleText.setText((position + 1) + "/" + files.size());
        sizeText.setText(DeviceUtils.formatSize(info.getSize(), false));
    }

    private void toggleCurrent() {
        int position = viewPager.getCurrentItem();
        if (files == null || position >= files.size()) {
            return;
        }
        final CleanFileInfo info = files.get(position);
        // Only selecting needs confirmation; the TipDialog's confirm ticks the file, its cancel
        // leaves it as it is.
        if (!info.isChecked() && confirmBeforeSelect) {
            TipDialog tipDialog = new TipDialog(context, new TipDialog.TipListener() {
                @Override
                public void onConfirm() {
                    setChecked(info, true);
                }

                @Override
                public void cancel() {
                }
            });
            tipDialog.setContent("确认勾选该文件？");
            tipDialog.show();
        } else {
            setChecked(info, !info.isChecked());
        }
    }

    private void setChecked(CleanFileInfo info, boolean checked) {
        // Returning on an unchanged state keeps the counters from being adjusted twice for the
        // same file.
        if (info.isChecked() == checked) {
            return;
        }
        info.setChecked(checked);
        if (category != null) {
            // For a 2MB file, ticking adds 1 to the selected count and 2MB to the total size;
            // unticking subtracts both.
            int sign = checked ? 1 : -1;
            category.setSelectedCount(category.getSelectedCount() + sign);
            category.setTotalSize(category.getTotalSize() + sign * info.getSize());
        }
        changed = true;
        bindCurrent();
    }

    @Override
    public void dismiss() {
        // The callback runs after the dialog is dismissed, with the category's type, so the
        // opening page can refresh that category.
        super.dismiss();
        if (changed && callback != null && category != null) {
            callback.onDataChanged(category.getType());
        }
        changed = false;
    }

    @Override
    public void onClick(View v) {
        if (v == checkView) {
            toggleCurrent();
        } else {
            dismiss();
        }
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return files == null ? 0 : files.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a new PhotoView loaded by Glide from the file, so every page zooms on its
         * own.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            Glide.with(context).load(files.get(position).getFile()).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem; isViewFromObject relies on the page
            // object being that view.
            container.removeView((View) object);
        }
    }
}
