/*
 * Shows a list of photo albums holding clearable pictures, with a header giving their combined
 * size and whether scanning has finished. `initData` reads the launch extras and passes the time
 * range to the presenter, and every `onResume` asks the presenter to load clearable photos. Album
 * lists come back through the two observers below, and both end in `refreshData`. `refreshData`
 * sums the sizes, decides whether every album is done, updates the header animation and text, and
 * either builds the adapter or notifies the existing one. Tapping an album opens its detail
 * screen, and for any type other than clear-all a footer card relaunches this screen in clear-all
 * mode.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.ScreenshotsAlbum;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.function.SmartClearFunction;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.AlbumContract2;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.di.component.DaggerClearPhotoComponent;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.ClearPhotoPresenter;
import com.seldeno.picent.mvp.ui.adapter.ClearPhotoAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.RatingDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

/**
 * The presenter reaches this view only through the observers returned below and the range and load
 * calls made from `initData` and `onResume`.
 */
public class ClearPhotoActivity extends BaseAlbumActivity<ClearPhotoPresenter> implements AlbumContract2.AlbumView {
    /**
     * These are the values accepted under `CLEAR_TYPE_KEY`; this class tests only
     * `CLEAR_ALL_TYPE`, which suppresses the footer card.
     */
    public static final String CLEAR_ALL_TYPE = "clear_all";        // 清理全部类型
    public static final String CLEAR_MONTH_TYPE = "clear_month";    // 按月清理
    public static final String CLEAR_DAY_TYPE = "clear_day";        // 按天清理

    public static final String CLEAR_TYPE_KEY = "param_clear_type"; // 参数key：清理的类型

