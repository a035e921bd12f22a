/*
 * Shows a swipeable full-screen pager of an album's photos and videos. It has a viewing mode with
 * collect, share, delete and sticker buttons, and a picking mode where a checkbox adds the current
 * item to a selection that is handed back to the caller. Launch intents carry the album or photo
 * list as JSON, which initData decodes before it builds the pager adapter, wires the listeners and
 * fills the bottom info. The currentPhoto and position fields track the visible page and the
 * actions read them. Presenter results come back through the observe callbacks, and EventBus posts
 * keep the list screen in step with swipes, selections and deletions.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.PermissionDialogs;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.MatchTemplateContract;
import com.seldeno.picent.di.component.DaggerPhotoDetailComponent;
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotoDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoDetailPagerAdapter;
import com.seldeno.picent.mvp.ui.dialog.ConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.FirstCollectDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment2;
import com.seldeno.picent.mvp.ui.fragment.PhotoDetailFragment;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welbetro.album.entity.MatchTemplateEntity;

import lib.log.core.Logger;
import app.ui.device.FaceCounter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description： 照片详情 界面
 */
public class PhotoDetailActivity2 extends BaseAlbumActivity<PhotoDetailPresenter> implements MatchTemplateContract.MatchTemplateView {
    /**
     * Intent extra keys decoded by readIntentExtras; EXTRA_POSITION is the index of the page shown
     * first, and EXTRA_SOURCE feeds the source field.
     */
    protected static final String EXTRA_POSITION = "KEY_POSITION";
    protected static final String EXTRA_TYPE = "KEY_TYPE";
    protected static final String EXTRA_SOURCE = "KEY_SOURCE";
    /**
     * TYPE_NORMAL shows the default bottom group and the size label; any other value shows the
     * selection group and the count label, and only TYPE_SELECT makes finish return the selection.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_SELECT = 1;

    /**
     * Length in milliseconds of every bar slide built in hideBars and showBars.
     */
    protected static final int ANIMATION_DURATION = 300;
    protected static final String EXTRA_ALBUM_NAME = "KEY_ALBUM_NAME";
    public static final String EXTRA_SELECTED_LIST = "KEY_SELECTED_LIST";
    public static final int MODE_VIEW = 0;
    public static final int MODE_PICK = 1;
    /**
     * PARAM_MAX_LIMIT fills maxSelectNumber, while PARAM_SELECT_PAGE_TYPE and PARAM_ZIP_VERSION
     * fill pageType and zipVersion at the end of readIntentExtras.
     */
    public static final String PARAM_MAX_LIMIT = "PARAM_MAX_LIMIT_NUMBER";
    public static final String PARAM_UNLOCK_LIMIT = "PARAM_UNLOCK_NUMBER_LIMIT";
    public static final String PARAM_SELECT_PAGE_TYPE = "PARAM_SELECT_PAGE_TYPE";
    public static final String PARAM_ZIP_VERSION = "PARAM_MUSIC_ALBUM_ZIP_VERSION";
    protected static final String EXTRA_PHOTO_LIST = "KEY_PHOTO_LIST";
    protected static final String EXTRA_ALBUM = "KEY_ALBUM";
    /**
     * Set once exitWithAnimation starts, so a second back press during the exit transform returns
     * at once.
     */
    protected boolean exiting;
    /**
     * Entity on the visible page; chosen from photos by position in readIntentExtras and replaced
     * by setCurrentPhoto, and the share, delete, collect and sticker actions all act on it.
     */
    protected PhotoEntity currentPhoto;
    protected ConfirmDialog confirmDialog;
    protected FirstCollectDialog firstCollectDialog;
    /**
     * Kept only so onDestroy can hand the same string to JsonUtils.release.
     */
    protected String photoListJson;
    protected boolean editable;

    /**
     * Every bound view is marked nullable, and most call sites check the view before use.
     */
    @BindView(R.id.view_fake_bottom_menu)
    @Nullable
    View mViewFakeBottomMenu;
    @BindView(R.id.cb_choose)
    @Nullable
    CheckBox mCbChoose;
    @BindView(R.id.cy_bottom_default)
    @Nullable
    ViewGroup mCyBottomDefault;
    @BindView(R.id.cy_bottom_select)
    @Nullable
    ViewGroup mCyBottomSelect;
    @BindView(R.id.rl_top)
    @Nullable
    RelativeLayout mRLTop;
    @BindView(R.id.iv_collect)
    @Nullable
    ImageView mIvCollect;
    @BindView(R.id.tv_collect)
    @Nullable
    TextView mTvCollect;
    @BindView(R.id.tv_date)
    @Nullable
    TextView mTvDate;
    @BindView(R.id.tv_count)
    @Nullable
    TextView mTvCount;
    @BindView(R.id.ll_bottom)
    @Nullable
    LinearLayout mLLBottom;
    @BindView(R.id.viewPager)
    @Nullable
    ViewPager mViewPager;
    @BindView(R.id.tv_delete)
    @Nullable
    TextView mTvDelete;
    @BindView(R.id.tv_share)
    @Nullable
    View mTvShare;
    @BindView(R.id.rl_back)
    @Nullable
    RelativeLayout mRLBack;
    @BindView(R.id.ly_collect)
    @Nullable
    LinearLayout mLyCollect;
    @BindView(R.id.fl_choose)
    @Nullable
    ViewGroup mFlChoose;
    @BindView(R.id.tv_size)
    @Nullable
    TextView mtTvSize;
    @BindView(R.id.tv_emoji)
    @Nullable
    TextView mTvEmoji;
    @BindView(R.id.tv_video)
    @Nullable
    TextView mTvVideo;
    @BindView(R.id.tv_cutout)
    @Nullable
    TextView mTvCutout;

