/*
 * Binds a photo-picking timeline of headers (type 1), photos (type 2) and a camera cell (type 3)
 * through BaseRvMultiAdapter. On each bind it pushes the edit flag, dark flag, selected-photo list
 * and click listener into the holder. The setters only store values, so rows reflect them after
 * the next refresh. Scrollbar titles and percents are kept for the timeline provider, and header
 * type 1 is given to FullSpanUtil on attach, as in PhotosAdapter.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.holder.SelectPhotosHolder;
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;

import java.util.List;

public class SelectPhotosAdapter extends BaseRvMultiAdapter<IMultiItemEntity, SelectPhotosHolder> implements PhotoTimelineDataProvider {
    private List<String> titles;
    private List<Float> percents;
    private boolean darkMode;
    private boolean editMode;
    /**
     * Held by reference and shared with the caller and with every holder bound from it.
     */
    private List<PhotoEntity> selectedPhotos;
    private StateListener clickListener;

    public SelectPhotosAdapter(List<IMultiItemEntity> data, List<PhotoEntity> selectedPhotos) {
        super(data);
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public List<Float> getPercents() {
        return percents;
    }

    @Override
    protected void initItemTypes() {
        addItemType(3, R.layout.item_photo_camera);
        addItemType(1, R.layout.item_select_photos_header);
        addItemType(2, R.layout.item_select_photos);
    }

    public void disableChangeAnimations() {
        if (getRecyclerView() == null) return;
        if (getRecyclerView().getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SelectPhotosHolder holder) {
        super.onViewAttachedToWindow(holder);
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * The list is held by reference, and the full refresh is followed by turning off change
     * animations.
     */
    public void setData(List<IMultiItemEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
        disableChangeAnimations();
    }

    /**
     * The holder settings come after the base bind on every call, so a recycled holder always gets
     * the current flags, list and listener.
     */
    @Override
    protected void bindItem(SelectPhotosHolder holder, IMultiItemEntity item) {
        super.bindItem(holder, item);
        holder.setSelectable(editMode);
        holder.setNightMode(darkMode);
        holder.setSelectedPhotos(selectedPhotos);
        holder.setListener(clickListener);
    }

    public void setClickListener(StateListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setScrollbarData(ScrollbarData scrollbarData) {
        this.titles = scrollbarData.getTimeLines();
        this.percents = scrollbarData.getPercents();
    }

    public void setSelectedPhotos(List<PhotoEntity> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Inserts a type-3 entry stamped one unit before the given item, for example 1000 gives 999,
     * at index 1. Nothing is added when the list has zero or one entries, and no notify is sent.
     */
    public void addCameraItem(IMultiItemEntity item) {
        PhotoEntity cameraItem = new PhotoEntity();
        cameraItem.setItemType(3);
        cameraItem.setTakenTimestamp(item.getStamp() - 1);
        if (mData.size() > 1) {
            mData.add(1, cameraItem);
        }
    }

}
