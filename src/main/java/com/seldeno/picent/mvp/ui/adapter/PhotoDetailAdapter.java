/*
 * Builds every page in code and tracks the page the pager marks as primary in currentView and
 * currentPhoto, which setControlsVisible and isSelected then act on. setPrimaryItem sets that pair
 * and reports the new page through onItemStateChanged, and destroyItem clears it when that page is
 * torn down. The photo list is held by reference. Because getItemPosition always answers
 * POSITION_NONE, a notifyDataSetChanged after the list changes rebuilds all pages.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.CheckedTextViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of the photo detail screen, one photo or video per page. A tap on a page is reported with
 * the page's root and media type (273 a photo, anything else a video, which has its own back
 * button); the page that becomes current reports its state the same way. In select mode (media
 * status "选定"/"未选") each page shows a check mark; tapping it flips the photo's status and
 * reports the change once.
 */
public class PhotoDetailAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View root, int type);

        /**
         * This adapter only ever passes false for outOfBounds.
         */
        void onItemStateChanged(View root, int type, boolean outOfBounds);
    }

    /**
     * Fired once per check tap, with the status the photo was just given.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged(boolean selected);
    }

    /**
     * Held by reference, not copied; a null list counts as zero pages.
     */
    private final List<PhotoEntity> photos;
    private OnItemClickListener onItemClickListener;
    private OnSelectChangedListener onSelectChangedListener;
    /**
     * Remembered so that pages built later in instantiateItem start with the same back-label
     * visibility.
     */
    private boolean controlsVisible = true;
    /**
     * Root of the primary page. It is null before the first setPrimaryItem and after destroyItem
     * removes that page.
     */
    private View currentView;
    private PhotoEntity currentPhoto;

    public PhotoDetailAdapter(List<PhotoEntity> photos) {
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.onSelectChangedListener = listener;
    }

    /**
     * Shows or hides the current page's own controls (a video's back button).
     */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        // Photo pages (type 273) keep their back label gone. When no page is current, only the
        // flag is stored, and it applies to pages built afterwards.
        if (currentView != null && currentPhoto != null && currentPhoto.getType() != 273) {
            currentView.findViewById(R.id.btn_detail_video_back).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether the current page's photo is selected.
     */
    public boolean isSelected() {
        // With no current page this is false rather than an error.
        return currentPhoto != null && "选定".equals(currentPhoto.getMediaStatus());
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the root FrameLayout itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after a delete so no page keeps a removed photo.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position is not range-checked here; the pager only asks for positions below
        // getCount.
        final PhotoEntity photo = photos.get(position);
        final FrameLayout root = new FrameLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        // Ids from the shared resources let setControlsVisible find the back label with
        // findViewById.
        image.setId(R.id.iv_tab_photo_photo);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext()).load(photo.getUrl()).into(image);

        TextView back = new TextView(container.getContext());
        back.setId(R.id.btn_detail_video_back);
        back.setText("返回");
        // Shown only for non-273 media while controls are visible. A photo page always gets GONE.
        back.setVisibility(photo.getType() != 273 && controlsVisible ? View.VISIBLE : View.GONE);
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        final TextView check = new TextView(container.getContext());
        check.setId(R.id.cb_tab_photo_choose);
        // Any status other than these two, including null, means the page is not in select mode,
        // so the check mark is hidden.
        boolean selectMode = "选定".equals(photo.getMediaStatus()) || "未选".equals(photo.getMediaStatus());
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        CheckedTextViewKt.setCheckedDrawables(check, "选定".equals(photo.getMediaStatus()));
        check.setOnClickListener(v -> {
            // The status is read at tap time, so repeated taps alternate; "未选" gives selected true
            // and the stored status becomes "选定".
            boolean selected = !"选定".equals(photo.getMediaStatus());
            photo.setMediaStatus(selected ? "选定" : "未选");
            CheckedTextViewKt.setCheckedDrawables(check, selected);
            if (onSelectChangedListener != null) {
                onSelectChangedListener.onSelectChanged(selected);
            }
        });
        root.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        root.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(root, photo.getType());
            }
        });
        // ViewPager requires the page to be added to the container and the same object to be
        // returned.
        container.addView(root);
        return root;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every layout pass. Comparing with currentView makes the report
        // fire only when the primary page changes, and the count check skips a stale position
        // after the list shrinks.
        if (object != currentView && position < getCount()) {
            currentView = (View) object;
            currentPhoto = photos.get(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemStateChanged(currentView, currentPhoto.getType(), false);
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Cleared so setControlsVisible and isSelected never touch a detached page; the next
        // setPrimaryItem fills them again.
        if (object == currentView) {
            currentView = null;
            currentPhoto = null;
        }
    }
}
