/*
 * Binds one timeline row, which is either a date header (view type 1) or a photo or video cell
 * (view type 2). onBindData picks the branch from the view type. Selection mode, the selected
 * sets, the date mode and the listener are stored by setters and only read at bind time. Each
 * subscribed holder receives the VIDEO_DISPLAY events in playVideo. Only a holder whose item URL
 * matches the requested entry shows and starts its video; the others stop and show the image.
 * Playback then goes on through VideoPlaybackCallback and PlaybackLoopConsumer, which post the
 * next index back to the same tag.
 */
package com.welbetro.album.ui.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseRvHolder;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 时间轴列表holder
 */
public class PhotoListHolder extends BaseRvHolder<IMultiItemEntity> {

    /**
     * playVideo subscribes with this tag and PlaybackLoopConsumer posts to it, so one post reaches
     * playVideo on every subscribed holder.
     */
    public static final String VIDEO_DISPLAY = "TAG_PLAY_VIDEO"; // 播放视频的事件标签

    private boolean inSelectMode; // 是否处于选择模式

    /**
     * setSelectedPhotos replaces the reference, so membership checks read the caller's set.
     * contains relies on PhotoEntity's equals and hashCode.
     */
    private Set<PhotoEntity> selectedPhotos = new HashSet<>(); // 当前已选中的照片集合

    private Set<HeaderEntity> selectedHeaders = new HashSet<>(); // 当前已选中的头部集合

    private StateListener selectListener; // 选择监听

    /**
     * Values other than 1 or 2 fall through the default label in bindHeader to the full date
     * format.
     */
    private int dateMode = 0; // 0是日期模式，1是月份模式，2是年份模式

    /**
     * The binding looks each view up optionally, so a layout without an id leaves its field null,
     * and every use checks for null or goes through ViewKt helpers.
     */
    @BindView(R.id.tv_plh_date)
    @Nullable
    TextView mTvDate;
    @BindView(R.id.tv_plh_select)
    @Nullable
    TextView mTvSelect;

    @BindView(R.id.vv_plp_video)
    @Nullable
    TextureVideoView mVvVideo;
    @BindView(R.id.iv_plp_photo)
    @Nullable
    ImageView mIvPhoto;
    @BindView(R.id.tv_plp_duration)
    @Nullable
    TextView mTvDuration;
    @BindView(R.id.iv_plp_select)
    @Nullable
    ImageView mIvSelect;

    public PhotoListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindData(IMultiItemEntity item) {
        // Any other view type, or an item of an unexpected class, leaves the views as a previous
        // bind left them.
        switch (getItemViewType()) {
            case 1:
                if (item instanceof HeaderEntity) {
                    bindHeader((HeaderEntity) item);
                }
                break;
            case 2:
                if (item instanceof PhotoEntity) {
                    bindPhoto((PhotoEntity) item);
                }
                break;
        }
    }

