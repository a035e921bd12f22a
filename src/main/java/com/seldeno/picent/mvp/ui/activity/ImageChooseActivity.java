/*
 * Photo-picking screen. Its launch intent supplies a page type, min/max/best photo counts,
 * template objects and any photos already chosen, and a hosted SelectFragment3 does the actual
 * picking. A horizontal, draggable strip mirrors the fragment's selection. Templates travel as
 * string keys into JsonUtils: the static launchers store them, and initData looks each one up and
 * then removes it. Tapping the title opens an album popup, which is filled once the presenter's
 * album list reaches the observer from observeAlbumList. The OK button checks the count with
 * checkSelectionCount, then, by page type, shows a puzzle dialog, opens a preview screen, or
 * returns the photos as a result.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;

import com.seldeno.picent.app.utils.EventTracker;

import com.seldeno.picent.app.utils.JsonUtils;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.adapter.ChosenImageRvAdapter;
import com.seldeno.picent.mvp.ui.dialog.AlbumPopupDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.dialogfragment.PuzzleDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.SelectFragment3;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.elvishew.xlog.XLog;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * mPresenter, initData, getLayoutId and observeAlbumList tie this screen to BasePhotoActivity;
 * everything else here is local state built from the launch intent.
 */
public class ImageChooseActivity extends BasePhotoActivity {
    /**
     * 拼图
     */
    public static final String TYPE_PUZZLE = "TYPE_CHOOSE_FOR_PUZZLE";
    /**
     * 音乐相册
     */
    public static final String TYPE_MUSIC_ALBUM = "TYPE_CHOOSE_FOR_MUSIC_ALBUM";
    /**
     *图片分类
     */
    public static final String TYPE_IMAGE_CLASSIFICATION = "TYPE_CHOOSE_FOR_IMAGE_CLASSIFICATION";
    /**
     *重新选择音乐相册照片
     */
    public final static String TYPE_REELECT_MUSIC_ALBUM = "type_image_reelect_for_music_album";

    /**
     * Public because it names both the incoming extra of already chosen photos and the extra of
     * the result intent that TYPE_REELECT_MUSIC_ALBUM sends back with RESULT_OK.
     */
    public static final String HAS_CHOSEN_PHOTOS_KEY = "param_has_chosen_photos";

    /**
     * 页面类型key(可选)
     */
    private static final String PAGE_TYPE_KEY = "PARAM_PAGE_TYPE";
    /**
     * 可选照片最大数量Key(可选)
     */
    private static final String MAX_LIMIT_KEY = "PARAM_MAX_LIMIT_NUMBER";
    /**
     * 可选照片最小数量Key(可选)
     */
    private static final String MIN_LIMIT_KEY = "PARAM_MIN_LIMIT_NUMBER";
    /**
     * 最佳选择照片数
     */
    private static final String BEST_LIMIT_KEY = "PARAM_BEST_LIMIT_NUMBER";
    /**
     * 模板zip版本key
     */
    private static final String TEMPLATE_VERSION_KEY = "PARAM_TEMPLATE_VERSION";


    /**
     * 视频模板HeaderEntity
     */
    private static final String HEADER_ENTITY_KEY = "key_header_entity";

    /**
     * 压缩包模板key
     */
    private static final String ZIP_TEMPLATE_KEY = "PARAM_PHOTO_TO_VIDEO_ZIP_TEMPLATE";
    /**
     * 视频模板key
     */
    private static final String PHOTO_TEMPLATE_KEY = "PARAM_PHOTO_TO_VIDEO_TEMPLATE";

    /**
     * 选中的图片限制最小数(可选)
     */
    private int minLimitNumber;
    /**
     * 选中的图片限制最大数(可选)
     */
    private int maxLimitNumber;
    /**
     * 用户可选择的最佳图片数
     */
    private int bestLimitNumber;
    /**
     * 压缩包版本
     */
    private int templateVersion;
    /**
     * 已经选中的照片集合
     */
    private List<PhotoEntity> chosenPhotos;
    /**
     * Holds one of the TYPE_ constants or null. It picks the branches taken in initData,
     * onViewClicked and onResume. When it is null, no title or button text is set, and OK does
     * nothing after the count check.
     */
    private String pageType;

