/*
 * Shows a paged list of cutout background templates mixed with native ad entries, and lets the
 * user share a template or download it and move on to choosing a photo. readIntentParams builds
 * two lists from the launch extras: templateList holds only templates and supplies the paging
 * cursor, while allEntities backs the adapter and can also hold ad entries. loadAdConfigs starts
 * the first request through the presenter, and each page selection updates currentEntity and the
 * title and, at the bottom, asks for the next batch. Results come back through the observers
 * returned by templateData and detailWrapperData. Clicks, tracking and lifecycle steps all act on
 * currentEntity, so it must stay in step with the visible page.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.di.component.CutoutTemplateDetailComponentImpl;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.presenter.CutoutTemplateDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.CutoutTemplateDetailAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.holder.CutoutTemplateDetailHolder;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * <p>Description:  抠图模板详情页面</p>
 */

public class CutoutTemplateDetailActivity extends BaseTemplateDetailActivity<CutoutTemplateDetailPresenter>
        implements CutoutTemplateDetailContract.CutoutTemplateDetailView {

    public static final String CATEGORY_ID = "category_id";
    public static final String PARAM_REQUEST_DATA = "param_request_data";
    public static final String PARAM_GUIDE_TO_CUTOUT_TEMPLATE = "param_guide_to_cutout_template";
    /**
     * Static, so the value is shared by every instance and outlives this page; it is only assigned
     * when the launch intent carries the extra, otherwise the previous value stays.
     */
    public static boolean guideToCutoutTemplate;
    /**
     * Set only from the launch intent; the item click listener declares its own local of the same
     * name.
     */
    private CutoutTemplateEntity currentTemplate;
    private CutoutTemplateCategoryEntity category;                   // 模板分类
    /**
     * Holds only real templates, never ad entries; requestMoreTemplate takes its last element as
     * the cursor for the next page.
     */
    private List<CutoutTemplateEntity> templateList;

    /**
     * False means the caller already passed the full list: no request is made, no ad configs are
     * fetched for the detail list, and paging at the bottom is turned off.
     */
    private boolean requestData;        //是否需要获取数据
    /**
     * Filled by loadAdConfigs before the first template request and then reused for every later
     * page request.
     */
    private List<AdConfigDbEntity> adConfigs;

    /**
     * Once true, reaching the bottom no longer requests more; a failed page request sets it back
     * to false.
     */
    private boolean loadedAll;
    /**
     * The entity on the visible page, template or ad; titles, clicks, tracking and ad lifecycle
     * all read it.
     */
    private BaseCutoutTemplateEntity currentEntity;

    /**
     * Only cancelDownload disposes it, and cancelDownload records a cancel event only while it is
     * still active.
     */
    private Disposable downloadDisposable;

    /**
     * Backing list handed to the adapter in createAdapter; every change to it is followed by an
     * adapter notify call so the pages stay in line with the data.
     */
    private List<BaseCutoutTemplateEntity> allEntities;

    /**
     * Number of templates asked for per request after the first, which always asks for one.
     */
    private int pageSize = 10;


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cutout_template_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CutoutTemplateDetailComponentImpl.builder()
                .appComponent(appComponent)
                .cutoutTemplateDetailView(this)
                .build()
                .injectCutoutTemplateDetailActivity(this);
    }

    /**
     * Reads all launch extras and fills both lists before the views exist, so initViews and
     * createAdapter see the starting data.
     */
    @Override
    protected void readIntentParams() {
        super.readIntentParams();
        this.templateList = new ArrayList<>();
        this.allEntities = new ArrayList<>();

        // The extra is compared with the key's own text ignoring case, so only that exact string
        // turns the flag on.
        boolean hasType = getIntent().hasExtra(PARAM_GUIDE_TO_CUTOUT_TEMPLATE);
        if (hasType) {
            String fromType = getIntent().getStringExtra(PARAM_GUIDE_TO_CUTOUT_TEMPLATE);
            guideToCutoutTemplate = PARAM_GUIDE_TO_CUTOUT_TEMPLATE.equalsIgnoreCase(fromType);
        }

        if (getIntent().hasExtra("param_current_template")) {
            // The same object goes into both fields; currentEntity later moves with paging while
            // currentTemplate keeps the launch value.
            currentEntity = currentTemplate = (CutoutTemplateEntity) getIntent().getSerializableExtra("param_current_template");
        }

        if (getIntent().hasExtra(CATEGORY_ID)) {
            Serializable serializableExtra = getIntent().getSerializableExtra(CATEGORY_ID);
            // An extra of any other type is ignored and category stays null, which later maps to
            // category id 0.
            if (serializableExtra instanceof CutoutTemplateCategoryEntity) {
                category = (CutoutTemplateCategoryEntity) serializableExtra;
            }
        }

        if (getIntent().hasExtra("param_pre_template_list")) {
            Serializable serializableExtra = getIntent().getSerializableExtra("param_pre_template_list");

            if (serializableExtra instanceof List) {
                List<CutoutTemplateEntity> list = (List<CutoutTemplateEntity>) serializableExtra;

                // 复制到本页列表，不直接使用传入的列表
                this.templateList.addAll(list);
                this.allEntities.addAll(list);

                // markLastItem receives a copy of allEntities; the copy is built after both lists
                // are filled.
                ArrayList<BaseCutoutTemplateEntity> baseCutoutTemplateEntities = new ArrayList<>(allEntities);
                markLastItem(baseCutoutTemplateEntities);
            }
        }

        // Checked after the pre-template list, so when both extras are present the recommend list
        // replaces what was just added.
        if (getIntent().hasExtra("param_templates")) {
            Serializable serializableExtra = getIntent().getSerializableExtra("param_templates");
            if (serializableExtra instanceof List) {
                // Clearing both lists first keeps templateList and allEntities holding the same
                // templates in the same order.
                this.templateList.clear();
                this.allEntities.clear();
                List<CutoutTemplateEntity> recommendEntities = (List<CutoutTemplateEntity>) serializableExtra;

                this.templateList.addAll(recommendEntities);
                this.allEntities.addAll(recommendEntities);

                ArrayList<BaseCutoutTemplateEntity> baseCutoutTemplateEntities = new ArrayList<>(allEntities);
                markLastItem(baseCutoutTemplateEntities);
            }
        }

        if (currentEntity != null) {
            // indexOf uses equals, so the launch template must equal an entry in the list; if none
            // matches the start position becomes -1.
            initialPosition = templateList.indexOf(currentEntity);
        }

        requestData = getIntent().getBooleanExtra(PARAM_REQUEST_DATA, true); // 默认需要请求数据

        // Example: six templates passed with requestData false gives pageSize 6 and loadedAll
        // true, so swiping to the last page never triggers a request.
        if (!requestData) {
            pageSize = allEntities.size();  // 不需要请求数据的情况下，将获取的数量置为当前列表长度
            loadedAll = true;           // 不需要请求数据的情况下，默认已全部获取
        } else {        //默认获取10条数据
            pageSize = 10;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Only real templates are handed to the presenter; an ad entity, or no launch template,
        // skips this step.
        if (currentEntity instanceof CutoutTemplateEntity) {
            CutoutTemplateEntity templateEntity = (CutoutTemplateEntity) currentEntity;

            mPresenter.onTemplateReady(templateEntity);
        }
        updateTitle(currentEntity);

        trackTemplateView(currentEntity);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 获取广告配置
        loadAdConfigs();

        // 状态监听
        initListener();

        // 记录详情页展示次数
        incrementShowCount();
    }

    /**
     * The detail list request runs only after the ad configs arrive, because the presenter needs
     * them to mix ads into the results.
     */
    private void loadAdConfigs() {
        if (requestData) {
            AdUtil.loadAdConfigListOnMainThread(CutoutTemplateDetailActivity.this, AdPlacementIds.CUTOUT_TEMPLATE_DETAIL_AD_IDS, false, new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> result) {
                    // Stored before the lifecycle check so the configs are kept even if the page
                    // is closing.
                    adConfigs = result;

                    // Stops here when the activity is finishing or destroyed, so no request starts
                    // for a dead page.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // 请求模板
                    String templateId = currentEntity instanceof CutoutTemplateEntity ? ((CutoutTemplateEntity) currentEntity).getTemplateId() : "";
                    // The first request always asks for one item; without a keyword it is scoped
                    // by category (0 when there is none), while a keyword search passes -1 as the
                    // category together with the keyword.
                    if (keyword == null) {
                        int categoryId = category != null ? category.getId() : 0;
                        mPresenter.onTemplateDownload(CutoutTemplateDetailActivity.this, adConfigs, 1, templateId, categoryId, null);
                    } else {    //关键字查询
                        mPresenter.onTemplateDownload(CutoutTemplateDetailActivity.this, adConfigs, 1, templateId, -1, keyword);
                    }
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    // On failure adConfigs stays null and no template request is made from here.
                    DebugLog.logWarning("[CutoutTemplateDetailActivity:348]:[onFailure]---> 获取广告配置失败", code, throwable);
                }
            });
        }

        // 加载广告配置
        AdUtil.loadAdConfigList(CutoutTemplateDetailActivity.this, AdPlacementIds.BG_REWARD_IDS);
    }

    /**
     * Attaches the page-level click handlers; needs the adapter built by the base class first, or
     * no handlers are attached at all.
     */
    private void initListener() {

        if (adapter == null) {
            // With no adapter the failure is only reported and the page gets no click handling.
            UmengAnalyticsProxy.reportErrorWithTag(this, "CutoutTemplateDetailActivity-initListener", "mAdapter=null");
            return;
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                // The position is only range-checked; the action always uses currentEntity, and
                // does nothing when the visible page is an ad.
                if (position < 0 || position >= allEntities.size() || !(currentEntity instanceof CutoutTemplateEntity)) {
                    return;
                }

                // 制作同款
                CutoutTemplateEntity currentTemplate = (CutoutTemplateEntity) currentEntity;
                if (view.getId() == R.id.cv_item_ctdc_create) {
                    // Posts an event under this tag before acting, whichever branch follows.
                    EventBus.getDefault().post(1, "TAG_CLOSE_CUTOUT_TEMPLATE_FINGER");

                    // A template already downloaded goes straight to photo selection; otherwise
                    // the network and mobile-data checks run first.
                    if (currentTemplate.isDownloaded()) {
                        goToSelectPhotoPage();
                    } else {
                        checkMobileDataAndDownload(currentTemplate, position);
                    }

                    trackTemplateEvent("模板详情页做同款点击", "switch_bg_detail_make_same_click");

                    // The extra event is recorded only when the page was opened with a specific
                    // template id.
                    if (hasTemplateId) {
                        EventTracker.onEventInternal("跳转的背景模板详情页做同款点击", CutoutTemplateDetailActivity.this, "jump_in_bg_detail_btn_click"
                                , "template_name", currentTemplate.getTitle());    //模板名称
                    }

                    // 神策埋点
                    SensorsProxy.logInfo("一键换背景点击做同款", "bgSameStyleClick", "bg_template_name", currentTemplate.getTitle(), "is_handpicked", currentTemplate.getUnlockType() != 0);
                    AlbumUtils.reportCutoutTemplate(CutoutTemplateDetailActivity.this, currentTemplate.getTemplateId(), "make_same_click");
                }
            }
        });

        // item内部控件点击事件监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null view or the ad close button falls through to the else branch; any other
                // child only matters if it is the note view.
                if (view != null && view.getId() != R.id.view_native_ad_close) {
                    if (view.getId() == R.id.tv_ctd_note) {
                        CutoutActivity.start(CutoutTemplateDetailActivity.this);
                    }
                } else if (currentEntity instanceof CutoutTemplateAdEntity) {
                    // 广告关闭
                    XcAdHelper.showVipDialog(CutoutTemplateDetailActivity.this, AdPlacementIds.CUTOUT_TEMPLATE_DETAIL_AD_IDS[0], new ResultCallback<Void>() {
                        @Override
                        public void onResult(Void value) {
                            // Runs only when the dialog reports a result; the ad is then removed
                            // at the clicked position.
                            removeAdEntity((CutoutTemplateAdEntity) currentEntity, position);
                        }
                    });
                }
            }
        });
    }

    /**
     * A stored value of zero or less, as on first launch, becomes 1; a stored 4 becomes 5.
     */
    private void incrementShowCount() {
        // 记录详情页展示次数
        int count = DataHelper.getInt(this, "cutout_detail_show_count");
        count = count > 0 ? count + 1 : 1;
        DataHelper.saveInt(this, "cutout_detail_show_count", count);
    }

    @Override
    public Observer<CutoutTemplateEntity> observeTemplate() {
        // Returns the loader subscriber inherited from the base class, so template loads for this
        // page share it.
        return loadSubscriber;
    }

    @Override
    protected void loadTemplates() {
        // Hands the inherited templateId to the presenter; the result arrives in
        // onTemplatesLoaded.
        mPresenter.onTemplateIdChanged(templateId);
    }

    @Override
    protected void onTemplatesLoaded(Object data) {
        if (data instanceof CutoutTemplateEntity) {
            CutoutTemplateEntity cutoutTemplateEntity = (CutoutTemplateEntity) data;
            cutoutTemplateEntity.setShowFooter(false);    //不显示末尾
            allEntities.add(cutoutTemplateEntity);
            templateList.add(cutoutTemplateEntity);
            currentEntity = cutoutTemplateEntity;

            // Both lists change whether or not the adapter exists; only the refresh is skipped.
            if (adapter != null) adapter.notifyDataSetChanged();
            updateTitle(cutoutTemplateEntity);

        }
    }

    @Override
    public BaseObserver<CutoutTemplateEntity> templateData() {
        // Replaces a template already in the list with the updated copy and refreshes just that
        // page; a template not in allEntities is dropped.
        return new BaseObserver<CutoutTemplateEntity>() {
            @Override
            public void onNext(CutoutTemplateEntity t) {
                if (adapter == null) return;
                if (allEntities.contains(t)) {
                    // contains and indexOf use equals, so the first entry equal to t is the one
                    // replaced.
                    int index = allEntities.indexOf(t);
                    allEntities.set(index, t);
                    adapter.notifyItemChanged(index);

                    //关闭改变动画
                    RecyclerViewKt.disableChangeAnimations(mRvContent);
                }
            }
        };
    }

    @Override
    public CutoutTemplateDetailAdapter createAdapter() {
        return new CutoutTemplateDetailAdapter(allEntities);
    }

    /**
     * Called when a page leaves the screen: any running download stops and that page is rebound.
     */
    @Override
    protected void onTemplateReleased(int position, boolean isNext) {
        // 页面释放事件
        DebugLog.logInfo("[CutoutTemplateDetailActivity:142]:[onPageRelease]---> 滑动", "释放位置:" + position, " 下一页:" + isNext);
        cancelDownload();

        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Does nothing when there is no download or it is already disposed, so it is fine to call
     * repeatedly.
     */
    private void cancelDownload() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();

            // 下载取消
            trackTemplateEvent("模板详情页下载取消", "switch_bg_detail_download_cancel");
        }
    }

    /**
     * Called on each page change; position must index allEntities, which includes ad entries.
     */
    @Override
    protected void onTemplateSelected(int position, boolean isReachBottom) {
        // 切换模板
        UmengAnalyticsProxy.trackCategoryEvent("切换模板", CutoutTemplateDetailActivity.this, "switch_bg_detail_switch_page");
        // Stored so the base class starts from this page next time.
        this.initialPosition = position;

        // 页面滑动选中事件
        DebugLog.logInfo("[CutoutTemplateDetailActivity:155]:[onPageSelected]---> 滑动", "选中位置:" + position, "是否是滑动到底部:" + isReachBottom, "数据是否加载完成:" + loadedAll);

        // An out-of-range position keeps the previous currentEntity, and the title and presenter
        // calls below then use that entity.
        if (CollectionsKt.isIndexInRange(allEntities, position)) {
            currentEntity = allEntities.get(position);
        }

        updateTitle(currentEntity);

        if (currentEntity instanceof CutoutTemplateEntity) {
            CutoutTemplateEntity templateEntity = (CutoutTemplateEntity) currentEntity;
            mPresenter.onTemplateReady(templateEntity);
        }

        if (isReachBottom) {
            // 到底了
            if ("source_recommend".equals(pageSource)) {
                ToastUtil.showDebugToast(this, "滑到底了");
            } else {
                // Paging needs both requestData and not loadedAll; a page opened with requestData
                // false stops at its given list.
                if (requestData && !loadedAll) {
                    // 请求更多内容
                    requestMoreTemplate();
                }
            }
        }
    }

    //到底了，请求更多模板
    private void requestMoreTemplate() {
        // With no template yet there is no cursor, so nothing is requested.
        if (templateList == null || templateList.isEmpty()) return;

        // The last real template is the cursor; ad entries in allEntities are skipped because only
        // templateList is read.
        CutoutTemplateEntity lastOrNull = CollectionsKt.getLastOrNull(this.templateList);
        String templateId = lastOrNull != null ? lastOrNull.getTemplateId() : "0";
        DebugLog.logInfo("[CutoutTemplateDetailActivity:562]:[requestMoreTemplate]---> 请求更多模板", "");
        int categoryId = category != null ? category.getId() : 0;
        // Unlike the first request, the category id (0 without one) and the keyword are both
        // passed, whether the keyword is null or not.
        mPresenter.onTemplateDownload(CutoutTemplateDetailActivity.this, adConfigs, pageSize, templateId, categoryId, keyword);
    }

    @Override
    public BaseObserver<CutoutTemplateDetailWrapper> detailWrapperData() {
        // Receives each batch of templates with their ads mixed in.
        return new BaseObserver<CutoutTemplateDetailWrapper>() {
            @Override
            public void onNext(CutoutTemplateDetailWrapper detailWrapper) {
                DebugLog.logInfo("[CutoutTemplateDetailActivity:548]:[getTemplateWithAdListResult]---> 请求模板和广告成功", detailWrapper);

                List<CutoutTemplateEntity> templateEntities = detailWrapper.getTemplateEntities();
                // Templates go to templateList while the mixed total list, with ads, goes to
                // allEntities, so the two can differ in length.
                templateList.addAll(templateEntities);
                allEntities.addAll(detailWrapper.getTotalEntityList());
                // The wrapper decides whether more pages exist; once true, onTemplateSelected
                // stops requesting.
                loadedAll = detailWrapper.hasLoadedAll();

                // The copy is built after the new batch is appended, so the last item of the grown
                // list is the one passed on.
                ArrayList<BaseCutoutTemplateEntity> baseCutoutTemplateEntities = new ArrayList<>(allEntities);
                markLastItem(baseCutoutTemplateEntities);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Reset so the next time the user reaches the bottom the request is tried again.
                loadedAll = false;

                DebugLog.logWarning("[CutoutTemplateDetailActivity:721]:[getTemplateWithAdListResult]---> 请求模板与广告列表失败", t);
            }
        };
    }

    /**
     * 跳转到选择照片页面
     */
    private void goToSelectPhotoPage() {
        // Needs a template page; on an ad page only a warning is logged.
        if (currentEntity instanceof CutoutTemplateEntity) {
            CutoutTemplateEntity cutoutTemplateEntity = (CutoutTemplateEntity) this.currentEntity;
            if (hasTemplateId) {
                // Marks the template as chosen from a specific id before it is passed to the photo
                // page.
                cutoutTemplateEntity.setSpecified(true);
            }

            SelectPhotoForCutoutActivity.start(this, cutoutTemplateEntity);

        } else {
            DebugLog.logWarning("[CutoutTemplateDetailActivity:461]:[goToSelectPhotoPage]---> 模板错误", currentEntity);
        }
    }

    /**
     * Share button handler; it ignores repeat taps and ad pages.
     */
    @OnClick({R.id.iv_cutout_template_detail_share})
    public void onClick(View v) {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        if (!(currentEntity instanceof CutoutTemplateEntity)) {
            return;
        }

        // The invite code is a small JSON object with the user id, Base64 encoded with NO_WRAP so
        // it contains no line breaks; the template id and a config type of 3 also go in the query.
        String targetUrl = "https://activity.example/share?configId=" + ((CutoutTemplateEntity) currentEntity).getTemplateId() + "&configType=3" + "&inviteCode=" + Base64.encodeToString(("{\"userId\":" + AlbumUtils.getUserId() + "}").getBytes(), Base64.NO_WRAP);
        // The template title is wrapped in brackets ahead of the fixed share text.
        String title = "【" + ((CutoutTemplateEntity) currentEntity).getTitle() + "】一键抠图换背景";
        String description = "这个背景模板也太好看了，你也快点击制作吧！";

        showWxShareDialog(targetUrl, title, description, ((CutoutTemplateEntity) currentEntity).getSmallImage());
        // The share click is recorded with the template's name and id after the dialog is shown.
        EventTracker.onEvent(CutoutTemplateDetailActivity.this, "cutout_detail_page_share_click",
                "template_name", ((CutoutTemplateEntity) currentEntity).getTitle(),
                "template_ID", ((CutoutTemplateEntity) currentEntity).getTemplateId());
    }

    /**
     * 检查网络是否可用
     * 检查是否显示流量提醒
     */
    private void checkMobileDataAndDownload(@NonNull CutoutTemplateEntity template, int position) {
        // 无网提示
        if (DeviceUtils.getNetworkType(CutoutTemplateDetailActivity.this) == 0) {
            ToastUtil.showToast(this, "网络出错了，请检查网络连接");
            return;
        }

        // 显示流量提醒，则展示
        if (MobileDataConfirmDialog.shouldShowTrafficTip()) {
            MobileDataConfirmDialog dialog = new MobileDataConfirmDialog()
                    .setListener(new MobileDataConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(MobileDataConfirmDialog dialog, TextView tvConfirm) {
                            // The download starts before the dialog closes, with the same template
                            // and position captured from the click.
                            downloadTemplate(template, position);

                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(MobileDataConfirmDialog dialog, TextView tvCancel) {
                            // 不做任何操作
                            dialog.dismiss();
                        }
                    });
            dialog.showDialog(CutoutTemplateDetailActivity.this);
        } else {
            // No tip needed, so the download starts at once.
            downloadTemplate(template, position);
        }

    }

    /**
     * 下载模板资源文件
     */
    private void downloadTemplate(CutoutTemplateEntity entity, int position) {
        // Without a template file there is nothing to fetch, so an error toast is shown instead.
        if (entity.getTemplateFile() == null) {
            ToastUtil.showToast(CutoutTemplateDetailActivity.this, "下载错误!");
            return;
        }

        // The holder is looked up once, before the download starts; if that page is not bound the
        // result is null and the progress updates below are skipped.
        RecyclerView.ViewHolder viewHolder = adapter.findViewHolderAtPosition(position);
        CutoutTemplateDetailHolder detailHolder = (viewHolder instanceof CutoutTemplateDetailHolder) ? (CutoutTemplateDetailHolder) viewHolder : null;

        DownloadUtils.downloadCutoutTemplate(this, entity, new DownloadTaskListener<CutoutTemplateEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<CutoutTemplateEntity> task) {
                if (detailHolder != null) {
                    detailHolder.updateDownloadProgress(100);
                }

                // Navigation and the finish event happen only while entity still equals
                // currentEntity, so after a swipe to another page they are skipped while the
                // success report below is still sent.
                if (entity.equals(currentEntity)) {
                    // 当前页面数据下载完成
                    goToSelectPhotoPage();

                    // 下载完成
                    trackTemplateEvent("模板详情页下载完成", "switch_bg_detail_download_finish");
                }

                AlbumUtils.reportDownloadSuccess(CutoutTemplateDetailActivity.this, entity.getTemplateId());
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<CutoutTemplateEntity> task) {
                if (detailHolder != null) {
                    detailHolder.updateDownloadProgress(100);
                }

                ToastUtil.showToast(CutoutTemplateDetailActivity.this, "下载失败");
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<CutoutTemplateEntity> task) {
                if (detailHolder != null) {
                    detailHolder.updateDownloadProgress((int) task.getProgress().getPercent());
                }
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<CutoutTemplateEntity> task) {
                downloadDisposable = task.getDisposable();

                if (detailHolder != null) {
                    detailHolder.updateDownloadProgress(0);
                }
            }
        });

        // Logged as soon as the download is started, whatever its outcome.
        SensorsProxy.logInfo("下载背景模板", "bgTemplateDownload",
                "bg_template_name", entity.getTitle(),
                "template_channel", entity.getCurrentCategoryName(),
                "position_num", entity.getLocationInCurrentCategory(),
                "is_handpicked", entity.getUnlockType() != 0);
    }

    /**
     * Sets the top bar for the given entity; an entity that is neither a template nor an ad leaves
     * the bar unchanged.
     */
    public void updateTitle(BaseCutoutTemplateEntity entity) {
        if (entity instanceof CutoutTemplateEntity) {
            CutoutTemplateEntity cutoutTemplateEntity = (CutoutTemplateEntity) entity;

            String templateTitle = cutoutTemplateEntity.getTitle();
            // A null title keeps the old text rather than clearing it.
            if (mTvTitle != null && templateTitle != null) {
                mTvTitle.setText(templateTitle);
            }
            // Sharing is offered only on template pages; ad pages hide the button below.
            if (mTvTemplateDetailShare != null) {
                mTvTemplateDetailShare.setVisibility(View.VISIBLE);
            }

        } else if (entity instanceof CutoutTemplateAdEntity) {
            // 分享按钮
            if (mTvTemplateDetailShare != null) {
                mTvTemplateDetailShare.setVisibility(View.GONE);
            }

            CutoutTemplateAdEntity cutoutTemplateAdEntity = (CutoutTemplateAdEntity) entity;
            // The title field is chosen by the ad's runtime type; each SDK type exposes it
            // differently.
            Object adData = cutoutTemplateAdEntity.getAdData();
            String title = "";
            if (adData instanceof TTDrawFeedAd) {
                title = ((TTDrawFeedAd) adData).getTitle();
            } else if (adData instanceof TTFeedAd) {
                title = ((TTFeedAd) adData).getTitle();
            } else if (adData instanceof NativeUnifiedADData) {
                title = ((NativeUnifiedADData) adData).getTitle();
            } else if (adData instanceof KsNativeAd) {
                KsNativeAd ksNativeAd = (KsNativeAd) adData;
                title = ksNativeAd.getAppName();
                // For this ad type the app name is used, falling back to the description when the
                // name is empty.
                if (TextUtils.isEmpty(title)) {
                    title = ksNativeAd.getAdDescription();
                }
            }

            if (mTvTitle != null && title != null) {
                mTvTitle.setText(title);
            }
        }
    }

    /**
     * Removes an ad page and moves currentEntity to the page that now sits at or before the
     * removed position.
     */
    public void removeAdEntity(CutoutTemplateAdEntity adEntity, int position) {
        // Removed by object equality, while the notify uses the position, so the two must refer to
        // the same entry.
        allEntities.remove(adEntity);

        adapter.notifyItemRemoved(position);

        // Example: five entries, the ad at index 2 removed leaves four, so index 2 now holds the
        // next page; removing index 4 leaves four, so position equals size and index 3 becomes
        // current.
        if (position < allEntities.size()) {
            currentEntity = allEntities.get(position);
        } else if (position == allEntities.size()) {
            // 删除的是最后一个
            currentEntity = allEntities.get(position - 1);
        }

        // 更新标题
        updateTitle(currentEntity);

        // 更新末尾显示
        ArrayList<BaseCutoutTemplateEntity> baseCutoutTemplateEntities = new ArrayList<>(allEntities);
        // The last item is marked again because the removal may have changed which entry is last.
        markLastItem(baseCutoutTemplateEntities);
    }

    /**
     * 上报当前模板相关的埋点事件
     *
     * @param eventId 事件id
     */
    private void trackTemplateEvent(String eventName, String eventId) {
        if (!(currentEntity instanceof CutoutTemplateEntity)) {
            return;
        }

        CutoutTemplateEntity templateEntity = (CutoutTemplateEntity) currentEntity;
        // Any non-zero unlock type is reported as locked, zero as free.
        String lock = templateEntity.getUnlockType() != 0 ? "加锁" : "免费";
        String is_dynamic = templateEntity.isDynamicTemplate() ? "动态" : "静态";
        EventTracker.onEventInternal(eventName, CutoutTemplateDetailActivity.this, eventId,
                "bg_template", templateEntity.getTitle(),        //模板名称
                "lock", lock,                            //是否加锁
                "bg_sort", is_dynamic,                            //模板类型
                "template_ID", templateEntity.getTemplateId(),        //模板 ID
                "sort_ID", templateEntity.getCategoryId(),                //分类ID
                "sort_name", templateEntity.getCurrentCategoryName()    //分类名称
        );
    }

    /**
     * The parameter shadows the field, so callers choose which entity is recorded; ad entities are
     * ignored.
     */
    private void trackTemplateView(BaseCutoutTemplateEntity currentEntity) {
        if (!(currentEntity instanceof CutoutTemplateEntity)) {
            return;
        }

        // 神策埋点
        CutoutTemplateEntity entity = (CutoutTemplateEntity) currentEntity;
        SensorsProxy.logInfo("浏览背景模板", "bgTemplateView",
                "bg_template_name", entity.getTitle(),
                "is_handpicked", entity.getUnlockType() != 0);
    }

    @Override
    public void finish() {
        // Leaving the page also stops any running download.
        super.finish();
        cancelDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager listener is cleared so no page callbacks reach this destroyed activity.
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(null);
        }

        // Only the ad on the visible page has its video stopped and is destroyed; ads on other
        // pages are not touched here.
        if (currentEntity instanceof CutoutTemplateAdEntity) {
            CutoutTemplateAdEntity adEntity = (CutoutTemplateAdEntity) currentEntity;
            Object adData = adEntity.getAdData();
            if (adData instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeAD = (NativeUnifiedADData) adData;
                nativeAD.stopVideo();
                nativeAD.destroy();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onDestroy: the current ad's playback resumes when the page comes back.
        if (currentEntity instanceof CutoutTemplateAdEntity) {
            CutoutTemplateAdEntity adEntity = (CutoutTemplateAdEntity) currentEntity;
            Object adData = adEntity.getAdData();
            if (adData instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeAD = (NativeUnifiedADData) adData;
                nativeAD.resume();
                nativeAD.resumeVideo();
            }
        }

        UmengAnalyticsProxy.trackCategoryEvent("抠图模板详情页展示", CutoutTemplateDetailActivity.this, "switch_bg_detail_page_show");
        // The extra show event is recorded only for pages opened with a specific template id.
        if (hasTemplateId) {
            EventTracker.onEventInternal("跳转的背景模板详情页展示", CutoutTemplateDetailActivity.this, "jump_in_bg_detail_page_show", "template_name", templateTitle);
        }
    }

    /**
     * Builds the intent for browsing within a category or keyword search; returns null when
     * context is null, so callers must check before starting.
     */
    public static Intent createIntentWithCategory(Context context,
                                                  CutoutTemplateEntity currentTemplateEntity,
                                                  CutoutTemplateCategoryEntity category,
                                                  List<CutoutTemplateEntity> templateList,
                                                  String isGuideToCutoutTemplate,
                                                  String keyword) {
        if (context == null) return null;

        Intent intent = new Intent(context, CutoutTemplateDetailActivity.class);
        intent.putExtra("param_current_template", currentTemplateEntity);
        intent.putExtra(CutoutTemplateDetailActivity.CATEGORY_ID, category);
        // The list goes in as a Serializable extra and readIntentParams copies its items into the
        // page's own lists.
        intent.putExtra("param_pre_template_list", (Serializable) templateList);
        intent.putExtra(CutoutTemplateDetailActivity.PARAM_GUIDE_TO_CUTOUT_TEMPLATE, isGuideToCutoutTemplate);
        intent.putExtra("param_keyword", keyword);
        return intent;
    }

    /**
     * 首页推荐
     *
     * @param context          上下文
     * @param currentTemplate  当前点击的模板
     * @param recommendBgEntities 推荐列表
     * @return Intent
     */
    public static Intent createRecommendIntent(Context context, CutoutTemplateEntity currentTemplate, List<CutoutTemplateEntity> recommendBgEntities) {

        if (context == null) return null;
        Intent intent = new Intent(context, CutoutTemplateDetailActivity.class);
        intent.putExtra("param_current_template", currentTemplate);
        intent.putExtra("param_templates", (Serializable) recommendBgEntities);
        intent.putExtra("param_page_source", "source_recommend");
        return intent;
    }

    /**
     * With requestData false the page shows only the given list, with no request, no paging and no
     * ad configs for the detail list.
     */
    public static Intent createIntentWithRequestData(Context context,
                                                     CutoutTemplateEntity currentTemplateEntity,
                                                     List<CutoutTemplateEntity> list,
                                                     boolean requestData) {
        if (context == null) return null;

        Intent intent = new Intent(context, CutoutTemplateDetailActivity.class);
        intent.putExtra("param_current_template", currentTemplateEntity);
        intent.putExtra("param_pre_template_list", (Serializable) list);
        intent.putExtra(CutoutTemplateDetailActivity.PARAM_REQUEST_DATA, requestData);
        return intent;
    }
}
