/*
 * The fragment runs the user's profile page: the account header, a preview grid of saved
 * creations, and links to settings, about, feedback, app sharing and moments. initData sets up the
 * grid and asks the presenter to load data, and the Observer from observeMyCreations receives the
 * creation list. That list is sorted newest first, entries whose files no longer exist are
 * dropped, and the rest go to showCreations. Three lists are kept in step: creationList holds
 * every surviving creation, creations holds the first six for the adapter, and photoList mirrors
 * creationList as PhotoEntity items for the detail and album screens. After grid changes, idle
 * scrolls and resume, updateVisibleVideos posts the fully visible videos on the event bus, and bus
 * subscribers handle file deletion, the currently playing video and login results.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ImageViewKt;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.MyCreationContract;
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
import com.seldeno.picent.mvp.ui.activity.MyMomentsActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.adapter.CreationAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.wxapi.WxErrorMessages;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.utils.DeviceUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.ranges.RangesKt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * mPresenter is supplied through setupFragmentComponent, and the view bindings below are filled by
 * ButterKnife before initData runs, which uses them directly.
 */
public class MineFragment extends LazyImmersionFragment<MinePresenter> implements MyCreationContract.MyCreationView, FragmentTagMatcher {

    @BindView(R.id.iv_mine_portrait)
    ImageView mIvPortrait;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.iv_vip_user)
    ImageView iv_vip_user;
    @BindView(R.id.abl_mine_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.tv_mine_title)
    TextView mTvTitle;
    @BindView(R.id.iv_mine_back)
    ImageView mIvBack;
    @BindView(R.id.iv_mine_login)
    ImageView mIvLogin;
    @BindView(R.id.vg_mine_my_moments)
    ViewGroup mVgMyMoments;
    @BindView(R.id.cv_no_creation)
    CardView cvNoCreation;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_creation_size)
    TextView tv_creation_size;

    /**
     * Assigned only in initRecyclerView. It is null before that, which updateVisibleVideos guards
     * against.
     */
    GridLayoutManager layoutManager;
    /**
     * The same list instance backs creationAdapter, so it is changed in place with clear and add;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<MyCreationEntity> creations = new ArrayList<>();
    /**
     * Built in the same order as creationList, so a grid position also indexes the matching photo
     * here when the detail screen is opened.
     */
    List<PhotoEntity> photoList = new ArrayList<>();
    /**
     * Every creation whose file still exists, newest first; its size is the count shown in the
     * label and sent to tracking.
     */
    List<MyCreationEntity> creationList = new ArrayList<>();
    CreationAdapter creationAdapter = new CreationAdapter(creations);


    /**
     * Matching ignores case, so "mine" and "MINE" both select this fragment.
     */
    @Override
    public boolean matchesTag(String tag) {
        return "Mine".equalsIgnoreCase(tag);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects it, which is how
        // mPresenter gets set.
        DaggerMineComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectMineFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The grid gets its adapter and layout manager before the load is requested, so
        // showCreations and updateVisibleVideos find them in place whenever results arrive.
        initRecyclerView();
        if (mPresenter != null) {
            mPresenter.loadMine();
        }
        // The moments entry is shown or hidden once, from AlbumUtils.isMomentsEnabled, each time
        // data is initialised.
        if (AlbumUtils.isMomentsEnabled()) {
            ViewKt.setVisible(mVgMyMoments);
        } else {
            ViewKt.makeGone(mVgMyMoments);
        }
    }

    /**
     * Returns the duration metadata as a long, in milliseconds for MediaMetadataRetriever, or 0 on
     * any failure. A bad path, or missing metadata that makes parseLong throw, both give 0. The
     * retriever is released in finally on every path, and the read runs synchronously on the
     * calling thread.
     */
    private long getVideoDuration(String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            return Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    @SuppressLint("SetTextI18n")
    private void showCreations(List<MyCreationEntity> creationEntities) {
        if (cvNoCreation != null) {
            cvNoCreation.setVisibility(View.GONE);
        }

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);

            // Both lists are cleared first so repeated calls replace the contents instead of
            // appending to them.
            creations.clear();
            photoList.clear();
            for (MyCreationEntity entity : creationEntities) {
                // the grid on this page shows at most six creations
                if (creations.size() < 6) {
                    creations.add(entity);
                }

                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(entity.getFilePath());
                // Type 1 is treated as a video, so only video entries pay for the metadata read
                // that fills in their duration.
                if (entity.getType() == 1) {
                    photoEntity.setDuration(getVideoDuration(entity.getFilePath()));
                    photoEntity.setType(546);
                } else {
                    photoEntity.setType(273);
                }
                photoEntity.setItemType(0);
                photoEntity.setTakenTimestamp(entity.getCreateTime());
                photoEntity.setBucketDisplayName(entity.getTag());
                photoList.add(photoEntity);


            }
            tv_creation_size.setText("(" + creationEntities.size() + ")");
            creationAdapter.notifyDataSetChanged();
            // Runs after the adapter is notified. If the grid is not laid out yet,
            // updateVisibleVideos schedules its own retry.
            updateVisibleVideos();
        }
    }

    private void initRecyclerView() {
        // Three columns, so the six-item preview fills exactly two rows.
        layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(creationAdapter);
        creationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // RepeatClickUtils.canClick debounces taps so a quick double tap does not open the
                // detail screen twice.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // The grid position is passed as the start index into photoList. This works
                // because the grid holds the first entries of that same ordered list.
                startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(mContext, photoList,
                        position, "我的作品"));
                EventTracker.onEvent(mContext, "me_works_item_click", "option", creations.get(position).getTag());
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Visible videos are recomputed only once scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleVideos();
                }

            }
        });



        mAblBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title and back icon switch colour at half the collapse range. With a range
                // of 400, an offset of -150 keeps them white, while -250 turns the title black and
                // the icon gray.
                int maxOffset = appBarLayout.getTotalScrollRange();
                if (Math.abs(verticalOffset) < maxOffset / 2) {
                    TextViewKt.setTextColorRes(mTvTitle, R.color.white);
                    ImageViewKt.applyColorResFilter(mIvBack, R.color.white);
                } else {
                    TextViewKt.setTextColorRes(mTvTitle, R.color.black);
                    ImageViewKt.applyColorResFilter(mIvBack, R.color.gray_575757);
                }
            }
        });
    }

    /**
     * Reused across calls and rebuilt from scratch on each updateVisibleVideos call.
     */
    private List<PhotoEntity> videoList = new ArrayList<>();

    /**
     * Collects a PhotoEntity for each video among the completely visible grid positions and posts
     * them with a start index. For example, with positions 0 to 5 visible and videos at 1 and 4,
     * two entries are posted.
     */
    private void updateVisibleVideos() {


        videoList.clear();
        // With no layout manager both stay 0, so only position 0 is examined.
        int first = 0;
        int last = 0;

        if (layoutManager != null) {
            first = layoutManager.findFirstCompletelyVisibleItemPosition();
            last = layoutManager.findLastCompletelyVisibleItemPosition();
        }

        // A value of -1 means no item is completely visible, for example before the first layout
        // pass.
        if (first > -1 && last > -1) {

            for (int i = first; i <= last; ++i) {
                // Positions are checked against creations as well, so an index outside the adapter
                // list is skipped.
                if (i >= 0 && i < creations.size()) {
                    MyCreationEntity creationEntity = creations.get(i);
                    if (creationEntity.getType() == 1) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setUrl(creationEntity.getFilePath());
                        photoEntity.setType(546);
                        photoEntity.setItemType(0);
                        photoEntity.setTakenTimestamp(creationEntity.getCreateTime());
                        photoEntity.setDuration(getVideoDuration(creationEntity.getFilePath()));
                        videoList.add(photoEntity);
                    }

                }
            }
            if (!videoList.isEmpty())  {
                // indexOf gives -1 when currentVideo is absent from the new list, and
                // coerceAtLeast raises that to 0, so playback then starts at the first visible
                // video.
                int position = RangesKt.coerceAtLeast(videoList.indexOf(currentVideo), 0);
                EventBus.getDefault().post(new VideoData(position, videoList), "tag_play_creation_video");
            }
        } else if (!creations.isEmpty()) {
            // the layout is not measured yet, retry after it has been laid out (an empty grid has
            // no item to lay out)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateVisibleVideos();
                }
            });
        }

    }


    @Override
    public void lazyLoad2() {

    }


    @Override
    public Observer<List<MyCreationEntity>> observeMyCreations() {
        return new BaseObserver<List<MyCreationEntity>>() {
            @Override
            public void onNext(List<MyCreationEntity> myCreationEntities) {
                super.onNext(myCreationEntities);

                creationList.clear();
                // For an empty result showCreations is not called, so the grid and empty card keep
                // their current state while tracking reports zero.
                if (!myCreationEntities.isEmpty()) {

                    // The received list is sorted in place by descending createTime, so an entry
                    // made at 200 comes before one made at 100.
                    Collections.sort(myCreationEntities, new Comparator<MyCreationEntity>() {
                        @Override
                        public int compare(MyCreationEntity o1, MyCreationEntity o2) {
                            return Long.compare(o2.getCreateTime(), o1.getCreateTime());
                        }
                    });

                    for (int i = 0; i < myCreationEntities.size(); i++) {
                        File dFile = new File(myCreationEntities.get(i).getFilePath());
                        // An entry whose file is gone is deleted from storage through its Dao by
                        // id, so it is not loaded again.
                        if (dFile.exists()) {
                            creationList.add(myCreationEntities.get(i));
                        } else {
                            MyCreationEntity.Dao.delete(myCreationEntities.get(i).getId());
                        }
                    }

                    showCreations(creationList);

                } else {
                    DebugLog.logInfo("MyCreationEntity", "作品数据为空！");
                }
                // The reported number counts only creations whose files exist.
                EventTracker.onEvent(mContext, "my_works_num", "num_result", "成功", "works_num", creationList.size());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.logInfo("MyCreationEntity", "作品数据获取失败！");
                EventTracker.onEvent(mContext, "my_works_num", "num_result", "失败");
            }
        };
    }


    @SuppressLint("SetTextI18n")
    @Subscriber(tag = "TAG_DELETE_CREATION_FILE")
    public void deleteFile(String filePath) {
        if (!creationList.isEmpty()) {
            creations.clear();
            creationAdapter.notifyDataSetChanged();

            // Walking from the end means each remove(i) shifts only entries already checked, so no
            // match is skipped.
            for (int i = creationList.size() - 1; i >= 0; i--) {
                if (creationList.get(i).getFilePath().equalsIgnoreCase(filePath)) {
                    MyCreationEntity.Dao.delete(creationList.get(i).getId());
                    creationList.remove(i);
                    photoList.remove(i);
                }
            }

            if (creationList.size() >= 6) {
                // The first six entries are copied out of the subList view into creations.
                creations.addAll(creationList.subList(0, 6));
            } else {
                creations.addAll(creationList);
            }


            tv_creation_size.setText("(" + creationList.size() + ")");

            // When nothing is left, the empty card replaces the grid and no video update is
            // posted.
            if (creations.isEmpty()) {
                if (cvNoCreation != null) {
                    cvNoCreation.setVisibility(View.VISIBLE);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {

                creationAdapter.notifyDataSetChanged();

                updateVisibleVideos();
            }

        }
    }

    /**
     * Last video reported by the player over the bus, used to keep the play position when the
     * visible list is rebuilt.
     */
    private PhotoEntity currentVideo;

    @Subscriber(tag = "tag_current_playing_creation_video")
    public void getCurrentVideo(PhotoEntity photoEntity) {
        this.currentVideo = photoEntity;
    }


    @Override
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object param) {
        if (param instanceof UserInfoEntity) {
            UserInfoEntity userInfo = (UserInfoEntity) param;
            // The header is refreshed immediately from the delivered user info.
            updateUserInfo(userInfo);
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                    "result", "成功");

        } else if (param instanceof Integer) {
            int errorCode = (int) param;
            if (errorCode == 1) {
                EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                        "result", "失败",
                        "reason", "用户主动中断");
            } else {
                EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                        "result", "失败",
                        "reason", "微信回调错误:" + WxErrorMessages.getErrorMessage(errorCode));
            }

            ToastUtil.showFragmentToast(this, "登录失败，请重新登录");
        } else if (param instanceof Throwable) {
            ToastUtil.showFragmentToast(this, "登录失败，请重新登录");
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                    "result", "失败",
                    "reason", param.toString());
        }

    }

    //微信登录
    @OnClick(R.id.iv_mine_login)
    public void onLoginClicked() {
        // Without a host activity, or when the DeviceUtils.isNetworkConnected check fails, the failure is tracked and no
        // request is sent.
        if (getHostActivity() == null || !DeviceUtils.isNetworkConnected(getHostActivity())) {
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                    "result", "失败",
                    "reason", "没有网络");
            ToastUtil.showFragmentToast(this, "网络异常，请检查后重试");
            return;
        }

        // The API object is created and registered with the app id before any request is sent, and
        // isWXAppInstalled is checked before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(getHostActivity(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            EventTracker.onEventWithFragment("微信登录结果", this, "login_result",
                    "result", "失败",
                    "reason", "没有微信客户端");
            ToastUtil.showFragmentToast(this, "请先安装微信客户端");
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, and state is a value returned
            // unchanged with the OAuth response.
            req.scope = "snsapi_userinfo";
            req.state = "xcds";
            api.sendReq(req);
        }
        // The click is tracked on every call that passes the network check, including when no
        // client is installed.
        EventTracker.onEventWithFragment("我的页面点击登录", this, "me_login_click");
    }

    @OnLongClick(2131297247)
    public boolean onClickLogo() {
        // The debug screen opens only when the install channel equals "0". Returning true consumes
        // the long press, and false lets normal handling continue.
        if (AlbumUtils.getInstallChannel(getHostActivity()).equalsIgnoreCase("0")) {
            DebugActivity.start(getHostActivity());
            return true;
        }
        return false;
    }

    @OnClick(2131297955)
    public void onMyCreationClicked() {
        if (!RepeatClickUtils.canClick()) return;
        // The album gets the full photoList, not only the six previewed items.
        CreationAlbum album = new CreationAlbum(photoList);
        album.attachContext(mContext);
        launchActivity(MyCreationActivity.newIntent(mContext, album));
        EventTracker.onEvent(mContext, "me_all_works_click", "works_num", creationList.size());
    }

    @OnClick(R.id.vg_mine_my_moments)
    public void onMyMomentsClicked() {
        MyMomentsActivity.start(getHostActivity());
        EventTracker.onEventWithFragment("我的页面我的发表的点击", this, "me_my_moments_click");
    }

    //设置
    @OnClick(2131298128)
    public void onSettingClicked() {
        if (!RepeatClickUtils.canClick()) return;
        // Debounced like the other entries, so a double tap opens one settings screen.
        SettingActivity.start(mContext);
        EventTracker.onEventInternal("我的页面设置的点击", mContext, "about_setting_click");
    }

    @OnClick(2131298053)
    public void onAboutClicked() {
        if (!RepeatClickUtils.canClick()) return;
        Intent intent = new Intent(getContext(), AboutActivity.class);
        startActivity(intent);
        EventTracker.onEvent(mContext, "me_about_us_click");
    }

    @OnClick({R.id.ly_about_share_app, R.id.ly_feedback})
    public void onClick(View view) {
        if (RepeatClickUtils.canClick()) {
            switch (view.getId()) {
                case R.id.ly_feedback:
                    EventTracker.onEvent(mContext, "option_feedback_click");
                    FeedbackActivity.start(mContext);
                    break;
                //设置分享
                case R.id.ly_about_share_app:
                    EventTracker.onEvent(mContext, "recommend_option_click");
                    BaseDialogFragment shareDialogFragment = new ShareDialogFragment();
                    // The share link, title and text come from string resources, with the launcher
                    // icon as the thumbnail.
                    ShareWebPageData shareWebPageData = new ShareWebPageData(getString(R.string.share_app_url),
                            getString(R.string.share_app_title), getString(R.string.share_app_content),
                            R.mipmap.ic_album_launcher);
                    Bundle bundle = new Bundle();
                    bundle.putString("param_share_content_type", "CONTENT_TYPE_RECOMMEND_APP_URL");
                    bundle.putSerializable("PARAM_SHARE_WEB_PAGE_DATA", shareWebPageData);
                    if (getHostActivity() != null) {
                        shareDialogFragment.showDialogWithBundle(getHostActivity(), bundle, "");
                    }
                default:
                    break;
            }
        }
    }


    @OnClick(2131297247)
    public void onTest() {
    }

    @Override
    public void onResume() {
        // Each resume reads the stored user under "key_user_info" and tracks login state. It then
        // reposts visible videos so playback matches the screen again, and finally refreshes the
        // header from that same stored object.
        super.onResume();

        UserInfoEntity userInfoSign = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        EventTracker.onEventInternal("我的页面展示", mContext, "me_page_show", "login", (userInfoSign != null) ? "已登录" : "未登录");

        updateVisibleVideos();

        updateUserInfo(userInfoSign);
    }

    private void updateUserInfo(UserInfoEntity userInfo) {
        // A null user means logged out: the login button and default portrait are shown, and the
        // name and VIP badge are hidden.
        boolean hasLogin = userInfo != null;
        if (hasLogin) {
            ViewKt.makeGone(mIvLogin);
            ViewKt.setVisible(mTvName);
            mTvName.setText(userInfo.getNickname());
            // Glide loads the profile photo into the portrait view, tied to this fragment's
            // lifecycle.
            Glide.with(this)
                    .load(userInfo.getProfilePhoto())
                    .into(mIvPortrait);

            // The VIP badge follows isVip on every update, so a downgraded account loses it.
            if (userInfo.isVip()) {
                ViewKt.setVisible(iv_vip_user);
            } else {
                ViewKt.makeGone(iv_vip_user);
            }
        } else {
            ViewKt.makeGone(mTvName);
            ViewKt.setVisible(mIvLogin);
            Glide.with(this)
                    .load(R.mipmap.ic_default_portrait)
                    .into(mIvPortrait);
            ViewKt.makeGone(iv_vip_user);
        }
    }

    boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is stored before the super call passes it on to the base class.
        this.visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }
}
