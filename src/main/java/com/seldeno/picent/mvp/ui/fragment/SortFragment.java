/*
 * Drives a screen with a two-column album grid, a recommended image card, a weixin data summary
 * card and a looping photo movie built from a template. initData sets up the grid and starts two
 * chains. In the first, the template is built on an io thread; on the main thread initPlayer then
 * creates the renderer and player, and the presenter is asked for as many photos as the template
 * has slots. Those photos reach providerSelfPhotoVideoDataObserver, which calls playPhotos to
 * build clips, then prepare and start the player. Albums reload on every onResume and on two
 * EventBus tags, while onResume and onPause resume and pause the player and its GLSurfaceView
 * together.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.album.FolderGroupAlbum;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.JsonUtils;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.contract.page.SortContract;
import com.seldeno.picent.di.component.DaggerSortComponent;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.WeixinData;
import com.seldeno.picent.mvp.presenter.SortPresenter;
import com.seldeno.picent.mvp.ui.activity.AlbumPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.GalleyActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.seldeno.picent.mvp.ui.activity.SecondSortActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity;
import com.seldeno.picent.mvp.ui.activity.WeixinListActivity;
import com.seldeno.picent.mvp.ui.adapter.SortAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.CreateFolderDialog;
import com.seldeno.picent.mvp.ui.widget.GlideRoundCornerTransform;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.util.MLog;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Each provider method returns an observer that updates one part of this screen from the result it
 * receives; mPresenter is the SortPresenter injected in setupFragmentComponent.
 */
@Deprecated
public class SortFragment extends BaseFragment<SortPresenter> implements SortContract.View2 {

