/*
 * Builds the page from the album stored in JsonUtils under the key given to newInstance. initData
 * resolves the album, sets up a four-column grid and fills it, and lazyLoad fills it again. photos
 * mirrors the album's list and selectedPhotos holds the ticks. Those ticks change through
 * setSelectMode, the header button, cell taps and deleteSelectedPhotos, and each change refreshes
 * the header and redraws the grid.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.WXPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One page of WeixinDetailActivity: the photos of one WeChat album (chat images, thumbnails, saved
 * images, videos or emoji) in a grid. A tap opens the photo in WXPhotoDetailActivity; in select
 * mode a tap ticks it instead, and the host deletes the ticked files.
 */
public class WeixinFragment extends BaseAlbumFragment {

    private static final String KEY_ALBUM = "key_weixin_album";
    /**
     * Number of grid columns. onCreateViewHolder also divides the list width by it to make square
     * cells.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_weixin_header_date)
    TextView mTvTabPhotoHeaderDate;
    @BindView(R.id.tv_weixin_header_select)
    TextView mTvTabPhotoHeaderChoose;
    @BindView(R.id.ly_sticky_header)
    StickyHeadContainer mLyStickyHeader;
    @BindView(R.id.scroller)
    FastScroller mFastScroll;
    @BindView(R.id.group_weixin_content)
    Group mGroupClearWeixinContent;
    @BindView(R.id.state_weixin)
    StateView2 mViewClearWeixinState;

    private AlbumExt album;
    private final List<PhotoEntity> photos = new ArrayList<>();
    /**
     * The set keeps insertion order, so getSelectedPhotos returns photos in the order they were
     * ticked. Membership depends on PhotoEntity's equals and hashCode.
     */
    private final Set<PhotoEntity> selectedPhotos = new LinkedHashSet<>();
    private boolean selectMode;
    private PhotoGridAdapter adapter;

    /**
     * @param albumKey the JsonUtils key of the album shown on this page
     */
    public static WeixinFragment newInstance(String albumKey) {
        WeixinFragment fragment = new WeixinFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ALBUM, albumKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weixin;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing argument, an unknown key or a value that is not an AlbumExt leaves album null,
        // and the page then shows as empty.
        Object value = getArguments() == null ? null : JsonUtils.get(getArguments().getString(KEY_ALBUM));
        album = value instanceof AlbumExt ? (AlbumExt) value : null;
        adapter = new PhotoGridAdapter();
        mRvContent.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRvContent.setAdapter(adapter);
        mTvTabPhotoHeaderChoose.setOnClickListener(v -> {
            // The header button ticks every photo of the page, or clears them when all are ticked.
            if (!selectMode) return;
            // Example: with 20 photos and all 20 ticked, this clears them all; with 5 ticked, it
            // adds the other 15, and the set ignores duplicates.
            if (selectedPhotos.size() == photos.size()) {
                selectedPhotos.clear();
            } else {
                selectedPhotos.addAll(photos);
            }
            refreshHeader();
            adapter.notifyDataSetChanged();
        });
        showPhotos();
    }

    @Override
    protected void lazyLoad() {
        showPhotos();
    }

    private void showPhotos() {
        // Returns early while the views are not bound, so a call at that point does nothing.
        if (mRvContent == null) return;
        photos.clear();
        if (album != null && album.getPhotos() != null) {
            photos.addAll(album.getPhotos());
        }
        // Ticks on photos no longer in the album are dropped, so the ticked count never exceeds
        // photos.size().
        selectedPhotos.retainAll(photos);
        if (photos.isEmpty()) {
            mGroupClearWeixinContent.setVisibility(View.GONE);
            mViewClearWeixinState.setStateType(StateView2.STATE_EMPTY);
        } else {
            mGroupClearWeixinContent.setVisibility(View.VISIBLE);
            mViewClearWeixinState.setStateType(StateView2.STATE_OK);
        }
        refreshHeader();
        adapter.notifyDataSetChanged();
    }

    private void refreshHeader() {
        if (mTvTabPhotoHeaderDate == null) return;
        // Example: in select mode with 3 of 20 ticked, this reads 已选择3项; outside select mode it
        // reads 共20项.
        mTvTabPhotoHeaderDate.setText(selectMode
                ? String.format("已选择%s项", selectedPhotos.size())
                : String.format("共%s项", photos.size()));
        mTvTabPhotoHeaderChoose.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The empty check stops an empty page, where 0 equals 0, from offering 取消全选.
        mTvTabPhotoHeaderChoose.setText(!photos.isEmpty() && selectedPhotos.size() == photos.size() ? "取消全选" : "全选");
    }

    /**
     * Select mode off clears the ticks.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Turning select mode on keeps any existing ticks. Before initData the adapter is null, so
        // only the header is updated then.
        if (!selectMode) {
            selectedPhotos.clear();
        }
        refreshHeader();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public List<PhotoEntity> getSelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    /**
     * Deletes the ticked files and takes them out of the album.
     *
     * @return how many photos were removed
     */
    public int deleteSelectedPhotos() {
        int count = 0;
        for (PhotoEntity photo : new ArrayList<>(selectedPhotos)) {
            // A file that exists but cannot be deleted is skipped and stays in the album. A null
            // URL, or a file that is already gone, still counts as removed. Example: with 3 ticked
            // and one undeletable, the method returns 2.
            File file = photo.getUrl() == null ? null : new File(photo.getUrl());
            if (file != null && file.exists() && !file.delete()) {
                continue;
            }
            if (album != null) {
                album.removePhoto(photo);
            }
            count++;
        }
        // All ticks are cleared, including those of skipped photos, and showPhotos reloads the
        // list from the album.
        selectedPhotos.clear();
        showPhotos();
        return count;
    }

    private void onPhotoClick(int position) {
        PhotoEntity photo = photos.get(position);
        if (selectMode) {
            // remove returns false when the photo was not ticked, so this single call toggles it.
            if (!selectedPhotos.remove(photo)) {
                selectedPhotos.add(photo);
            }
            refreshHeader();
            adapter.notifyItemChanged(position);
        } else if (getActivity() != null) {
            // The detail screen gets its own copy of the list, along with the tapped index.
            startActivity(WXPhotoDetailActivity.createIntentFromList(getActivity(), new ArrayList<>(photos), position));
        }
    }

    /**
     * Reads photos and selectedPhotos directly from the fragment, so every change to them must be
     * followed by a notify call.
     */
    private class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each cell is as tall as one column is wide; for example, 1080 px across gives 270
            // px. Before the list is measured, the height falls back to wrap content.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / SPAN_COUNT : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            PhotoEntity photo = photos.get(position);
            Glide.with(imageView).load(photo.getUrl()).into(imageView);
            // A ticked photo is dimmed.
            imageView.setAlpha(selectedPhotos.contains(photo) ? 0.5f : 1f);
            // The position is read at tap time instead of being captured at bind, so a cell that
            // has moved since binding still opens the right photo. NO_POSITION means the cell is
            // being removed.
            imageView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onPhotoClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
