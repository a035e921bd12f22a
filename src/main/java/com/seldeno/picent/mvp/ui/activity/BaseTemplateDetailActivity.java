/*
 * Template detail screens share this base: it reads the template id, title, keyword and page
 * source from the launching intent, then sets up a vertical paging RecyclerView whose adapter,
 * data loading and page events are left to subclasses. initView calls readIntentParams before
 * initViews, because initViews decides from hasTemplateId whether to load at all. loadSubscriber
 * moves the StateView through loading, error and ok, and passes each loaded result to
 * onTemplatesLoaded. The share dialog reference is kept across activity recreation by storing it
 * in the fragment manager's saved state under a fixed key.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.WxShareBottomDialog;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.ViewPagerLayoutManager2;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 模板详情页基类
 */
public abstract class BaseTemplateDetailActivity <P extends IPresenter> extends BaseAlbumActivity<P> {

    protected static final String PARAM_PAGE_SOURCE = "param_page_source";

    //推荐模板
    public static final String SOURCE_RECOMMEND = "source_recommend";

    //模板分类详情列表
    protected static final String PARAM_TEMPLATES = "param_templates";
    protected static final String PARAM_CATEGORY_ENTITY = "param_category_entity";
    protected static final String PARAM_CURRENT_TEMPLATE = "param_current_template";
    protected static final String PARAM_PRE_TEMPLATE_LIST = "param_pre_template_list";

    protected static final String PARAM_KEYWORD = "param_keyword";

    /**
     * True only when the intent carried a template_id extra, which makes initViews load templates
     * and wire the retry button.
     */
    protected boolean hasTemplateId;

    protected String pageSource;

    /**
     * 模板id
     */
    protected String templateId;

    protected String templateTitle;

    protected String keyword;

    /**
     * Page the list scrolls to after binding; it stays 0 unless a subclass assigns it before
     * initViews runs.
     */
    protected int initialPosition;

    private static final String TEMPLATE_ID = "template_id";
    private static final String TEMPLATE_TITLE = "template_title";

    @BindView(R.id.rv_template_detail_content)
    RecyclerView mRvContent;

    @BindView(R.id.state_view_template_detail)
    StateView mStateView;

    @BindView(R.id.tv_template_detail_title)
    TextView mTvTitle;

    @BindView(R.id.tv_template_detail_share)
    View mTvTemplateDetailShare;
    @BindView(R.id.tv_template_detail_ad_close)
    @Nullable
    View mTvTemplateDetailAdClose;
    protected ViewPagerLayoutManager2 layoutManager;
    protected BaseRvMultiAdapter<?, ?> adapter;
    /**
     * While true, the back button does nothing; it is volatile so a write from another thread is
     * seen by the click handler.
     */
    public volatile boolean isBusy = false;

    private WxShareBottomDialog shareDialog;

    public String getPageSource() {
        // Callers get an empty string, never null, when no page source extra was sent.
        return pageSource == null ? "" : pageSource;
    }

    protected void readIntentParams() {
        // A missing extra yields null, so templateId null means hasTemplateId is false.
        if (getIntent() != null) {
            templateId = getIntent().getStringExtra(TEMPLATE_ID);
            templateTitle = getIntent().getStringExtra(TEMPLATE_TITLE);
            hasTemplateId = templateId != null;
            keyword = getIntent().getStringExtra(PARAM_KEYWORD);
            pageSource = getIntent().getStringExtra(PARAM_PAGE_SOURCE);
        }
    }

    protected void initViews() {

        // Without the list view nothing else can be set up: the error is shown and reported, the
        // screen finishes, and layoutManager and adapter stay null.
        if (mRvContent == null) {
            ToastUtil.showToast(BaseTemplateDetailActivity.this, "出现错误");
            UmengAnalyticsProxy.reportErrorWithTag(BaseTemplateDetailActivity.this,
                    "BaseTemplateDetailActivity-initViews", "recyclerView=null");
            finish();
            return;
        }

        if (hasTemplateId) {
            mTvTitle.setText(templateTitle == null ? "" : templateTitle);
            //加载模板，设置错误点击重新加载
            loadTemplates();
            if (mStateView != null) {
                // The StateView button retries the same subclass load after an error.
                mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
                    @Override
                    public void onClick(int i) {
                        loadTemplates();
                    }
                });
            }
        } else {
            if (mStateView != null) {
                // With no id there is nothing to fetch, so the loading state is cleared at once.
                mStateView.setStateOk();
            }
        }

        layoutManager = new ViewPagerLayoutManager2(this, LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // The adapter is bound before scrollToPosition so the jump lands on a laid-out list.
        adapter.bindToRecyclerView(mRvContent);
        mRvContent.scrollToPosition(initialPosition);

        // Paging events go straight to the abstract hooks; subclasses decide what selecting or
        // releasing a page does.
        layoutManager.setOnViewPagerListener(new ViewPagerLayoutManager2.OnViewPagerListener() {
            @Override
            public void onPageRelease(int position, boolean isNext) {
                onTemplateReleased(position, isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                onTemplateSelected(position, isNext);
            }
        });
    }

    protected abstract void onTemplateReleased(int position, boolean isNext);

    protected abstract void onTemplateSelected(int position, boolean isNext);

    protected abstract BaseRvMultiAdapter<?, ?> createAdapter();

    protected abstract void loadTemplates();

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            shareDialog = (WxShareBottomDialog) getSupportFragmentManager().getFragment(savedInstanceState, "mWxShareBottomDialog");
        }
        readIntentParams();
        initViews();
    }

    /**
     * Each subscription passes through onSubscribe, then onNext or onError, which map onto the
     * loading, ok and error states; the null checks allow layouts without a StateView.
     */
    protected BaseObserver loadSubscriber = new BaseObserver() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mStateView != null) {
                mStateView.setStateError();
            }
        }

        @Override
        public void onNext(Object o) {
            super.onNext(o);
            if (mStateView != null) {
                mStateView.setStateOk();
            }
            // The state is set to ok before the subclass handles the data.
            BaseTemplateDetailActivity.this.onTemplatesLoaded(o);
        }

        @Override
        public void onSubscribe(Disposable e) {
            super.onSubscribe(e);
            if (mStateView != null) {
                mStateView.setStateLoading();
            }
        }
    };

    protected abstract void onTemplatesLoaded(Object o);

    protected void markLastItem(List<? extends BaseTemplateEntity> list) {
        // Only the final entry is flagged last; for three items the flags become false, false,
        // true, an empty list changes nothing, and a null list throws.
        for (int i = 0; i < list.size(); i++) {
            BaseTemplateEntity templateEntity = list.get(i);
            templateEntity.setLast(i == list.size() - 1);
        }
    }

    protected void showWxShareDialog(String title, String content, String shareUrl, String imageUrl) {
        // The dialog is shown only while the activity is still alive; keeping the reference lets
        // onSaveInstanceState store it.
        if (!isFinishing() && !isDestroyed()) {
            shareDialog = WxShareBottomDialog.newInstance(title, content, shareUrl, imageUrl);
            shareDialog.showSafely(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An exception from putFragment is printed instead of propagated, so saving the rest of
        // the state goes on; the key must match the one read back in initView.
        if (shareDialog != null) {
            try {
                getSupportFragmentManager().putFragment(outState, "mWxShareBottomDialog", shareDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Optional
    @OnClick({R.id.iv_template_detail_back})
    public void onViewClicked() {
        if (isBusy) {
            return;
        }
        finish();
    }
}
