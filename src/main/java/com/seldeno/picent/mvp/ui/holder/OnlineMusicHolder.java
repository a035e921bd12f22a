/*
 * Binds one online music row: it shows name and singer, then picks one status view (download
 * progress bar, downloaded label, OK button or in-use label) from the entity's download percent,
 * its selection and the preview screen's current music path. setData stores the entity in
 * currentEntity and calls refreshState. The EventBus subscription made in the constructor delivers
 * later download-state events to onDownloadStateUpdate, which refreshes only the row whose audio
 * URL matches. refreshState takes download state from its argument but selection and playing state
 * from currentEntity, so currentEntity must be set before refreshState runs, as setData does. The
 * round cover is tinted through ColorFilterTransformation while the track plays.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.security.MessageDigest;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   : 配乐列表在线音乐项
 * </pre>
 */
public class OnlineMusicHolder extends BaseHolder<OnlineMusicEntity> {
    /**
     * Round album cover; while the track plays it is tinted and mAivPlaying is shown as well.
     */
    @BindView(R.id.iv_album_cover)
    ImageView mIvAlbumCover;
    /**
     * Playing indicator, visible only while currentEntity.isPlaying() is true.
     */
    @BindView(R.id.aiv_playing)
    ImageView mAivPlaying;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_singer)
    TextView mTvSinger;
    @BindView(R.id.rootView)
    View mRootView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Shown only for a fully downloaded track that is also selected; its click listener is
     * replaced on every setData.
     */
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_download_success)
    TextView mTvDownloadSuccess;
    /**
     * Shown only for a downloaded, unselected track whose file path equals the preview screen's
     * current music path.
     */
    @BindView(R.id.tv_in_use)
    TextView mTvInUse;
    /** 当前音乐实体类 */
    OnlineMusicEntity currentEntity;

    /**
     * Registers with EventBus as soon as the holder is built, so download-state events reach it.
     * Only onRelease() unregisters, so the holder stays subscribed until onRelease() runs.
     */
    public OnlineMusicHolder(View itemView) {
        super(itemView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setData(OnlineMusicEntity entity, int position) {
        // Stored first because the click listener and refreshState read currentEntity rather than
        // the argument.
        currentEntity = entity;

        mTvName.setText(entity.getName());
        mTvSinger.setText(entity.getSinger());

        // The listener reads currentEntity at click time, so a recycled row acts on the entity it
        // was bound to last.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to the tracking helper on every path, including this early
                // return.
                if (currentEntity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only downloaded tracks post an update; other clicks are only tracked.
                if (currentEntity.isDownloaded()) {
                    postDownloadStateUpdate();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Here the same object supplies both download state and selection state, since it was just
        // stored in currentEntity.
        refreshState(entity);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Unregisters the subscription made in the constructor; without it, events would keep
        // reaching this holder after release.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every registered row receives each event; each holder keeps only the one whose URL matches
     * its own.
     */
    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(@NonNull DownloadTask<OnlineMusicEntity> event) {
        if (currentEntity == null) {
            return;
        }
        String currentItemUrl = currentEntity.getAudioUrl();
        // A row without an audio URL never matches an event.
        if (TextUtils.isEmpty(currentItemUrl)) {
            return;
        }
        // The URL comparison ignores case: an event for ".../A.MP3" refreshes a row whose URL is
        // ".../a.mp3".
        if (!event.getUrl().equalsIgnoreCase(currentItemUrl)) {
            return;
        } else {
            // The event's entity supplies the download percent and file, while selection and
            // playing state still come from currentEntity.
            refreshState(event.getEntity());
        }
    }

    public void refreshState(OnlineMusicEntity entity) {
        // All four status views are hidden first, so a recycled row keeps none from its previous
        // bind and at most one of them shows below.
        mTvInUse.setVisibility(View.GONE);
        mTvDownloadSuccess.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTvOk.setVisibility(View.GONE);
        double downloadingPercent = entity.getDownloadingPercent();
        // Worked cases: 0 or any negative value shows no status view, 42.7 shows the bar, and 100
        // or more shows the downloaded label.
        if (downloadingPercent > 0 && downloadingPercent < 100f) {
            // 下载中
            mProgressBar.setVisibility(View.VISIBLE);
            // The cast truncates, so 42.7 shows as 42 and 99.9 as 99.
            mProgressBar.setProgress((int) (downloadingPercent));
        } else if (downloadingPercent >= 100f) {
            // 下载完成
            mTvDownloadSuccess.setVisibility(View.VISIBLE);
            // A selected downloaded track shows the OK button and skips the in-use path check.
            if (currentEntity.isSelected()) {
                mTvOk.setVisibility(View.VISIBLE);
            } else {
                File downloadedFile = entity.getDownloadedFile();
                // "In use" shows only when currentMusicPath is non-empty and equals this file's absolute path,
                // ignoring case.
                if (!TextUtils.isEmpty(PhotoToVideoPreviewActivity.currentMusicPath)
                        && !TextUtils.isEmpty(downloadedFile.getAbsolutePath())) {
                    // 判断当前音频正在被使用中
                    if (PhotoToVideoPreviewActivity.currentMusicPath.equalsIgnoreCase(downloadedFile.getAbsolutePath())) {
                        mTvInUse.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // One default image serves as both placeholder and error image; DiskCacheStrategy.ALL
        // keeps both the source and the transformed cover on disk.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.select_music_ic_default);
        options.error(R.mipmap.select_music_ic_default);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Playing state comes from currentEntity, not from the entity passed in.
        if (currentEntity.isPlaying()) {
            mAivPlaying.setVisibility(View.VISIBLE);
            // The tint is applied after the circle crop, and the tinted default image is loaded as
            // thumbnail so the interim image matches the final look.
            Glide.with(mIvAlbumCover)
                    .load(currentEntity.getAlbumCoverUrl())
                    .transform(new CircleCrop(), new ColorFilterTransformation(Color.parseColor("#80000000")))
                    .apply(options)
                    .thumbnail(createPlaceholderRequest(mIvAlbumCover.getContext(), R.mipmap.select_music_ic_default))
                    .into(mIvAlbumCover);
        } else {
            mAivPlaying.setVisibility(View.GONE);
            // Non-playing covers get only the circle crop and no thumbnail request.
            Glide.with(mIvAlbumCover)
                    .load(currentEntity.getAlbumCoverUrl())
                    .transform(new CircleCrop())
                    .apply(options)
                    .into(mIvAlbumCover);
        }
        // The else branch resets the color so a recycled row does not keep the accent color.
        if (currentEntity.isSelected()) {
            mTvName.setTextColor(mTvName.getResources().getColor(R.color.colorAccent));
        } else {
            mTvName.setTextColor(mTvName.getResources().getColor(R.color.black));
        }
    }

    /**
     * Applies the same CircleCrop and #80000000 tint as the playing cover to the given drawable resource,
     * so both images look alike.
     */
    private static RequestBuilder<Drawable> createPlaceholderRequest(
            Context context,
            @DrawableRes
            int placeholderId) {
        return Glide.with(context)
                .load(placeholderId)
                .apply(new RequestOptions().centerCrop()
                                 .transform(
                                         new CircleCrop(),
                                         new ColorFilterTransformation(
                                                 Color.parseColor("#80000000"))));
    }

    /**
     * Posts the downloaded file's absolute path on the download-state tag; an empty path posts
     * nothing.
     */
    private void postDownloadStateUpdate() {
        String playUrl = currentEntity.getDownloadedFile().getAbsolutePath();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        EventBus.getDefault().post(playUrl, "tag_online_music_download_state_update");
    }

    /**
     * Draws the source onto a same-sized pooled bitmap through a SRC_ATOP color filter, which
     * blends the color into each pixel while keeping that pixel's alpha, so transparent corners
     * left by CircleCrop stay transparent.
     */
    public static class ColorFilterTransformation extends BitmapTransformation {
        /**
         * Part of the disk cache key; changing it makes results cached earlier miss.
         */
        private static final int VERSION = 1;

        private static final String CACHE_KEY_PREFIX = "com.seldeno.picent.ColorFilterTransformation." + VERSION;

        private int color;

        public ColorFilterTransformation(int color) {
            this.color = color;
        }

        @Override
        protected Bitmap transform(@androidx.annotation.NonNull BitmapPool pool, @androidx.annotation.NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the input's size and ignores outWidth and outHeight; a null config
            // falls back to ARGB_8888.
            Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), toTransform
                    .getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            // Copying the density keeps the result drawn at the same scale as the input.
            bitmap.setDensity(toTransform.getDensity());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(toTransform, 0, 0, paint);
            // Returns the new pooled bitmap; the input bitmap is not modified.
            return bitmap;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode depend only on color, so two instances with the same color
            // count as the same transformation for Glide's caching.
            return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
        }

        @Override
        public int hashCode() {
            return -1102029548 + color * 10;
        }

        @Override
        public String toString() {
            return "ColorFilterTransformation(color=" + color + ")";
        }

        @Override
        public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {
            // The key is the prefix followed by the color as decimal text, so each color gets its
            // own cached entries.
            messageDigest.update((CACHE_KEY_PREFIX + color).getBytes(Key.CHARSET));
        }
    }
}
