/*
 * Binds a photo-to-video template to a list item: the title, a selection overlay, a free/VIP lock
 * badge and a cover image loaded with Glide. The holder registers itself on the default event bus
 * when it is created and unregisters in onRelease, so it receives unlock events only between those
 * two points. An adapter passed through setAdapter lets an unlock event refresh the whole list. As
 * in the other holders, the border colour must be set before setData to take effect.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ActivitiesVideoHolder extends BaseHolder<PhotoToVideoTemplateEntity> {
    @BindView(R.id.iv_preview)
    ImageView mIvPreView;

    @BindView(R.id.rl_selected)
    ConstraintLayout mRLSelected;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_template_locked)
    ImageView mIvLock;
    @Nullable
    @BindView(R.id.cv_item_activities_photo_to_video_border)
    CommonView mCvBorder;
    /**
     * Entity from the last setData call.
     */
    PhotoToVideoTemplateEntity currentEntity;
    private final Context context;
    /**
     * Optional. While it is null, unlock events change only this item's badge.
     */
    private RecyclerView.Adapter adapter;

    private int borderColor;

    public ActivitiesVideoHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // Paired with the unregister call in onRelease.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void setData(PhotoToVideoTemplateEntity mEntity, int pos) {
        if (mCvBorder != null) {
            mCvBorder.setBackgroundColor(borderColor);
        }
        mTvName.setVisibility(View.VISIBLE);
        mTvName.setText(mEntity.getTitle());

        currentEntity = mEntity;
        // GONE rather than invisible, so an unselected item's overlay takes no layout space.
        if (mEntity.isSelected) {
            mRLSelected.setVisibility(View.VISIBLE);
        } else {
            mRLSelected.setVisibility(View.GONE);
        }
        // Free templates show the free icon. Paid ones show no image while the pass switch is on,
        // and the VIP icon otherwise.
        if (mEntity.isFree()) {
            mIvLock.setImageResource(R.mipmap.ic_free);
        } else {
            if (AlbumUtils.isPassOnSwitchOn()) {
                mIvLock.setImageBitmap(null);
            } else {
                mIvLock.setImageResource(R.mipmap.ic_vip);
            }
        }
        if (context != null) {
            // The default photo shows while loading and also replaces a cover that fails to load.
            Glide.with(context).load(mEntity.getCoverPic()).placeholder(R.mipmap.img_photo_default).error(R.mipmap.img_photo_default).into(mIvPreView);
        }
    }

    @Subscriber(tag = "tag_unlock_video_template")
    public void onAllUnlocked(PhotoToVideoTemplateEntity unlockVideoTemplate) {
        // Any non-null event switches this badge to the time-use icon. The event's template is not
        // compared with currentEntity.
        if (mIvLock == null || unlockVideoTemplate == null) {
            return;
        }
        ViewKt.setVisible(mIvLock);
        mIvLock.setImageResource(R.mipmap.ic_time_use);
        // Refreshes every item. If the adapter rebinds through setData, the badge is chosen again
        // from the entity's free flag and the pass switch.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
