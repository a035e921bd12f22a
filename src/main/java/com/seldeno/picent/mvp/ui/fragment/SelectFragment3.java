/*
 * Photo picker built on PhotoListFragment3. setData takes a key, looks the album up in the
 * JsonUtils store, and loadAlbum asks the presenter for that album's photos. observeMediaData
 * fills photoList, the day group map and the day view, then requests scrollbar data, which
 * observeScrollbar passes to the fast scroller. Taps add photos to selectedPhotoSet up to
 * maxLimitNumber, refreshData writes the count into the SelectPhotosActivity title, and
 * setLoadState switches the state view, the re-select button and the photo container.
 * showSelectGuide can lay a one-time guide over the first photo of the list.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.mvp.model.entity.MediaData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.ScrollbarData;
import com.seldeno.picent.mvp.presenter.PhotoPresenter;
import com.seldeno.picent.mvp.ui.activity.SelectPhotosActivity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.DayPhotoFragment;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 选择照片
 */
public class SelectFragment3 extends PhotoListFragment3 {
    private int maxSelectCount = 15;
    /**
     * Key received in setData; the album stored under it is removed again in onDestroyView.
     */
    private String albumTag;
    @BindView(R.id.fl_photo_container)
    FrameLayout mFlPhotoContainer;

    /**
     * 是否已经显示过照片转视频功能引导
     */
    private boolean isGuideShown(){
        // Without an activity there are no preferences to read, so the guide counts as already
        // shown.
        if(getActivity() == null){
            return true;
        }
        SharedPreferences newbieGuide = getActivity().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // Either a count above zero under the same label that showSelectGuide passes to setLabel,
        // or the flag saved by the guide's skip button, marks the guide as shown.
        return newbieGuide.getInt("guide_photo_to_video_select", 0) > 0 || DataHelper.getStringSF(getActivity(), "key_photo_to_video_skip_guide") != null;
    }