    /**
     * Built from photos in setupAdapter; code that changes photos or the album calls
     * notifyDataSetChanged on it afterwards.
     */
    PhotoDetailPagerAdapter pagerAdapter;
    /**
     * Integer.MAX_VALUE when the extra is absent; the checkbox listener treats a limit of 0 as no
     * limit at all.
     */
    protected int maxSelectNumber = Integer.MAX_VALUE;
    protected int type = TYPE_NORMAL;
    /**
     * A value of 10 turns on the photo/video mixing rules in canAddPhoto; any other value leaves
     * adds unchecked by those rules.
     */
    protected int source = 0;
    protected int position = 0;
    private Handler mainHandler;
    protected List<PhotoEntity> photos = new ArrayList<>();
    protected AlbumExt album = null;
    protected List<PhotoEntity> selectedPhotos = new ArrayList<>();
    /**
     * 1 means the top and bottom bars are showing and 0 means full screen; switchPagerState picks
     * hideBars or showBars from it, and hideBars(true) leaves it at 1.
     */
    protected int barState = 1;// 顶部/底部栏是否显示
    /**
     * Formats the taken timestamp as year, month and day with Chinese unit characters for the date
     * label in refreshViews.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private Runnable pendingTask;
    private int pendingIndex;
    String albumName = "";// 所属相册名
    /**
     * Starts at 1 and grows on each page selection, so it equals 11 exactly once, after the tenth
     * swipe; that is when the rating-dialog event is posted.
     */
    private int pageChangeCount = 1;// viewpager页面滑动次数，11次时会显示评分弹窗
    /**
     * Null while a face count is pending or after it failed, otherwise whether the count was
     * positive; the sticker button only opens when this is true.
     */
    protected Boolean hasFaces = null;
    private Runnable delayedTask;
    private Handler secondaryHandler;

    /**
     * Time in milliseconds of the latest page selection, first set when initData starts.
     */
    private long lastPageTime;

    private int zipVersion;
    private String pageType;

