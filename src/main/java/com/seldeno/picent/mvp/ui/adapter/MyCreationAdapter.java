/*
 * Renders a time-grouped grid of the user's creations with three view types: day headers (1),
 * photo or video tiles (2) and a camera entry (3). Selection state lives in photo and header sets
 * that the caller passes in and may later swap. convert reads those sets, together with selectMode
 * and headerChecked, on each bind, so a caller changes a flag and then refreshes. Header rows span
 * the full width through FullSpanUtil, and the adapter supplies timeline titles and percentages to
 * the scrollbar from the last ScrollbarData it was given.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.MyCreationHolder;
import com.seldeno.picent.mvp.ui.widget.MyImageViewTarget;
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     desc   : 我的制作 adapter
 * </pre>
 */
public class MyCreationAdapter extends BaseMultiItemQuickAdapter<IMultiItemEntity, MyCreationHolder> implements PhotoTimelineDataProvider {
    /**
     * When true, header rows get a dark background and grey timestamp text at bind time.
     */
    private boolean headerChecked;
    /**
     * 是否为选择模式
     */
    private boolean selectMode;
    /**
     * Scrollbar lists, both null until updateScrollbarData is called. getPercents and getTitles
     * return them as stored.
     */
    private List<Float> percents;
    private List<String> titles;

    /**
     * The constructor and setters store the given set references, so the caller's later changes to
     * the sets show on the next bind.
     */
    private Set<PhotoEntity> selectedPhotos = new HashSet<>();
    private Set<HeaderEntity> selectedHeaders = new HashSet<>();
    private StateListener dataListener;

    public void setDataListener(StateListener dataListener) {
        this.dataListener = dataListener;
    }

    public MyCreationAdapter(List<IMultiItemEntity> data, Set<PhotoEntity> mSelectedPhotos, Set<HeaderEntity> mSelectedHeaders) {
        super(data);
        selectedPhotos = mSelectedPhotos;
        selectedHeaders = mSelectedHeaders;
        // These type numbers must match the item types the entities report and the cases in
        // convert.
        addItemType(1, R.layout.item_my_creation_day_header);
        addItemType(2, R.layout.item_my_creation);
        addItemType(3, R.layout.item_photo_camera);

    }

    private void bindCameraItem(MyCreationHolder helper, IMultiItemEntity item) {
        // The camera tile needs only a child-click registration on its root view.
        if (!(item instanceof PhotoEntity)) return;
        helper.addOnClickListener(R.id.ly_item_pc_main);
    }

