/*
 * Shows or hides a lock icon for the recommend image entity bound to the view, driven by two
 * EventBus tags. The view registers with the default EventBus on attach and unregisters on detach,
 * so events reach it only while it is in a window. The owner binds an entity with
 * setRecommendImageEntity, and both handlers do nothing until an entity with a non-empty id is
 * bound. Where a lock applies, the icon is made INVISIBLE when an unlock record with type 2 exists
 * for the entity's id, and VISIBLE otherwise.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RecommendLockImageView extends AppCompatImageView {

    /**
     * Bound entity; it stays null until setRecommendImageEntity is called, and both subscribers
     * return early while it is null.
     */
    private RecommendImageEntity mRecommendImageEntity;

    public RecommendLockImageView(Context context) {
        this(context, null);
    }

    public RecommendLockImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendLockImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendImageEntity getRecommendImageEntity() {
        return mRecommendImageEntity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The incoming entity is only checked for a non-empty id and is not compared with the bound
     * one, so any update event makes every attached view re-check its own bound entity.
     */
    @Subscriber(tag = "tag_recommend_image_lock_state_update")
    public void onLockStatusUpdate(RecommendImageEntity recommendImageEntity) {
        if (null == recommendImageEntity || TextUtils.isEmpty(recommendImageEntity.getId())) {
            return;
        }

        if (null == mRecommendImageEntity || TextUtils.isEmpty(mRecommendImageEntity.getId())) {
            return;
        }

        // When the bound entity needs no lock, the current visibility is left unchanged rather
        // than hidden.
        if (!mRecommendImageEntity.isNeedUseLock(getContext())) {
            return;
        }

        // Builds a lookup key from the bound id and type 2; if a matching record is found, the
        // icon is hidden.
        UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
        unlockRecordEntity.setRId(mRecommendImageEntity.getId());
        unlockRecordEntity.settId(2);
        if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "tag_image_download_complete")
    public void removeLockIcon(RecommendImageEntity recommendImageEntity) {
        if (null == recommendImageEntity || TextUtils.isEmpty(recommendImageEntity.getId())) {
            return;
        }

        // Only react to the entity currently bound to this view
        if (recommendImageEntity != mRecommendImageEntity) {
            // The comparison is by reference, so a different object carrying the same id is
            // ignored.
            return;
        }

        // An unlock type of 0 always hides the icon; any other value falls back to the
        // unlock-record lookup, as in onLockStatusUpdate.
        if (recommendImageEntity.getUnlockType() != 0) {
            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
            unlockRecordEntity.setRId(recommendImageEntity.getId());
            unlockRecordEntity.settId(2);
            if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Only stores the entity; the icon's visibility does not change until the next event arrives.
     */
    public void setRecommendImageEntity(RecommendImageEntity recommendImageEntity) {
        mRecommendImageEntity = recommendImageEntity;
    }
}