    /**
     * 查询图片里面是否有人像，并据此设置底部功能按钮的透明度
     */
    private void loadEditableState() {
        // Clearing hasFaces first means the sticker button refuses while the new count for the
        // current photo is still pending.
        hasFaces = null;
        // FaceCounter runs on the io scheduler, and the count comes back on the main thread, where
        // the button alpha can be changed.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                // With no current photo the stream errors out instead, and onError dims all three
                // buttons.
                if (currentPhoto == null) {
                    emitter.onError(new NullPointerException("mCurrentPhotoEntity = null"));
                    return;
                }
                Integer integer = FaceCounter.countFaces(PhotoDetailActivity2.this, currentPhoto.getUrl());
                emitter.onNext(integer);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        super.onNext(integer);
                        // A positive count gives full alpha 1 on the three feature buttons and
                        // zero gives 0.3; for example, a count of 2 sets hasFaces true and lights
                        // all three.
                        hasFaces = integer > 0;
                        if (null != mTvEmoji) {
                            if (integer > 0) {
                                mTvEmoji.setAlpha(1);
                            } else {
                                mTvEmoji.setAlpha(0.3f);
                            }
                        }
                        if (null != mTvVideo) {
                            if (integer > 0) {
                                mTvVideo.setAlpha(1);
                            } else {
                                mTvVideo.setAlpha(0.3f);
                            }
                        }
                        if (null != mTvCutout) {
                            if (integer > 0) {
                                mTvCutout.setAlpha(1);
                            } else {
                                mTvCutout.setAlpha(0.3f);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed count returns hasFaces to null, so the sticker click shows the
                        // no-face toast, and the buttons are dimmed as for zero faces.
                        hasFaces = null;
                        if (null != mTvEmoji) {
                            mTvEmoji.setAlpha(0.3f);
                        }
                        if (null != mTvVideo) {
                            mTvVideo.setAlpha(0.3f);
                        }
                        if (null != mTvCutout) {
                            mTvCutout.setAlpha(0.3f);
                        }
                    }
                });
    }

    /**
     * 获取当前Fragment
     */
    private PhotoDetailFragment getCurrentFragment() {
        // Returns the fragment for the current pager item, or null when that index is outside the
        // adapter range; with 5 pages, item 5 yields null.
        int currItem = mViewPager.getCurrentItem();
        if (pagerAdapter == null
                || mViewPager == null
                || currItem < 0
                || currItem >= pagerAdapter.getCount())
            return null;
        return (PhotoDetailFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
    }

    /**
     * 创建 跳转 Specific Intent
     *
     * @param context         context
     * @param albumExt        albumExt
     * @param pictureIndex    第一个展示的单图 [position ]
     * @param jumpType        跳转类型 [查看模式/选择模式 ]
     * @param selectedPhotoes 选择模式下，已经选择的图片
     * @return Intent Intent
     */
    public static Intent createIntent(Context context, AlbumExt albumExt, int pictureIndex, int jumpType, List<PhotoEntity> selectedPhotoes) {
        // 查看模式/选择模式 配置信息
        Intent intent = new Intent(context, PhotoDetailActivity2.class);
        // The album and the selection travel as JSON strings, which readIntentExtras decodes; the
        // album path takes its photo list and title from the album.
        intent.putExtra(EXTRA_ALBUM, JsonUtils.toJson(albumExt));
        intent.putExtra(EXTRA_POSITION, pictureIndex);
        intent.putExtra(EXTRA_TYPE, jumpType);
        intent.putExtra(EXTRA_SELECTED_LIST, JsonUtils.toJson(selectedPhotoes));
        return intent;
    }

    /**
     * Creates Intent from photo list.
     *
     * @param context  Context
     * @param photoes  Photo list
     * @param position Default selected photo position
     * @return Intent
     */
    @Deprecated
    public static Intent createIntentFromList(Context context, List<PhotoEntity> photoes, int position) {
        // Same as a viewing-mode launch with no prior selection.
        return createIntentWithSelection(context, photoes, position, TYPE_NORMAL, null);
    }

    /**
     * Creates Intent from photo list.
     *
     * @param context     Context
     * @param photoes     Photo list
     * @param position    Default selected photo position
     * @param type        Type
     * @param chooseList  已经选择的图片
     * @return Intent
     */
    @Deprecated
    public static Intent createIntentWithSelection(Context context, List<PhotoEntity> photoes, int position, int type, List<PhotoEntity> chooseList) {
        Intent intent = new Intent(context, PhotoDetailActivity2.class);
        intent.putExtra(EXTRA_PHOTO_LIST, JsonUtils.toJson(photoes));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TYPE, type);
        // The selection extra is only written when non-empty; otherwise readIntentExtras keeps the
        // default empty ArrayList.
        if (null != chooseList && !chooseList.isEmpty()) {
            intent.putExtra(EXTRA_SELECTED_LIST, JsonUtils.toJson(chooseList));
        }
        return intent;
    }

    /**
     * Inits handlers.
     */
    private void initHandlers() {
        // Main handler
        mainHandler = new Handler();
        // Both handlers are bound to the looper of the thread that calls initData.
        secondaryHandler = new Handler();
    }

    /**
     * Setup pager adapter.
     */
    private void setupAdapter() {
        // When an album is present, the adapter is built while holding the album's monitor, so it
        // cannot interleave with other code synchronized on that same album.
        if (album != null) {
            synchronized (album) {
                pagerAdapter = new PhotoDetailPagerAdapter(getSupportFragmentManager(), photos);
                if (mViewPager != null) {
                    mViewPager.setAdapter(pagerAdapter);
                }
            }
        } else {
            pagerAdapter = new PhotoDetailPagerAdapter(getSupportFragmentManager(), photos);
            if (mViewPager != null) {
                mViewPager.setAdapter(pagerAdapter);
            }
        }

    }

    /**
     * Reads intent extras.
     *
     * @param intent Intent
     */
    private void readIntentExtras(Intent intent) {
        // Order matters here: the album extra, if present, replaces a photo list read just before,
        // and an explicit album name replaces the album title.
        if (intent == null) return;
        if (intent.hasExtra(EXTRA_PHOTO_LIST)) {
            photoListJson = intent.getStringExtra(EXTRA_PHOTO_LIST);
            // Unchecked cast; the rest of the class assumes JsonUtils returns a list of
            // PhotoEntity here.
            photos = (List<PhotoEntity>) JsonUtils.fromJson(photoListJson);
        }
        if (intent.hasExtra(EXTRA_ALBUM)) {
            album = (AlbumExt) JsonUtils.fromJson(intent.getStringExtra(EXTRA_ALBUM));
            // Photos and title are taken from the decoded album.
            photos = album.getPhotos();
            albumName = album.getTitle();
        }
        if (intent.hasExtra(EXTRA_POSITION)) {
            position = intent.getIntExtra(EXTRA_POSITION, 0);
        }
        if (intent.hasExtra(EXTRA_TYPE)) {
            type = intent.getIntExtra(EXTRA_TYPE, TYPE_NORMAL);
        }
        if (intent.hasExtra(EXTRA_SOURCE)) {
            source = intent.getIntExtra(EXTRA_SOURCE, 0);
        }
        if (intent.hasExtra(EXTRA_SELECTED_LIST)) {
            String selectedPhotoJson = intent.getStringExtra(EXTRA_SELECTED_LIST);
            selectedPhotos = (List<PhotoEntity>) JsonUtils.fromJson(selectedPhotoJson);
        }
        if (intent.hasExtra(EXTRA_ALBUM_NAME)) {
            albumName = intent.getStringExtra(EXTRA_ALBUM_NAME);
        }
        if (intent.hasExtra(PARAM_MAX_LIMIT)) {
            maxSelectNumber = intent.getIntExtra(PARAM_MAX_LIMIT, Integer.MAX_VALUE);
        }
        // currentPhoto is only chosen for an index inside the list; for example, position 3 with 3
        // photos leaves it null, and refreshViews then shows nothing.
        if (photos != null && position < photos.size() && position >= 0) {
            currentPhoto = photos.get(position);
        }
        // pageType is null when the extra is absent, and zipVersion defaults to 1.
        pageType = intent.getStringExtra(PARAM_SELECT_PAGE_TYPE);
        zipVersion = intent.getIntExtra(PARAM_ZIP_VERSION, 1);
    }

    /**
     * Initialize views and listeners.
     */
    private void initListeners() {
        // The top and bottom bars are made clickable so that taps on them are consumed by the bars
        // themselves.
        if (mRLTop != null)
            mRLTop.setClickable(true);
        if (mLLBottom != null)
            mLLBottom.setClickable(true);
        if (mRLBack != null) {
            mRLBack.setClickable(true);
            mRLBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button is gated by RepeatClickUtils.canClick, so quick repeated taps do
                    // not start the same action twice.
                    if (RepeatClickUtils.canClick()) {
                        onBackPressed();
                    }
                }
            });
        }
        if (mLyCollect != null)
            mLyCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.canClick())
                        toggleCollect();
                }
            });


        if (mTvShare != null)
            mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.canClick()) {
                        sharePhoto();
                    }
                }
            });


        if (mTvDelete != null) {
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.canClick()) {
                        deleteCurrentPhoto();
                    }
                }
            });
        }
        if (mTvEmoji != null) {
            mTvEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.canClick()) {
                        // The sticker editor only opens once the face count has finished with a
                        // positive result; a pending, failed or zero count shows the no-face toast
                        // instead.
                        if (null != hasFaces && hasFaces) {
                            if (currentPhoto != null) {
                                CutoutEditActivity.startWithPhotoDetail(PhotoDetailActivity2.this, currentPhoto.getUrl());
                                EventTracker.onEvent(PhotoDetailActivity2.this, "photo_pager_click", "feature_name", "表情包");
                            }
                        } else {
                            ToastUtil.showToast(PhotoDetailActivity2.this, "无人像照片无法使用表情包功能");
                        }
                    }
                }
            });
        }

        // The mode decides which bottom group shows and whether the file-size label or the
        // selected-count label is visible.
        if (type == TYPE_NORMAL) {
            mCyBottomDefault.setVisibility(View.VISIBLE);
            mCyBottomSelect.setVisibility(View.GONE);
            mtTvSize.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.GONE);
        } else {
            mCyBottomDefault.setVisibility(View.GONE);
            mCyBottomSelect.setVisibility(View.VISIBLE);
            mtTvSize.setVisibility(View.GONE);
            mTvCount.setVisibility(View.VISIBLE);
        }
        if (mCbChoose != null) {
            mCbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // canAddPhoto returns true when the add is refused. Unchecking the box then
                    // re-enters this listener with isChecked false, which removes nothing and
                    // posts false before the early return.
                    if (selectedPhotos != null && currentPhoto != null) {
                        if (isChecked && !selectedPhotos.contains(currentPhoto) && canAddPhoto(currentPhoto)) {
                            if (mCbChoose != null) {
                                mCbChoose.setChecked(false);
                            }
                            return;
                        }
                        if (isChecked) {
                            if (!selectedPhotos.contains(currentPhoto)) {
                                // A limit of 0 adds without a cap. Otherwise, with a limit of 9
                                // and 9 already chosen, the toast shows and nothing is added, and
                                // refreshViews then sets the box back to unchecked because
                                // currentPhoto is not in the list.
                                if (maxSelectNumber == 0) {
                                    selectedPhotos.add(currentPhoto);
                                    currentPhoto.setViewChecked(true);
                                } else {
                                    if (selectedPhotos.size() < maxSelectNumber) {
                                        selectedPhotos.add(currentPhoto);
                                        currentPhoto.setViewChecked(true);
                                    } else {
                                        ToastUtil.showToast(PhotoDetailActivity2.this, "最多选择" + maxSelectNumber + "项哦");
                                    }
                                }
                            }
                        } else {
                            selectedPhotos.remove(currentPhoto);
                        }
                        // Posts the new checked state so list pages can update their own selection
                        // marks.
                        EventBus.getDefault().post(isChecked, "TAG_SELECTED_PHOTOS_CHANGED");
                    }
                    // Also runs when selectedPhotos or currentPhoto is null, which still refreshes
                    // the labels.
                    refreshViews();
                }
            });
        }

        if (mFlChoose != null) {
            mFlChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The larger frame just flips the checkbox, so all selection logic stays in
                    // the listener above.
                    mCbChoose.setChecked(!mCbChoose.isChecked());
                }
            });
        }
        // Pager setup only runs when the start position is inside the adapter's count.
        if (mViewPager != null && mViewPager.getAdapter() != null && position < mViewPager.getAdapter().getCount()) {
            // addOnGlobalLayoutListener() will be unregistered after the first execution
            // to avoid other unexpected side effects.
            if (isFirstLoadNeeded()) {
                // Waits for the first layout pass so the current fragment exists, removes itself
                // so later layouts do not repeat it, then plays the fragment's enter transform.
                mViewPager.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                PhotoDetailFragment fragment = getCurrentFragment();
                                if (fragment != null) {
                                    fragment.transformIn();
                                }
                            }
                        });
            }
            // Keeps three pages alive on each side of the current one.
            mViewPager.setOffscreenPageLimit(3);
            // Jumps to the start page before the page listener is added, so this first move does
            // not count as a swipe and posts no list update.
            mViewPager.setCurrentItem(position);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    TraceTimeUtils.startTrace("照片滑动" + "start");
                    pageChangeCount++;
                    if (pageChangeCount == 11) {
                        EventBus.getDefault().post(true, "tag_show_rating_dialog");
                        Logger.debug("[PhotoDetailActivity2:597-onPageSelected]:[滑动了10张了]---> 发送显示评价框广播");
                    }

                    Logger.debug("[PhotoDetailActivity2:590-onPageSelected]:[照片列表的滑动]---> " + index);
                    lastPageTime = System.currentTimeMillis();
                    // Updates currentPhoto and position from the new index, then refreshes the
                    // labels, tells the list screen which photo is shown, and recounts faces for
                    // the new photo.
                    setCurrentPhoto(index);
                    refreshViews();
                    //通知列表页联动（即时更新选中状态）
                    if (index >= 0 && index < photos.size()) {
                        PhotoAlbumData photoAlbumData = new PhotoAlbumData(albumName, photos.get(index));
                        EventBus.getDefault().post(photoAlbumData, "tag_send_photo_to_list_when_scroll");
                        Logger.debug("[PhotoDetailActivity2:590-onPageSelected]:[照片列表联动通知-发送]---> " + photoAlbumData);
                    }
                    refreshCollectState();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        if (mtTvSize != null) {
            mtTvSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.canClick()) {
                        if (currentPhoto != null) {
                            Toast.makeText(PhotoDetailActivity2.this, currentPhoto.getUrl(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            });
        }
        // Sets the static full-screen flag on SmoothImageView before any page transforms run.
        SmoothImageView.setFullscreen(true);
    }

    /**
     * 增加视频或者图片添加逻辑
     *
     * @param photoEntity
     * @return true for add failed
     */
    private boolean canAddPhoto(PhotoEntity photoEntity) {
        // Returns true when the item must not be added. Outside source 10 it always returns false.
        // An item counts as a photo when it is not a video and its duration is 0 or less.
        if (!isSpecialSource()) {
            return false;
        }
        // 已经有选中的图片或者视频
        if (!selectedPhotos.isEmpty()) {
            // Only the last selected item is compared: photo after photo is allowed, a mix of
            // photo and video is refused with one toast, and a second video is refused with
            // another.
            PhotoEntity selected = selectedPhotos.get(selectedPhotos.size() - 1);
            if (!selected.isVideo() && selected.getDuration() <= 0) {
                if (!photoEntity.isVideo() && photoEntity.getDuration() <= 0) {
                    return false;
                }
                ToastUtil.showToast(this, "图片和视频不能同时添加");
            } else {
                if (!photoEntity.isVideo() && photoEntity.getDuration() <= 0) {
                    ToastUtil.showToast(this, "图片和视频不能同时添加");
                } else {
                    ToastUtil.showToast(this, "只能选择一个视频");
                }
            }
            return true;
        }
        // With nothing selected yet, durations are in milliseconds, so an item of 45000 exceeds
        // 30000 and gets the 30-second toast and a true result.
        if (photoEntity.getDuration() > 30 * 1000) {
            ToastUtil.showToast(this, "暂不支持选择超过30秒的视频文件");
            return true;
        }
        return false;
    }

    /**
     * 来源是否为 10
     *
     * @return
     */
    private boolean isSpecialSource() {
        return 10 == source;
    }

    /**
     * Sets current photo.
     */
    private void setCurrentPhoto(int position) {
        // Ignored while the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Negative indexes are clamped to 0; an index at or past the list size changes nothing,
        // and currentPhoto keeps its old value.
        if (position < 0) {
            position = 0;
        }
        try {
            if (photos != null && position < photos.size()) {
                currentPhoto = photos.get(position);
                this.position = position;
                // Moves the pager too, so callers that change photos also land on the matching
                // page.
                mViewPager.setCurrentItem(position);

            }
        } catch (Exception e) {
            Logger.error("[PhotoDetailActivity2:488-refreshCurrentItem]:[]---> " + e);
        }
    }

    /**
     * 弹出分享弹窗
     *
     * @param item 当前图片/视频对象
     */
    private void showShareDialog(PhotoEntity item) {

        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // Items of type 273 whose URL lacks ".gif" go to ShareDialogFragment2 with their path
            // and type; every other item goes to ShareDialogFragment as a one-element JSON list
            // under "param_selected_list".
            if (item.getType() == 273 && !item.getUrl().contains(".gif")) {
                BaseDialogFragment mShareDialogFragment2 = new ShareDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString(ShareDialogFragment2.imageFileKey, item.getUrl());
                bundle.putInt(ShareDialogFragment2.fileTypeKey, item.getType());
                mShareDialogFragment2.showDialogWithBundle(this, bundle, "");
            } else {
                //放入数组
                List<PhotoEntity> sharedList = new ArrayList<>();
                sharedList.add(item);
                BaseDialogFragment mShareDialogFragment = new ShareDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param_selected_list", JsonUtils.toJson(sharedList));
                mShareDialogFragment.showDialogWithBundle(this, bundle, "");
            }
        } catch (Exception e) {
            Logger.error("[PhotoDetailActivity2:681-showShareDialog]:[]---> " + e);
        }
    }

    @Override
    public Observer<Boolean> observeFavorite() {
        return null;
    }

    @Override
    public Observer<Boolean> observeAlbumExists() {
        return null;
    }

    @Override
    public Observer<Boolean> observeSelected() {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean selected) {
                // Tells album pages to reload, then asks the presenter for the current photo's
                // tags again.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                try {
                    if (currentPhoto != null) {
                        mPresenter.loadPhotoTags(currentPhoto);
                    }
                } catch (Exception e) {
                    Logger.exception(e.getCause());
                }
            }
        };
    }


    /**
     * 初始化 监听器
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            // Extras must be read before the adapter is built (it needs photos) and before the
            // listeners (they need type, position and the adapter on the pager). Any exception
            // skips the remaining steps and is only logged.
            lastPageTime = System.currentTimeMillis();
            //读取Extra
            readIntentExtras(getIntent());
            //初始化Handler
            initHandlers();
            //设置适配器
            setupAdapter();
            //初始化监听器
            initListeners();
            refreshViews();
            // 加载可编辑状态（是否有人像）
            loadEditableState();
        } catch (Exception e) {
            Logger.error("[PhotoDetailActivity2:257-initData]:[]---> " + e);
        }

        UmengAnalyticsProxy.addUmengTags(this, "查看了照片详情的用户");

        //判断SD卡权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(PhotoDetailActivity2.this, "拒绝存储权限将无法预览图片");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component with this activity as the contract view and injects the
        // presenter this class uses as mPresenter.
        DaggerPhotoDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectPhotoDetailActivity2(this);
    }

    protected void toggleCollect() {
        // The selected state of the collect icon drives both the analytics labels and the
        // presenter call; the album titled "我的作品" (My Works) sends an extra event.
        if (mIvCollect == null)
            return;
        UmengAnalyticsProxy.trackEventPair(this, "photo_detail_collect_click", mIvCollect.isSelected() ? "取消收藏" : "收藏");
        EventTracker.onEvent(this, "photo_detail_option_click", "photo_detail_option", mIvCollect.isSelected() ? "取消收藏" : "收藏");
        if (Objects.equals(albumName, "我的作品")) {
            EventTracker.onEvent(this, "my_works_photo_detail_page_option_click", "photo_detail_option", !mIvCollect.isSelected() ? "收藏" : "取消收藏");
        }
        // A selected icon calls presenter.deletePhoto, otherwise restorePhoto, both with the
        // current photo.
        if (mIvCollect.isSelected())
            mPresenter.deletePhoto(currentPhoto);
        else
            mPresenter.restorePhoto(currentPhoto);
    }

    /**
     * 点击删除按钮
     * 1. 显示删除选择dialog
     */
    protected void deleteCurrentPhoto() {
        UmengAnalyticsProxy.trackEvent(this, "photo_detail_delete_click");
        EventTracker.onEvent(this, "photo_detail_option_click", "photo_detail_option", "删除");
        if (Objects.equals(albumName, "我的作品")) {
            EventTracker.onEvent(this, "my_works_photo_detail_page_option_click", "photo_detail_option", "删除");
        }
        // A type of 273 gets the photo wording in the prompt and any other type the video wording;
        // the dialog is kept in confirmDialog so the result observers can dismiss it.
        if (currentPhoto != null) {
            String content;
            content = currentPhoto.getType() == 273 ? "确定删除这1张照片吗?" : "确定删除这1个视频吗?";
            confirmDialog = new ConfirmDialog(content);
            confirmDialog.setOkListener(v -> {
                // Album-backed screens ask the presenter to move the photo out of the album;
                // list-backed screens update the photo's status at the current position. Either
                // way the URL is posted on TAG_DELETE_CREATION_FILE.
                if (album != null) {
                    mPresenter.movePhoto(album, currentPhoto);
                } else {
                    mPresenter.updatePhotoStatus(currentPhoto, position);
                }
                EventBus.getDefault().post(currentPhoto.getUrl(), "TAG_DELETE_CREATION_FILE");

            });
            confirmDialog.showDialog(this);
        }
    }


    /**
     * Exits activity.
     */
    public void exitActivity() {
        // Re-enables paging, finishes (which sets the selection result in select mode), and passes
        // zero animations so no system transition follows the custom exit.
        mViewPager.setEnabled(true);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public Observer<Boolean> observeDeletable() {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean deletable) {
                // After the presenter reports, album pages are told to reload; the first-collect
                // dialog only shows when saveFirstCollectFlag returns true, and the tags are
                // reloaded for the current photo.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");

                try {
                    if (currentPhoto != null) {
                        firstCollectDialog = new FirstCollectDialog();
                        boolean firstCollect = firstCollectDialog.saveFirstCollectFlag();
                        if (firstCollect) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("param_selected_size", 1);
                            firstCollectDialog.showDialogWithBundle(PhotoDetailActivity2.this, bundle, "");
                        }
                        firstCollectDialog.setOnCloseListener(v -> {
                            firstCollectDialog.dismiss();
                        });
                        mPresenter.loadPhotoTags(currentPhoto);
                    }

                } catch (Exception e) {
                    Logger.error("[PhotoDetailActivity2:703-provideCollectObserver]:[]---> " + e);
                }
            }
        };
    }

    /**
     * Hide top/bottom bars.
     *
     * @param animation 为 true 时只隐藏顶部/底部栏，不进入全屏
     */
    protected void hideBars(boolean animation) {
        //隐藏顶部栏动画
        Animation topAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        // The top bar slides up by its own height in 300 ms and is set GONE right after the
        // animation starts.
        topAnimation.setDuration(ANIMATION_DURATION);
        mRLTop.setAnimation(topAnimation);
        topAnimation.startNow();

        //隐藏顶部栏
        mRLTop.setVisibility(View.GONE);

        // The bottom bar is only animated out when it is visible, since showBars may have left it
        // hidden.
        if (mLLBottom.getVisibility() == View.VISIBLE) {
            //隐藏底部栏动画
            Animation bottomAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            bottomAnimation.setDuration(ANIMATION_DURATION);
            mLLBottom.setAnimation(bottomAnimation);
            bottomAnimation.startNow();

            mLLBottom.setVisibility(View.GONE);
        }
        // Passing true only hides the in-app bars; false also hides the system bars, sets barState
        // to 0 and records the full-view event.
        if (!animation) {
            // 全屏显示
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            barState = 0;
            //自动打点
            UmengAnalyticsProxy.trackEvent(this, "photo_detail_fully_view");
        }
    }


    /**
     * 重新检测当前图片是否有人像
     */
    protected void refreshCollectState() {
        loadEditableState();
    }

    /**
     * 仅页面显示收藏按钮 状态切换
     *
     * @param isFavorite 是否已经收藏
     */
    protected void setCollectState(boolean isFavorite) {
        // Returns silently when any collect view is missing or the activity is ending.
        if (mLyCollect == null || mIvCollect == null || mTvCollect == null || isFinishing() || isDestroyed()) {
            return;
        }

        // The selected state of the icon is what toggleCollect later reads to choose between its
        // two presenter calls.
        mIvCollect.setSelected(isFavorite);
        if (isFavorite) {
            mTvCollect.setText("取消收藏");
        } else {
            mTvCollect.setText("收藏");
        }
    }


    /**
     * Refresh views.
     */
    protected void refreshViews() {
        // Does nothing while the activity is ending or when no current photo is known; exceptions
        // are only logged.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (currentPhoto != null) {
                // 底部大小数据
                String size = FileSizeUtils.formatFileSize(currentPhoto.getSize());

                // The date comes from the photo's taken timestamp run through the shared date
                // format.
                String date = dateFormat.format(currentPhoto.getTakenTimestamp());
                Logger.debug(String.format("[PhotoDetailActivity2] [refreshViews] size : %s", size));
                Logger.debug(String.format("[PhotoDetailActivity2] [refreshViews] date : %s", date));
                if (mtTvSize != null)
                    PhotoDetailActivity2.this.mtTvSize.setText(size);
                if (mTvDate != null)
                    PhotoDetailActivity2.this.mTvDate.setText(date);
                // In select mode with a non-empty selection, the checkbox follows whether the
                // current photo is selected; a real state change goes through the checkbox
                // listener, which calls refreshViews again.
                if (type == TYPE_SELECT && selectedPhotos != null && !selectedPhotos.isEmpty() && currentPhoto != null) {
                    boolean contains = selectedPhotos.contains(currentPhoto);
                    if (mCbChoose != null)
                        mCbChoose.setChecked(contains);
                }

                // Reloads the tags on every refresh, so each swipe, resume or deletion asks the
                // presenter for the current photo's details again.
                mPresenter.loadPhotoTags(currentPhoto);
                // The count label shows how many items are selected so far.
                if (mTvCount != null && selectedPhotos != null) {
                    mTvCount.setText(String.valueOf(selectedPhotos.size()));
                }
            }
        } catch (Exception e) {
            Logger.error("[PhotoDetailActivity2:533-refreshViews]:[]---> " + e);
        }
    }


    /**
     * 分享 -> 分享弹窗
     */
    protected void sharePhoto() {
        EventTracker.onEvent(this, "photo_detail_share_click");
        EventTracker.onEvent(this, "photo_detail_option_click", "photo_detail_option", "分享");
        if (Objects.equals(albumName, "我的作品")) {
            EventTracker.onEvent(this, "my_works_photo_detail_page_option_click", "photo_detail_option", "分享");
        }
        // The share dialog and its share event only happen when a current photo is known.
        if (currentPhoto != null) {
            showShareDialog(currentPhoto);
            UmengAnalyticsProxy.trackEventPair(this, "share_icon_click", "1");
        }
    }

    /**
     * Show top/bottom bars.
     */
    protected void showBars() {
        //显示顶部栏动画
        Animation topAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        topAnimation.setDuration(ANIMATION_DURATION);
        mRLTop.setAnimation(topAnimation);
        topAnimation.startNow();

        //显示顶部栏
        mRLTop.setVisibility(View.VISIBLE);
        // The bottom bar only comes back for a hidden bar on an item of type 273 that is not a
        // GIF; currentPhoto must be set here, and switchPagerState catches the exception
        // otherwise.
        boolean isStaticImage = currentPhoto.getType() == 273 && !currentPhoto.isGif();
        if (mLLBottom.getVisibility() == View.GONE && isStaticImage) {
            //显示底部栏动画
            Animation topAnimation2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            topAnimation2.setDuration(ANIMATION_DURATION);
            mLLBottom.setAnimation(topAnimation2);
            topAnimation2.startNow();

            mLLBottom.setVisibility(View.VISIBLE);
        }

        // 退出全屏显示
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
        // The system bars are shown again and barState goes back to 1, so the next toggle hides
        // the bars.
        barState = 1;
    }

    @Override
    public void finish() {
        // In select mode every exit, including the close after the last item is deleted, returns
        // the current selection as JSON under EXTRA_SELECTED_LIST with RESULT_OK.
        if (type == TYPE_SELECT) {
            Intent intent = new Intent();
            intent.putExtra(PhotoDetailActivity2.EXTRA_SELECTED_LIST, JsonUtils.toJson(selectedPhotos));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Switch pager state.
     *
     * @param animation 传给 hideBars
     */
    public void switchPagerState(boolean animation) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // barState 1 hides the bars and any other value shows them; exceptions from the bar
            // views are only logged.
            if (barState == 1) hideBars(animation);
            else showBars();
        } catch (Exception e) {
            Logger.error("[PhotoDetailActivity2:582-switchPagerState]:[]---> " + e);
        }
    }

    public void exitWithAnimation() {
        // Saves the first-close flag so later back presses skip the guide, disables paging and
        // hides the bars without leaving full-screen mode, then exits after the fragment's out
        // transform, or at once when no fragment is found.
        if (exiting) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        com.jess.arms.utils.DataHelper.saveDeviceData(this, "KEY_FIRST_DOWN_CLOSE", Boolean.TRUE);
        mViewPager.setEnabled(false);
        exiting = true;
        hideBars(true);
        PhotoDetailFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            exitActivity();
        } else {
            currentFragment
                    .transformOut(new SmoothImageView.onTransformListener() {
                        @Override
                        public void onTransformCompleted(SmoothImageView.Status status) {
                            mViewPager.setEnabled(true);
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * EventBus handler for TAG_INSERT_PHOTO; the work is moved onto the UI thread because it
     * touches the list, the pager and the views.
     */
    @Subscriber(tag = "TAG_INSERT_PHOTO")
    public void insertPhoto(PhotoEntity photoEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (photos == null) {
                    return;
                }
                photos.add(photoEntity);
                // The list is re-sorted by PhotoEntity's natural order, and the pager jumps to
                // wherever the new entity lands.
                Collections.sort(photos);
                int currentIndex = photos.indexOf(photoEntity);
                if (currentIndex >= -1) {
                    setCurrentPhoto(currentIndex);
                }
                if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                refreshViews();
            }
        });
    }

    @Override
    public Observer<PhotoEntity> observePhotoDetail(PhotoEntity nothing) {
        return new BaseObserver<PhotoEntity>() {
            @Override
            public void onNext(PhotoEntity entity) {
                try {
                    // A null current photo or null result shows the uncollected state; a result
                    // for another photo is ignored, so a late reply for a page already swiped away
                    // cannot change the button.
                    if (currentPhoto == null || entity == null) {
                        setCollectState(false);
                        return;
                    }
                    if (currentPhoto.equals(entity)) {
                        setCollectState(entity.isCollect());
                    }
                } catch (Exception e) {
                    Logger.exception(e.getCause());
                }
            }
        };
    }

    @Override
    public Observer<Boolean> observeCount(int index) {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                try {
                    // On success, an album-backed screen passes the removed item to the album,
                    // while a list-backed screen removes that index from photos itself.
                    if (result) {
                        ArrayList<PhotoEntity> tempList = new ArrayList<>();
                        if (photos != null && position < photos.size()) {
                            tempList.add(photos.get(index));
                        }
                        if (album != null) {
                            album.onPhotosChanged(tempList);
                        } else {
                            photos.remove(index);
                        }

                        // When no photos remain, the screen closes, returning the selection in
                        // select mode.
                        if (photos.isEmpty()) {
                            finish();
                            return;
                        }
                        // judge current index
                        int targetIndex = index >= photos.size() ? photos.size() - 1 : index;
                        setCurrentPhoto(targetIndex);
                        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                        refreshViews();
                    }
                } catch (Exception e) {
                    Logger.exception(e.getCause());
                }
            }

            @Override
            public void onComplete() {
                // The confirm dialog is closed when the stream completes or fails; failure also
                // shows a "delete failed" toast.
                if (confirmDialog != null && confirmDialog.isVisible())
                    confirmDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(PhotoDetailActivity2.this, "删除失败");
                if (confirmDialog != null && confirmDialog.isVisible())
                    confirmDialog.dismiss();
                super.onError(e);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The very first back press ever only shows a guide and stores the flag; later presses run
        // the animated exit.
        if (com.jess.arms.utils.DataHelper.getDeviceData(this, "KEY_FIRST_DOWN_CLOSE") == null) {
            PermissionDialogs.showFirstDownCloseGuide(this);
            com.jess.arms.utils.DataHelper.saveDeviceData(this, "KEY_FIRST_DOWN_CLOSE", Boolean.TRUE);
        } else {
            exitWithAnimation();
        }
    }

    @Override
    public Observer<Boolean> observeValid() {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean deleted) {
                if (PhotoDetailActivity2.this == null || isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    // Only album-backed screens handle a true result: the current photo is removed
                    // from the album and the pager is refreshed.
                    if (deleted && album != null && pagerAdapter != null) {
                        album.removePhoto(currentPhoto);
                        pagerAdapter.notifyDataSetChanged();
                        if (photos.isEmpty()) {
                            finish();
                            return;
                        }
                        // Clamps the pager item to the new last page; for example, on page 2 of 3,
                        // removing it leaves 2 pages, so item 1 is shown.
                        int curItem = mViewPager.getCurrentItem();
                        if (curItem > pagerAdapter.getCount() - 1) {
                            curItem = pagerAdapter.getCount() - 1;
                        }
                        setCurrentPhoto(curItem);
                        refreshViews();
                    }
                } catch (Exception e) {
                    Logger.exception(e.getCause());
                }
            }

            @Override
            public void onComplete() {
                if (confirmDialog != null && confirmDialog.isVisible())
                    confirmDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(PhotoDetailActivity2.this, "删除失败");
                if (confirmDialog != null && confirmDialog.isVisible())
                    confirmDialog.dismiss();
                super.onError(e);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo-list JSON is handed back to JsonUtils, and the close time is stored in
        // milliseconds as a string preference.
        if (photoListJson != null) JsonUtils.release(photoListJson);
        PreferenceUtils.putString(this, "KEY_PHOTO_DETAIL_CLOSE_TIME", String.valueOf(System.currentTimeMillis()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels and tags on every return to the screen, and records the page-show
        // event, with an extra event for the "我的作品" album.
        refreshViews();
        EventTracker.onEvent(this, "photo_pager_show");
        if (Objects.equals(albumName, "我的作品")) {
            if (currentPhoto != null) {
                EventTracker.onEvent(this, "my_works_photo_detail_page_show", "option", currentPhoto.getBucketDisplayName());
            }
        }
    }

    protected boolean isFirstLoadNeeded() {
        // Subclasses can return false to skip the enter transform played after the first layout.
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_detail2;
    }

    protected String getPageType() {
        return null;
    }

    @Override
    protected void applyStatusBarStyle() {
        // Draws the page full screen behind a transparent navigation bar.
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .fullScreen(true)
                .init();
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);

        DebugLog.logInfo("屏幕", "导航栏height= " + navigationBarHeight);

        // On devices with a visible navigation bar and without gesture navigation, the placeholder
        // view is sized to the navigation bar height and shown, to reserve that strip at the
        // bottom.
        if (ImmersionBar.hasNavigationBar(PhotoDetailActivity2.this) && !ActivityUtils.isNavigationGesture(this)) {
            if (null != mViewFakeBottomMenu) {
                ViewGroup.LayoutParams layoutParams = mViewFakeBottomMenu.getLayoutParams();
                layoutParams.height = navigationBarHeight;
                mViewFakeBottomMenu.setLayoutParams(layoutParams);
                mViewFakeBottomMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Observer<MatchTemplateEntity> observeMatchTemplate() {
        return null;
    }

}
