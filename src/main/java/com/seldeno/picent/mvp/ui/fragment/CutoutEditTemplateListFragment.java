/*
 * Shows one category's cutout background templates in a horizontal list inside the cutout editor,
 * and turns a tap into a template change there. When the fragment is lazily loaded, the
 * presenter's request feeds the observer returned by observeCutoutTemplates. That observer drives
 * the state view, refills the shared templates list the adapter reads, may insert the editor's
 * default template, and re-marks the editor's current choice. A tap goes through selectTemplate to
 * applySelection, which clears the previous choice, stores the new one in the host activity, and
 * then either loads it at once or downloads it first. The host activity holds the selected
 * template and the pending disposables, so it must be a CutoutEditActivity and must be attached
 * before any of this runs.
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
import com.seldeno.picent.contract.CutoutTemplateContract;
import com.seldeno.picent.di.component.CutoutEditTemplateListComponent;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.presenter.CutoutEditTemplateListPresenter;
import com.seldeno.picent.mvp.ui.activity.CutoutEditActivity;
import com.seldeno.picent.mvp.ui.adapter.CutoutEditTemplateListAdapter;
import com.seldeno.picent.mvp.ui.holder.CutoutEditTemplateListHolder;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import lib.log.core.Logger;

/**
 * 抠图-编辑页-模板列表
 *
 */
public class CutoutEditTemplateListFragment extends BaseAlbumFragment<CutoutEditTemplateListPresenter> implements CutoutTemplateContract.CutoutTemplateView {

    /**
     * Packs the category id and the custom-entry flag into the arguments bundle, which onCreate
     * reads back, so both values survive the system recreating the fragment.
     */
    public static CutoutEditTemplateListFragment newInstance(int categoryId, boolean hasCustomEntry) {
        CutoutEditTemplateListFragment instance = new CutoutEditTemplateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY_ID, categoryId);
        bundle.putBoolean(ARG_HAS_CUSTOM_ENTRY, hasCustomEntry);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Bundle keys shared by newInstance and onCreate; changing one without the other loses the
     * value.
     */
    private static final String ARG_CATEGORY_ID = "param1";
    private static final String ARG_HAS_CUSTOM_ENTRY = "param2";

    @BindView(R.id.rv_cetl_template) RecyclerView mRvTemplate;
    @BindView(R.id.state_cetl_template) SmallStateView mStateTemplate;

    private int categoryId;
    private boolean hasCustomEntry;
    /**
     * Set only by enableAutoSelect; while it is true, every non-empty load ends by selecting
     * position 0.
     */
    private boolean autoSelectFirst;
    private CutoutEditTemplateListAdapter adapter;
    /**
     * This same list instance is handed to the adapter in initRecyclerView, so it is cleared and
     * refilled in place; assigning a new list would leave the adapter showing stale items.
     */
    private List<CutoutTemplateEntity> templates = new ArrayList<>();
    private CutoutEditActivity editActivity;

    /**
     * Throttles taps and ignores positions outside templates, so pos 3 in a list of 3 does
     * nothing. It sends the custom-background entry to the editor; any other template is applied
     * and then recorded in tracking events.
     */
    private void selectTemplate(int pos) {
        if (!RepeatClickUtils.canClickWithInterval(200)) {
            return;
        }

        if (!CollectionsKt.isIndexInRange(templates, pos)) {
            return;
        }
        CutoutTemplateEntity template = templates.get(pos);

        // The custom entry is recognised only by its title, so it never becomes the selected
        // template and never starts a download.
        if ("自定义背景".equals(template.getTitle())) {
            editActivity.openCustomBackground();
            return;
        }
        editActivity.setPageSource(null);

        applySelection(template, pos);

        // The lock label comes from unlockType: 0 reports free, and any other value reports
        // locked.
        EventTracker.onEventWithFragment("点击模板", this,
                "switch_bg_preview_switch_template",
                "template", template.getTitle(),
                "lock", template.getUnlockType() == 0 ? "免费" : "加锁",
                "template_ID", template.getTemplateId(),
                "sort_ID", template.getCategoryId(),
                "sort_name", template.getCurrentCategoryName());

        if ("source_emoji".equals(editActivity.getPageSource())) {
            EventTracker.onEventWithFragment("照片表情包入口的编辑页点击模板", this,
                    "photo_detail_emoticons_edit_template_click",
                    "bg_template", template.getTitle(),
                    "bg_sort", template.isDynamicTemplate() ? "动态" : "静态");
        } else if ("source_photo_detail".equals(editActivity.getPageSource())) {
            EventTracker.onEventWithFragment("照片表情包入口的编辑页点击模板", this,
                    "photo_detail_bg_edit_template_click",
                    "bg_template", template.getTitle(),
                    "bg_sort", template.isDynamicTemplate() ? "动态" : "静态");
        }

        AlbumUtils.reportCutoutTemplate(getContext(), template.getTemplateId(), "edit_tem_click");
    }

