/*
 * Binds a day-grouped timeline of headers, photo cells and a camera cell into a RecyclerView,
 * choosing the layout and bind method by item type 1, 2 or 3. Selection lives in a photo set and a
 * header set that the caller passes in and may later replace. The adapter reads both sets while
 * binding, and updateHeaders trims the header set in place. The edit and dark flags only change
 * rows bound after they are set, so callers must refresh the list after changing them. Scrollbar
 * titles and percents are stored by setScrollbarData and served through the timeline provider
 * methods.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.HomeDayRvHolder;
import com.seldeno.picent.mvp.ui.widget.scrollbar.viewprovider.PhotoTimelineDataProvider;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotosAdapter extends BaseMultiItemQuickAdapter<IMultiItemEntity, HomeDayRvHolder> implements PhotoTimelineDataProvider {
    /**
     * Both lists stay null until setScrollbarData is called, so getTitles and getPercents return
     * null before that.
     */
    private List<String> titles;
    private List<Float> percents;
    private boolean darkMode;
    private boolean editMode;
    private StateListener clickListener;

    /**
     * Builds a type-3 entry stamped one unit before the given item, for example stamp 1000 gives
     * 999. It is inserted at index 1, so it follows the first entry.
     */
    public void addCameraItem(IMultiItemEntity item) {
        PhotoEntity cameraItem = new PhotoEntity();
        cameraItem.setItemType(3);
        cameraItem.setTakenTimestamp(item.getStamp() - 1);
        // With zero or one entries nothing is inserted. The adapter is not notified either way, so
        // the caller must refresh.
        if (mData.size() > 1) {
            mData.add(1, cameraItem);
        }
    }

    /**
     * These empty sets are replaced by the constructor arguments, which are held by reference and
     * shared with the caller. In edit mode bindPhoto calls contains on the photo set without a
     * null check.
     */
    private Set<PhotoEntity> selectedPhotos = new HashSet<>();
    private Set<HeaderEntity> selectedHeaders = new HashSet<>();

    public PhotosAdapter(List<IMultiItemEntity> data, Set<PhotoEntity> selectedPhotos, Set<HeaderEntity> selectedHeaders) {
        super(data);
        this.selectedPhotos = selectedPhotos;
        this.selectedHeaders = selectedHeaders;

        // These numbers must match the item types the entities report, since convert switches on
        // the same values.
        addItemType(1, R.layout.item_home_day_header);
        addItemType(2, R.layout.item_home_day_photo);
        addItemType(3, R.layout.item_photo_camera);
    }

    /**
     * Only swaps the reference. Visible header labels change on the next bind.
     */
    public void setSelectedHeaders(Set<HeaderEntity> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    /**
     * After the data was refilled, keeps only the selected headers that are still in the list.
     */
    public void updateHeaders() {
        // A null or empty selection has nothing to prune, so the list scan is skipped.
        if (selectedHeaders == null || selectedHeaders.isEmpty()) {
            return;
        }
        // Gathers every header still in the current data. retainAll then drops selected headers
        // that are gone, using HeaderEntity equality. This mutates the set the caller shares.
        Set<HeaderEntity> present = new HashSet<>();
        for (IMultiItemEntity item : mData) {
            if (item instanceof HeaderEntity) {
                present.add((HeaderEntity) item);
            }
        }
        selectedHeaders.retainAll(present);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * The list is held by reference, not copied. After the full refresh, change animations are
     * turned off, which only works once the adapter is attached to a RecyclerView.
     */
    public void setData(List<IMultiItemEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
        disableChangeAnimations();
    }

    @Override
    protected void convert(HomeDayRvHolder holder, IMultiItemEntity entity) {
        // A view type outside 1 to 3 is left unbound.
        switch (holder.getItemViewType()) {
            case 1:
                bindHeader(holder, entity);
                break;
            case 2:
                bindPhoto(holder, entity);
                break;
            case 3:
                bindCameraItem(holder, entity);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(HomeDayRvHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Passes header type 1 to the helper each time a holder is attached, matching the
        // RecyclerView-level hook below.
        com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    /**
     * Only a PhotoEntity is bound, so the camera entry built by addCameraItem qualifies. Its root
     * is registered for child clicks, so the adapter's child click listener receives taps on it.
     */
    private void bindCameraItem(HomeDayRvHolder holder, IMultiItemEntity item) {
        if (!(item instanceof PhotoEntity)) {
            return;
        }
        holder.addOnClickListener(R.id.ly_item_pc_main);
    }

    private void bindHeader(HomeDayRvHolder holder, IMultiItemEntity item) {
        if (item instanceof HeaderEntity) {
            HeaderEntity header = (HeaderEntity) item;
            TextView txtHeaderTime = holder.itemView.findViewById(R.id.tvHeaderTime);
            TextView btnChoose = holder.itemView.findViewById(R.id.choiceStateTv);
            txtHeaderTime.setText(DateTimeUtils.formatDateTime(header.getTimestamp()));
            // Dark colours are applied only when darkMode is set; there is no branch for the light
            // case.
            if (darkMode) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_1A1A1A));
                txtHeaderTime.setTextColor(ContextCompat.getColor(mContext, R.color.black_9A9A9A));
            }
            // The choose button shows only in edit mode. Its label is the deselect text when this
            // header is in the selected set, otherwise the select-all text.
            if (editMode) {
                ViewKt.setVisible(btnChoose);
            } else {
                ViewKt.makeGone(btnChoose);
            }
            // If the header set is null, the label is left with whatever text it already had.
            if (selectedHeaders != null) {
                if (selectedHeaders.contains(item)) {
                    btnChoose.setText("取消选择");
                } else {
                    btnChoose.setText("全选");
                }
            }
            holder.addOnClickListener(R.id.choiceStateTv);
        }
    }

    private void bindPhoto(HomeDayRvHolder holder, IMultiItemEntity item) {
        if (!(item instanceof PhotoEntity)) {
            return;
        }
        // The holder gets the shared photo set itself, not a copy.
        holder.setSelectedPhotos(selectedPhotos);
        PhotoEntity photo = (PhotoEntity) item;
        holder.setCurrentPhoto(photo);
        if (editMode) {
            ViewKt.setVisible(holder.chooseView);
            setCheckIcon(holder.chooseView, selectedPhotos.contains(photo));

            // The tap flips the icon at once and tells the listener the wanted state, which is the
            // opposite of current membership. The set itself is not changed here. For example, an
            // unselected photo at position 5 shows the selected icon and reports true with
            // position 5.
            holder.chooseView.setOnClickListener(v -> {
                setCheckIcon(holder.chooseView, !selectedPhotos.contains(photo));
                // Positions outside the data range are dropped, which covers a holder no longer
                // bound (position -1) and a position past the end after the data changed.
                if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < mData.size()) {
                    if (clickListener != null) {
                        clickListener.onStateChanged(!selectedPhotos.contains(photo), holder.getAdapterPosition());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Selected cells shrink to 82 percent, and cells shown outside edit mode are reset to
            // full size.
            setItemScale(holder.photoView, selectedPhotos.contains(photo));
            setItemScale(holder.videoView, selectedPhotos.contains(photo));
        } else {
            ViewKt.makeInvisible(holder.chooseView);
            setItemScale(holder.photoView, false);
            setItemScale(holder.videoView, false);
        }
        // The duration label shows only for type 546 with a nonzero duration. Text size and text
        // are reset on every bind.
        ViewKt.setVisibleOrGone(holder.durationView, photo.getType() == 546 && photo.getDuration() != 0);
        holder.durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        holder.durationView.setText(DateTimeUtils.formatDuration(photo.getDuration()));

        // Type 273 hides videoView and shows photoView. Other types leave both views as they were.
        if (photo.getType() == 273) {
            ViewKt.makeGone(holder.videoView);
            ViewKt.setVisible(holder.photoView);
        }

        // Glide loads the url into photoView and shows the damage icon if the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_damage_small);
        Glide.with(mContext).load(photo.getUrl())
                .apply(options)
                .into(holder.photoView);
        // Both the image and the cell root report clicks and long clicks, so a tap anywhere on the
        // cell reaches the adapter listeners.
        holder.addOnClickListener(R.id.iv_home_day_photo);
        holder.addOnClickListener(R.id.ly_item_home_day_photo_main);

        // 设置图片的长按监听
        holder.addOnLongClickListener(R.id.iv_home_day_photo);
        holder.addOnLongClickListener(R.id.ly_item_home_day_photo_main);
    }

    private void setCheckIcon(ImageView choiceStateTv, boolean checked) {
        if (checked) {
            choiceStateTv.setImageResource(R.mipmap.photo_list_ic_state_selected);
        } else {
            choiceStateTv.setImageResource(R.mipmap.photo_list_ic_state_default);
        }
    }

    public void setSelectedPhotos(Set<PhotoEntity> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * Only visible views are scaled. A hidden view keeps its earlier scale until it is bound while
     * visible.
     */
    private void setItemScale(View view, boolean selected) {
        if (ViewKt.isVisible(view)) {
            view.setScaleX(selected ? .82f : 1.0f);
            view.setScaleY(selected ? .82f : 1.0f);
        }
    }

    /**
     * Stores the flag only. Rows show the change the next time they are bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setClickListener(StateListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 调用notifyItemChanged来刷新RecyclerView item的时候 会触发ItemAnimator的动画效果
     * 如果不想触发ItemAnimator的动画效果，推荐的做法是找到该RecyclerView所拥有的ItemAnimator
     * 然后给他设置setSupportsChangeAnimations(false)（默认为true）
     */
    public void disableChangeAnimations() {
        // Returns without effect while the adapter is not attached. Only a SimpleItemAnimator
        // exposes the flag, so any other animator is left unchanged.
        if (getRecyclerView() == null) return;
        if (getRecyclerView().getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * The argument must not be null. Its two lists are stored by reference for the scrollbar
     * provider.
     */
    public void setScrollbarData(ScrollbarData scrollbarData) {
        this.titles = scrollbarData.getTimeLines();
        this.percents = scrollbarData.getPercents();
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public List<Float> getPercents() {
        return percents;
    }

}