    @BindView(R.id.btn_title3_left_1)
    FrameLayout mBtnTitle3Left1;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_title3_left)
    ImageView mIvTitle3Left;
    @BindView(R.id.tv_title3_title)
    TextView mTvTitle3Title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_mb)
    TextView tv_mb;
    @BindView(R.id.tv_state)
    TextView tv_state;

    /**
     * A new instance is built on every "still scanning" update, replacing the previous one.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Created only once; once it is non-null, the size text's pop-in animation is not replayed on
     * later updates.
     */
    private ScaleAnimation scaleAnimation;

    private static final String TITLE_KEY = "PARAMS_TITLE";  //标题
    private static final String QUERY_START_TIME_KEY = "PARAMS_QUERY_START_TIME";    //查询开始时间
    private static final String QUERY_END_TIME_KEY = "PARAMS_QUERY_END_TIME";    //查询结束时间

    private String title;    //标题
    private long queryStartTime;
    private long queryEndTime;

    /**
     * Null when the extra is missing; it is also passed on to the detail screen.
     */
    private String clearType; // 清理类型[全部清理时为CLEAR_ALL_TYPE]

    /**
     * Stays null until the first non-empty list arrives, and is reset to null whenever
     * `albumsObserver` is subscribed.
     */
    private ClearPhotoAdapter adapter;

    // [创建并初始化启动此Activity需要的Intent]
    public static Intent createIntent(Context context, String clearType, String title, long queryStartTime, long queryEndTime) {
        // Returns null for a null context, and `start` relies on that to do nothing.
        if (context != null) {
            Intent intent = new Intent(context, ClearPhotoActivity.class);
            intent.putExtra(TITLE_KEY, title);
            intent.putExtra(CLEAR_TYPE_KEY, clearType);
            intent.putExtra(QUERY_START_TIME_KEY, queryStartTime);
            intent.putExtra(QUERY_END_TIME_KEY, queryEndTime);
            return intent;
        }

        return null;
    }

    // [读取Intent传进来的参数]
    private void readIntentExtras() {
        Intent intent = getIntent();
        // An absent extra leaves the field at its default: null title, or 0 for either time.
        if (intent != null) {
            if (intent.hasExtra(TITLE_KEY)) {
                title = intent.getStringExtra(TITLE_KEY);
            }

            if (intent.hasExtra(QUERY_START_TIME_KEY)) {
                queryStartTime = intent.getLongExtra(QUERY_START_TIME_KEY, 0);
            }

            if (intent.hasExtra(QUERY_END_TIME_KEY)) {
                queryEndTime = intent.getLongExtra(QUERY_END_TIME_KEY, 0);
            }

            // Read without a `hasExtra` check, so this is null when the extra is missing, and then
            // no footer is added.
            clearType = intent.getStringExtra(CLEAR_TYPE_KEY);
        }
    }

    // [初始化RecyclerView]
    private void initRecyclerView(List<AlbumExt> albums) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the click listener both hold this exact list, so later refreshes that
        // deliver the same list only need `notifyDataSetChanged`.
        adapter = new ClearPhotoAdapter(albums);
        adapter.setOnViewClickListener(new ItemClickListener<Object>() {
            @Override
            public void onClick(int position, @org.jetbrains.annotations.Nullable Object o) {
                // A header shifts adapter positions by one, so with a header, a click at position
                // 1 maps to album index 0.
                if (adapter.getHeaderLayout() != null) {
                    position--;
                }
                // Positions outside the list, such as the footer, skip navigation, but the user
                // tag is still recorded.
                if (CollectionsKt.isIndexInRange(albums, position)) {
                    AlbumExt entity = albums.get(position);
                    String value = JsonUtils.toJson(entity);
                    if (entity != null) {
                        long totalCount = entity.getTotalCount();
                        // Albums with a zero total count do not open the detail screen.
                        if (totalCount != 0) {
                            ClearPhotoDetailActivity.start(ClearPhotoActivity.this, clearType, value);
                        }
                    }
                }
                UmengAnalyticsProxy.addUmengTags(ClearPhotoActivity.this, "使用了智能清理功能的用户");
            }
        });
        mRecyclerView.setAdapter(adapter);

        // 全部清理不需要
        if (clearType != null && !CLEAR_ALL_TYPE.equals(clearType)) {
            addClearAllFooter();
        }
    }

    // [添加全部清理FooterView]
    private void addClearAllFooter() {
        // Reuses the album row layout for the footer card and overrides its texts and icon below.
        View customView = LayoutInflater.from(this).inflate(R.layout.item_clear_photo, null);

        FrameLayout fl_item_clear_photo = customView.findViewById(R.id.fl_item_clear_photo);
        Group group = customView.findViewById(R.id.group);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        TextView tv_title = customView.findViewById(com.seldeno.recover.R.id.tv_title);
        ImageView iv_icon = customView.findViewById(R.id.iv_icon);

        tv_title.setText("全盘图片清理");
        tv_content.setText("全盘扫描，极速释放内存");
        // Hides the group in the reused row layout, leaving only the title, content and icon.
        ViewKt.makeGone(group);
        iv_icon.setImageResource(R.mipmap.main_ic_clear_all);

        adapter.addFooterView(customView);
        fl_item_clear_photo.setOnClickListener(v -> {
            // 全局清理卡片点击
            UmengAnalyticsProxy.trackEvent(this, "global_clean_card_click");
            // Reopens this screen in clear-all mode with the default title and a 0–0 range, then
            // finishes this instance so back navigation skips it.
            start(this, CLEAR_ALL_TYPE, "智能清理", 0, 0);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // [弹出评分框]
    @Subscriber(tag = "tag_show_rating_dialog")
    public void showRatingDialog(boolean showToPicnet) {
        // Receives event-bus posts tagged `tag_show_rating_dialog`; the dialog is shown here only
        // when the flag is false.
        Logger.info("[ClearPhotoActivity:271-showRatingDialog]:[显示评分框]---> 在首页展示: " + showToPicnet);

        //显示评分框
        if (!showToPicnet) {
            new RatingDialogFragment().showDialog(this);
        }

    }

    @Nullable
    @Override
    public Observer<Boolean> addPhotosObserver(@NotNull List<PhotoEntity> newPhotos) {
        return null;
    }

    @Override
    protected void applyStatusBarStyle() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 读取Intent传进来的参数
        readIntentExtras();

        // 初始化界面
        mIvTitle3Left.setImageResource(R.mipmap.ic_back);
        // A null or empty title falls back to the default title string.
        mTvTitle3Title.setText(TextUtils.isEmpty(title) ? "智能清理" : title);

        // 查询数据
        mPresenter.onRangeChanged(queryStartTime, queryEndTime);
        // Compares the raw title, so a missing title, even though it is displayed as the default,
        // does not record a use.
        if ("智能清理".equalsIgnoreCase(title)) {
            new SmartClearFunction().recordUsed();
        }

        UmengAnalyticsProxy.addUmengTags(ClearPhotoActivity.this, "浏览了智能清理功能的用户");
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerClearPhotoComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_clear_photo;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Observer<List<AlbumExt>> albumsRefreshObserver() {
        // Records whether this load produced any albums before refreshing the UI.
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onNext(List<AlbumExt> albums) {
                super.onNext(albums);
                if (albums != null && albums.isEmpty()) {
                    UmengAnalyticsProxy.trackEventPair(ClearPhotoActivity.this, "smart_clean_page_show", "无数据");
                } else {
                    UmengAnalyticsProxy.trackEventPair(ClearPhotoActivity.this, "smart_clean_page_show", "有数据");
                }
                // Errors from `refreshData` are logged and never reach the observer's error path.
                try {
                    refreshData(albums);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        };
    }

    @Override
    public Observer<List<AlbumExt>> albumsObserver() {
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onNext(List<AlbumExt> albums) {
                try {
                    refreshData(albums);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Dropping the adapter makes the next `refreshData` build a new one around the
                // incoming list, and the header is reset to scanning with a size of 0.
                adapter = null;
                updateScanState(false, 0);
            }
        };
    }

    // [显示空页面]
    private void showEmptyView() {
        mFlContainer.removeAllViews();

        View customView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        ImageView iv_empty_img = customView.findViewById(R.id.iv_empty_img);
        TextView tv_empty_text1 = customView.findViewById(R.id.tv_empty_text1);
        TextView tv_empty_text2 = customView.findViewById(R.id.tv_empty_text2);
        TextView btn_empty_button = customView.findViewById(R.id.btn_empty_button);

        mFlContainer.addView(customView);
        ViewKt.makeGone(tv_empty_text2);
        tv_empty_text1.setText("哇！照片都很精致，快去浏览吧。");
        ViewKt.makeGone(btn_empty_button);
    }

    // [刷新数据]
    private void refreshData(List<AlbumExt> albums) {
        Logger.info("[ClearPhotoActivity] [refresh]");
        // A null or empty list replaces the container contents with the empty layout and returns
        // before any header update.
        if (albums == null || albums.isEmpty()) {
            showEmptyView();
            return;
        }

        long totalSize = 0;
        // 统计垃圾图总大小
        for (AlbumExt album : albums) {
            // Each album recomputes its size before it is read, so the total reflects current
            // contents.
            album.updateTotalSize();
            totalSize += album.getTotalSize();
        }

        // 更新扫描状态
        boolean scanState = true;
        // The flag ends true only if every album is a screenshots album or has a ratio of 100. For
        // example, ratios 100 then 60 give false at the second album, and the loop breaks. The
        // list is non-empty here, so the loop runs at least once.
        for (AlbumExt album : albums) {
            scanState = album instanceof ScreenshotsAlbum || album.getRatio() == 100;
            if (!scanState)
                break;
        }

        if (scanState) {
            updateScanState(true, totalSize);
        } else {
            updateScanState(false, totalSize);
        }

        // 创建适配器
        if (adapter == null) {
            initRecyclerView(albums);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // [更新扫描状态]
    private void updateScanState(boolean scanState, long totalSize) {
        // While scanning, each call starts a fresh linear rotation of 1600 ms per turn that
        // repeats forever and keeps its final frame.
        if (!scanState) {
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1600);
            rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimation.setFillAfter(true);

            iv_rotate.startAnimation(rotateAnimation);
            tv_size.setTextColor(Color.parseColor("#FF9C00"));
            tv_mb.setTextColor(Color.parseColor("#FF9C00"));
            tv_state.setTextColor(Color.parseColor("#FF9C00"));
            tv_state.setText("垃圾扫描中...");
        } else {
            // When scanning is done, the rotation stops and the texts switch to the finished
            // colour and message.
            iv_rotate.clearAnimation();
            tv_size.setTextColor(Color.parseColor("#FF2400"));
            tv_mb.setTextColor(Color.parseColor("#FF2400"));
            tv_state.setTextColor(Color.parseColor("#FF2400"));
            tv_state.setText("垃圾图片可清理");

            // The size pops in from its centre once, on the first finished update only.
            if (scaleAnimation == null) {
                scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);

                tv_size.startAnimation(scaleAnimation);
            }
        }

        // Integer division truncates the value, for example 3,670,016 → 3.5 → 3.
        tv_size.setText(String.valueOf((int) (totalSize / 1024 / 1024)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the detail screen reloads the albums.
        mPresenter.loadClearablePhotos();
    }

    @OnClick(R.id.btn_title3_left_1)
    public void onViewClicked() {
        finish();
    }

    // [打开Activity的简便方法]
    public static void start(Context context, String clearType, String title, long queryStartTime, long queryEndTime) {
        // Does nothing when `createIntent` returns null, which happens for a null context.
        Intent intent = createIntent(context, clearType, title, queryStartTime, queryEndTime);

        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