    /**
     * Fetches a template that is not yet local and shows progress on the row at adapterPos. Both
     * guards show a toast and return, leaving in place the selection that applySelection has
     * already stored.
     */
    private void downloadTemplate(CutoutTemplateEntity template, final int adapterPos) {

        if (template == null || template.getTemplateFile() == null) {
            ToastUtil.showToast(mContext, "下载失败");
            return;
        }

        if (editActivity == null || !com.jess.arms.utils.DeviceUtils.isNetworkConnected(editActivity)) {
            ToastUtil.showToast(mContext, "网络有问题，请稍后重试");
            return;
        }

        // The holder is looked up once, before the download; if the row is off screen it is null,
        // and only notifyItemChanged refreshes the row.
        final CutoutEditTemplateListHolder itemHolder = findHolder(adapterPos);
        DownloadUtils.downloadCutoutTemplate(editActivity, template, new DownloadTaskListener<CutoutTemplateEntity>() {

            @Override
            public void onTaskStart(DownloadTask<CutoutTemplateEntity> task) {

                // In this callback the row is set to 100, the downloading flag is cleared, and the
                // template is passed to loadTemplate and reported as downloaded.
                if (itemHolder != null)
                    itemHolder.updateDownloadState(template, 100);

                template.setDownloading(false);
                if (adapter != null)
                    adapter.notifyItemChanged(adapterPos);

                editActivity.loadTemplate(template);

                AlbumUtils.reportDownloadSuccess(getContext(), template.getTemplateId());
            }

            @Override
            public void onTaskPause(DownloadTask<CutoutTemplateEntity> task) {

                if (itemHolder != null)
                    itemHolder.updateDownloadState(template, -1);

                template.setDownloading(false);
                if (adapter != null)
                    adapter.notifyItemChanged(adapterPos);

                ToastUtil.showToast(mContext, "下载失败");
            }

            @Override
            public void onTaskFail(DownloadTask<CutoutTemplateEntity> task) {

                // Stores the task's disposable in the editor, so applySelection can cancel it
                // through disposeMainDisposable when a different, not yet downloaded template is
                // chosen.
                editActivity.setMainDisposable(task.getDisposable());

                if (itemHolder != null)
                    itemHolder.updateDownloadState(template, 0);

                template.setDownloading(true);
                if (adapter != null)
                    adapter.notifyItemChanged(adapterPos);
            }

            @Override
            public void onTaskComplete(DownloadTask<CutoutTemplateEntity> task) {

                // The cast to int drops any fraction of the percent before it is shown on the row.
                if (itemHolder != null)
                    itemHolder.updateDownloadState(template, (int) task.getProgress().getPercent());
            }
        });
    }

    /**
     * Returns the bound holder only when that position is currently laid out as a
     * CutoutEditTemplateListHolder; it returns null when there is no adapter or no matching view.
     */
    private CutoutEditTemplateListHolder findHolder(int adapterPos) {
        if (adapter == null)
            return null;

        RecyclerView.ViewHolder viewHolder = adapter.findViewHolderAtPosition(adapterPos);
        if (viewHolder instanceof CutoutEditTemplateListHolder) {
            return (CutoutEditTemplateListHolder) viewHolder;
        }

        return null;
    }

