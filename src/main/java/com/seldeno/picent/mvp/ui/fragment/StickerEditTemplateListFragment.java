/*
 * Shows one category of sticker templates as a horizontal list and drives template choice in the
 * hosting StickerEditActivity. Lifecycle order matters: onAttach stores the activity, onCreate
 * reads the category from the arguments, initData builds the adapter and then its listeners, and
 * lazyLoad asks the presenter for templates, whose result arrives through the observer from
 * observeStickerTemplates. A click marks the template as selected in the activity and either
 * applies it at once or downloads it first, reporting progress on the row's holder. The selected
 * template lives in the activity, while the list itself is mTemplates here.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.contract.StickerTemplateContract;
import com.seldeno.picent.di.component.DaggerStickerEditTemplateListFragmentComponent;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.presenter.StickerEditTemplateListPresenter;
import com.seldeno.picent.mvp.ui.activity.StickerEditActivity;
import com.seldeno.picent.mvp.ui.adapter.StickerEditTemplateListAdapter;
import com.seldeno.picent.mvp.ui.holder.StickerEditTemplateListHolder;
import com.seldeno.picent.mvp.ui.widget.SmallStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个换发型模版列表界面
 */
public class StickerEditTemplateListFragment extends BaseAlbumFragment<StickerEditTemplateListPresenter>
        implements StickerTemplateContract.StickerTemplateView {
    /**
     * newInstance writes and onCreate reads these keys, so both must keep using the same
     * constants.
     */
    private static final String ARG_CATEGORY_ID = "param1";
    private static final String ARG_AUTO_SELECT = "param2";

    // 当前界面展示的模板列表
    private List<StickerTemplateEntity> mTemplates = new ArrayList<>();
    /**
     * Stays 0 when no arguments were set, and becomes -1 when arguments exist but lack this key.
     */
    private int categoryId;
    private boolean mAutoSelect;

    /**
     * Set only in onAttach; the click handler and the download callbacks dereference it without a
     * null check.
     */
    private StickerEditActivity mActivity;

    @BindView(R.id.state_cetl_template)
    SmallStateView mStateTemplate;
    @BindView(R.id.rv_cetl_template)
    RecyclerView mRvTemplate;

    private StickerEditTemplateListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_edit_template_list;
    }

    /**
     * initRecyclerView must come first because initListeners registers on mAdapter, which would
     * still be null otherwise.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListeners();
    }

    /**
     * The retry call uses the same arguments as lazyLoad, so keep the two in step.
     */
    private void initListeners() {
        // 加载失败后重试
        mStateTemplate.setOnRetryClickListener(
                v ->
                        mPresenter.onStickerTemplatesLoaded(categoryId, "", 200)
        );

        // 点击模板，展示效果图
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps and stale positions are dropped before any state changes.
                if (!RepeatClickUtils.canClick()) return;
                if (!CollectionsKt.isIndexInRange(mTemplates, position)) return;
                StickerTemplateEntity currentModel = mTemplates.get(position);
                EventTracker.onEventWithFragment("换发型功能页点击底部模板", StickerEditTemplateListFragment.this, "hairstyle_preview_watermark_dialog_mian_click",
                        "hairstyle_template", currentModel.getTitle()
                );
                // 重置选中标志
                StickerTemplateEntity previewModel = mActivity.getTemplate();
                // If the tapped template is already the selected one, it is cleared here and set
                // again just below, so it ends up selected.
                if (previewModel != null) {
                    previewModel.setSelected(false);
                    previewModel.setDownloading(false);
                }
                // 更新选中模板
                currentModel.setSelected(true);
                // The activity holds the single current template, and its flags are what the next
                // click resets.
                mActivity.setTemplate(currentModel);
                // 刷新列表
                mAdapter.notifyDataSetChanged();
                //本地存在此模版，直接展示，反之下载模版，下载成功后展示
                if (currentModel.isDownloaded()) mActivity.applyTemplate(currentModel);
                else {
                    // 清除之前请求
                    mActivity.disposeSubscription();
                    // 重新下载
                    downloadTemplate(currentModel, position);
                }
            }
        });
    }

    /**
     * Starts a download for the given template. A null template or a missing activity or network
     * connection only shows a toast.
     */
    private void downloadTemplate(StickerTemplateEntity template, final int position) {
        if (template == null) {
            ToastUtil.showToast(mContext, "下载失败");
            return;
        }
        // The activity is checked before the network call, because isNetworkConnected receives
        // mActivity.
        if (mActivity == null || !com.jess.arms.utils.DeviceUtils.isNetworkConnected(mActivity)) {
            ToastUtil.showToast(mContext, "网络有问题，请稍后重试");
            return;
        }
        // The holder is looked up once, before the download starts; it is null when that row is
        // not laid out, so each callback checks it.
        final StickerEditTemplateListHolder currentHolder = findHolder(position);
        DownloadUtils.downloadStickerTemplate(getActivity(), template, new DownloadTaskListener<StickerTemplateEntity>() {
            @Override
            public void onTaskComplete(@NonNull DownloadTask<StickerTemplateEntity> task) {
                // The task's progress percent is truncated to an int, so for example 42.9 is shown
                // as 42.
                if (currentHolder != null)
                    currentHolder.updateDownloadProgress(template, (int) task.getProgress().getPercent());
            }

            @Override
            public void onTaskStart(@NonNull DownloadTask<StickerTemplateEntity> task) {
                if (currentHolder != null) currentHolder.updateDownloadProgress(template, 100);
                template.setDownloading(false);
                // 下载成功，预览当前模版效果
                mActivity.applyTemplate(template);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<StickerTemplateEntity> task) {
                mActivity.setSubscription(task.getDisposable());
                if (currentHolder != null) currentHolder.updateDownloadProgress(template, 0);
                template.setDownloading(true);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<StickerTemplateEntity> task) {
                if (currentHolder != null) currentHolder.updateDownloadProgress(template, -1);
                template.setDownloading(false);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                ToastUtil.showToast(mContext, "下载失败");
            }
        });
    }


    /**
     * The only assignment of mPresenter comes from this inject call, and lazyLoad and the retry
     * listener depend on it.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerStickerEditTemplateListFragmentComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * categoryId and autoSelect go into the arguments bundle.
     */
    public static StickerEditTemplateListFragment newInstance(int categoryId, boolean autoSelect) {
        StickerEditTemplateListFragment fragment = new StickerEditTemplateListFragment();
        Bundle args = new Bundle();
        // For example, newInstance(7, true) stores 7 and true, which onCreate then reads back as
        // categoryId 7 and mAutoSelect true.
        args.putInt(ARG_CATEGORY_ID, categoryId);
        args.putBoolean(ARG_AUTO_SELECT, autoSelect);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        // 初始化 RecyclerView 布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvTemplate.setLayoutManager(manager);

        // 初始化 Adapter，并设置给 RecyclerView
        mAdapter = new StickerEditTemplateListAdapter(mContext, mTemplates);
        // The adapter is built over mTemplates itself, and onNext refills that same list in place
        // before notifying it.
        mAdapter.bindToRecyclerView(mRvTemplate);
    }

    /**
     * The null check makes this callable before initData has built the adapter.
     */
    public void refreshList() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public Observer<List<StickerTemplateEntity>> observeStickerTemplates() {
        return new BaseObserver<List<StickerTemplateEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // State 2 is shown as soon as loading is subscribed; onNext sets 1 or 3 and
                // onError sets 3.
                mStateTemplate.setStateType(2);
            }

            @Override
            public void onNext(List<StickerTemplateEntity> templates) {
                // An empty result shows state 3 and leaves the existing mTemplates and adapter
                // unchanged.
                if (templates.isEmpty()) {
                    mStateTemplate.setStateType(3);
                } else {
                    mStateTemplate.setStateType(1);
                    mTemplates.clear();
                    mTemplates.addAll(templates);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs before the state view switches to 3.
                super.onError(e);
                mStateTemplate.setStateType(3);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any host other than
        // StickerEditActivity.
        mActivity = (StickerEditActivity) context;
    }

    /**
     * Returns null when there is no adapter or when the view at that position is missing or not a
     * StickerEditTemplateListHolder.
     */
    private StickerEditTemplateListHolder findHolder(int position) {
        if (mAdapter == null) return null;
        RecyclerView.ViewHolder viewHolder = mAdapter.findViewHolderAtPosition(position);
        if (viewHolder instanceof StickerEditTemplateListHolder) {
            return (StickerEditTemplateListHolder) viewHolder;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreate runs before initData and lazyLoad, so categoryId is set before the first
            // request uses it.
            categoryId = getArguments().getInt(ARG_CATEGORY_ID, -1);
            mAutoSelect = getArguments().getBoolean(ARG_AUTO_SELECT);
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads the category read in onCreate; the retry listener repeats this same call.
        mPresenter.onStickerTemplatesLoaded(categoryId, "", 200);
    }
}
