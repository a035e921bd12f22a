/*
 * Shows the user's "mine" screen: a profile and VIP card, a three-column grid previewing saved
 * creations, and menu entries that open other screens or dialogs. Each resume calls
 * mPresenter.loadMine, and the observer from observeMyCreations turns a delivered list into the
 * shared lists validCreations, photos and creations, which back the grid, the detail viewer and
 * the full creation album. A delete event on the event bus trims those same lists in place, and a
 * WeChat login event refreshes the profile card. Whenever the grid changes, the screen resumes or
 * scrolling stops, the fully visible video items are posted on the event bus for playback.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.CreationAlbum;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.arch.contract.MineContract;
import com.seldeno.picent.di.component.DaggerMineComponent;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ShareWebPageData;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.seldeno.picent.mvp.ui.activity.AboutActivity;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.DebugActivity;
import com.seldeno.picent.mvp.ui.activity.FeedbackActivity;
import com.seldeno.picent.mvp.ui.activity.MyCreationActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.activity.UnlockCouponActivity;
import com.seldeno.picent.mvp.ui.adapter.CreationAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.RoundImageView;
import com.seldeno.picent.wxapi.WxErrorMessages;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbetro.album.ui.activity.VipActivity3;

import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.ranges.RangesKt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment2 extends BaseAlbumFragment<MinePresenter> implements MineContract.View {

    @BindView(R.id.iv_mine_portrait)
    RoundImageView mIvPortrait;//头像
    @BindView(R.id.tv_mine_name)
    TextView mTvName;//昵称
    @BindView(R.id.iv_mine_vip_tag)
    ImageView mIvVipTag;//vip字样标签
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cv_no_creation)
    CardView cvNoCreation;
    @BindView(R.id.iv_mine_vip_logo)
    ImageView mIvVipLogo;//vip logo
    @BindView(R.id.tv_mine_vip_title)
    TextView mTvVipTitle;
    @BindView(R.id.tv_mine_vip_description)
    TextView mTvVipDescription;
    @BindView(R.id.tv_mine_vip_open)
    TextView mTvVipOpen;
    @BindView(R.id.tv_creation_size)
    TextView tv_creation_size;

    GridLayoutManager gridLayoutManager;
    /**
     * Last video reported on tag_current_playing_creation_video; playVisibleVideos uses it to
     * choose the starting index, and a null or unmatched value falls back to index 0.
     */
    private PhotoEntity currentVideo;

    /**
     * Reads the video's length from its metadata, in milliseconds, on the calling thread. An
     * unreadable path or missing duration key makes setDataSource or parseLong throw, which is
     * caught, so the result is 0. The retriever is released in finally so its native resources are
     * freed on both paths.
     */
    private long getVideoDuration(String path) {
        long duration = 0L;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);

            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * Three lists kept in step: validCreations holds every creation whose file exists, newest
     * first; photos is parallel to it index by index; creations holds at most the first six and
     * backs the adapter. Because creations is a prefix of validCreations, a grid position also
     * indexes photos.
     */
    List<MyCreationEntity> creations = new ArrayList<>();
    List<PhotoEntity> photos = new ArrayList<>();
    List<MyCreationEntity> validCreations = new ArrayList<>();
    /**
     * The adapter keeps this list reference, so the lists are cleared and refilled in place rather
     * than reassigned, followed by notifyDataSetChanged.
     */
    CreationAdapter adapter = new CreationAdapter(creations);

    /**
     * Run from initData, once the bound views exist; gridLayoutManager stays null until then,
     * which playVisibleVideos checks for.
     */
    private void initRecyclerView() {
        //配置GridLayoutManager
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        //设置布局管理器
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that canClick rejects as too close together, so a double tap opens
                // one detail screen.
                if (!RepeatClickUtils.canClick()) return;
                // Passes the full photos list with the grid position, so the detail screen can
                // page through every creation, not only the six shown.
                startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(mContext, photos, position, "我的作品"));
                EventTracker.onEvent(mContext, "me_works_item_click", "option", creations.get(position).getTag());
            }
        });

        // Re-scans for visible videos only when scrolling settles, not on every scroll frame.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos();
                }
            }
        });
    }

    public static MineFragment2 newInstance() {
        MineFragment2 fragment = new MineFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the Dagger Mine component with this fragment as its view and injects into it;
     * mPresenter is used in onResume.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectMineFragment2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    /* ------------------------------------------生命周期--------------------------------------- */

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creations are requested again on every resume, so files added or removed while the
        // screen was away are picked up.
        mPresenter.loadMine();
        // The cached user is read from shared preferences under key_user_info; a null result is
        // treated as logged out, both for the event and for updateUserInfo.
        UserInfoEntity userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        EventTracker.onEventInternal("我的页面展示", mContext, "me_page_show", "login", userInfo != null ? "已登录" : "未登录");
        // The page-show statistic is sent only while the fragment reports itself visible to the
        // user.
        if (getUserVisibleHint()) {
            EventTracker.onEventWithFragment("我的页面展示统计", this, "my_center_page_show");
        }
        // Runs against the lists from the previous load, before any new result arrives.
        playVisibleVideos();
        updateUserInfo(userInfo);
    }

    @Override
    public Observer<List<MyCreationEntity>> observeMyCreations() {
        return new BaseObserver<List<MyCreationEntity>>() {

            @Override
            public void onNext(List<MyCreationEntity> entities) {
                super.onNext(entities);
                // Cleared first, so an empty result reports a count of 0 in the event below.
                validCreations.clear();
                if (!entities.isEmpty()) {
                    // Sorts newest first: for createTime 100 and 200, compare(100-entry,
                    // 200-entry) returns 1, so the 200 entry comes first.
                    Collections.sort(entities, new Comparator<MyCreationEntity>() {
                        @Override
                        public int compare(MyCreationEntity o1, MyCreationEntity o2) {
                            long t1 = o1.getCreateTime();
                            long t2 = o2.getCreateTime();
                            return t2 < t1 ? -1 : (t2 == t1 ? 0 : 1);
                        }
                    });
                    // Only entries whose file still exists are kept; a record whose file is gone
                    // is deleted from the database so it is not returned again.
                    for (int i = 0; i < entities.size(); i++) {
                        if (new File(entities.get(i).getFilePath()).exists()) {
                            validCreations.add(entities.get(i));
                        } else {
                            // 未查询到数据库中存储的文件，需要移除数据库中的存储
                            MyCreationEntity.Dao.delete(entities.get(i).getId());
                        }
                    }
                    showMyCreations(validCreations);
                } else {
                    DebugLog.logInfo("MyCreationEntity", "作品数据为空！");
                }
                // Reports the number of creations that survived the file check, not the number
                // delivered.
                EventTracker.onEvent(mContext, "my_works_num", "num_result", "成功", "works_num", validCreations.size());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.logInfo("MyCreationEntity", "作品数据获取失败！");
                EventTracker.onEvent(mContext, "my_works_num", "num_result", "失败");
            }

            @SuppressLint("SetTextI18n")
            private void showMyCreations(List<MyCreationEntity> list) {
                if (cvNoCreation != null) cvNoCreation.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    creations.clear();
                    photos.clear();
                    for (MyCreationEntity entity : list) {
                        // Caps the grid at six: with ten valid creations the grid shows six,
                        // photos holds ten, and the counter reads (10).
                        if (creations.size() < 6) {
                            creations.add(entity);
                        }
                        PhotoEntity photo = new PhotoEntity();
                        photo.setUrl(entity.getFilePath());
                        // Type 1 entries are treated as videos: they get a read duration and the
                        // same type code that playVisibleVideos uses; all other types get the
                        // other code.
                        if (entity.getType() == 1) {
                            photo.setDuration(getVideoDuration(entity.getFilePath()));
                            photo.setType(546);
                        } else {
                            photo.setType(273);
                        }
                        photo.setItemType(0);
                        photo.setTakenTimestamp(entity.getCreateTime());
                        photo.setBucketDisplayName(entity.getTag());
                        photos.add(photo);
                    }
                    // The counter shows the full valid count, not the capped grid size.
                    tv_creation_size.setText("(" + list.size() + ")");
                    adapter.notifyDataSetChanged();
                    playVisibleVideos();
                }
            }
        };
    }

    @Subscriber(tag = "TAG_DELETE_CREATION_FILE")
    @SuppressLint("SetTextI18n")
    public void deleteFile(String path) {
        // With no known creations there is nothing to match, and the grid is left untouched.
        if (validCreations.isEmpty()) return;
        // Emptying the adapter list before the loop keeps the grid from binding rows while
        // validCreations and photos change.
        creations.clear();
        adapter.notifyDataSetChanged();
        // Walking backwards lets an entry be removed without skipping the one after it. Every
        // entry whose path matches, ignoring case, is deleted from storage and from both lists.
        for (int i = validCreations.size() - 1; i >= 0; i--) {
            if (validCreations.get(i).getFilePath().equalsIgnoreCase(path)) {
                MyCreationEntity.Dao.delete(validCreations.get(i).getId());
                validCreations.remove(i);
                // Removing the same index from photos keeps it parallel to validCreations.
                photos.remove(i);
            }
        }
        // Refills the grid with up to six remaining creations: deleting one of seven leaves six,
        // so subList(0, 6) takes all of them.
        if (validCreations.size() >= 6) {
            creations.addAll(validCreations.subList(0, 6));
        } else {
            creations.addAll(validCreations);
        }

        tv_creation_size.setText("(" + validCreations.size() + ")");

        // After the last creation is removed, the empty card replaces the grid.
        if (creations.isEmpty()) {
            if (cvNoCreation != null) cvNoCreation.setVisibility(View.VISIBLE);
            if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            playVisibleVideos();
        }
    }

    @Subscriber(tag = "tag_current_playing_creation_video")
    public void getCurrentVideo(PhotoEntity video) {
        currentVideo = video;
    }

    /**
     * Handles the WeChat login outcome: a UserInfoEntity is a success and refreshes the card; an
     * Integer is an error code, with 1 reported as the user cancelling; a Throwable is a failure
     * with its text logged. Any other type is ignored.
     */
    @Subscriber(tag = "tag_weixin_login_result")
    @Override
    public void loginResult(Object result) {
        if (result instanceof UserInfoEntity) {
            updateUserInfo((UserInfoEntity) result);
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "成功");
        } else if (result instanceof Integer) {
            int errCode = (int) result;
            if (errCode == 1) {
                EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "失败", "reason", "用户主动中断");
            } else {
                EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "失败", "reason", "微信回调错误:" + WxErrorMessages.getErrorMessage(errCode));
            }
            ToastUtil.showFragmentToast(this, "登录失败，请重新登录");
        } else if (result instanceof Throwable) {
            ToastUtil.showFragmentToast(this, "登录失败，请重新登录");
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "失败", "reason", ((Throwable) result).toString());
        }
    }

    /**
     * Sets the profile card for three states: VIP, logged-in ordinary user, and logged out when
     * user is null. The button text set here is what onOpenVipClick later compares.
     */
    private void updateUserInfo(UserInfoEntity user) {
        if (user != null) {
            mTvName.setText(user.getNickname());
            Glide.with(this)
                    .load(user.getProfilePhoto())
                    .into(mIvPortrait);
            if (user.isVip()) {
                // VIP用户
                ViewKt.setVisible(mIvVipTag);
                mTvVipTitle.setText("VIP会员");
                mIvVipLogo.setImageResource(R.mipmap.ic_vip_logo2);
                mTvVipOpen.setText("立即续费");
                // The expiry is multiplied by 1000 to turn it into milliseconds; the long literal
                // keeps the product from overflowing int.
                String date = DateTimeUtils.formatDateDefault(user.getVipExpireTime() * 1000L);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("有效期至" + date);
                // The spans start at 4, the length of the four-character prefix, so they cover
                // exactly the date: a 10-character date is styled over 4..14.
                stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 4, date.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The true flag makes 13 a size in dp rather than pixels.
                stringBuilder.setSpan(new AbsoluteSizeSpan(13, true), 4, date.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvVipDescription.setText(stringBuilder);
            } else {
                // 普通用户
                ViewKt.makeInvisible(mIvVipTag);
                mTvVipTitle.setText("开通会员，享受特权");
                mIvVipLogo.setImageResource(R.mipmap.ic_vip_logo);
                mTvVipOpen.setText("立即开通");
                mTvVipDescription.setText("解锁全部特权");
            }
        } else {
            // 未登录
            mTvName.setText("点击登录");
            ViewKt.makeInvisible(mIvVipTag);
            mTvVipTitle.setText("开通会员，享受特权");
            mIvVipLogo.setImageResource(R.mipmap.ic_vip_logo);
            mTvVipOpen.setText("立即开通");
            mIvPortrait.setImageResource(R.mipmap.ic_default_portrait);
            mTvVipDescription.setText("解锁全部特权");
        }
    }

    /**
     * One handler for the listed menu views; the switch picks the action by view id. Only settings
     * and about go through canClick.
     */
    @OnClick({2131299180, 2131299173, 2131299174, 2131299178, 2131299179, 2131299171})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_setting: //设置
                if (!RepeatClickUtils.canClick()) return;
                SettingActivity.start(mContext);
                EventTracker.onEventInternal("我的页面设置的点击", mContext, "about_setting_click");
                break;
            case R.id.tv_mine_feedback: //意见反馈
                EventTracker.onEvent(mContext, "option_feedback_click");
                FeedbackActivity.start(mContext);
                break;
            case R.id.tv_mine_about: //关于
                if (!RepeatClickUtils.canClick()) return;
                startActivity(new Intent(getContext(), AboutActivity.class));
                EventTracker.onEvent(mContext, "me_about_us_click");
                break;
            case R.id.tv_mine_invite: //推荐给好友
                EventTracker.onEvent(mContext, "recommend_option_click");
                BaseDialogFragment dialogFragment = new ShareDialogFragment();
                // The shared page is built from the app's share URL, title and text resources plus
                // the launcher icon.
                ShareWebPageData webPageData = new ShareWebPageData(getString(R.string.share_app_url), getString(R.string.share_app_title), getString(R.string.share_app_content), R.mipmap.ic_album_launcher);
                Bundle bundle = new Bundle();
                bundle.putString("param_share_content_type", "CONTENT_TYPE_RECOMMEND_APP_URL");
                bundle.putSerializable("PARAM_SHARE_WEB_PAGE_DATA", webPageData);
                // The dialog is shown only while a host activity is attached.
                if (getHostActivity() != null) {
                    dialogFragment.showDialogWithBundle(getHostActivity(), bundle, "");
                }
                break;
            case R.id.tv_mine_service: //客服
                ContactDialogFragment dialog = new ContactDialogFragment();
                dialog.showContact(getHostActivity(), "添加客服微信", "example_service01");
                break;
        }
    }

    /**
     * Returning true consumes the long press; returning false leaves the press to normal click
     * handling, which calls onLoginClick on the same view.
     */
    @OnLongClick(2131299176)
    public boolean onClickLogo() {
        // 安装渠道为 "0" 时才允许进入DEBUG界面
        if (!AlbumUtils.getInstallChannel(getHostActivity()).equalsIgnoreCase("0")) {
            return false;
        } else {
            DebugActivity.start(getHostActivity());
            return true;
        }
    }

    @OnClick(R.id.tv_mine_coupon)
    public void onCouponListClick() {
        UnlockCouponActivity.launch(getHostActivity());
    }

    /**
     * Starts WeChat authorisation unless already logged in; the outcome is handled later by
     * loginResult on tag_weixin_login_result.
     */
    @OnClick(2131299176)
    public void onLoginClick() {
        // 已登录无需再次点击登录
        if (AlbumUtils.isLoggedIn()) return;
        // 请求微信授权
        if (getHostActivity() != null && com.jess.arms.utils.DeviceUtils.isNetworkConnected(getHostActivity())) {
            // The API object is created and registered with the app id before any request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(getHostActivity(), "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "失败", "reason", "没有微信客户端");
                ToastUtil.showFragmentToast(this, "请先安装微信客户端");
            } else {
                SendAuth.Req req = new SendAuth.Req();
                // Asks for user-info scope; the state string is sent with the request and returned
                // with its response.
                req.scope = "snsapi_userinfo";
                req.state = "xcds";
                api.sendReq(req);
            }
            // The login click is logged whenever the network check passes, including when WeChat
            // is not installed.
            EventTracker.onEventWithFragment("我的页面点击登录", this, "me_login_click");
        } else {
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result", "result", "失败", "reason", "没有网络");
            ToastUtil.showFragmentToast(this, "网络异常，请检查后重试");
        }
    }

    @OnClick(R.id.ll_all_creation)
    public void onMyCreationClicked() {
        if (!RepeatClickUtils.canClick()) return;
        // The album is built from the full photos list and loaded before MyCreationActivity is
        // opened, so that screen gets every creation rather than the six in the grid.
        CreationAlbum album = new CreationAlbum(photos);
        album.loadPhotos(mContext);
        startActivity(MyCreationActivity.newIntent(mContext, album));
        EventTracker.onEvent(mContext, "me_all_works_click", "works_num", validCreations.size());
    }

    @OnClick(R.id.tv_mine_vip_open)
    public void onOpenVipClick() {
        VipActivity3.start(getHostActivity(), "我的");
        // The tracked event depends on the button text set by updateUserInfo: renew for VIP users,
        // open for everyone else.
        if ("立即续费".equals(mTvVipOpen.getText().toString())) {
            EventTracker.onEventWithFragment("我的页面点击立即续费按钮", this, "renew_im_btn_click");
        } else if ("立即开通".equals(mTvVipOpen.getText().toString())) {
            EventTracker.onEventWithFragment("我的页面点击立即开通会员按钮", this, "open_im_btn_click");
        }
    }

    // 收集完全可见的视频作品并通知播放；布局尚未完成时延后重试
    private void playVisibleVideos() {
        videoList.clear();
        // Without a layout manager both positions stay 0, so only position 0 is checked.
        int start = 0, end = 0;
        if (gridLayoutManager != null) {
            start = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            end = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        }

        // A layout manager returns -1 when no item is completely visible.
        if (start > -1 && end > -1) {
            for (int i = start; i <= end; i++) {
                // Skips positions outside creations, so a range that runs past the list never
                // indexes it.
                if (i < 0 || i >= creations.size()) {
                    continue;
                }

                MyCreationEntity entity = creations.get(i);
                if (entity.getType() == 1) {
                    PhotoEntity video = new PhotoEntity();
                    video.setUrl(entity.getFilePath());
                    video.setType(546);
                    video.setItemType(0);
                    video.setTakenTimestamp(entity.getCreateTime());
                    // Durations are read again on every scan, once per visible video.
                    video.setDuration(getVideoDuration(entity.getFilePath()));
                    videoList.add(video);
                }
            }

            if (!videoList.isEmpty()) {
                // Picks the start index by matching currentVideo with PhotoEntity.equals: a match
                // on the second video gives 1, while null or no match gives -1, which
                // coerceAtLeast turns into 0.
                int pos = videoList.indexOf(currentVideo);
                VideoData data = new VideoData(RangesKt.coerceAtLeast(pos, 0), videoList);
                // Posted on tag_play_creation_video with the start index and the visible videos.
                EventBus.getDefault().post(data, "tag_play_creation_video");
            }
        } else if (!creations.isEmpty()) {
            // Positions come back as -1 until the grid has laid out, so the scan is retried on a
            // later main-thread message instead of giving up. An empty grid never lays out an item.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    playVisibleVideos();
                }
            });
        }
    }

    /**
     * Reused on every scan and cleared at its start, so it holds only the videos found by the
     * latest scan.
     */
    private List<PhotoEntity> videoList = new ArrayList<>();
}
