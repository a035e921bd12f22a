/*
 * Binds one list row to a photo-to-video, cutout or frame template and runs a chain of muted video
 * previews across rows. bindData picks which of the optional views show from the data's runtime
 * type and loads covers with Glide. For a photo-to-video row at adapter position 0 it starts
 * playback at once, and five seconds after prepare it stops and posts on TAG_PLAY_SECOND_VIDEO.
 * playVideo answers PLAY_VIDEO_TAG events that carry a photo list and a start index: the row whose
 * photoToVideoEntity matches the chosen URL plays it, then after five seconds posts the next
 * index, so rows take turns. The entity fields set by bindData are the state playVideo reads.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.ImageDoneActivity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static com.seldeno.picent.app.view.ViewKt.makeGone;
import static com.seldeno.picent.app.view.ViewKt.makeInvisible;
import static com.seldeno.picent.app.view.ViewKt.setVisible;

public class ImageDoneFuncHolder extends BaseRvHolder {
    @BindView(R.id.iv_user)
    @Nullable
    ImageView iv_user;
    @BindView(R.id.imageView)
    @Nullable
    ImageView imageView;
    @BindView(R.id.bg_video)
    @Nullable
    ImageView bg_video;
    @BindView(R.id.tv_tag)
    @Nullable
    CommonView tv_tag;
    @BindView(R.id.videoView)
    @Nullable
    TextureVideoView videoView;

    public ImageDoneFuncHolder(View itemView) {
        super(itemView);
    }

    private FrameTemplateEntity frameEntity;
    /**
     * playVideo reads this to decide whether this row owns the requested video. It is the only
     * entity field that is not private.
     */
    PhotoToVideoTemplateEntity photoToVideoEntity;
    private CutoutTemplateEntity cutoutEntity;


    /**
     * Chooses the row's look by runtime type. Data of any other type, or null (instanceof is
     * false), changes nothing, so the views keep whatever state the previous binding left.
     */
    public void bindData(Object data) {
        if (data instanceof PhotoToVideoTemplateEntity) {
            photoToVideoEntity = (PhotoToVideoTemplateEntity) data;
            makeGone(iv_user);
            makeGone(imageView);
            setVisible(videoView);
            setVisible(bg_video);
            // Cover shown under the video. The same drawable is used as placeholder and as error
            // image.
            Glide.with(context)
                    .load(photoToVideoEntity.getCoverPic())
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(bg_video);

            // A failure to set the path is only printed, and binding carries on to mute the view.
            try {
                videoView.setVideoPath(photoToVideoEntity.getSmallVideoFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every photo-to-video row is muted, but only the row at adapter position 0 starts at
            // once and gets callbacks. Other rows only have the path set and wait for a
            // PLAY_VIDEO_TAG event.
            videoView.mute();
            if (getAdapterPosition() == 0) {
                videoView.start();
                videoView.mute();
                videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Five seconds after prepare, the first row stops, hides the video, shows
                        // its cover and posts the value 1 under TAG_PLAY_SECOND_VIDEO. The timer
                        // runs on the io scheduler, but the handler is moved to the main thread
                        // because that is where view changes must happen.
                        videoView.mute();
                        Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        videoView.stop();
                                        makeGone(videoView);
                                        setVisible(bg_video);
                                        EventBus.getDefault().post(1,"TAG_PLAY_SECOND_VIDEO");
                                    }
                                });

                    }

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // On error the row does the same hand-off at once, stopping, showing the
                        // cover and posting 1 under TAG_PLAY_SECOND_VIDEO without waiting for the
                        // timer.
                        Logger.log("[HomeDayRvHolder:127-onError]:[播放错误]---> " +  what + " " + extra);
                        videoView.stop();
                        makeGone(videoView);
                        setVisible(bg_video);
                        EventBus.getDefault().post(1,"TAG_PLAY_SECOND_VIDEO");
                        return false;
                    }
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                    }

                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {//首帧渲染后隐藏封面
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            makeInvisible(bg_video);
                        }
                        return true;
                    }

                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

                    }
                });
            }
        } else if (data instanceof CutoutTemplateEntity) {
            // Cutout rows show only the still cover in bg_video. The template and user image views
            // are hidden.
            cutoutEntity = (CutoutTemplateEntity) data;
            makeGone(videoView);
            makeGone(imageView);
            makeGone(iv_user);
            setVisible(bg_video);
            Glide.with(context)
                    .load(cutoutEntity.getSmallImage())
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(bg_video);
        } else if (data instanceof FrameTemplateEntity) {
            // Frame rows show the template in imageView and, on top of it, the user's picture when
            // the hosting activity supplies one.
            frameEntity = (FrameTemplateEntity) data;
            makeGone(videoView);
            makeGone(bg_video);
            setVisible(imageView);
            Glide.with(context)
                    .load(frameEntity.getTemplateFile())
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(imageView);
            String imagePath = null;
            // The path comes only from an ImageDoneActivity context. Any other context leaves it
            // null, so iv_user is hidden.
            if (context instanceof ImageDoneActivity) {
                imagePath = ((ImageDoneActivity) context).getImagePath();
            }
            if (TextUtils.isEmpty(imagePath)) {
                makeGone(iv_user);
            } else {
                setVisible(iv_user);

                Glide.with(context)
                        .load(imagePath)
                        .centerCrop()
                        .into(iv_user);
            }
        }
    }

    /**
     * 播放视频的tag
     */
    public static final String PLAY_VIDEO_TAG = "tag_play_img_done_func_video";

    /**
     * 开始播放
     */
    @Subscriber(tag = PLAY_VIDEO_TAG)
    public void playVideo(VideoData data) {
        // Starting at the event's position, the first entry with a non-empty URL is chosen and its
        // index is kept; entries before the position are never searched. Example: position 2 in a
        // list of 4, where entry 2 has no URL and entry 3 does, gives path = entry 3's URL and
        // index 3. If no entry qualifies, the event is ignored.
        List<PhotoEntity> list = data.getPhotos();
        if (list.isEmpty()) {
            return;
        }
        int anInt = data.getPosition();
        String path = "";
        for (int i = anInt; i < list.size(); i++) {
            PhotoEntity photoEntity = list.get(i);
            if (photoEntity != null && !TextUtils.isEmpty(photoEntity.getUrl())) {
                path = photoEntity.getUrl();
                anInt = i;
                break;
            }
        }
        if (TextUtils.isEmpty(path)) return;
        // These are effectively final copies, so the anonymous callbacks below can capture them.
        int index = anInt;
        String videoPath = path;
        // Only the row whose bound photo-to-video entity has this small video file, compared
        // ignoring case, plays. Every other receiving row goes to the else branch.
        if (photoToVideoEntity != null && path.equalsIgnoreCase(photoToVideoEntity.getSmallVideoFile())) {
            setVisible(videoView);
            try {
                videoView.setVideoPath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // start is skipped if the view is already playing.
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                @Override
                @SuppressLint("CheckResult")
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // With a single entry the video loops and no hand-off timer is scheduled.
                    if (videoView != null) {
                        try {
                            videoView.setLooping(list.size()==1); //单个循环，多个播放后面一个
                            videoView.mute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (list.size() > 1) {//有多个，定时处理
                        // After five seconds the row first checks that it is still bound to the
                        // same video file, since the holder may have been rebound in the meantime.
                        // It then stops, shows its cover and posts the next index, wrapping with
                        // modulo: index 3 in a list of 4 posts (3 + 1) % 4 = 0.
                        Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (videoPath.equalsIgnoreCase(photoToVideoEntity.getSmallVideoFile())) {
                                            if (videoView != null) {
                                                videoView.stop();
                                            }
                                            makeGone(videoView);
                                            setVisible(bg_video);
                                            if (list.size() > 0) {//播放下一个
                                                EventBus.getDefault().post(new VideoData((index + 1) % list.size(), list), PLAY_VIDEO_TAG);
                                            }
                                        }
                                    }
                                });
                    }
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Errors hand off at once to the next index with the same wrap-around. This
                    // callback returns true, where bindData's error callback returns false.
                    Logger.log("[HomeDayRvHolder:127-onError]:[播放错误]---> " +  what + " " + extra);
                    videoView.stop();
                    makeGone(videoView);
                    setVisible(bg_video);
                    if (list.size() > 0) {//播放下一个
                        EventBus.getDefault().post(new VideoData((index + 1) % list.size(), list), PLAY_VIDEO_TAG);
                    }
                    return true;
                }

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                }

                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {//首帧渲染后隐藏封面
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        makeInvisible(bg_video);
                    }
                    return true;
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

                }
            });
        } else {
            // A non-matching row shows both its cover and its video view and stops its player, so
            // any preview this row was running ends when another row's video is requested.
            setVisible(bg_video);
            setVisible(videoView);
            videoView.stop();
        }
    }

    /**
     * The inherited setVisible(boolean) hides the static import of ViewKt.setVisible, so calls with a
     * view come here and go on to ViewKt.
     */
    private static void setVisible(View view) {
        com.seldeno.picent.app.view.ViewKt.setVisible(view);
    }
}
