/*
 * Binds one row of a photo-picking list, where each item is either a date header or a photo.
 * onBindItem stores the item and dispatches on the view type. Photo rows draw a check box, a scale
 * effect, a tip label and the image loaded with Glide. Selection is read from a list supplied by
 * the caller, and changes are reported through a StateListener. setNightMode, setListener,
 * setSelectedPhotos and setSelectable must therefore be called before binding for their values to
 * take effect.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述:选择图片item Holder
 */
public class SelectPhotosHolder extends BaseRvHolder<IMultiItemEntity> {
    /**
     * Each view may be null when the bound layout has no such id; header rows only touch mTvDate,
     * photo rows the other three.
     */
    @BindView(R.id.tv_sph_date)
    @Nullable
    TextView mTvDate;
    @BindView(R.id.iv_sp_photo)
    @Nullable
    ImageView mIvPhoto;
    @BindView(R.id.tv_sp_tip)
    @Nullable
    TextView mTvTip;
    @BindView(R.id.iv_sp_check_box)
    @Nullable
    ImageView mIvCheckBox;

    private boolean nightMode;
    private StateListener listener;
    /**
     * Stored as passed rather than copied, so isSelected sees later changes the caller makes to
     * the list; a null list reads as nothing selected.
     */
    private List<PhotoEntity> selectedPhotos;
    private boolean selectable; // 是否是可以点选状态
    /**
     * Last item given to onBindItem; isSelected and the click handler read this field, so a click
     * acts on the item bound most recently.
     */
    private IMultiItemEntity currentItem;

    public SelectPhotosHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItem(IMultiItemEntity iMultiItemEntity) {
        currentItem = iMultiItemEntity;
        // View type 1 expects a HeaderEntity and type 2 a PhotoEntity; a mismatched item or any
        // other type leaves the views untouched.
        switch (getItemViewType()) {
            case 1:
                if (iMultiItemEntity instanceof HeaderEntity) {
                    bindHeader(((HeaderEntity) iMultiItemEntity));
                }
                break;
            case 2:
                if (iMultiItemEntity instanceof PhotoEntity) {
                    bindPhoto(((PhotoEntity) iMultiItemEntity));
                }
                break;
        }
    }

    /**
     * 绑定日期头
     */
    private void bindHeader(HeaderEntity headerEntity) {
        if (mTvDate != null) {
            mTvDate.setText(DateTimeUtils.formatDateTime(headerEntity.getTimestamp()));
            // Only the night colors are applied here; with nightMode false this method sets
            // neither the background nor the date color.
            if (nightMode) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_1A1A1A));
                mTvDate.setTextColor(ContextCompat.getColor(context, R.color.black_9A9A9A));
            }
        }
    }

    /**
     * 绑定图片
     */
    private void bindPhoto(PhotoEntity photoEntity) {
        // 判断是否显示选择框
        if (selectable) {
            if (mIvCheckBox != null) {
                ViewKt.setVisible(mIvCheckBox);
                setCheckState(mIvCheckBox, isSelected());
                // Each bind installs a fresh click listener, replacing whatever the recycled view
                // carried before.
                mIvCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Selection is read at click time, not captured at bind time. The holder
                        // never edits selectedPhotos itself; the new state reaches the list only
                        // through listener, e.g. an unselected photo sends onStateChanged(true,
                        // position).
                        boolean selected = isSelected();
                        setCheckState(mIvCheckBox, !selected);
                        if (listener != null)
                            listener.onStateChanged(!selected, getAdapterPosition());
                        refreshItem();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // Selected photos are drawn at 0.82 scale and unselected ones at full size.
            setPhotoScale(mIvPhoto, isSelected());
        } else {
            ViewKt.makeInvisible(mIvCheckBox);
            setPhotoScale(mIvPhoto, false);
        }

        if (mTvTip != null) {
            // At this point the tip shows only for type 546 with a non-zero duration; the branches
            // below then set visibility again, and may show the fixed label for photos that
            // contain a person.
            ViewKt.setVisibleOrGone(mTvTip, photoEntity.getType() == 546 && photoEntity.getDuration() != 0);

            if (photoEntity.getType() == 546) {
                // Zero duration hides the tip; otherwise DateTimeUtils.formatDuration turns the
                // duration into the label text.
                if (photoEntity.getDuration() == 0) {
                    ViewKt.makeGone(mTvTip);
                } else {
                    ViewKt.setVisible(mTvTip);
                    mTvTip.setText(DateTimeUtils.formatDuration(photoEntity.getDuration()));
                }
            } else {
                if (photoEntity.hasPerson()) {
                    ViewKt.setVisible(mTvTip);
                    mTvTip.setText("人像");
                } else {
                    ViewKt.makeGone(mTvTip);
                }
            }
        }

        ViewKt.setVisible(mIvPhoto);

        // If the load fails, Glide shows the small damage image in place of the photo.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_damage_small);
        if (mIvPhoto != null) {
            Glide.with(context)
                    .load(photoEntity.getUrl())
                    .apply(options)
                    .into(mIvPhoto);
        }
    }

    /**
     * 判断是否已经选中
     */
    private boolean isSelected() {
        // contains relies on PhotoEntity equality, so a match needs an equal entry in
        // selectedPhotos; a non-photo item or a null list yields false.
        if (currentItem instanceof PhotoEntity) {
            if (selectedPhotos != null) {
                return selectedPhotos.contains(currentItem);
            }
        }
        return false;
    }

    /**
     * 设置选中按钮的状态
     */
    private void setCheckState(ImageView view, boolean isSelected) {
        if (view != null) {
            if (isSelected) {
                view.setImageResource(R.mipmap.photo_list_ic_state_selected);
            } else {
                view.setImageResource(R.mipmap.photo_list_ic_state_default);
            }
        }
    }

    /**
     * 设置缩放比例
     */
    private void setPhotoScale(View iv, boolean isSelected) {
        // Does nothing unless ViewKt.isVisible reports the view visible; e.g. selected sets scaleX
        // and scaleY to 0.82, unselected resets both to 1.
        if (ViewKt.isVisible(iv)) {
            iv.setScaleX(isSelected ? 0.82f : 1f);
            iv.setScaleY(isSelected ? 0.82f : 1f);
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setSelectedPhotos(List<PhotoEntity> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
