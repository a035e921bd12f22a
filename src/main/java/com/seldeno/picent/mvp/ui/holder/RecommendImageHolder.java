/*
 * Shows a recommended image thumbnail with a lock badge that marks the image as free, already
 * unlocked, or paid. bind stores the entity and loads the thumbnail. updateLockIcon reads that
 * stored entity, and the two event handlers call it again when the lock state or a download
 * changes.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.listener.ImageLoadListener;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.simple.eventbus.Subscriber;

public class RecommendImageHolder extends BaseRvHolder {
    public ImageView ivDiscoveryImage;
    public ImageView ivLock;

    /**
     * The last entity bound. It is null before the first bind, and then updateLockIcon does
     * nothing.
     */
    private RecommendImageEntity entity;

    public RecommendImageHolder(View view) {
        super(view);
        ivDiscoveryImage = view.findViewById(R.id.iv_discovery_image);
        ivLock = view.findViewById(R.id.iv_lock);
    }

    public void bind(RecommendImageEntity entity, int position) {
        this.entity = entity;

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_photo_default);
        Glide.with(ivDiscoveryImage.getContext())
                .load(entity.getThumbnailUrl())
                .apply(options)
                .listener(new ImageLoadListener(ivDiscoveryImage.getContext(), "discovery_load_photo_fail", entity.getId()))
                .into(ivDiscoveryImage);

        // updateLockIcon writes to ivLock without checking it, so rows whose layout has no iv_lock
        // skip the badge here.
        if (ivLock != null) {
            updateLockIcon();
        }
    }

    public void updateLockIcon() {
        if (this.entity == null) {
            return;
        }

        // Paid images get ic_free once an unlock record with this id and tId 2 exists. Otherwise
        // the badge is blank when the pass-on switch is on and ic_vip when it is off. Free images
        // always get ic_free.
        if (!this.entity.isFree()) {
            UnlockRecordEntity record = new UnlockRecordEntity();
            record.setRId(this.entity.getId());
            record.settId(2);
            if (UnlockRecordEntity.Dao.hasUnlockRecord(record)) {
                ivLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    // 不显示vip标签
                    ivLock.setImageBitmap(null);
                } else {
                    ivLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        } else {
            ivLock.setImageResource(R.mipmap.ic_free);
        }
    }

    @Subscriber(tag = "tag_recommend_image_lock_state_update")
    public void onStatusUpdate(RecommendImageEntity entity) {
        // Both ids must be non-empty and equal ignoring case, so one update only touches rows
        // showing that image.
        if (this.entity != null && !TextUtils.isEmpty(this.entity.getId()) && entity != null && !TextUtils.isEmpty(entity.getId())) {
            if (this.entity.getId().equalsIgnoreCase(entity.getId())) {
                updateLockIcon();
            }
        }
    }

    /**
     * Refreshes this row's badge without an id check, so every holder receiving the event re-reads
     * its unlock record.
     */
    @Subscriber(tag = "tag_image_download_complete")
    public void removeLockIcon(RecommendImageEntity entity) {
        updateLockIcon();
    }
}