    /**
     * 绑定元素视图
     */
    private void bindPhoto(PhotoEntity entity) {
        //选中模式下更新选中元素的状态
        if (inSelectMode) {
            // With no select icon in the layout, only the scaling below reflects the selection.
            if (mIvSelect != null) {
                ViewKt.setVisible(mIvSelect);
                setSelectIcon(mIvSelect, selectedPhotos.contains(entity));
                //图片的选中状态改变
                mIvSelect.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // selectedPhotos is not changed here. The flipped state is worked out from
                        // its current content and passed with the position, so the set changes
                        // only if the listener updates it. The bounds check skips the callback
                        // when the position is -1 (NO_POSITION) or past the data.
                        setSelectIcon(mIvSelect, !selectedPhotos.contains(entity));
                        //回调选中状态给图片列表
                        if (getAdapterPosition() >= 0 && getAdapterPosition() < dataList.size() && selectListener != null) {
                            selectListener.onStateChanged(!selectedPhotos.contains(entity), getAdapterPosition());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // A selected item shrinks to 0.82 on both axes, but only while the view is visible
            // (see setSelectedScale).
            setSelectedScale(mIvPhoto, selectedPhotos.contains(entity));
            setSelectedScale(mVvVideo, selectedPhotos.contains(entity));
        } else {
            // Outside selection mode the icon is hidden but keeps its space, and the scale is
            // reset to 1.0 because a recycled holder may still carry 0.82.
            ViewKt.makeInvisible(mIvSelect);
            setSelectedScale(mIvPhoto, false);
            setSelectedScale(mVvVideo, false);
        }
        //类型546且有时长时显示时长
        if (mTvDuration != null) {
            // The duration shows only for a video with a non-zero duration. The text is still set
            // when the view is gone.
            ViewKt.setVisibleOrGone(mTvDuration, entity.getType() == AlbumUtils.PHOTO_TYPE_VIDEO && entity.getDuration() != 0);
            mTvDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            mTvDuration.setText(DateTimeUtils.formatDuration(entity.getDuration()));
        }

        //类型273只显示图片
        if (entity.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
            // Only images force this visibility. For videos, playVideo and the callbacks switch
            // between image and video.
            ViewKt.makeGone(mVvVideo);
            ViewKt.setVisible(mIvPhoto);
        }
        //显示图片
        if (mIvPhoto != null) {
            // The URL is loaded for every type, so the image view serves as the cover shown
            // whenever video playback stops. A failed load shows the damage icon.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_damage_small);
            Glide.with(context).load(entity.getUrl()).apply(options).into(mIvPhoto);
        }
        addOnClickListener(R.id.iv_plp_photo, R.id.vv_plp_video, R.id.tv_plp_duration);
        addOnLongClickListener(R.id.iv_plp_photo, R.id.vv_plp_video, R.id.tv_plp_duration);

    }

    /**
     * 绑定头部视图
     */
    private void bindHeader(HeaderEntity item) {
        //日期显示
        if (mTvDate != null) {
            String date = null;
            // default sits before case 0, so an unknown mode uses the day format. Mode 1 formats
            // as year and month, mode 2 as year only.
            switch (dateMode) {
                default:
                case 0:
                    date = DateTimeUtils.formatDateTime(item.getTimestamp());
                    break;
                case 1:
                    date = new SimpleDateFormat("yyyy年MM月").format(item.getTimestamp());
                    break;
                case 2:
                    date = new SimpleDateFormat("yyyy年").format(item.getTimestamp());
                    break;
            }
            mTvDate.setText(date);
        }
        //选择状态
        if (inSelectMode) {
            // The header's select text is shown only in selection mode and is removed from layout
            // otherwise.
            ViewKt.setVisible(mTvSelect);
        } else {
            ViewKt.makeGone(mTvSelect);
        }
        //当前日期是否已经被选中
        if (mTvSelect != null) {
            // The label shows the cancel text when this header is already in selectedHeaders, and
            // the select-all text otherwise.
            if (selectedHeaders.contains(item)) {
                mTvSelect.setText("取消选择");
            } else {
                mTvSelect.setText("全选");
            }
        }
        addOnClickListener(R.id.tv_plh_select);
    }

    private void setSelectIcon(ImageView mIvSelect, boolean isSelected) {
        if (isSelected) {
            mIvSelect.setImageResource(R.mipmap.photo_list_ic_state_selected);
        } else {
            mIvSelect.setImageResource(R.mipmap.photo_list_ic_state_default);
        }
    }

    /**
     * 选中效果
     */
    private void setSelectedScale(View view, boolean isSelected) {
        // A hidden or gone view keeps whatever scale it had until it is visible at a later bind.
        if (ViewKt.isVisible(view)) {
            view.setScaleX(isSelected ? 0.82f : 1.0f);
            view.setScaleY(isSelected ? 0.82f : 1.0f);
        }
    }

    /**
     * The bound item, for the playback helpers of this package (item is protected in BaseRvHolder).
     */
    IMultiItemEntity getItem() {
        // PlaybackLoopConsumer uses this to compare the timer's entity with what the holder shows
        // now.
        return item;
    }

    /**
     * These setters only store state. The views change at the next onBindData or playVideo call.
     */
    public void setInSelectMode(boolean inSelectMode) {
        this.inSelectMode = inSelectMode;
    }

    public void setSelectedPhotos(Set<PhotoEntity> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setSelectListener(StateListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }

    public void setSelectedHeaders(Set<HeaderEntity> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    /**
     * 当前可播放的视频
     */
    @Subscriber(tag = VIDEO_DISPLAY)
    public void playVideo(VideoData data) {
        // Holders without a video view ignore the event.
        if (mVvVideo == null)
            return;
        List<PhotoEntity> currentVideoList = data.getPhotos();
        int currentIndex = data.getPosition();

        // An empty list is ignored. The position is used as given, so it must lie within the list.
        if (currentVideoList.isEmpty())
            return;

        PhotoEntity currentVideo = currentVideoList.get(currentIndex);

        // A null entry, a non-photo item or a different URL (compared case-insensitively) means
        // this holder is not the target. Any playback is stopped and the cover is shown again.
        if (currentVideo == null || !(item instanceof PhotoEntity)
                || !currentVideo.getUrl().equalsIgnoreCase(((PhotoEntity) item).getUrl())) {
            //不是当前正在处理的视频
            ViewKt.setVisible(mIvPhoto);
            ViewKt.makeGone(mVvVideo);
            if (mVvVideo != null) {
                mVvVideo.stop();
            }
            return;
        }

        //显示视频
        ViewKt.setVisible(mVvVideo);
        // The video view gets the same 0.82 selected scale as the image.
        setSelectedScale(mVvVideo, selectedPhotos.contains(currentVideo));
        // The path is set on every matching event, but start and the tag_current_playing_video
        // post happen only when nothing is playing yet.
        mVvVideo.setVideoPath(currentVideo.getUrl());
        if (!mVvVideo.isPlaying()) {
            mVvVideo.start();
            EventBus.getDefault().post(currentVideo, "tag_current_playing_video");
        }
        //视频回调
        mVvVideo.setMediaPlayerCallback(new VideoPlaybackCallback(this, currentVideoList, currentVideo, currentIndex));
    }

}