    /**
     * The guide can only be placed after the list has been laid out, because the highlight needs
     * the screen rectangle of the first photo's view.
     */
    private void showSelectGuide() {
        //忽略
        if (DataHelper.getStringSF(getActivity(), "key_photo_to_video_skip_guide") != null) {
            return;
        }

        if(getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            UmengAnalyticsProxy.reportError(getActivity(), "activity已销毁");
            return;
        }

        // dayView is created in initParams, which must have run before this.
        RecyclerView recyclerView = dayView.getRecyclerView();

        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // If no view exists at position 1 yet, the rectangle stays empty and the highlight
                // has no size.
                View targetView = layoutManager.findViewByPosition(1);  //此处需要找到第一个展示的照片
                Rect target = new Rect();
                if (targetView != null) {
                    targetView.getGlobalVisibleRect(target);
                }

                RectF mRectF = new RectF();
                mRectF.set(target);

                // The listener removes itself on its first layout pass, so the guide is built once
                // and not on every relayout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Tapping the highlighted area removes the guide layer.
                HighlightOptions highlightOptions = new HighlightOptions.Builder()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (v instanceof GuideLayout) {
                                    ((GuideLayout) v).remove();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .build();

                // Posting defers showing the guide until the current layout pass has finished.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The label with a show count of 1 and alwaysShow(false) limits the guide
                        // to a single showing under this label.
                        Builder guideBuilder = NewbieGuide.with(SelectFragment3.this)
                                .setLabel("guide_photo_to_video_select")
                                .setShowCounts(1)
                                .alwaysShow(false)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLightWithOptions(mRectF, highlightOptions)
                                        .setEverywhereCancelable(false)
                                        .setLayoutRes(R.layout.layout_photo_to_video_guide2, R.id.tv_guide_skip)
                                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                            @Override
                                            public void onLayoutInflated(View view, final Controller controller) {
                                                TextView mTvSkip = view.findViewById(R.id.tv_guide_skip);
                                                mTvSkip.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @SensorsDataInstrumented
                                                    public void onClick(View v) {
                                                        //把标签保存起来，保证只显示一次
                                                        DataHelper.setStringSF(getActivity(), "key_photo_to_video_skip_guide", "true");
                                                        controller.remove();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    }
                                                });
                                            }
                                        })
                                );
                        // When a window is available the guide is anchored to the whole decor
                        // view, so it covers the title bar as well.
                        if(getActivity() != null && getActivity().getWindow() != null) {
                            guideBuilder.anchor(getActivity().getWindow().getDecorView());
                        }
                        //显示引导层
                        guideBuilder.show();
                    }
                });
            }
        });
    }

    public static SelectFragment3 newInstance() {
        return new SelectFragment3();
    }

    /**
     * Smallest number of photos the host page asks for; the largest is maxLimitNumber.
     */
    public int minLimitNumber;

    /**
     * A picker for the host page's type (ImageChooseActivity's TYPE_*) that starts with the
     * photos chosen before already selected.
     */
    public static SelectFragment3 newInstance(String pageType, List<PhotoEntity> chosenPhotos) {
        SelectFragment3 fragment = new SelectFragment3();
        // A null list leaves the picker starting with nothing selected.
        if (chosenPhotos != null) {
            fragment.selectedPhotoSet.addAll(chosenPhotos);
        }
        return fragment;
    }

    /**
     * Leaving the picker asks first once photos are selected, so a selection is not lost by a
     * stray back press.
     */
    public boolean shouldConfirmExit() {
        return !selectedPhotoSet.isEmpty();
    }

    /**
     * The photo chooser page shows the selection in its chosen strip as well.
     */
    @Override
    protected void onMediaUpdated() {
        if (getActivity() instanceof com.seldeno.picent.mvp.ui.activity.ImageChooseActivity) {
            ((com.seldeno.picent.mvp.ui.activity.ImageChooseActivity) getActivity()).refreshChosenPhotos();
        }
    }

    @Override
    @org.jetbrains.annotations.NotNull
    protected ItemClickListener<View> createViewLayoutListener() {
        return null;
    }

    @Override
    protected void setLoadState(int loadState) {
        // Acts only when hosted by SelectPhotosActivity; under any other host the load state
        // changes nothing.
        if (getActivity() instanceof SelectPhotosActivity) {
            SelectPhotosActivity activity = (SelectPhotosActivity) getActivity();

            TextView mTvReselect = (TextView) activity.getTitleView().findViewById(R.id.tv_re_select);
            // 1 加载中, 2 出错, 3 无照片, 100 有照片
            switch (loadState) {
                case 1:
                case 2:
                case 3:
                    // While loading, on error or with no photos, the re-select button is hidden
                    // and the photo container is removed from layout, leaving the state view.
                    ViewKt.makeInvisible(mTvReselect);
                    ViewKt.makeGone(rootView.findViewById(R.id.fl_container));
                    break;
                case 100:
                    // With photos loaded, re-select is hidden only if photoList is empty.
                    ViewKt.setInvisibleIf(mTvReselect, photoList.isEmpty());
                    ViewKt.setVisible(rootView.findViewById(R.id.fl_container));
                    break;
            }

            StateView2 mStateView = rootView.findViewById(R.id.state_view);
            mStateView.setStateType(loadState);
            mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
                @Override
                public void onClick(int stateType) {
                    // The retry button loads a new AllPhotoAlbum2 through snippetLoadPhotoList
                    // instead of reloading the album from setData.
                    mPresenter.snippetLoadPhotoList(new AllPhotoAlbum2());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select;
    }

    @Override
    public void initListeners() {
        loadAlbum();
    }

    @Override
    public void refreshData() { //刷新标题栏
        // Only a SelectPhotosActivity host gets a title. With 0 photos selected it shows the
        // choose prompt; with 3 it shows "已选择3项".
        if(getActivity() instanceof SelectPhotosActivity) {
            String titleStr;
            if (selectedPhotoSet.size() == 0) {
                titleStr = "请选择照片";
            } else {
                titleStr = "已选择" + selectedPhotoSet.size() + "项";
            }
            ((SelectPhotosActivity) getActivity()).setTitleBar(titleStr);
        }
    }

    @Override
    @org.jetbrains.annotations.NotNull
    protected Intent createSelectIntent() {
        Intent intent = super.createSelectIntent();
        // The select intent built by the parent also gets PARAM_UNLOCK_NUMBER_LIMIT set to true.
        intent.putExtra("PARAM_UNLOCK_NUMBER_LIMIT", true);
        return intent;
    }

    @Override
    @Nullable
    public Observer<List<PhotoEntity>> photosObserver() {
        return new BaseObserver<List<PhotoEntity>>() {
            @Override
            public void onNext(List<PhotoEntity> photoEntities) {
                // Each emission replaces the whole selection rather than merging into it, then the
                // title is refreshed.
                selectedPhotoSet.clear();
                selectedPhotoSet.addAll(photoEntities);
                refreshData();
            }
        };
    }

    @Override
    public void initParams() {
        // dayView created here is used by bindViewEvents, by the observers and by showSelectGuide,
        // so this must run before any of them. The last-select count is set from spanCount and the
        // most selectable from maxLimitNumber.
        isSelectMode = true;
        dayView = new DayPhotoFragment(getActivity());
        dayView.hideCheckBox();
        dayView.setHeaderStyle(5);
        dayView.setLastSelectCount(spanCount);
        dayView.setMaxSelectable(maxLimitNumber);

    }

    public void loadAlbum() {
        // album comes from setData, so setData has to be called before the listeners are set up.
        mPresenter.getPhotoData(getActivity(), album);
    }

    @Override
    @Nullable
    public Observer<ScrollbarData> observeScrollbar() {
        return new BaseObserver<ScrollbarData>() {
            @Override
            public void onNext(ScrollbarData scrollbarData) {
                // The fast scroller gets photoList2, the day list saved by the last media update,
                // before the new scrollbar data is applied to the day view.
                FastScroller ui = dayView.getFastScroller();
                if (ui != null) {
                    ui.setData(photoList2);
                }
                dayView.setScrollBarData(scrollbarData, true);
            }
        };
    }

    @Override
    @Nullable
    public Observer<MediaData> observeMediaData() {
        return new BaseObserver<MediaData>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The loading state is shown only when nothing is listed yet, so a reload keeps
                // the current photos on screen.
                if (photoList.isEmpty()) {
                    setLoadState(1);
                }
            }

            @Override
            public void onNext(MediaData albumData) {
                // Without an album the update is dropped and only an error is reported, leaving
                // the screen as it was.
                if (album != null) {

                    // Locking on the album keeps two updates for it from interleaving while the
                    // shared list and map are rebuilt.
                    synchronized (album) {
                        photoList.clear();
                        photoList.addAll(albumData.getMediaList());
                        // The new photo list is added to the JsonUtils store and its key is kept
                        // in albumKey.
                        albumKey = JsonUtils.add(photoList);
                        if (!selectedPhotoSet.isEmpty()) {
                            // Selected photos that no longer exist in the new data are removed
                            // from the selection.
                            mTransformPresenter.removeIfNotExistFromList(selectedPhotoSet);
                        }

                        if (photoList.isEmpty()) {
                            setLoadState(3);
                        } else {
                            setLoadState(100);
                            // The day map is wrapped read-only before it goes to the day view and
                            // is copied into dayGroupMap.
                            Map unmodifiableMap = Collections.unmodifiableMap(albumData.getDayMap());

                            dayView.setHeaderPhotoMap(unmodifiableMap);
                            dayGroupMap.clear();
                            dayGroupMap.putAll(unmodifiableMap);

                            // The container's children are replaced by the day view's view, so
                            // repeated updates do not stack copies of it.
                            mFlPhotoContainer.removeAllViews();
                            View allView = dayView.getView();
                            mFlPhotoContainer.addView(allView);
                            if (getView() != null) {
                                getView().requestLayout();  //强制刷新
                            }

                            photoList2 = albumData.getDayMultiList();
                            dayView.setMultiItemsAndRefresh(albumData.getDayMultiList());

                            // Asks for scrollbar data for the new day list; the result comes back
                            // through observeScrollbar.
                            mPresenter.getScrollbarData(album, albumData.getDayMultiList(), albumData.getDayMap());
                            dayView.checkHeaderStatus();
                        }
                    }
                } else {
                    UmengAnalyticsProxy.reportError(getActivity(), "mAlbumExt = null");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failed load switches to the error state, whose button retries through
                // setLoadState's listener.
                setLoadState(2);
            }
        };
    }

    @Override
    public void bindViewEvents(@org.jetbrains.annotations.NotNull View view) {
        super.bindViewEvents(view);
        dayView.setClickCallback(new ItemClickListener<PhotoEntity>() {
            @Override
            public void onClick(int position, @Nullable PhotoEntity photoEntity) {
                // A tap adds the photo only while fewer than maxLimitNumber are selected. At the
                // limit the photo is unchecked and a toast is shown: with maxLimitNumber 9 and 9
                // selected, a tenth tap shows "最多选择9项哦".
                if (maxLimitNumber <= maxSelectCount) {
                    if (selectedPhotoSet.size() < maxLimitNumber) {
                        selectedPhotoSet.add(photoEntity);
                        photoEntity.setViewChecked(true);
                    } else {
                        photoEntity.setViewChecked(false);
                        ToastUtil.showToast(getActivity(), "最多选择" + maxLimitNumber + "项哦");
                    }

                } else {
                    if (selectedPhotoSet.size() < maxLimitNumber) {
                        selectedPhotoSet.add(photoEntity);
                        photoEntity.setViewChecked(true);
                    } else {
                        photoEntity.setViewChecked(false);
                        ToastUtil.showToast(getActivity(), "最多选择" + maxLimitNumber + "项哦");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the album stored under albumTag, the key received in setData().
        JsonUtils.remove(albumTag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page-show event is tracked on every resume, not only the first.
        EventTracker.onEventInternal("照片选择页展示", getActivity(), "all_photo_select_page_show", "function", "新建分类");
    }

    @Override
    public void setData(@Nullable Object data) {
        // data must be a String key, or the cast throws. The album is replaced only when the
        // stored value is an AlbumExt; otherwise the previous album stays.
        String key = (String) data;
        albumTag = key;
        Object stored = JsonUtils.get(key);
        if (stored instanceof AlbumExt) {
            this.album = (AlbumExt) stored;
        }
    }
}
