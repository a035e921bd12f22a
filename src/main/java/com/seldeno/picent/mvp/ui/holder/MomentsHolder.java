/*
 * Renders one moment in a feed list and handles its like, image, video and expand/collapse taps.
 * onBindItem fills the portrait, name, relative time, optional text and either an image grid or a
 * single video cover, then installs listeners that use the bound entity. A like tap checks login,
 * then addLike or cancelLike posts likeState 1 or 0 to likeMoment off the main thread. On success,
 * the returned count is written into the entity and the item is redrawn through refreshItem.
 * pageType decides which analytics events are logged: 0 for community ones, 1 for the my-moments
 * page, and other values for none.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import byc.imagewatcher.ImageWatcherHelper;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.adapter.MomentsAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.VideoPlayerDialog;
import com.seldeno.picent.mvp.ui.widget.ListImagesLayout;
import com.seldeno.picent.mvp.ui.widget.RoundImageView;
import com.seldeno.picent.mvp.ui.widget.bigimage.CustomBottomViewProvider;
import com.seldeno.picent.mvp.ui.widget.bigimage.CustomTopViewProvider;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：发表页面Item holder<p>
 */
public class MomentsHolder extends BaseRvHolder<MomentsEntity> {
    @BindView(R.id.iv_moment_portrait)
    RoundImageView mIvPortrait;
    @BindView(R.id.tv_moment_name)
    TextView mTvName;
    @BindView(R.id.tv_moment_time)
    TextView mTvTime;
    @BindView(R.id.tv_moment_content)
    ExpandableTextView mTvContent;
    @BindView(R.id.ly_moment_images)
    ListImagesLayout mLyImages;
    @BindView(R.id.tv_moment_like_number)
    TextView mTvLikeNumber;
    @BindView(R.id.iv_moment_like_icon)
    ImageView mIvLikeIcon;
    @BindView(R.id.vg_moment_like)
    ViewGroup mVgLike;
    @BindView(R.id.vg_moment_video)
    ConstraintLayout vg_moment_video;
    @BindView(R.id.iv_image_cover)
    ImageView iv_image_cover;
    @BindView(R.id.textureVideoView)
    TextureVideoView textureVideoView;
    /**
     * Defaults to 0, so a holder whose page type is never set logs the community events.
     */
    private int pageType;

    public MomentsHolder(View itemView) {
        super(itemView);
    }

    /**
     * Sends likeState 0 to remove this user's like. The access token falls back to an empty string
     * when no user is stored under key_user_info, so the request is still sent and the server's
     * reply picks success, login failure or error.
     */
    private void cancelLike(MomentsEntity entity) {
        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        UserInfoEntity user = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        String accessToken = user != null ? user.getAccessToken() : "";

        Map<String, Object> params = new HashMap<>();
        params.put("shareId", entity.getId());
        params.put("likeState", 0);

        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class)
                .likeMoment(accessToken, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseJson<Integer>>() {
                    @Override
                    public void onNext(BaseJson<Integer> response) {
                        super.onNext(response);
                        // The entity is changed only here. The new count comes from the response
                        // data rather than being decremented locally. A login-status failure opens
                        // the login dialog instead of showing a toast.
                        if (response.isSuccess()) {
                            entity.setUserLike(false);
                            entity.setLikeCount(response.getData());
                            refreshItem();
                        } else if (response.isLoginStatusFail()) {
                            showLoginDialog();
                        } else {
                            showCancelLikeError();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        showCancelLikeError();
                    }

                    private void showCancelLikeError() {
                        ToastUtil.showToast(MomentsHolder.this.context, "取消点赞无效，请检查网络连接");

                    }
                });
    }

    /**
     * Treats time as epoch milliseconds and returns a non-numeric value unchanged. Example: 90
     * minutes ago gives minute 90 and 1.5 hours, shown as "1小时前". 30 hours ago gives 1800 minutes,
     * 30 hours and days 1.25, shown as "昨天" only when DateTimeUtils.daysFromNow(now) is -1,
     * otherwise "1天前". A future timestamp gives a negative minute and shows "刚刚".
     */
    private String formatTime(String time) {
        long createTime;
        try {
            createTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return time;
        }
        long NowTime = System.currentTimeMillis();
        // Float division keeps fractional minutes. The int casts below truncate, so 119 minutes
        // still reads as 1 hour.
        final float minute = (NowTime - createTime) / 1000.0f / 60.0f;
        if (minute < 1) {
            return "刚刚";
        } else if (minute < 60) {    //分钟
            return ((int) minute) + "分钟前";
        } else if (minute / 60 < 24) { //小时
            return ((int) (minute / 60)) + "小时前";
        } else {
            float days = minute / 60 / 24;
            if (days >= 1 && days < 2 && DateTimeUtils.daysFromNow(NowTime) == -1) {
                return "昨天";
            }
            return ((int) days) + "天前";
        }
    }