    /**
     * Sends the first template request for categoryId; the retry button in bindListeners sends the
     * same request.
     */
    @Override
    protected void lazyLoad() {

        // 请求模板数据
        mPresenter.onCutoutTemplatesLoaded(categoryId, "", 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_edit_template_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: bindListeners sets the item listener on the adapter that initRecyclerView
        // creates.
        initRecyclerView();
        bindListeners();
    }

    /*
     * 模板列表 + 状态页
     **/
    @Override
    public Observer<List<CutoutTemplateEntity>> observeCutoutTemplates() {
        return new BaseObserver<List<CutoutTemplateEntity>>() {

            @Override
            public void onNext(List<CutoutTemplateEntity> response) {

                try {

                    // An empty response leaves the previous templates untouched and only switches
                    // the state view; state 3 is also used for errors.
                    if (response.isEmpty()) {
                        mStateTemplate.setStateType(3);

                        UmengAnalyticsProxy.trackFragmentEventPair("状态页", CutoutEditTemplateListFragment.this, "switch_bg_preview_status_page_show", "没有数据");
                        return;
                    }

                    mStateTemplate.setStateType(1);

                    templates.clear();
                    templates.addAll(response);

                    // The default template goes in at index 1, after the first item, so a response
                    // of [A, B, C] becomes [A, default, B, C]. It is skipped when the editor came
                    // from the custom-background source, and it becomes the editor's template only
                    // if none is chosen yet.
                    if (hasCustomEntry && !"source_custom_background".equals(editActivity.getPageSource())) {
                        CutoutTemplateEntity defaultTemplate = editActivity.createDefaultTemplate();
                        templates.add(1, defaultTemplate);

                        if (editActivity.getTemplate() == null) {
                            editActivity.setTemplate(defaultTemplate);
                        }
                    }


                    CutoutTemplateEntity selected = editActivity.getTemplate();
                    if (selected != null) {

                        DebugLog.logInfo("[CutoutEditTemplateListFragment:460]:[getCutoutTemplateListResult]---> 抠图滚动到指定模板", selected.getTemplateId());

                        // contains and indexOf compare with equals, so the list may hold a
                        // different instance equal to the editor's template. Copying the specified
                        // flag and storing that list instance in the editor keeps the identity
                        // check in applySelection working for it.
                        if (templates.contains(selected)) {
                            int index = templates.indexOf(selected);
                            CutoutTemplateEntity entity = templates.get(index);
                            entity.setSpecified(selected.isSpecified());
                            editActivity.setTemplate(entity);
                            entity.setSelected(true);

                            // The target is two past the selected index, or one past when the
                            // selection is the last item; for example, index 2 of 6 items targets
                            // 4, and index 5 targets 6.
                            if (index == templates.size() - 1) {
                                mRvTemplate.scrollToPosition(index + 1);
                            } else {
                                mRvTemplate.scrollToPosition(index + 2);
                            }
                        }
                    }

                    refreshAdapter();

                    // selectTemplate still applies its click throttle, so a tap made just before
                    // can make this auto-selection return early.
                    if (autoSelectFirst) {
                        selectTemplate(0);
                    }
                } catch (Exception e) {
                    // Any exception while refilling is logged and swallowed, so the state view may
                    // already show content.
                    Logger.logException(e);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mStateTemplate.setStateType(3);

                UmengAnalyticsProxy.trackFragmentEventPair("状态页", CutoutEditTemplateListFragment.this, "switch_bg_preview_status_page_show", "加载失败");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The loading state appears as soon as the request subscribes, before any result
                // arrives.
                mStateTemplate.setStateType(2);

                UmengAnalyticsProxy.trackFragmentEventPair("状态页", CutoutEditTemplateListFragment.this, "switch_bg_preview_status_page_show", "加载中");
            }
        };
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvTemplate.setLayoutManager(layoutManager);

        // The adapter shares templates by reference, and binding it to mRvTemplate is what
        // findHolder later relies on to locate rows.
        adapter = new CutoutEditTemplateListAdapter(mContext, templates);
        adapter.bindToRecyclerView(mRvTemplate);
    }

    private void bindListeners() {

        mStateTemplate.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCutoutTemplatesLoaded(categoryId, "", 200);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectTemplate(position);
            }
        });
    }

    /**
     * Redraws every row, because a selection change flips flags on two items at once, and then
     * turns off change animations on the list.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            RecyclerViewKt.disableChangeAnimations(mRvTemplate);
        }
    }

    /**
     * Called by the editor when this category's page is swiped to: the grid redraws, so its
     * selection marks follow the editor's current template.
     */
    public void onSelected() {
        refreshAdapter();
    }

    /**
     * Makes template the editor's current one. Tapping the same instance again returns early, so
     * nothing is reloaded or downloaded a second time.
     */
    private void applySelection(CutoutTemplateEntity template, int pos) {

        CutoutTemplateEntity selected = editActivity.getTemplate();

        // 选中模板 & 编辑页已选中模板相同，不做调整
        if (selected == template) {
            return;
        }

        // 清楚上一次的选中效果
        if (selected != null) {
            selected.setSelected(false);
            selected.setUnzipping(false);
            selected.setDownloading(false);

            // Only the matching pending work is cancelled: a downloaded previous template may
            // still be unzipping, while one that is not downloaded may still be downloading.
            if (selected.isDownloaded())
                editActivity.disposeZipDisposable();
            else
                editActivity.disposeMainDisposable();
        }

        // 选中当前模板
        template.setSelected(true);
        refreshAdapter();
        editActivity.setTemplate(template);

        // Downloaded templates load at once; others go through downloadTemplate, whose callback
        // calls loadTemplate.
        if (template.isDownloaded()) {
            editActivity.loadTemplate(template);
        } else {
            downloadTemplate(template, pos);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment; every
        // editor call in this class goes through this reference.
        editActivity = (CutoutEditActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key gives -1; with no arguments at all, categoryId stays 0 and
            // hasCustomEntry stays false.
            categoryId = getArguments().getInt(ARG_CATEGORY_ID, -1);
            hasCustomEntry = getArguments().getBoolean(ARG_HAS_CUSTOM_ENTRY);
        }

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component from the app component and this view, then injects this
        // fragment.
        CutoutEditTemplateListComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectCutoutEditTemplateListFragment(this);
    }

    /**
     * The flag is never reset here, so every later non-empty load also selects position 0.
     */
    public void enableAutoSelect() {
        autoSelectFirst = true;
    }
}
