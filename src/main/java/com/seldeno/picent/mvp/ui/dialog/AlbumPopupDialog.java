/*
 * Builds its content in code as a white RecyclerView driven by a private adapter that reads the
 * albums list. setAlbums copies the given items into that list and redraws. onCreateViewHolder
 * builds each row's views, and onBindViewHolder fills them and sets a tap handler. The handler
 * reads the position at tap time and passes albums.get(pos) to the single listener stored by
 * either setter.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Album drop-down of the photo pickers: one row per album (cover, name, count) under the title
 * bar. Tapping a row hands the album and its position to the listener; the caller dismisses.
 * Rows for albums that are not AlbumExt show their text only.
 */
public class AlbumPopupDialog extends PopupWindow {

    /**
     * Kept for the dp conversions done while rows are built.
     */
    private final Context context;
    /**
     * The popup's own list. setAlbums copies element references into it, so later changes to the
     * caller's list do not show until setAlbums runs again.
     */
    private final List<Object> albums = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so the adapter already exists when
     * setAdapter is called.
     */
    private final AlbumAdapter adapter = new AlbumAdapter();
    /**
     * Both setter names write this one field, so the last call wins.
     */
    private ItemClickListener<Object> onAlbumClickListener;

    public AlbumPopupDialog(Context context) {
        super(context);
        this.context = context;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // Full width, with height following the rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half-transparent backdrop; an outside touch dismisses, which the callers' dismiss
        // listeners use to reset the title arrow.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        // Being focusable lets the popup take key events, so Back dismisses it as well.
        setFocusable(true);
    }

    public void setAlbums(List<?> data) {
        albums.clear();
        // A null list just clears the rows.
        if (data != null) {
            albums.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnAlbumClickListener(ItemClickListener<Object> listener) {
        this.onAlbumClickListener = listener;
    }

    public void setOnAlbumSelectedListener(ItemClickListener<Object> listener) {
        this.onAlbumClickListener = listener;
    }

    private int dp(float value) {
        // Converts to pixels by screen density and truncates the result. For example, 12dp at
        // density 2.625 is 31.5, which becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumHolder> {

        @NonNull
        @Override
        public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(8), dp(16), dp(8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(dp(56), dp(56)));

            TextView name = new TextView(parent.getContext());
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 gives the name all space between cover and count; long
            // names are cut with an ellipsis.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.leftMargin = dp(12);
            row.addView(name, nameParams);

            TextView count = new TextView(parent.getContext());
            count.setTextColor(Color.GRAY);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(count, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The row's views have no ids, so the holder keeps direct references to them.
            return new AlbumHolder(row, cover, name, count);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
            Object album = albums.get(position);
            if (album instanceof AlbumExt) {
                AlbumExt albumExt = (AlbumExt) album;
                List<PhotoEntity> photos = albumExt.getPhotos();
                // A positive totalCount wins; otherwise the loaded photos are counted, so
                // totalCount 0 with 3 photos shows "3". photos must not be null.
                long count = albumExt.getTotalCount() > 0 ? albumExt.getTotalCount() : photos.size();
                holder.name.setText(albumExt.getTitle());
                holder.count.setText(String.valueOf(count));
                // The cover is the first photo; an album with no photos gets a light-gray fill.
                if (!photos.isEmpty()) {
                    Glide.with(holder.cover).load(photos.get(0).getUrl()).into(holder.cover);
                } else {
                    holder.cover.setImageDrawable(new ColorDrawable(Color.LTGRAY));
                }
            } else {
                // String.valueOf prints "null" for a null entry.
                holder.name.setText(String.valueOf(album));
                holder.count.setText("");
                holder.cover.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            }
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row was removed before the tap was handled.
                if (onAlbumClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onAlbumClickListener.onClick(pos, albums.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }

    /**
     * Only caches the three views handed in by onCreateViewHolder.
     */
    private static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        AlbumHolder(View itemView, ImageView cover, TextView name, TextView count) {
            super(itemView);
            this.cover = cover;
            this.name = name;
            this.count = count;
        }
    }
}