    @BindView(R.id.iv_video_cover)
    ImageView mIvVideoCover;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_gallery_month)
    TextView mTvGalleryMonth;
    @BindView(R.id.tv_gallery_week)
    TextView mTvGalleryWeek;
    @BindView(R.id.tv_gallery_day)
    TextView mTvGalleryDay;
    @BindView(R.id.iv_gallery_cover)
    ImageView mIvGalleryCover;
    @BindView(R.id.surfaceView)
    GLSurfaceView mSurfaceView;
    /**
     * Card that holds the movie; clicks go to onLookClick, and it is made visible once a non-empty
     * photo list for the movie arrives.
     */
    @BindView(R.id.ly_discovery_music_video)
    ViewGroup mClSelfPhotoVideo;
    @BindView(R.id.rv_tab2_sort)
    RecyclerView mRvTab2Sort;
    @BindView(R.id.btn_title3_left2)
    FrameLayout mBtnTitle3Left2;
    @BindView(R.id.tv_title3_subtitle)
    TextView mTvTitle3Subtitle;
    @BindView(R.id.tv_title3_right)
    TextView mTvTitle3Right;
    @BindView(R.id.tv_title3_title)
    TextView mTvTitle3Title;
    @BindView(R.id.tv_weixin_new_tip)
    TextView mTvWeixinNewTip;    // 微信数据提示

    @BindView(R.id.tv_weixin_image_count)
    TextView mTvWeixinImageCount;   //微信数据图片个数

    @BindView(R.id.tv_weixin_video_count)
    TextView mTvWeixinVideoCount;   //微信数据视频个数

    @BindView(R.id.tv_weixin_emoji_count)
    TextView mTvWeixinEmojiCount;   //微信数据表情个数
    @BindView(R.id.ly_clear_weixin)
    View mViewClearWeixin;

    private SortAdapter albumAdapter;

    /**
     * Backing list for albumAdapter; providerGetAllAlbumWrapper refills this same list in place,
     * so the reference handed to the adapter in initData stays the one being updated.
     */
    List<AlbumExt> albums = new ArrayList<>();

    /**
     * Last value delivered to providerGetWeixinDataObserver; onClearWeixinClicked does nothing
     * while it is null.
     */
    private WeixinData weixinData = null;

    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects into it, which supplies
        // the mPresenter that initData, onResume and the event handlers call.
        DaggerSortComponent.builder().appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("[SortFragment] [onCreateView]");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container, because the fragment framework adds the returned root view
        // itself.
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        // The title views are looked up directly because they are hidden and given their text
        // before the view is returned.
        mBtnTitle3Left2 = view.findViewById(R.id.btn_title3_left2);
        mTvTitle3Subtitle = view.findViewById(R.id.tv_title3_subtitle);
        mTvTitle3Right = view.findViewById(R.id.tv_title3_right);
        mTvTitle3Title = view.findViewById(R.id.tv_title3_title);

        ViewKt.makeGone(mBtnTitle3Left2);
        ViewKt.makeGone(mTvTitle3Subtitle);
        ViewKt.makeGone(mTvTitle3Right);

        // Fixed page title; the left button, subtitle and right text of the title bar stay gone.
        mTvTitle3Title.setText("我的");
        return view;
    }

    @Override
    public Observer<AlbumExt> providerCreateAlbumObserver() {
        // For a newly created album, onNext posts to tag TAG_ALBUM_UPDATE, which reaches
        // onAlbumChanged and reloads the grid. It opens photo selection only when the album is a
        // CustomAlbum, so other album kinds cause only the reload. Errors and completion are
        // ignored.
        return new Observer<AlbumExt>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AlbumExt item) {
                // 通知相册刷新
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                // 启动选择图片界面
                if (item instanceof CustomAlbum) {
                    SelectPhotosActivity.Companion.start(getActivity(), item);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * 加载所有相册
     */
    @Override
    public Observer<List<AlbumExt>> providerGetAllAlbumWrapper() {
        // Each emission replaces the whole album list, and an empty list leaves the grid empty.
        // Errors are only logged, so the previous albums stay on screen.
        return new Observer<List<AlbumExt>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AlbumExt> albumItems) {
                Logger.debug("[SortFragment] [providerGetAllAlbumWrapper] [onNext]");
                albums.clear();
                albums.addAll(albumItems);
                albumAdapter.notifyDataSetChanged();
                // Requests a new layout pass so that the surrounding scroll view picks up the
                // grid's new height after the item count changes.
                if(getView()!=null) {
                    getView().requestLayout();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("[SortFragment] [providerGetAllAlbumWrapper] [onError] :%s", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Rejects a null intent before starting it through the framework helper.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }


    @Override
    public void killMyself() {
        getActivity().finish();
    }

    /**
     * Template built by loadTemplate. initPlayer, playPhotos and createPhotoMovie read it, and
     * onLookClick passes it to the preview screen. It stays null until the template chain
     * delivers.
     */
    PhotoToVideoZipTemplateEntity templateEntity;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Glide rejects a destroyed activity, so the default movie cover is loaded only while the
        // host activity is live.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            GlideRoundCornerTransform transform = new GlideRoundCornerTransform(mContext, getResources().getDimension(R.dimen.dp10));
            // All four corner flags are set here, whereas the recommended image cover sets only
            // the last two.
            transform.setNeedCorner(true, true, true, true);
            com.bumptech.glide.Glide.with(getActivity())
                    .load(Integer.valueOf(R.mipmap.img_video_default))
                    .placeholder(R.mipmap.img_video_default)
                    .transform(transform)
                    .into(mIvVideoCover);
        }
        // Nested scrolling is off so the grid scrolls as part of mNestedScrollView instead of on
        // its own; two items per row.
        mRvTab2Sort.setNestedScrollingEnabled(false);
        mRvTab2Sort.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        albumAdapter = new SortAdapter(albums);
        albumAdapter.setOnItemClickListener((itemView, id, data, position) -> {
            // Folder groups open a second-level list and also record their own event, while every
            // other album opens its photo screen. Both paths then record the album title.
            AlbumExt item = albumAdapter.getItem(position);
            if (item instanceof FolderGroupAlbum) {
                EventTracker.onEvent(getContext(), "other_folder_click");
                SecondSortActivity.launch(getActivity(), (FolderGroupAlbum) item);
            } else {
                AlbumPhotoActivity.start(getActivity(), item);
            }
            EventTracker.onEventValue(getContext(), "folder_select_click", item.getTitle());
        });
        mRvTab2Sort.setAdapter(albumAdapter);
        // Starts the template chain, which later requests the movie photos; the recommended image
        // request below does not wait for it.
        loadTemplate(DownloadManager.getInstance().getTemplateDir("local_life.zip"));
        // 获取第一张 发现的 美图
        mPresenter.loadRecommendImage();
    }

    public void K() {
    }

    public void A() {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    /**
     * Creates the template from folder on an io thread and applies it on the main thread. If
     * creation fails, onError records the unzip-failure event, and neither initPlayer nor the
     * photo request runs, so no movie is built.
     */
    private void loadTemplate(String folder) {
        Observable.create((ObservableOnSubscribe<PhotoToVideoZipTemplateEntity>) emitter -> {
            emitter.onNext(PhotoToVideoZipTemplateEntity.create(folder));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PhotoToVideoZipTemplateEntity>() {
                    @Override
                    public void onNext(PhotoToVideoZipTemplateEntity templateEntity) {
                        // The template is not applied once the host activity is gone, because
                        // initPlayer binds the renderer to mSurfaceView.
                        if (getActivity() == null)
                            return;
                        if (getActivity().isFinishing())
                            return;
                        if (getActivity().isDestroyed())
                            return;
                        // Stored before initPlayer, which chooses its renderer from the template
                        // video path.
                        SortFragment.this.templateEntity = templateEntity;
                        // 初始化 player
                        initPlayer();

                        // Slot count of the template, or 0 when there is no template or template
                        // data. For example, a template with 5 slots passes 5 to
                        // loadSelfPhotoVideo.
                        int requestTemplateNum = 0;
                        if (SortFragment.this.templateEntity != null && SortFragment.this.templateEntity.getTemplateData() != null) {
                            requestTemplateNum = SortFragment.this.templateEntity.getTemplateData().getCount();
                        }
                        mPresenter.loadSelfPhotoVideo(requestTemplateNum);

                        // This checks the lambda parameter, which shadows the field, and the event
                        // is recorded after the photo request has already been made with 0.
                        if (templateEntity == null) {
                            EventTracker.onEvent(getContext(), "template_upzip_fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventTracker.onEvent(getContext(), "template_upzip_fail");
                    }
                });
    }

    private PhotoMoviePlayer moviePlayer;
    private com.hw.photomovie.render.GLSurfaceMovieRenderer movieRenderer;
    private PhotoMovie movie;

    private List<PhotoEntity> photos = new ArrayList<>();
    PhotoSource movieClips;
    private boolean movieCreated = false;

    @Override
    public Observer<List<PhotoEntity>> providerSelfPhotoVideoDataObserver() {
        // Delivers the photos for the movie. An empty list keeps the static cover visible and the
        // surface invisible. A non-empty list hides the cover, shows the card and hands the photos
        // to playPhotos.
        return new BaseObserver<List<PhotoEntity>>() {

            @Override
            public void onNext(List<PhotoEntity> photoEntities) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }
                // photos is refilled even with an empty list, which is what lets onLookClick
                // report too few photos after a movie had been built earlier.
                photos.clear();
                photos.addAll(photoEntities);
                if (photoEntities == null || photoEntities.isEmpty()) {
                    EventTracker.onEvent(mContext, "create_for_you_no_photo");
                    Logger.debug("[providerSelfPhotoVideoDataObserver] 无符合条件的数据");
                    if (mIvVideoCover != null) {
                        mIvVideoCover.setVisibility(View.VISIBLE);
                    }
                    if (mSurfaceView != null) {
                        mSurfaceView.setVisibility(View.INVISIBLE);
                    }
                    return;
                } else {
                    if (mIvVideoCover != null) {
                        mIvVideoCover.setVisibility(View.GONE);
                    }
                    if (mClSelfPhotoVideo != null) {
                        mClSelfPhotoVideo.setVisibility(View.VISIBLE);
                    }
                    playPhotos(photoEntities);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }

                // On error the static cover takes the place of the surface, and the error is
                // reported with a fixed tag.
                if (mIvVideoCover != null) {
                    mIvVideoCover.setVisibility(View.VISIBLE);
                }
                if (mSurfaceView != null) {
                    mSurfaceView.setVisibility(View.INVISIBLE);
                }
                UmengAnalyticsProxy.reportErrorWithTag(getActivity(), "SortFragment-onError:487", t);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };
    }

    /**
     * Precondition: initPlayer must already have run, because moviePlayer is used without a null
     * check. The method returns early when there is no template, no template data, zero slots or
     * no live activity. Each photo URL becomes a SimplePhotoData clip with the same constant
     * argument 2.
     */
    public void playPhotos(List<PhotoEntity> photoEntities) {

        if (templateEntity == null) {
            return;
        }

        if (templateEntity.getTemplateData() == null) {
            return;
        }

        int templateSlotCount = templateEntity.getTemplateData().getCount();
        if (templateSlotCount == 0) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        List<com.hw.photomovie.model.PhotoData> clips = new ArrayList<>();
        // Version 1 uses each photo once, in list order, whatever the slot count. Version 2 and
        // above produces exactly one clip per slot by cycling through the photos. Any other
        // version leaves clips empty.
        if (templateEntity.getTemplateData().getVersion() == 1) {
            for (PhotoEntity photo : photoEntities) {
                clips.add(new com.hw.photomovie.model.SimplePhotoData(activity, photo.getUrl(), 2));
            }
        } else if (templateEntity.getTemplateData().getVersion() >= 2) {
            // 需要模板有多少个 slot，就填充多少张照片
            for (int i = 0; i < templateSlotCount; i++) {
                // Wraps around the photo list: 5 slots with 2 photos gives indices 0, 1, 0, 1, 0.
                int index = i % photoEntities.size();
                // 如果没超过最大下标才继续
                if (index < photoEntities.size()) {
                    PhotoEntity photo = photoEntities.get(index);
                    // Null entries are skipped, so a list containing nulls yields fewer clips than
                    // there are slots.
                    if (photo != null) {
                        clips.add(new com.hw.photomovie.model.SimplePhotoData(activity, photo.getUrl(), 2));
                    }
                }
            }
        }


        // Set before preparing, so onLookClick opens the preview even while the player is still
        // preparing.
        movieCreated = true;
        movieClips = new PhotoSource(clips);

        moviePlayer.isPlaying();

        // The clips are combined with the template's overlay segments in createPhotoMovie.
        movie = createPhotoMovie(movieClips);

        moviePlayer.setDataSource(movie);
        // This listener, unlike the one set in initPlayer, records playerPrepared so that onResume
        // can choose start over a second prepare.
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {

                // Starts only while the host activity is alive; without an activity,
                // playerPrepared stays false.
                Activity activity = getActivity();
                if (activity != null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.isDestroyed()) {
                        return;
                    }
                    playerPrepared = true;
                    if (moviePlayer != null) {
                        moviePlayer.start();
                    }
                }
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onProgress(PhotoMoviePlayer player, float progress) {

            }
        });

        // Recorded so that onResume can call prepare() again when the prepared callback never fired.
        playRequested = true;
        moviePlayer.prepare();
    }

    /**
     * 根据片段生成一个视频
     */
    private PhotoMovie createPhotoMovie(PhotoSource clips) {
        // Returns null without a template, a case playPhotos has already ruled out. The template
        // data is assumed non-null when the overlay segments are read.
        if (templateEntity == null) {
            return null;
        }
        List overlayList = templateEntity.getTemplateData().createMovieSegments();

        // 生成电影，封装至 movie
        PhotoMovie movie = new PhotoMovie<>(clips, overlayList);
        return movie;
    }

    @Override
    public Observer<RecommendImageEntity> providerRecommendImageObserver() {
        return new BaseObserver<RecommendImageEntity>() {
            @Override
            public void onNext(RecommendImageEntity recommendImageEntity) {
                // The same publish time fills three labels: the month framed by dashes, the day of
                // month and the full weekday name.
                mTvGalleryMonth.setText(DateTimeUtils.formatDate(recommendImageEntity.getPublishTime(), "-yyyy.MM-"));
                mTvGalleryDay.setText(DateTimeUtils.formatDate(recommendImageEntity.getPublishTime(), "dd"));
                mTvGalleryWeek.setText(DateTimeUtils.formatDate(recommendImageEntity.getPublishTime(), "EEEE"));
                // When the activity is gone Glide can't be used, so the default image is shown and
                // the image load is counted as failed. The data request itself is still counted as
                // successful below.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    UmengAnalyticsProxy.trackEventPair(getActivity(), "today_photo_load_photo_result ", "失败");
                    mIvGalleryCover.setImageResource(R.mipmap.img_photo_default);
                } else {
                    GlideRoundCornerTransform transform = new GlideRoundCornerTransform(mContext, getResources().getDimension(R.dimen.dp10));
                    // Only the last two corner flags are set for this cover.
                    transform.setNeedCorner(false, false, true, true);

                    com.bumptech.glide.Glide.with(getActivity())
                            .load(recommendImageEntity.getThumbnailUrl())
                            .placeholder(R.mipmap.img_photo_default)
                            .transform(transform)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    UmengAnalyticsProxy.trackEventPair(getActivity(), "today_photo_load_photo_result ", "失败");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    UmengAnalyticsProxy.trackEventPair(getActivity(), "today_photo_load_photo_result ", "成功");
                                    return false;
                                }
                            })
                            .into(mIvGalleryCover);
                }

                Logger.debug("[SortFragment:692-onNext]:[第一张美图]---> " + recommendImageEntity);
                UmengAnalyticsProxy.trackEventPair(getActivity(), "today_photo_request_data_result", "成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Logger.error("[SortFragment:698-onError]:[错误]---> " + t);
                // Without a result, the labels show the current time and the cover falls back to
                // the default image.
                mTvGalleryMonth.setText(DateTimeUtils.formatDate(System.currentTimeMillis(), "-yyyy.MM-"));
                mTvGalleryDay.setText(DateTimeUtils.formatDate(System.currentTimeMillis(), "dd"));
                mTvGalleryWeek.setText(DateTimeUtils.formatDate(System.currentTimeMillis(), "EEEE"));
                mIvGalleryCover.setImageResource(R.mipmap.img_photo_default);
                UmengAnalyticsProxy.trackEventPair(getActivity(), "today_photo_request_data_result", "失败");
            }
        };
    }

    @OnClick({R.id.ly_galley, R.id.ly_discovery_music_video})
    public void onLookClick(View view) {
        switch (view.getId()) {
            case R.id.ly_galley:// 美图
                EventTracker.onEvent(mContext, "me_today_photo_card_click");
                GalleyActivity.start(getActivity());
                break;
            case R.id.ly_discovery_music_video:
                // movieCreated stays false until playPhotos builds a movie, so the waiting toast
                // also shows when no photos or no template ever arrived.
                if (!movieCreated) {
                    // 提示视频生成中
                    Toast.makeText(getContext(), "创作中，请稍等...", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when an earlier delivery built a movie but a later one left photos
                    // empty.
                    if (photos.isEmpty()) {
                        Toast.makeText(getContext(), "照片太少，无法生成视频呢", Toast.LENGTH_SHORT).show();
                        UmengAnalyticsProxy.trackEventPair(mContext, "me_create_for_you_click", "无生成");
                        return;
                    }
                    UmengAnalyticsProxy.trackEventPair(mContext, "me_create_for_you_click", "已生成");
                    // The preview receives the same photos and template the movie was built from.
                    Intent activity = PhotoToVideoPreviewActivity.newIntent(getActivity(), "page_type_auto", photos, templateEntity, null);
                    launchActivity(activity);
                }

                break;
        }
    }

    /**
     * playRequested is set by playPhotos just before prepare, and playerPrepared by its prepared
     * listener. onResume reads both, and neither is reset in this class.
     */
    boolean playerPrepared = false;
    boolean playRequested = false;

    /**
     * Runs once, because every path sets movieRenderer and later calls return early. With a
     * template video path the renderer plays that video, otherwise a plain GLSurfaceView renderer
     * is used. The player loops, and this listener starts it while the activity is alive but does
     * not set playerPrepared.
     */
    private void initPlayer() {

        if (movieRenderer != null) {
            return;
        }
        // 初始化 GLSurfaceView
        if (templateEntity != null && templateEntity.getTemplateVideoFilePath() != null) {
            movieRenderer = new com.hw.photomovie.render.TemplateVideoMovieRenderer(mSurfaceView, templateEntity.getTemplateVideoFilePath());
        } else {
            movieRenderer = new com.hw.photomovie.render.GLSurfaceMovieRenderer(mSurfaceView);
        }

        moviePlayer = new PhotoMoviePlayer(getContext());
        moviePlayer.setMovieRenderer(movieRenderer);
        moviePlayer.setLoop(true);
        moviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {

                Activity activity = getActivity();
                if (activity != null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.isDestroyed()) {
                        return;
                    }
                    if (moviePlayer != null) {
                        moviePlayer.start();
                    }
                }
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onProgress(PhotoMoviePlayer player, float progress) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether the movie was generated, judged by the static cover: a visible cover
        // means it was not. It fires only when the fragment is resumed and becomes visible.
        if (isVisibleToUser && isResumed()) {
            if (mIvVideoCover != null) {
                EventTracker.onEventValue(mContext, "create_finish_w_classifi_show", mIvVideoCover.getVisibility() == View.VISIBLE ? "未生成" : "已生成");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Albums reload on every resume, not only the first one.
        mPresenter.loadAlbums();
        // onResume 恢复播放
        try {
            // Only acts when isPlaying() is false. onPause only acts when isPlaying() is true, and the surface
            // view is resumed and paused together with the player.
            if (moviePlayer != null && !moviePlayer.isPlaying()) {
                // A prepared player gets start(). A player that was only requested gets prepare() again.
                // Nothing is called when neither flag is set.
                if (playerPrepared) {
                    moviePlayer.start();
                } else if (playRequested) {
                    moviePlayer.prepare();
                }
                // 恢复
                if (mSurfaceView != null) {
                    mSurfaceView.onResume();
                }
            }
        } catch (Exception e) {
            Logger.error("[SortFragment:641-onResume]:[错误]---> ", e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause 停止播放
        try {
            // Pauses only a player that is playing, and pauses the surface along with it.
            // Exceptions are logged and not rethrown.
            if (moviePlayer != null) {
                if (moviePlayer.isPlaying()) {
                    moviePlayer.pause();
                    // 暂停
                    if (mSurfaceView != null) {
                        mSurfaceView.onPause();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

    }

    /**
     * 定位成功
     */
    @Subscriber(tag = "TAG_LOCATION_SUCCESS")
    public void onLocationSuccess(PhotoEntity photoEntity) {
        // A location result only triggers an album reload.
        Logger.debug("[SortFragment] [onLocationSuccess] start");

        mPresenter.loadAlbums();
    }

    /**
     * 相册数据修改
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int event) {
        // Receives the value posted by the create-album observer under this tag; any posted value
        // triggers the same reload.
        Logger.debug("[SortFragment] [onAlbumChanged] start");
        mPresenter.loadAlbums();
    }

    @OnClick({R.id.btn_title3_left3, R.id.ly_sort_add_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title3_left3:
                // Only a MainActivity host handles the title's left button; any other host ignores
                // the click.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).handleTitleLeftClick();
                }
                break;
            case R.id.ly_sort_add_album:
                // A new dialog is created on each click.
                CreateFolderDialog createDialogFragment = new CreateFolderDialog();
                createDialogFragment.showDialog(getActivity());
                break;
        }
    }

    @Override
    public Observer<WeixinData> providerGetWeixinDataObserver() {
        return new BaseObserver<WeixinData>() {

            @Override
            public void onNext(WeixinData data) {
                // Keeps the data for onClearWeixinClicked and shows each total with a fixed
                // suffix, so 12 becomes 12项. All three album getters must return non-null albums.
                super.onNext(data);
                weixinData = data;
                mTvWeixinImageCount.setText(String.format("%s项", data.getWeixinImageAlbum().getTotalCount()));
                mTvWeixinVideoCount.setText(String.format("%s项", data.getWeixinVideoAlbum().getTotalCount()));
                mTvWeixinEmojiCount.setText(String.format("%s项", data.getWeixinExpressionAlbum().getTotalCount()));
                Logger.debug("[SortFragment] [providerGetWeixinDataObserver] [onNext]");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Logger.error("[SortFragment] [providerGetWeixinDataObserver] [onError]: %s", t.getMessage());
            }
        };
    }

    @OnClick({R.id.ly_clear_weixin})
    public void onClearWeixinClicked(View view) {
        if (weixinData == null) {
            return;
        }

        // Stores the string true under the tip key before leaving the screen.
        com.jess.arms.utils.DataHelper.setStringSF(mContext, "KEY_HOME_WEIXIN_TIP_HAS_SHOWN", "true");
        // The data reaches the list screen as a JSON string.
        String weixinData2Json = JsonUtils.toJson(weixinData);
        WeixinListActivity.startWithData(getContext(), weixinData2Json);
        // 点击事件
        EventTracker.onEvent(mContext, "wechat_helper_card_click");
        // The new-data tip is hidden only here, after the key has been written.
        mTvWeixinNewTip.setVisibility(View.INVISIBLE);
    }
}