    @BindView(R.id.title_image_choose)
    ConstraintLayout mTitleImageChoose;
    @BindView(R.id.tv_image_choose_title)
    TextView mTvTitle;
    @BindView(R.id.tv_image_choose_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.tv_image_choose_chosen_number)
    TextView mChosenNumber;
    @BindView(R.id.tv_image_choose_drag_tip)
    TextView mTvDragTip;
    @BindView(R.id.rv_chosen_image)
    RecyclerView mRvChosenImage;
    @BindView(R.id.tv_image_choose_ok)
    TextView mBtnOk;
    /**
     * Shown only while the fragment's selection is non-empty; refreshChosenPhotos switches it.
     */
    @BindView(R.id.group_image_choose_chosen)
    Group mGroupImageChooseChosen;

    /**
     * The fragment's selectedPhotoSet is the selection that OK counts; chosenPhotos below is a
     * list copy rebuilt from it by refreshChosenPhotos.
     */
    private SelectFragment3 selectFragment;
    /**
     * 已选照片Adapter
     */
    private ChosenImageRvAdapter chosenImageAdapter;
    /**
     * 照片专辑
     */
    private AlbumExt allPhotoAlbum;
    /**
     * 已选照片Adapter LayoutManager
     */
    private LinearLayoutManager chosenLayoutManager;
    /**
     * 选中的模板
     */
    private LanSongZipTemplateEntity lanSongTemplate;
    /**
     * Set only when the zip extra decodes to a PhotoToVideoZipTemplateEntity; in music-album mode
     * a null value sends OK down the LanSong preview path.
     */
    private PhotoToVideoZipTemplateEntity zipTemplate;
    /**
     * 选中的视频模板的基础信息
     */
    private PhotoToVideoTemplateEntity mPhotoToVideoTemplate;
    private AlbumPopupDialog albumPopup;
    /**
     * Cleared by resetTitleArrow whenever the popup is dismissed; title and subtitle clicks read
     * it to choose between opening and closing the popup.
     */
    private boolean isAlbumPopupShowing = false;
    private HeaderEntity headerEntity;
    /**
     * Null in puzzle mode and when a LanSong template was passed.
     */
    public PhotoToVideoZipTemplateEntity getZipTemplate() {
        return zipTemplate;
    }

    /**
     * 启动一个照片选择页面
     *
     * @param from 来自的 Activity
     */
    public static void launch(Context from) {
        // createIntent returns null for a null context, and then no activity is started.
        Intent intent = createIntent(from);
        if (intent != null) from.startActivity(intent);
    }

    /**
     * Always puzzle mode with a fixed range of 1 to 9 photos and no template extras, so
     * zipTemplate, lanSongTemplate and bestLimitNumber stay unset.
     */
    public static Intent createIntent(Context from) {
        if (from != null) {
            Intent starter = new Intent(from, ImageChooseActivity.class);
            starter.putExtra(PAGE_TYPE_KEY, TYPE_PUZZLE);
            starter.putExtra(MIN_LIMIT_KEY, 1);
            starter.putExtra(MAX_LIMIT_KEY, 9);
            return starter;
        }
        return null;
    }

