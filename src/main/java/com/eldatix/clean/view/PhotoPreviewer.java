/*
 * Pages through a list of cached pictures, loading each page through an optional ImageLoader, and
 * keeps the counter title and the tick icon in step with the current page. The list is held by
 * reference: ticking changes its items, and the delete button and refresh() remove items from it,
 * so the caller's list changes too. setEditable must be called before showPhotos, which applies
 * the editable state, sets the adapter and shows the dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldatix.clean.R;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.example.wxclear.photoview.PhotoView;

import java.io.File;
import java.util.List;

import app.callback.IndexListener;
import app.callback.PositionListener;

/**
 * Full-screen pager over cached pictures. When editable, the current picture can be ticked, and
 * the delete button deletes its file at once and tells the list through the IndexListener with its
 * index; the clean button asks the list (PositionListener) to delete every ticked picture.
 */
public class PhotoPreviewer<T extends CleanPicCacheInfo> extends Dialog implements View.OnClickListener {
    private final Context context;
    private final IndexListener deleteListener;
    private final PositionListener cleanListener;
    private final ViewPager viewPager;
    private final TextView titleText;
    private final ImageView checkView;
    private final View deleteButton;
    private final View cleanButton;
    /**
     * May stay null; pages are then added without an image.
     */
    private ImageLoader imageLoader;
    private List<T> photos;
    private int type;
    private boolean editable;
    /**
     * One adapter for the dialog's life; it reads photos directly, so it must be notified after
     * each removal.
     */
    private final PreviewAdapter adapter = new PreviewAdapter();

    public interface ImageLoader {
        void loadImage(ImageView imageView, String url);
    }

    public PhotoPreviewer(Context context, IndexListener deleteListener, PositionListener cleanListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_photo_previewer);
        this.context = context;
        this.deleteListener = deleteListener;
        this.cleanListener = cleanListener;
        viewPager = findViewById(R.id.vp_preview);
        titleText = findViewById(R.id.tv_preview_title);
        checkView = findViewById(R.id.iv_preview_check);
        deleteButton = findViewById(R.id.ll_preview_delete);
        cleanButton = findViewById(R.id.btn_preview_clean);
        findViewById(R.id.rl_preview_back).setOnClickListener(this);
        checkView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        // Swiping only changes the page; bindCurrent then refreshes the counter and the tick for
        // the new item.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindCurrent();
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 1: the pre-ticked list, 2: the other list. */
    public void setType(int type) {
        this.type = type;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void showPhotos(List<T> photos, int position) {
        this.photos = photos;
        // The three editing controls share one visibility, applied on each showPhotos call.
        int visibility = editable ? View.VISIBLE : View.GONE;
        checkView.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
        cleanButton.setVisibility(visibility);
        // Setting the adapter again makes the pager rebuild its pages from the new list.
        viewPager.setAdapter(adapter);
        // An out-of-range position is ignored and setCurrentItem is not called.
        if (position >= 0 && position < photos.size()) {
            viewPager.setCurrentItem(position, false);
        }
        bindCurrent();
        show();
    }

    /** Drops the pictures whose file is gone and redraws; closes when none is left. */
    public void refresh() {
        if (photos == null) {
            return;
        }
        // Walks backwards so removing index i does not shift the indices still to be checked.
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (!new File(photos.get(i).getFilePath()).exists()) {
                photos.remove(i);
            }
        }
        // Because getItemPosition returns POSITION_NONE, this drops and rebuilds every page
        // instead of keeping pages of removed items.
        adapter.notifyDataSetChanged();
        if (photos.isEmpty()) {
            dismiss();
        } else {
            bindCurrent();
        }
    }

    private void bindCurrent() {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // Clamps in case the pager index still points past the shrunken list; with 4 items left
        // and index 4, it shows item 3 as 4/4.
        int position = Math.min(viewPager.getCurrentItem(), photos.size() - 1);
        titleText.setText((position + 1) + "/" + photos.size());
        checkView.setSelected(photos.get(position).isChecked());
    }

    @Override
    public void onClick(View v) {
        if (photos == null || photos.isEmpty()) {
            dismiss();
            return;
        }
        // Acts on the item shown, using the same clamped index as bindCurrent.
        int position = Math.min(viewPager.getCurrentItem(), photos.size() - 1);
        if (v == checkView) {
            T photo = photos.get(position);
            // Flips the flag on the shared item itself, which the caller's list sees as well.
            photo.setChecked(!photo.isChecked());
            bindCurrent();
        } else if (v == deleteButton) {
            // Removed from the list first, so the pager and counter update even if the file is
            // already gone or cannot be deleted; the listener gets the index the item had before
            // removal.
            T photo = photos.remove(position);
            File file = new File(photo.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            adapter.notifyDataSetChanged();
            if (deleteListener != null) {
                deleteListener.onIndexSelected(position);
            }
            if (photos.isEmpty()) {
                dismiss();
            } else {
                bindCurrent();
            }
        } else if (v == cleanButton) {
            // Passes only the current position; deleting the ticked pictures is left to the
            // listener, and the dialog closes either way.
            if (cleanListener != null) {
                cleanListener.onPositionChanged(position);
            }
            dismiss();
        } else {
            // The only other wired view is the back bar.
            dismiss();
        }
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the pages,
            // keeping them in step after removals.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh PhotoView, returned as its own key object so isViewFromObject
            // can compare by identity.
            PhotoView photoView = new PhotoView(context);
            if (imageLoader != null) {
                imageLoader.loadImage(photoView, photos.get(position).getFilePath());
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
