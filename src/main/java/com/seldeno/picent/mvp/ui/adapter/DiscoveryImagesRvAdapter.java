/*
 * Adapter for a list whose rows each show a date and up to three recommended images from one inner
 * list. For each row, convert hands off to bindImages, which hides all three image views and then
 * shows and loads one per entity present, taking the date label from the first entity's publish
 * time. A click on an image passes the row's adapter position and that entity to the listener. It
 * then records the on-screen visible rectangle of every image in the visible rows onto the
 * matching entities. All of this happens only when a listener is set.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.ui.listener.OnImageClickListener;
import com.seldeno.picent.app.listener.ImageLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 发现页-图片-Rv适配器
 * </pre>
 */
@Deprecated
public class DiscoveryImagesRvAdapter extends BaseQuickAdapter<List<RecommendImageEntity>, BaseViewHolder> {

    /**
     * When null, image clicks do nothing, and the bounds update is skipped as well.
     */
    private OnImageClickListener<RecommendImageEntity> listener;

    @Override
    protected void convert(BaseViewHolder helper, List<RecommendImageEntity> item) {
        bindImages(helper, item);
    }

    public DiscoveryImagesRvAdapter(List<List<RecommendImageEntity>> data) {
        super(R.layout.item_discovery_images, data);
    }

    public DiscoveryImagesRvAdapter() {
        super(R.layout.item_discovery_images);
    }

    public void setListener(OnImageClickListener<RecommendImageEntity> listener) {
        this.listener = listener;
    }

    /**
     * Rows are recycled, so every bind resets visibility and reassigns click listeners rather than
     * relying on the previous state.
     */
    protected void bindImages(final BaseViewHolder helper, final List<RecommendImageEntity> images) {
        View view = helper.itemView;

        TextView tvDate = view.findViewById(R.id.tv_discovery_date);
        ImageView ivImage1 = view.findViewById(R.id.iv_discovery_image1);
        ImageView ivImage2 = view.findViewById(R.id.iv_discovery_image2);
        ImageView ivImage3 = view.findViewById(R.id.iv_discovery_image3);


        // 初始化View状态
        ViewKt.makeGone(ivImage1);
        ViewKt.makeGone(ivImage2);
        ViewKt.makeGone(ivImage3);
        // One placeholder option set is shared by all three Glide loads in this row.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_photo_default);

        // The three size checks cascade: for a list of two, the first two blocks run, leaving
        // image 1 and image 2 visible and image 3 gone. Each later block re-applies visibility for
        // the earlier views.
        if (images.size() > 0) {
            long publishTime = images.get(0).getPublishTime();
            // The label is based only on the first entity. Other times go through
            // DateTimeUtils.formatByYear with a month-day pattern and a year-month-day pattern.
            if (DateTimeUtils.isYesterday(publishTime)) {
                tvDate.setText("昨日");
            } else {
                tvDate.setText(DateTimeUtils.formatByYear(publishTime, "MM月dd日", "yyyy年MM月dd日"));
            }
            ViewKt.setVisible(ivImage1);
            ViewKt.makeGone(ivImage2);
            ViewKt.makeGone(ivImage3);
            Glide.with(mContext)
                    .load(images.get(0).getThumbnailUrl())
                    .apply(options)
                    .listener(new ImageLoadListener(mContext, "discovery_load_photo_fail", images.get(0).getId()))
                    .into(ivImage1);
            // The lambda captures this bind's list, so a recycled view reports the row it
            // currently shows.
            ivImage1.setOnClickListener(v -> onFirstImageClicked(helper, images, v));
        }

        if (images.size() > 1) {
            ViewKt.setVisible(ivImage1);
            ViewKt.setVisible(ivImage2);
            ViewKt.makeGone(ivImage3);
            Glide.with(mContext)
                    .load(images.get(1).getThumbnailUrl())
                    .apply(options)
                    .listener(new ImageLoadListener(mContext, "discovery_load_photo_fail", images.get(1).getId()))
                    .into(ivImage2);
            ivImage2.setOnClickListener(v -> onSecondImageClicked(helper, images, v));
        }

        if (images.size() > 2) {
            ViewKt.setVisible(ivImage1);
            ViewKt.setVisible(ivImage2);
            ViewKt.setVisible(ivImage3);
            Glide.with(mContext)
                    .load(images.get(2).getThumbnailUrl())
                    .apply(options)
                    .listener(new ImageLoadListener(mContext, "discovery_load_photo_fail", images.get(2).getId()))
                    .into(ivImage3);
            ivImage3.setOnClickListener(v -> onThirdImageClicked(helper, images, v));
        }
    }

    /**
     * The position is read at click time, so it reflects moves that happened after binding.
     */
    private void onFirstImageClicked(BaseViewHolder helper, List<RecommendImageEntity> images, View v) {
        if (listener != null) {
            listener.onClick(helper.getAdapterPosition(), images.get(0));
            // Runs after the listener returns, so the bounds are written once onClick has already
            // been called.
            updateVisibleBounds();
        }
    }

    private void onSecondImageClicked(BaseViewHolder helper, List<RecommendImageEntity> images, View v) {
        if (listener != null) {
            listener.onClick(helper.getAdapterPosition(), images.get(1));
            updateVisibleBounds();
        }
    }

    private void onThirdImageClicked(BaseViewHolder helper, List<RecommendImageEntity> images, View v) {
        if (listener != null) {
            listener.onClick(helper.getAdapterPosition(), images.get(2));
            updateVisibleBounds();
        }
    }

    // 计算图片在屏幕上的可见区域
    private void updateVisibleBounds() {
        // Without a RecyclerView, layout manager or data, there is nothing to measure.
        if (getRecyclerView() == null || getRecyclerView().getLayoutManager() == null || mData == null)
            return;
        // The cast requires a LinearLayoutManager or a subclass of it, otherwise it throws
        // ClassCastException.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) getRecyclerView().getLayoutManager());
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // The loop runs to the end of the data, and rows with no laid-out view are skipped by the
        // null check below.
        for (int i = firstVisibleItem; i < mData.size(); i++) {
            List<RecommendImageEntity> data = mData.get(i);
            // The header count is added to turn a data index into a position in the RecyclerView.
            View view = layoutManager.findViewByPosition(i + getHeaderLayoutCount());
            if (view == null)
                continue;
            View imageView = view.findViewById(R.id.iv_discovery_image1);
            if (imageView != null && data.size() > 0) {
                Rect bound = new Rect();
                // getGlobalVisibleRect fills bound with the part of the view that is on screen, in
                // global coordinates.
                imageView.getGlobalVisibleRect(bound);
                // Bounds are stored on the entity objects inside mData, so any holder of the same
                // instance sees the update.
                data.get(0).setBounds(bound);
            }
            imageView = view.findViewById(R.id.iv_discovery_image2);
            if (imageView != null && data.size() > 1) {
                Rect bound = new Rect();
                imageView.getGlobalVisibleRect(bound);
                data.get(1).setBounds(bound);
            }
            imageView = view.findViewById(R.id.iv_discovery_image3);
            if (imageView != null && data.size() > 2) {
                Rect bound = new Rect();
                imageView.getGlobalVisibleRect(bound);
                data.get(2).setBounds(bound);
            }
        }
    }

}