    /**
     * Sends likeState 1 and follows the same token fallback and reply handling as cancelLike. On
     * success it marks the entity liked with the server's count.
     */
    private void addLike(MomentsEntity entity) {

        AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        UserInfoEntity user = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        String accessToken = user != null ? user.getAccessToken() : "";
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", entity.getId());
        params.put("likeState", 1);

        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class).likeMoment(accessToken, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseJson<Integer>>() {
                    @Override
                    public void onNext(BaseJson<Integer> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            entity.setUserLike(true);
                            entity.setLikeCount(response.getData());
                            refreshItem();
                        } else if (response.isLoginStatusFail()) {
                            showLoginDialog();
                        } else {
                            showLikeError();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        showLikeError();
                    }

                    private void showLikeError() {
                        ToastUtil.showToast(MomentsHolder.this.context, "点赞无效，请检查网络连接");
                    }
                });
    }

    /**
     * Casts context to FragmentActivity, so the holder must live in one. The event is tracked only
     * for pageType 0, and the item field is null-checked because it may not be set yet.
     */
    private void showLoginDialog() {
        LoginDialogFragment.newInstance().showDialog(((FragmentActivity) context), "点赞需要先登录"
                , "说明：登录之后才能成功记录您的点赞，让创作者知道您给TA的鼓励");
        if (0 == pageType) {
            EventTracker.onEventInternal("社区内点赞后微信登录弹窗展示", context, "community_like_click_login_dialog_show", "moments_ID", item == null ? null : item.getId());
        }
    }

    /**
     * The listeners read pageType when a click happens, so a new value applies to the next tap
     * without rebinding.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onBindItem(MomentsEntity item) {
        mTvContent.bind(item);
        {
            // The default portrait shows while the image loads and replaces it if loading fails.
            // The raw RequestBuilder needs a cast after error().
            RequestBuilder rb = Glide.with(context).load(item.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait);
            ((RequestBuilder) rb.error(R.mipmap.ic_default_portrait))
                    .into(mIvPortrait);
        }
        mTvName.setText(item.getNickname());
        mTvTime.setText(formatTime(item.getCreateTime()));
        // Null or empty content hides the text view. The else branch must restore visibility,
        // since a reused holder may have hidden it for an earlier item.
        if (TextUtils.isEmpty(item.getContent())) {
            ViewKt.makeGone(mTvContent);
        } else {
            ViewKt.setVisible(mTvContent);
            mTvContent.setContent(item.getContent());
        }

        // Only the first attachment decides the mode. If it is a video, only that entry's
        // thumbnail and URL are used and the grid is hidden; otherwise the whole list goes to the
        // grid. A null or empty list hides both containers.
        if (item.getImgList() != null && !item.getImgList().isEmpty()) {
            if (item.getImgList().get(0).isVideo()) {
                ViewKt.makeGone(mLyImages);
                ViewKt.setVisible(vg_moment_video);
                Glide.with(context).load(item.getImgList().get(0).getThumbUrl())
                        .error(R.mipmap.img_photo_default)
                        .centerCrop().into(iv_image_cover);

                textureVideoView.setVideoPath(item.getImgList().get(0).getImgUrl());

            } else {
                ViewKt.makeGone(vg_moment_video);
                ViewKt.setVisible(mLyImages);
                mLyImages.setImages(item.getImgList());
            }

        } else {
            ViewKt.makeGone(mLyImages);
            ViewKt.makeGone(vg_moment_video);

        }

        // The icon and count color follow the entity's like state, so the redraw after a like
        // response shows the new state.
        if (item.isUserLike()) {   // 已经点赞

            mIvLikeIcon.setImageResource(R.mipmap.ic_like_checked);
            TextViewKt.setTextColorRes(mTvLikeNumber, R.color.blue_24a0ff);
        } else {    //未点赞
            mIvLikeIcon.setImageResource(R.mipmap.ic_like_default);
            TextViewKt.setTextColorRes(mTvLikeNumber,  R.color.gray_666666);
        }
        // A count of zero or less shows the word label instead of a number.
        if (item.getLikeCount() <= 0) {
            mTvLikeNumber.setText("点赞");
        } else {
            mTvLikeNumber.setText(item.getLikeCount() + "");
        }


        /** 图片监听*/
        mLyImages.setOnItemClickListener(new ListImagesLayout.OnItemClickListener() {
            @Override
            public void onClick(View view, final MomentsEntity.Image imageBean, int index) {
                // Opens the full-screen viewer at the tapped index over the URLs of every image in
                // this moment. The bottom bar is built from the tapped image's URL.
                ImageWatcherHelper iw = ImageWatcherHelper.with((Activity) context, new byc.imagewatcher.ImageLoader())
                        .setInitPosition(index)
                        .setBottomProvider(new CustomBottomViewProvider(imageBean.getImgUrl()))
                        .setTopProvider(new CustomTopViewProvider());

                ArrayList<Uri> data = new ArrayList<>();
                if (item.getImgList() != null) {
                    for (MomentsEntity.Image value : item.getImgList()) {
                        data.add(Uri.parse(value.getImgUrl()));
                    }
                }

                iw.show(data, index);
                // The open viewer is handed to the adapter's watcher callback only when the
                // adapter is a MomentsAdapter with a callback set.
                if (adapter instanceof MomentsAdapter) {
                    if (((MomentsAdapter) adapter).getWatcherCallback() != null) {
                        ((MomentsAdapter) adapter).getWatcherCallback().onWatch(iw);
                    }
                }

                // Photo taps log both the moment id and the photo id, under an event that depends
                // on pageType.
                switch (pageType) {
                    case 0:
                        EventTracker.onEventInternal("社区内图片的点击", context, "community_moments_photo_click", "moments_ID", item.getId(), "photo_ID", imageBean.getId());
                        break;
                    case 1:
                        EventTracker.onEventInternal("我的发表页图片的点击", context, "my_moments_page_photo_click", "moments_ID", item.getId(), "photo_ID", imageBean.getId());
                        break;
                    default:
                        break;


                }

            }
        });

        /**视频*/
        vg_moment_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the first attachment's URL and cover to the player dialog. This container
                // is shown only when the first attachment is a video, and a gone view gets no
                // clicks.
                VideoPlayerDialog videoPlayerDialog = new VideoPlayerDialog();
                Bundle bundle = new Bundle();
                bundle.putString(VideoPlayerDialog.urlKey, item.getImgList().get(0).getImgUrl());
                bundle.putString(VideoPlayerDialog.coverKey, item.getImgList().get(0).getThumbUrl());
                videoPlayerDialog.setArguments(bundle);
                videoPlayerDialog.showInActivity((FragmentActivity) context);
            }
        });
        mVgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics run before the login check, so taps by logged-out users are counted
                // too. On page 1 only liking is tracked, not unliking.
                switch (pageType) {
                    case 0:
                        EventTracker.onEventInternal("社区内动态的点赞点击", context, item.isUserLike() ? "community_moments_dislike_click" : "community_moments_like_click", "moments_ID", item.getId());
                        break;
                    case 1:
                        if (!item.isUserLike()) {
                            EventTracker.onEventInternal("我的发表页动态的点赞", context, "my_moments_page_like_click", "moments_ID", item.getId());
                        }
                        break;
                    default:
                        break;
                }
                if (!AlbumUtils.isLoggedIn()) {
                    showLoginDialog();
                    return;
                }
                // Branching on the current isUserLike state makes the tap a toggle. The entity
                // itself changes only when the response arrives.
                if (item.isUserLike()) {
                    cancelLike(item);
                } else {
                    addLike(item);
                }
                // This redraw runs right after the request starts, so it still shows the unchanged
                // state. The response callback redraws again with the new like state.
                refreshItem();
            }
        });


        mTvContent.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType statusType) {
                // Reads the holder's item field at click time rather than the parameter from
                // binding, and null-guards every id read from it.
                MomentsEntity current = MomentsHolder.this.item;
                // Expanding and collapsing log separate events for each page type. Any other
                // status logs nothing.
                switch (statusType) {
                    case STATUS_EXPAND:
                        switch (pageType) {
                            case 0:
                                EventTracker.onEventInternal("社区内展开内容的点击", context, "community_moments_expand_click", "moments_ID", current != null ? current.getId() : null);
                                break;
                            case 1:
                                EventTracker.onEventInternal("我的发表页展开内容的点击", context, "my_moments_page_expand_click", "moments_ID", current != null ? current.getId() : null);
                                break;
                            default:
                                break;
                        }
                        break;
                    case STATUS_CONTRACT:
                        switch (pageType) {
                            case 0:
                                EventTracker.onEventInternal("社区内收起内容的点击", context, "community_moments_collapse_click", "moments_ID", current != null ? current.getId() : null);
                                break;
                            case 1:
                                EventTracker.onEventInternal("我的发表页收起内容的点击", context, "my_moments_page_collapse_click", "moments_ID", current != null ? current.getId() : null);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