    private void bindHeader(MyCreationHolder helper, IMultiItemEntity item) {
        TextView tvHeaderStamp;
        TextView tvSelectAll;
        if (!(item instanceof HeaderEntity)) return;
        final HeaderEntity headerEntity = (HeaderEntity) item;
        tvHeaderStamp = helper.itemView.findViewById(R.id.tv_item_my_creation_day_header_time);
        tvSelectAll = helper.itemView.findViewById(R.id.tv_item_my_creation_day_header_select);

        tvHeaderStamp.setText(DateTimeUtils.formatDateTime(headerEntity.getTimestamp()));
        if (headerChecked) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_1A1A1A));
            tvHeaderStamp.setTextColor(ContextCompat.getColor(mContext, R.color.black_9A9A9A));
        }

        // The select-all label is shown only in select mode.
        if (selectMode) {
            ViewKt.setVisible(tvSelectAll);
        } else {
            ViewKt.makeGone(tvSelectAll);
        }

        // The label switches between cancel-select and select-all depending on whether this header
        // is in the set. A null set leaves the text unchanged.
        if (null != selectedHeaders) {
            if (selectedHeaders.contains(item)) {
                tvSelectAll.setText("取消选择");
            } else {
                tvSelectAll.setText("全选");
            }
        }
        // Clicks on the label are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_item_my_creation_day_header_select);
    }

    private void bindPhoto(MyCreationHolder helper, IMultiItemEntity item) {
        if (!(item instanceof PhotoEntity)) return;
        // The holder receives the current set on each bind because a setter may have replaced the
        // adapter's set.
        helper.setSelectedPhotos(selectedPhotos);
        final PhotoEntity photo = (PhotoEntity) item;

        helper.setCurrentPhoto(photo);
        // In select mode, selected tiles shrink. Outside select mode, every tile is reset to full
        // size, so a recycled view does not keep an old shrink.
        if (selectMode) {
            applySelectionScale(helper.photoView, selectedPhotos.contains(photo));
            applySelectionScale(helper.videoView, selectedPhotos.contains(photo));
        } else {
            applySelectionScale(helper.photoView, false);
            applySelectionScale(helper.videoView, false);
        }

        // Type 273 shows the photo view and hides the video view. Other types keep the visibility
        // they already had.
        if (photo.getType() == 273) {
            ViewKt.makeGone(helper.videoView);
            ViewKt.setVisible(helper.photoView);
        }

        // Glide loads the URL into photoView through MyImageViewTarget, using the gallery cover
        // drawable both while loading and on error.
        Glide.with(mContext)
                .load(photo.getUrl())
                .placeholder(R.drawable.ic_activities_gallery_cover)
                .error(R.drawable.ic_activities_gallery_cover)
                .into(new MyImageViewTarget(helper.photoView));

        // The folder tag is shown only when the bucket name is non-empty.
        if (!TextUtils.isEmpty(photo.getBucketDisplayName())) {
            helper.tagView.setText(photo.getBucketDisplayName());
            ViewKt.setVisible(helper.tagView);
        } else {
            ViewKt.makeGone(helper.tagView);
        }
    }

    /**
     * 选择图标
     */
    private void setCheckIcon(ImageView imageView, boolean isSelected) {
        if (isSelected) {
            imageView.setImageResource(R.mipmap.photo_list_ic_state_selected);
        } else {
            imageView.setImageResource(R.mipmap.photo_list_ic_state_default);
        }
    }

    /**
     * 选中时缩小可见的视图
     */
    private void applySelectionScale(View view, boolean isSelected) {
        // Hidden views are left untouched, so a gone videoView keeps whatever scale it had.
        if (!ViewKt.isVisible(view)) {
            return;
        }

        // A factor of 0.82 turns a 100-pixel tile into about 82 pixels around its pivot.
        view.setScaleX(isSelected ? 0.82f : 1.0f);
        view.setScaleY(isSelected ? 0.82f : 1.0f);
    }

    @Override
    protected void convert(MyCreationHolder helper, IMultiItemEntity item) {
        // Dispatches on the holder's view type. Each bind method also checks the entity class and
        // returns early on a mismatch, and unknown types draw nothing.
        switch (helper.getItemViewType()) {
            case 1:
                bindHeader(helper, item);
                break;
            case 2:
                bindPhoto(helper, item);
                break;
            case 3:
                bindCameraItem(helper, item);
                break;
            default:break;
        }

    }

    /**
     * 关闭局部刷新时的变化动画
     */
    public void disableChangeAnimations() {
        // Turning off change animations stops the cross-fade when rows are rebound in place. It
        // only takes effect when a RecyclerView is attached and uses a SimpleItemAnimator.
        if (getRecyclerView() != null && getRecyclerView().getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getRecyclerView().getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }

    }

    public void setSelectedHeaders(Set<HeaderEntity> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    @Override
    public List<Float> getPercents() {
        return percents;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    public void setHeaderChecked(boolean headerChecked) {
        this.headerChecked = headerChecked;
    }

    /**
     * Replaces the list reference outright and redraws everything. mData becomes the caller's
     * list, so later edits to that list affect the adapter.
     */
    public void replaceData(List<IMultiItemEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
        // This runs after the refresh and needs an attached RecyclerView, otherwise it does
        // nothing.
        this.disableChangeAnimations();
    }

    /**
     * data must be non-null. Only the stored lists change, and the scrollbar picks them up when it
     * next reads them.
     */
    public void updateScrollbarData(ScrollbarData data) {
        this.titles = data.getTimeLines();
        this.percents = data.getPercents();
    }

    @Override
    public void onViewAttachedToWindow(MyCreationHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Type 1 is passed so that a header row takes the full span when it is attached.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passing type 1 makes day headers span the whole row when the layout is a grid.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);

    }

    public void setSelectedPhotos(Set<PhotoEntity> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 增加相机Item
     */
    public void addCameraItem(IMultiItemEntity item) {
        // The camera entry is a PhotoEntity marked with item type 3.
        PhotoEntity cameraItem = new PhotoEntity();
        cameraItem.setItemType(3);
        // Its timestamp is one below the given item's stamp, so a stamp of 1000 gives 999.
        cameraItem.setTakenTimestamp(item.getStamp() - 1);
        // The entry is inserted at index 1, only when the list has at least two entries. With 0 or
        // 1 entries nothing is added. No notify call is made, so the caller must refresh.
        if (mData.size() > 1) {
            mData.add(1, cameraItem);
        }
    }

}
