/*
 * Shows a horizontal strip of frame templates for the hosting FrameEditActivity, fetches them page
 * by page through the presenter, and makes the tapped template the activity's current frame. The
 * first request starts from lazyLoad, and load-more requests come from scrolling or the footer
 * retry. Each result arrives in the observer from getTemplateObserver, which sets the state view
 * and footer, appends to templates and restores the activity's earlier choice. The adapter is
 * built with the same templates list, so every change to it is followed by refreshAdapter. A tap
 * that needs a file starts downloadTemplate, whose callbacks update the row and the activity.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.app.view.ToastKt;
import com.seldeno.picent.contract.FrameTemplateContract;
import com.seldeno.picent.app.listener.LoadMoreScrollListener;
import com.seldeno.picent.di.component.DaggerFrameEditTemplateListComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.presenter.FrameEditTemplateListPresenter;
import com.seldeno.picent.mvp.ui.activity.FrameEditActivity;
import com.seldeno.picent.mvp.ui.adapter.FrameEditTemplateListAdapter;
import com.seldeno.picent.mvp.ui.holder.FrameEditTemplateListHolder;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FrameEditTemplateListFragment extends BaseAlbumFragment<FrameEditTemplateListPresenter>
    implements FrameTemplateContract.View {
    /**
     * A page with fewer items than this marks the list as fully loaded: a page of 40 gives 40 <
     * 1000, so allLoaded becomes true.
     */
    private static final int PAGE_SIZE = 1000;
    private static final String ARG_TEMPLATE_TYPE = "param1";
    private static final String ARG_SELECT_FIRST_TEMPLATE = "param2";
    @BindView(R.id.state_fetl_template)
    SmallStateView mStateTemplate;
    @BindView(R.id.rv_fetl_template) RecyclerView mRvTemplate;
    private int templateType;
    private boolean selectFirstTemplate;
    private FrameEditTemplateListAdapter adapter;
    private FrameEditActivity activity;
    /**
     * The adapter is constructed with this list object, and both the item click handler and the
     * observer index into it by adapter position.
     */
    private List<FrameTemplateEntity> templates = new ArrayList<>();
    /**
     * Starts true, so scroll-triggered loading does nothing until a full-size page or an error
     * sets it to false.
     */
    private boolean allLoaded = true;
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener(2) {

        @Override
        public void onLoadMore(int currentPage) {
            // Runs when the scroll listener asks for more; it stops here when the last page was
            // short.
            DebugLog.logInfo("[ThemePageActivity:165]:[onLoadMore]---> 进行自动加载", "当前页数:" + currentPage, "是否全部加载完成:" + allLoaded);
            if(allLoaded) {
                ToastKt.showDebugToast(FrameEditTemplateListFragment.this, "没有新的模板了");
                return;
            }

            loadTemplates(false);
        }
    };
    /**
     * Used as the footer's retry action after an error; it requests the next page without checking
     * allLoaded.
     */
    private View.OnClickListener moreClickListener = v -> {
        UmengAnalyticsProxy.trackEvent(getContext(), "more_theme_card_click");
        loadTemplates(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * The arguments are read back in onCreate, before any request uses templateType.
     */
    public static FrameEditTemplateListFragment newInstance(int templateType, boolean selectFirstTemplate) {
        FrameEditTemplateListFragment fragment = new FrameEditTemplateListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEMPLATE_TYPE, templateType);
        args.putBoolean(ARG_SELECT_FIRST_TEMPLATE, selectFirstTemplate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 进行模板的请求
     *
     * @param setProgressHint : 是否为进入页面时的初始请求
     */
    private void loadTemplates(boolean setProgressHint) {
        if(setProgressHint) {
            DebugLog.logInfo("[ThemePageActivity:908]:[getThemeList]---> 请求相框列表", "初始(进入页面时候的请求)");
            // An empty id asks for the list from its start.
            mPresenter.onTemplatesLoaded(templateType, "", PAGE_SIZE);
        } else {
            FrameTemplateEntity lastTemplate = CollectionsKt.getLastOrNull(templates);
            // With an empty list the id is empty, so this request matches the initial one.
            String lastTemplateId = lastTemplate != null ? lastTemplate.getTemplateId() + "" : "";
            DebugLog.logInfo("[ThemePageActivity:908]:[getThemeList]---> 请求相框列表", "请求更多", lastTemplateId);
            mPresenter.onTemplatesLoaded(templateType, lastTemplateId, PAGE_SIZE);
        }

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before initListeners, which registers its item click listener.
        initRecyclerView();
        initListeners();
    }

    private void initListeners() {
        mStateTemplate.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry always reloads from the start rather than after the last loaded template.
                mPresenter.onTemplatesLoaded(templateType, "", PAGE_SIZE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that canClick rejects are dropped before any state changes.
                if(!RepeatClickUtils.canClick()) {
                    return;
                }

                // Positions outside templates, such as a footer row, are ignored.
                if(!CollectionsKt.isIndexInRange(templates, position)) {
                    return;
                }

                FrameTemplateEntity currentTemplate = templates.get(position);

                EventTracker.onEventWithFragment("相框编辑页点击模板", FrameEditTemplateListFragment.this, "frame_preview_switch_template",
                    "frame_template",
                        currentTemplate.getTitle(),
                        "lock",
                        currentTemplate.getUnlockType() != 0 ? "加锁" : "免费"
                );

                if(activity.fromPhotoDetail)
                {
                    EventTracker.onEventWithFragment("照片加相框入口的编辑页点击模板", FrameEditTemplateListFragment.this, "photo_detail_frame_edit_template_click",
                            "frame_template",
                            currentTemplate.getTitle()
                    );
                }

                FrameTemplateEntity templateEntity = activity.getFrameTemplate();
                // Compared by reference, so tapping the template already shown does nothing; the
                // observer keeps the activity's template pointing at the list's own instance for
                // this check.
                if(currentTemplate == templateEntity) {
                    return;
                }

                // The old selection loses its mark, and the activity's download is cancelled
                // before the new template takes over.
                if(templateEntity != null) {
                    templateEntity.setSelected(false);
                    activity.cancelDownload();
                    templateEntity.setDownloading(false);
                }
                currentTemplate.setSelected(true);
                activity.setFrameTemplate(currentTemplate);
                // A downloaded template is drawn at once; otherwise the selection stays set while
                // the file downloads.
                if(currentTemplate.isDownloaded()) {
                    activity.loadFrameImage();
                } else {
                    //下载相框
                    downloadTemplate(currentTemplate, position);
                }
                // Redraws every row so the selection marks match the new choice.
                refreshAdapter();
            }
        });

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
            false);
        mRvTemplate.setLayoutManager(linearLayoutManager);
        adapter = new FrameEditTemplateListAdapter(mContext, templates);
        adapter.bindToRecyclerView(mRvTemplate);
        // Adds the 12dp dimension as spacing between items.
        RecyclerViewKt.addItemSpacing(mRvTemplate, androidx.recyclerview.widget.RecyclerView.VERTICAL, (int) getResources().getDimension(R.dimen.dp12), 0);
    }

    @Override
    public Observer<List<FrameTemplateEntity>> getTemplateObserver() {
        return new BaseObserver<List<FrameTemplateEntity>>() {
            @Override public void onSubscribe(Disposable d) {
                // State 1 is what onNext sets once templates are shown, so any other state means a
                // first load and uses state 2, while state 1 means load-more and only changes the
                // footer.
                if(mStateTemplate.getStateType() != 1) {//初识
                    mStateTemplate.setStateType(2);
                } else {//加载更多
                    adapter.setFooterState(1, null);
                }
            }

            @Override public void onNext(List<FrameTemplateEntity> frameTemplateEntities) {
                // A page whose items are all present already is ignored. An empty page also
                // returns here when the list is not empty, so allLoaded is left unchanged. With
                // nothing loaded yet, an empty page goes on to the empty state below.
                if(!templates.isEmpty() && templates.containsAll(frameTemplateEntities)) {
                    return;
                }

                // With nothing loaded and an empty page, state 3 is shown and allLoaded keeps its
                // value.
                if(templates.isEmpty() && frameTemplateEntities.isEmpty()) {
                    mStateTemplate.setStateType(3);
                    return;
                } else {
                    // Once content exists the state view moves to 1, so later requests are handled
                    // as load-more in onSubscribe.
                    if(mStateTemplate.getStateType() != 1) {
                        mStateTemplate.setStateType(1);
                    }

                    allLoaded = frameTemplateEntities.size() < PAGE_SIZE;
                    DebugLog.logInfo("[ThemePageActivity:933]:[onNext]---> 模板请求完成", "是否全部加载完成:" + allLoaded,
                        "本次请求到的模板数量:" + frameTemplateEntities.size());
                    if(selectFirstTemplate) {
                        // Each page that gets past the checks above adds the activity's default
                        // template before that page's items; it becomes current only when the
                        // activity has no template yet.
                        FrameTemplateEntity e = activity.createDefaultFrameTemplate();
                        templates.add(e);
                        if(activity.getFrameTemplate() == null) {
                            activity.setFrameTemplate(e);
                        }
                    }

                    adapter.setFooterState(2, null);
                    // Re-arms the scroll listener so the next scroll to the end can fire
                    // onLoadMore again.
                    loadMoreListener.resetState(0, true);
                    templates.addAll(frameTemplateEntities);

                    // 有历史选择，默认选中
                    FrameTemplateEntity template = activity.getFrameTemplate();
                    if(template != null && templates.contains(template)) {
                        // contains and indexOf match by equality, so the activity is then switched
                        // to the instance held in the list, which is the object the rows render
                        // and the tap handler compares by reference.
                        int index = templates.indexOf(template);

                        activity.setFrameTemplate(templates.get(index));
                        activity.getFrameTemplate().setSelected(true);
                        // For index 4 of 10 the strip scrolls to position 7; for the last item,
                        // index 9 of 10, it scrolls to 11.
                        if(index == templates.size() - 1) {
                            mRvTemplate.scrollToPosition(index + 2);
                        } else {
                            mRvTemplate.scrollToPosition(index + 3);
                        }


                    }

                }
                refreshAdapter();

            }

            // allLoaded is cleared so load-more or the footer click can try again. Only a failed
            // first load (no list shown yet) shows the full-area error; a failed load-more keeps
            // the list and its footer retry.
            @Override public void onError(Throwable e) {
                super.onError(e);

                // Re-arms the scroll listener after the failure as well.
                loadMoreListener.resetState(0, true);
                allLoaded = false;
                adapter.setFooterState(3, moreClickListener);
                if(mStateTemplate.getStateType() != 1) {
                    mStateTemplate.setStateType(3);
                }
            }
        };
    }

    /**
     * Public and null-checked because it can be called before initRecyclerView has created the
     * adapter.
     */
    public void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.releaseRecyclerView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FrameEditActivity or this cast throws ClassCastException; the click
        // handler and download callbacks rely on this field.
        activity = (FrameEditActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // Without the argument the type defaults to -1.
            templateType = getArguments().getInt(ARG_TEMPLATE_TYPE, -1);
            selectFirstTemplate = getArguments().getBoolean(ARG_SELECT_FIRST_TEMPLATE);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_frame_edit_template_list;
    }

    /**
     * view 初始化完毕后才可以做view相关的操作
     */
    @Override protected void lazyLoad() {
        loadTemplates(true);
        // The scroll listener is added only after the first request has been sent.
        mRvTemplate.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void setupFragmentComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        // Injection fills mPresenter, which every template request goes through.
        DaggerFrameEditTemplateListComponent
            .builder()
            .appComponent(appComponent)
            .module(this)
            .build()
            .inject(this);
    }

    /**
     * Both guards return after a toast, leaving the selection made by the caller in place.
     */
    private void downloadTemplate(FrameTemplateEntity templateEntity, int position) {
        if(templateEntity == null || templateEntity.getTemplateFile() == null) {
            ToastUtil.showToast(mContext, "下载失败");
            return;
        }
        if(activity == null || !com.jess.arms.utils.DeviceUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(mContext, "网络有问题，请稍后重试");
            return;
        }

        // The holder is looked up once, before the download starts; it is null when the row is not
        // on screen, and then only notifyItemChanged updates that row.
        FrameEditTemplateListHolder itemHolder = findHolder(position);
        DownloadUtils.downloadFrameTemplate(activity, templateEntity,
                new DownloadTaskListener<FrameTemplateEntity>() {
                    @Override
                    public void onTaskStart(@NonNull DownloadTask<FrameTemplateEntity> task) {
                        if(itemHolder != null) {
                            itemHolder.updateDownloadState(templateEntity, 100);
                        }
                        templateEntity.setDownloading(false);
                        if(adapter != null) {
                            adapter.notifyItemChanged(position);
                            adapter.releaseRecyclerView();
                        }

                        activity.loadFrameImage();
                        AlbumUtils.reportThemePageDownload(activity, templateEntity.getTemplateId());

                    }

                    // Treated as a failure: the row shows -1, the flag is cleared, and a toast and
                    // a failure event follow.
                    @Override public void onTaskPause(@NonNull DownloadTask<FrameTemplateEntity> task) {
                        if(itemHolder != null) {
                            itemHolder.updateDownloadState(templateEntity, -1);
                        }
                        templateEntity.setDownloading(false);

                        if(adapter != null) {
                            adapter.notifyItemChanged(position);
                            adapter.releaseRecyclerView();
                        }

                        ToastUtil.showToast(mContext, "下载失败");
                        UmengAnalyticsProxy.trackEventPair(activity, "theme_download_result", "失败");
                    }

                    @Override
                    public void onTaskComplete(@NonNull DownloadTask<FrameTemplateEntity> task) {
                        if(itemHolder != null) {
                            itemHolder.updateDownloadState(templateEntity, (int) task.getProgress().getPercent());
                        }
                    }

                    @Override
                    public void onTaskFail(@NonNull DownloadTask<FrameTemplateEntity> task) {
                        activity.setDownloadTask(task);
                        if(itemHolder != null) {
                            itemHolder.updateDownloadState(templateEntity, 0);
                        }
                        templateEntity.setDownloading(true);
                        if(adapter != null) {
                            adapter.notifyItemChanged(position);
                            adapter.releaseRecyclerView();
                        }
                    }
                });
    }

    /**
     * Returns null when there is no adapter or when the holder at that position is missing or of
     * another type.
     */
    private FrameEditTemplateListHolder findHolder(int position) {
        if(adapter == null) {
            return null;
        }

        RecyclerView.ViewHolder viewHolder = adapter.findViewHolderAtPosition(position);
        return viewHolder instanceof FrameEditTemplateListHolder ? (FrameEditTemplateListHolder) viewHolder : null;
    }
}