    /**
     * 启动一个页面
     * @param headerEntity 当前视频模板HeaderEntity
     */
    public static <T> void startForResult(Activity from, String pageType, T zipTemplate, PhotoToVideoTemplateEntity photoToVideoTemplate, List<PhotoEntity> photos, HeaderEntity headerEntity, int requestCode) {
        // With TYPE_REELECT_MUSIC_ALBUM as pageType, OK hands the chosen list back to `from` under
        // HAS_CHOSEN_PHOTOS_KEY with RESULT_OK for this requestCode.
        if (from == null) return;
        Intent intent = new Intent(from, ImageChooseActivity.class);
        // pageType
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        // Limits depend on template version. Version 1 needs an exact count (min = max = count).
        // Version 5 or above with looping gives best = count and max = 50 and sets no min, so
        // initData reads 0. Any other version of 2 or more gives min = minCount and max = count.
        // Example: version 5, loop, count 8 gives best 8, max 50, min 0. Version 5 without looping
        // falls through to the version-2 branch.
        if (zipTemplate instanceof PhotoToVideoZipTemplateEntity) {
            PhotoToVideoZipTemplateEntity zipTemplateBean = (PhotoToVideoZipTemplateEntity) zipTemplate;
            // zipTemplate
            if (zipTemplateBean.getTemplateData() != null) {
                if (zipTemplateBean.getTemplateData().getVersion() == 1) { // v1版本
                    intent.putExtra(MIN_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                    intent.putExtra(MAX_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                } else if (zipTemplateBean.getTemplateData().getVersion() >= 5 && zipTemplateBean.getTemplateData().isLoop()) {
                    intent.putExtra(BEST_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                    // 用户可选最大值为50
                    intent.putExtra(MAX_LIMIT_KEY, 50);
                } else if (zipTemplateBean.getTemplateData().getVersion() >= 2) {
                    intent.putExtra(MIN_LIMIT_KEY, zipTemplateBean.getTemplateData().getMinCount());
                    intent.putExtra(MAX_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                }
                // 将模板版本也传递到下一个界面
                intent.putExtra(TEMPLATE_VERSION_KEY, zipTemplateBean.getTemplateData().getVersion());
            }
            // The extra carries the key that JsonUtils.add returns; initData reads the object back
            // by that key and then removes it.
            intent.putExtra(ZIP_TEMPLATE_KEY, JsonUtils.add(zipTemplateBean));
            // LanSongZip
        } else if (zipTemplate instanceof LanSongZipTemplateEntity) {
            LanSongZipTemplateEntity lanSongZipTemplate = (LanSongZipTemplateEntity) zipTemplate;
            // zipTemplate
            intent.putExtra(MIN_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
            intent.putExtra(MAX_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
            intent.putExtra(BEST_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
            intent.putExtra(ZIP_TEMPLATE_KEY, JsonUtils.add(lanSongZipTemplate));
        }
        // photoToVideoTemplate
        if (photoToVideoTemplate != null) {
            intent.putExtra(PHOTO_TEMPLATE_KEY, JsonUtils.add(photoToVideoTemplate));
        }
        // chosenPhotos
        intent.putExtra(HAS_CHOSEN_PHOTOS_KEY, (Serializable) photos);
        // initData keeps this only if it reads back as a HeaderEntity; otherwise headerEntity
        // stays null.
        intent.putExtra(HEADER_ENTITY_KEY,headerEntity);
        from.startActivityForResult(intent, requestCode);

    }


    /**
     * Starts without a request code, so nothing is returned. It differs from startForResult in two
     * ways: looping version-5+ templates also get min = 1, and the template is stored in JsonUtils
     * whatever its type.
     */
    public static <T> void startForMusicAlbum(Context from, T zipTemplate, PhotoToVideoTemplateEntity photoToVideoTemplate) {
        Intent intent = new Intent(from, ImageChooseActivity.class);
        // page type
        intent.putExtra(PAGE_TYPE_KEY, TYPE_MUSIC_ALBUM);

        if (zipTemplate instanceof PhotoToVideoZipTemplateEntity) {
            PhotoToVideoZipTemplateEntity zipTemplateBean = (PhotoToVideoZipTemplateEntity) zipTemplate;

            if (zipTemplateBean.getTemplateData() != null) {
                if (zipTemplateBean.getTemplateData().getVersion() == 1) { // v1版本
                    intent.putExtra(MIN_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                    intent.putExtra(MAX_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                } else if (zipTemplateBean.getTemplateData().getVersion() >= 5) { // 高级版本
                    if (zipTemplateBean.getTemplateData().isLoop()) { // 可循环
                        intent.putExtra(BEST_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                        intent.putExtra(MIN_LIMIT_KEY, 1);
                        // 用户可选最大值为50
                        intent.putExtra(MAX_LIMIT_KEY, 50);
                    } else { // 不可循环
                        intent.putExtra(MIN_LIMIT_KEY, zipTemplateBean.getTemplateData().getMinCount());
                        intent.putExtra(MAX_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                    }
                } else if (zipTemplateBean.getTemplateData().getVersion() >= 2) {
                    intent.putExtra(MIN_LIMIT_KEY, zipTemplateBean.getTemplateData().getMinCount());
                    intent.putExtra(MAX_LIMIT_KEY, zipTemplateBean.getTemplateData().getCount());
                }
                // 将模板版本也传递到下一个界面
                intent.putExtra(TEMPLATE_VERSION_KEY, zipTemplateBean.getTemplateData().getVersion());
            }

        } else if (zipTemplate instanceof LanSongZipTemplateEntity) {
            // zip template
            intent.putExtra(MIN_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
            intent.putExtra(MAX_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
            intent.putExtra(BEST_LIMIT_KEY, photoToVideoTemplate.getMaxPhotos());
        }
        // zip template
        intent.putExtra(ZIP_TEMPLATE_KEY, JsonUtils.add(zipTemplate));

        // PhotoToVideoTemplate
        if (photoToVideoTemplate != null) {
            intent.putExtra(PHOTO_TEMPLATE_KEY, JsonUtils.add(photoToVideoTemplate));
        }

        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated instance would find its JsonUtils template entries already removed by the
        // first initData, so it closes instead of restoring.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 不从保存的状态恢复，直接关闭
            finish();
        }
    }

    /**
     * Exposes the bound count view so code outside this activity can write the chosen count into
     * it.
     */
    public TextView getChosenNumberView() {
        return mChosenNumber;
    }

    /**
     * Zero when the launch supplied no best count; initData uses zero to fall back to the min-max
     * subtitle.
     */
    public int getBestLimitNumber() {
        return bestLimitNumber;
    }

    public HeaderEntity getHeaderEntity() {
        return headerEntity;
    }

    /**
     * Runs in a fixed order: read extras, copy the chosen photos, attach the fragment, build the
     * strip for page types that need it, set up the title, hand the album and limits to the
     * fragment, then ask the presenter for album folders.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<PhotoEntity> chosenPhotos = new ArrayList<>();
        if (getIntent() != null) {
            if (getIntent().hasExtra(PAGE_TYPE_KEY)) {
                pageType = getIntent().getStringExtra(PAGE_TYPE_KEY);
            }

            if (getIntent().hasExtra(ZIP_TEMPLATE_KEY)) {
                String templateKey = getIntent().getStringExtra(ZIP_TEMPLATE_KEY);
                if (!TextUtils.isEmpty(templateKey)) {
                    // The extra is a JsonUtils key; the stored object decides which template field
                    // is filled.
                    Object template = JsonUtils.get(templateKey);

                    if (template instanceof PhotoToVideoZipTemplateEntity) {
                        zipTemplate = (PhotoToVideoZipTemplateEntity) template;

                        if(zipTemplate.getTemplateData() != null) {
                            // Stays 0 for LanSong templates or zip templates without data; the log
                            // below treats a version under 5 as having no reward-video control
                            // logic.
                            templateVersion = zipTemplate.getTemplateData().getVersion();
                        }
                    } else if (template instanceof LanSongZipTemplateEntity) {
                        lanSongTemplate = (LanSongZipTemplateEntity) template;
                    }

                    // Removing the entry after reading means the key can be resolved only once.
                    JsonUtils.remove(templateKey);
                }
            }
            if (getIntent().hasExtra(PHOTO_TEMPLATE_KEY)) {
                String templateKey = getIntent().getStringExtra(PHOTO_TEMPLATE_KEY);
                if (!TextUtils.isEmpty(templateKey)) {
                    // The cast assumes the entry is a PhotoToVideoTemplateEntity, which is what
                    // both launchers store under this key.
                    mPhotoToVideoTemplate = (PhotoToVideoTemplateEntity) JsonUtils.get(templateKey);
                    JsonUtils.remove(templateKey);
                }
            }
            if (getIntent().hasExtra(HAS_CHOSEN_PHOTOS_KEY)) {
                chosenPhotos = (List<PhotoEntity>) getIntent().getSerializableExtra(HAS_CHOSEN_PHOTOS_KEY);
            }
            // Missing limit extras default to 0. Example: with no limits, min = max = 0, so a
            // selection of 3 fails checkSelectionCount as exceeding the exact count of 0.
            minLimitNumber = getIntent().getIntExtra(MIN_LIMIT_KEY, 0);
            Logger.d("[ImageChooseActivity:316]:[initData]---> 当前压缩包版本", templateVersion, "<5则无激励视频的控制逻辑");
            maxLimitNumber = getIntent().getIntExtra(MAX_LIMIT_KEY, 0);
            bestLimitNumber = getIntent().getIntExtra(BEST_LIMIT_KEY, 0);
            Serializable serializable = getIntent().getSerializableExtra(HEADER_ENTITY_KEY);
            if(serializable instanceof HeaderEntity){
                headerEntity  = (HeaderEntity)serializable;
            }
        }
        mTvTitle.setMaxEms(8);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The field is a separate copy handed to the strip adapter; refreshChosenPhotos later
        // rewrites it in place so the adapter keeps the same list.
        this.chosenPhotos = new ArrayList<>();
        this.chosenPhotos.addAll(chosenPhotos);

        // The fragment gets the local list read from the intent, not the field copy above.
        selectFragment = SelectFragment3.newInstance(pageType, chosenPhotos);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_image_choose_container, selectFragment).commit();

        // TYPE_IMAGE_CLASSIFICATION gets no strip, so chosenImageAdapter and chosenLayoutManager
        // stay null; refreshChosenPhotos checks the adapter before using either.
        if (TYPE_PUZZLE.equals(pageType) || TYPE_MUSIC_ALBUM.equals(pageType) || TYPE_REELECT_MUSIC_ALBUM.equals(pageType)) {
            setupChosenRecycler();
        }

        // 标题下拉箭头
        setupAlbumTitle();

        if (pageType != null) {
            switch (pageType) {
                case TYPE_REELECT_MUSIC_ALBUM:
                case TYPE_MUSIC_ALBUM:
                    // 默认选择所有照片
                    allPhotoAlbum = new AllPhotoAlbum();
                    mTvTitle.setText("全部照片");
                    mBtnOk.setText("看效果");
                    mTvDragTip.setVisibility(View.VISIBLE);
                    // Example: min 3, max 3 gives "请选择3张照片". Min 2, max 6 with no best count gives
                    // "请选择照片(2-6张)". A non-zero best count replaces the range text.
                    if (minLimitNumber == maxLimitNumber) {
                        mTvSubtitle.setText("请选择" + minLimitNumber + "张照片");
                    } else {
                        if (bestLimitNumber != 0) {
                            mTvSubtitle.setText("请选择照片(" + bestLimitNumber + "张最佳" + ")");
                        } else {
                            mTvSubtitle.setText("请选择照片" + "(" + minLimitNumber + "-" + maxLimitNumber + "张)");
                        }
                    }
                    break;
                case TYPE_PUZZLE:
                    // 默认选择所有照片
                    allPhotoAlbum = new AllPhotoAlbum();
                    mTvTitle.setText("全部照片");
                    mTvSubtitle.setText("请选择照片" + "(" + 1 + "-" + 9 + "张)");
                    // 按钮文字
                    mBtnOk.setText("生成拼图");
                    // 排序提示
                    mTvDragTip.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // Only page types that set allPhotoAlbum above give the fragment a starting album, passed
        // as a JsonUtils key.
        if (allPhotoAlbum != null) {
            selectFragment.setData((Object) JsonUtils.add(allPhotoAlbum));
        }
        // The fragment keeps its own copy of the limits as public fields, written straight after
        // the transaction is committed.
        selectFragment.minLimitNumber = minLimitNumber;
        selectFragment.maxLimitNumber = maxLimitNumber;
        // Album folders come back through the observer built by observeAlbumList, which then makes
        // the title clickable.
        mPresenter.getAllAlbumFolder();
    }

    /**
     * 相册标题
     */
    private void setupAlbumTitle() {
        // Starts unclickable so the popup cannot open empty; loadAlbums turns clicks back on.
        mTvTitle.setClickable(false); // 得等专辑都加载出来后才允许点击标题
        TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
        // album popup
        albumPopup = new AlbumPopupDialog(this);
        // dismiss监听，然后重置标题右侧箭头
        albumPopup.setOnDismissListener(() -> resetTitleArrow());
        // 选中某个相册
        albumPopup.setOnAlbumSelectedListener(this::onAlbumSelected);
    }

    private void resetTitleArrow() {
        isAlbumPopupShowing = false;
        TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
    }

    /**
     * Ignores data that is not an AlbumExt. Otherwise it replaces allPhotoAlbum, hands the new
     * album to the fragment by JsonUtils key, reloads it, closes the popup and shows the album
     * title.
     */
    private void onAlbumSelected(int position, Object data) {
        if (data != null && data instanceof AlbumExt) {
            allPhotoAlbum = (AlbumExt) data;
            selectFragment.setData((Object) JsonUtils.add(data));
            selectFragment.loadAlbum();
            albumPopup.dismiss();
            mTvTitle.setText(allPhotoAlbum.getTitle());
        }
    }

    /**
     * Horizontal strip over this.chosenPhotos; long-press drag reorders that same list through the
     * adapter.
     */
    private void setupChosenRecycler() {
        chosenLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvChosenImage.setLayoutManager(chosenLayoutManager);
        chosenImageAdapter = new ChosenImageRvAdapter(this, chosenPhotos);
        chosenImageAdapter.bindToRecyclerView(mRvChosenImage);
        chosenImageAdapter.setOnItemChildClickListener(this::onChosenItemChildClick);
        chosenImageAdapter.setOnItemClickListener(this::onChosenItemClick);

        chosenImageAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                EventTracker.onEvent(ImageChooseActivity.this, "music_album_long_click_adjust_order");

                // Wobbles the dragged item between -5 and 5 degrees around its centre, 125 ms per
                // swing, reversing without end until onItemDragEnd clears it.
                Animation animation = new RotateAnimation(-5f, 5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(125);
                animation.setFillAfter(false);
                animation.setRepeatCount(Animation.INFINITE);//无限重复
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                viewHolder.itemView.startAnimation(animation);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.clearAnimation();

            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(chosenImageAdapter);
        // Drag is limited to left and right, matching the horizontal layout; no swipe flags are
        // set here.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // The adapter needs the helper for drag, and attaching the helper to the RecyclerView
        // makes it receive touches.
        chosenImageAdapter.enableDragItem(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mRvChosenImage);
    }

    /**
     * Delete removes the item from the fragment's set and asks the fragment to redraw; this
     * handler does not touch chosenPhotos itself.
     */
    private void onChosenItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_chosen_image_delete:
                EventTracker.onEvent(this, "music_album_remove_photo_click");
                selectFragment.selectedPhotoSet.remove(chosenImageAdapter.getItem(position));
                selectFragment.updateSelectionUI();
                selectFragment.refreshSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Only records an analytics event; tapping a strip item has no other effect.
     */
    private void onChosenItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventTracker.onEvent(this, "photo_select_bottom_photo_click");
    }

    /**
     * Showing drops the popup below the whole title bar with an up arrow. Hiding dismisses it only
     * if it is open, then restores the down arrow.
     */
    private void toggleAlbumPopup(boolean show) {
        if (show) {
            TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_up, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
            albumPopup.showAsDropDown(mTitleImageChoose);
        } else {
            if(albumPopup.isShowing()) {
                albumPopup.dismiss();
            }
            TextViewKt.setCompoundDrawableFull(mTvTitle, Gravity.END, R.mipmap.ic_arrow_down, DisplayUtil.dp2px(this, 4), DisplayUtil.dp2px(this, 13), DisplayUtil.dp2px(this, 7));
        }
    }

    public Fragment getFragment() {
        return selectFragment;
    }

    /**
     * Back arrow, title and subtitle, and OK share one handler.
     */
    @OnClick({R.id.tv_image_choose_title, R.id.tv_image_choose_subtitle, R.id.btn_image_choose_left1, R.id.tv_image_choose_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_image_choose_left1:
                confirmExit();
                break;
            case R.id.tv_image_choose_title:
            case R.id.tv_image_choose_subtitle:
                // Title and subtitle both toggle the popup; analytics are recorded only for puzzle
                // and music-album pages, and a null page type is reported as an error.
                toggleAlbumPopup(!isAlbumPopupShowing);
                if (pageType != null) {
                    switch (pageType) {
                        case TYPE_PUZZLE:
                            UmengAnalyticsProxy.trackEventPair(this, "select_photo_page_title_click", "自动拼图");
                            break;
                        case TYPE_MUSIC_ALBUM:
                            UmengAnalyticsProxy.trackEventPair(this, "select_photo_page_title_click", "照片变视频");
                            break;
                    }
                } else {
                    UmengAnalyticsProxy.reportErrorWithTag(this, "ImageChooseActivity-onViewClicked:358", "mPageType = null");
                }
                break;
            case R.id.tv_image_choose_ok:
                // Counts the fragment's set, not chosenPhotos, so validation follows the
                // fragment's current selection.
                int selectionCount = selectFragment.selectedPhotoSet.size();
                // 提示不符合要求的用户选择照片数量
                if (!checkSelectionCount(selectionCount)) {
                    return;
                }

                if (pageType != null) {
                    switch (pageType) {
                        case TYPE_PUZZLE:
                            try {
                                UmengAnalyticsProxy.trackEventPair(this, "collage_generate_button_click",
                                        "" + selectionCount);
                                // The dialog gets a list copy of the set. Failures are reported
                                // rather than thrown, and the tracking call after the try runs
                                // either way.
                                PuzzleDialogFragment.newInstance(new ArrayList<>(selectFragment.selectedPhotoSet))
                                        .show(getSupportFragmentManager(),
                                                null); // 生成所选照片的拼图
                                EventBus.getDefault().post(true, "tag_show_rating_dialog");
                                XLog.i("[ImageChooseActivity:143-onViewClicked]:[生成拼图成功了]");
                            } catch (Exception e) {
                                UmengAnalyticsProxy.reportErrorWithTag(ImageChooseActivity.this,
                                        "ImageChooseActivity-onViewClicked:381", e);
                            }
                            EventTracker.track("点击生成拼图", "jigsawGenerateClick", "pic_num", selectionCount);
                            break;
                        case TYPE_MUSIC_ALBUM:
                            // Without a zip template the LanSong preview opens and this screen
                            // finishes; the zip-template preview leaves it in the back stack. Both
                            // pass chosenPhotos, which matches the fragment only after
                            // refreshChosenPhotos.
                            if (zipTemplate == null) {
                                launchActivity(LanSongPreviewActivity
                                        .createIntentWithTemplate(getApplication(), chosenPhotos, lanSongTemplate, mPhotoToVideoTemplate, 0));
                                finish();
                            } else {
                                launchActivity(PhotoToVideoPreviewActivity.newIntent(getApplication(), "page_type_normal", chosenPhotos, zipTemplate, mPhotoToVideoTemplate));
                            }
                            // 下一步按钮点击
                            if (zipTemplate != null && zipTemplate.getTemplateData() != null) {
                                UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_next_step_click", selectionCount + " " + zipTemplate.getTemplateData().getName());
                            }
                            // Template fields fall back to null when no base template was passed.
                            EventTracker.track("点击看效果", "videoPreviewClick",
                                    "video_template_name", mPhotoToVideoTemplate == null ? null : mPhotoToVideoTemplate.getTitle(),
                                    "video_template_desc", mPhotoToVideoTemplate == null ? null : mPhotoToVideoTemplate.getDescription(),
                                    "is_handpicked", mPhotoToVideoTemplate == null ? null : mPhotoToVideoTemplate.isHighLevel(),
                                    "pic_num", chosenPhotos.size());
                            break;
                        case TYPE_REELECT_MUSIC_ALBUM: // 重新选择图片生成视频
                            // The result carries the chosen list under the same key the caller
                            // used to pass photos in.
                            Intent intent = new Intent();
                            intent.putExtra(HAS_CHOSEN_PHOTOS_KEY, (Serializable) chosenPhotos);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Zero photos are always rejected. When min equals max, the count must match exactly: for min
     * = max = 4 and 2 chosen, the toast asks for 2 more. Otherwise the count must fall inside the
     * range: for 2–6 and 7 chosen, "最多选择6项哦". Each failure shows a toast, logs a "不符合" event only
     * on music-album pages, and returns false.
     */
    private boolean checkSelectionCount(int selectionCount) {
        if (selectionCount == 0) {
            ToastUtil.showToast(this, "当前没有选中照片哦");
            return false;
        }
        if (minLimitNumber == maxLimitNumber) {
            if (selectionCount > maxLimitNumber) {
                ToastUtil.showToast(this, "只能选择" + minLimitNumber + "项哦");
                if (TYPE_MUSIC_ALBUM.equals(pageType)) {
                    UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_ok_click", "不符合");
                }
                return false;
            } else if (selectionCount < maxLimitNumber) {
                ToastUtil.showToast(this, "还需要选择" + (minLimitNumber - selectionCount) + "项哦");
                if (TYPE_MUSIC_ALBUM.equals(pageType)) {
                    UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_ok_click", "不符合");
                }
                return false;
            }
        } else {
            if (selectionCount > maxLimitNumber) {
                ToastUtil.showToast(this, "最多选择" + maxLimitNumber + "项哦");
                if (TYPE_MUSIC_ALBUM.equals(pageType)) {
                    UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_ok_click", "不符合");
                }
                return false;
            } else if (selectionCount < minLimitNumber) {
                ToastUtil.showToast(this, "最少选择" + minLimitNumber + "项哦");
                if (TYPE_MUSIC_ALBUM.equals(pageType)) {
                    UmengAnalyticsProxy.trackEventPair(this, "music_album_photo_select_ok_click", "不符合");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Only music-album pages log a page-show event, and they do so on every resume, not just the
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pageType != null)
            switch (pageType) {
                case TYPE_MUSIC_ALBUM:
                    EventTracker.onEventInternal("做视频的照片选择页展示统计", this,
                            "music_album_photo_select_page_show",
                            "video_template", mPhotoToVideoTemplate == null ? null : mPhotoToVideoTemplate.getTitle(),
                            "video_type", "普通",
                            "video_ability_version", mPhotoToVideoTemplate == null ? null : mPhotoToVideoTemplate.getTemplateType());
                    break;
            }
    }

    /**
     * Rebuilds the list in place rather than reassigning it, because the strip adapter holds this
     * same list. It then shows or hides the strip group and scrolls to the last item with a 15dp
     * offset, skipping the scroll when the list is empty.
     */
    public void refreshChosenPhotos() {
        chosenPhotos.clear();
        chosenPhotos.addAll(selectFragment.selectedPhotoSet);
        ViewKt.setVisibleOrGone(mGroupImageChooseChosen, selectFragment.selectedPhotoSet.size() > 0);
        if (chosenImageAdapter != null) {
            chosenImageAdapter.notifyDataSetChanged();
            if (chosenImageAdapter.getItemCount() - 1 >= 0)
                chosenLayoutManager.scrollToPositionWithOffset(chosenImageAdapter.getItemCount() - 1, (int) getResources().getDimension(R.dimen.dp15));
        }
    }

    /**
     * Each emission turns on title clicks and gives the full album list to the popup.
     */
    @Override
    public Observer<List<AlbumExt>> observeAlbumList() {
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onNext(List<AlbumExt> data) {
                loadAlbums(data);
            }

            /**
             * 加载相册
             */
            public void loadAlbums(List<AlbumExt> data) {
                mTvTitle.setClickable(true);
                albumPopup.setAlbums(data);
            }
        };
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_image_choose;
    }

    /**
     * Back goes through the same exit check as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 用来关闭照片选择页面
     */
    @Subscriber(tag = "tag_close_image_choose_activity")
    public void onFinish(String from) {
        finish();
        Logger.i("[ImageChooseActivity:648-onFinish]:[关闭照片选择页面]---> ", "来源:" + from);
    }

    /**
     * 退出确认
     */
    private void confirmExit() {
        // 需要弹框的情况
        if (selectFragment != null && selectFragment.shouldConfirmExit()) {
            // The fragment decides whether leaving needs confirmation; the dialog is told the max
            // count so it can show it in its message.
            ExitConfirmDialog exitDialog = new ExitConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(ExitConfirmDialog.ARG_MAX_LIMIT_KEY, maxLimitNumber);
            exitDialog.showWithTag(this, bundle, "");
        } else {
            // 直接关闭
            finish();
        }
    }

    /**
     * 照片选择页退出确认弹框
     */
    public static class ExitConfirmDialog extends AbsCommonConfirmDialog2 {
        /**
         * Confirmation dialog that hides its close button and title, shows the max count read from
         * its arguments, and on OK finishes the hosting activity before dismissing itself.
         */
        public static final String ARG_MAX_LIMIT_KEY = "param_max_limit_number";
        private int maxLimitNumber;

        @Override
        public void restoreParams(Bundle args) {
            // Null arguments leave the count at 0.
            if (args != null) {
                maxLimitNumber = args.getInt(ARG_MAX_LIMIT_KEY);
            }
        }

        @Override
        protected void initCloseButton(View closeView) {
            ViewKt.makeGone(closeView);
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            ViewKt.makeGone(tvTitle);
        }

        @Override
        protected void initContent(TextView tvMsg) {
            tvMsg.setText("本次制作已支持添加" + maxLimitNumber + "张照片，\n是否确认退出？");
        }

        @Override
        protected void initCancelButton(TextView tvNegative) {
            tvNegative.setText("取消");
        }

        @Override
        protected void initOkButton(TextView tvPositive) {
            tvPositive.setText("确定");
        }

        @Override
        protected void clickOk(TextView tvNegative) {
            // getActivity() is null once the dialog is detached, so the finish call is guarded.
            if (getActivity() != null) getActivity().finish();
            dismiss();
        }
    }
}
