/*
 * Shows a vertically paged list of face-swap video templates, opening at the template the caller
 * passed, and sends the create button through login and unlock steps before photo selection opens.
 * The launch helpers put either a fixed list, or a category with a preloaded list and a keyword,
 * into the intent. readIntentParams reads these back into templateEntities and totalEntities, and
 * the adapter renders totalEntities. Each page change calls onTemplateSelected, which updates the
 * title, asks the presenter for more pages until loadedAll, and plays that page's video.
 * selectedTemplate carries the tapped template through the login, unlock-dialog and
 * activity-result callbacks.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.ResultCallback;
import com.seldeno.picent.contract.FaceTemplateDetailContract;
import com.seldeno.picent.di.component.DaggerChangeFaceTemplateDetailComponent;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UnlockCouponEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.ChangeFaceTemplateDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.ChangeFaceTemplateDetailAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockActions;
import com.seldeno.picent.mvp.ui.dialogfragment.UnlockDialogFragment;
import com.seldeno.picent.mvp.ui.holder.ChangeFaceTemplateDetailHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChangeFaceTemplateDetailActivity extends BaseTemplateDetailActivity<ChangeFaceTemplateDetailPresenter> implements FaceTemplateDetailContract.FaceTemplateDetailView {
    /**
     * Checked in onActivityResult: RESULT_OK opens photo selection for selectedTemplate, and any
     * other result shows an unlock-failure toast.
     */
    public static final int REQUEST_CODE_UNLOCK = 115;
    private BaseTemplateEntity currentTemplate;
    /**
     * templateEntities holds only face templates and supplies the paging cursor and the initial
     * index, while totalEntities backs the adapter and can also hold other entries from a page
     * result, so adapter positions always index totalEntities.
     */
    private final List<ChangeFaceTemplateEntity> templateEntities = new ArrayList<>();
    private final List<BaseTemplateEntity> totalEntities = new ArrayList<>();

    /**
     * Set from each page result and reset to false on error; while it is false, each swipe
     * selection asks for another page.
     */
    private boolean loadedAll;
    @BindView(R.id.ly_template_detail_guide)
    ViewGroup mLyGuide;
    private ChangeFaceSortEntity category;
    private ChangeFaceTemplateEntity selectedTemplate;

    /**
     * Marks the page source as recommend, which stops initViews and swipes from asking the
     * presenter for pages, so only the given list is shown.
     */
    public static void startFromRecommend(Context context, ChangeFaceTemplateEntity template, List<ChangeFaceTemplateEntity> entities) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChangeFaceTemplateDetailActivity.class);
        intent.putExtra("param_current_template", template);
        intent.putExtra("param_templates", (Serializable) entities);
        intent.putExtra("param_page_source", "source_recommend");
        context.startActivity(intent);
    }

    /**
     * The category id and keyword sent here become the presenter's paging filters, and the
     * preloaded list shows at once without waiting for a request.
     */
    public static void startFromCategory(Context context,
                                         ChangeFaceTemplateEntity template, ChangeFaceSortEntity currentCategory,
                                         List<ChangeFaceTemplateEntity> alreadyLoadTemplates, String keyword) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChangeFaceTemplateDetailActivity.class);
        intent.putExtra("param_current_template", template);
        intent.putExtra("param_category_entity", currentCategory);
        intent.putExtra("param_pre_template_list", (Serializable) alreadyLoadTemplates);
        intent.putExtra("param_keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected BaseRvMultiAdapter<?, ?> createAdapter() {
        return new ChangeFaceTemplateDetailAdapter(totalEntities);
    }

    public int getCurrentPosition() {
        return initialPosition;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_face_template_detail;
    }

    /**
     * When both list extras are present, param_templates clears and replaces the preloaded list.
     * initialPosition is found with indexOf, which compares by equals, and becomes -1 when the
     * template is not in the list.
     */
    @Override
    protected void readIntentParams() {
        super.readIntentParams();
        if (getIntent().hasExtra("param_current_template")) {
            currentTemplate = (ChangeFaceTemplateEntity) getIntent().getSerializableExtra("param_current_template");
        }

        if (getIntent().hasExtra("param_category_entity")) {
            Serializable temp = getIntent().getSerializableExtra("param_category_entity");
            if (temp instanceof ChangeFaceSortEntity) {
                category = (ChangeFaceSortEntity) temp;
            }
        }

        if (getIntent().hasExtra("param_pre_template_list")) {
            Serializable list = getIntent().getSerializableExtra("param_pre_template_list");
            if (list instanceof List) {
                templateEntities.addAll(((List<ChangeFaceTemplateEntity>) list));
                totalEntities.addAll(((List<ChangeFaceTemplateEntity>) list));
                markLastItem(new ArrayList<>(totalEntities));
            }
        }
        if (getIntent().hasExtra("param_templates")) {
            Serializable list = getIntent().getSerializableExtra("param_templates");
            if (list instanceof List) {
                templateEntities.clear();
                totalEntities.clear();
                templateEntities.addAll(((List<ChangeFaceTemplateEntity>) list));
                totalEntities.addAll(((List<ChangeFaceTemplateEntity>) list));
                markLastItem(new ArrayList<>(totalEntities));
            }
        }
        if (currentTemplate != null) {
            initialPosition = templateEntities.indexOf(currentTemplate);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        super.initViews();
        // Seeds the first page request: the id is empty when there is no face template, and the
        // category id is 0 when no category was passed.
        String id = currentTemplate instanceof ChangeFaceTemplateEntity ? ((ChangeFaceTemplateEntity) currentTemplate).getTemplateId() : "";
        int cid = category == null ? 0 : category.getId();

        // Any touch on the list dismisses the guide for good, and returning false lets the list
        // still scroll.
        mRvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideGuideOnce();
                return false;
            }
        });
        // A recommend launch already holds its full list, so no first page is requested.
        if (!"source_recommend".equals(pageSource)) {
            mPresenter.onTemplatesLoaded(this, id, cid, keyword);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounces rapid taps so one tap cannot start two unlock flows or launches.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // Only face templates respond; taps on other entry kinds or on out-of-range
                // positions are ignored.
                BaseTemplateEntity temp = CollectionsKt.isIndexInRange(totalEntities, position) ? totalEntities.get(position) : null;
                if (!(temp instanceof ChangeFaceTemplateEntity)) {
                    return;
                }
                hideGuideOnce();
                selectedTemplate = (ChangeFaceTemplateEntity) temp;
                int unlockType = selectedTemplate.getUnlockType();

                // Unlock type 0 is free, types 1 and 2 need login and then request an unlock with
                // one or two options, and types 3 and 4 need login and then go straight on for VIP
                // users or a remaining free count above 0, else show the dialog without a coupon.
                // For example, type 4 with a non-VIP user and restFreeCount 0 calls
                // showUnlockDialog(true, template, null). Other types only record the tracking
                // event.
                switch (view.getId()) {
                    case R.id.vg_cftdc_create:
                        EventBus.getDefault().post(1, "TAG_CLOSE_FACE_TEMPLATE_FINGER");
                        EventTracker.onEventInternal("变脸详情页点击制作按钮", ChangeFaceTemplateDetailActivity.this, "face_video_detail_btn_click", "face_template", selectedTemplate.getTitle(), "face_template_id", selectedTemplate.getTemplateId());
                        switch (unlockType) {
                            case 0: // 可免费使用
                                goToSelectPhoto(selectedTemplate);
                                break;
                            case 1: // 会员解锁（单选项）
                                // If login is needed the handler stops here, and onLoginSuccess
                                // resumes the flow with a single-option unlock.
                                if (!requireLogin("获取变脸模板优惠券")) {
                                    return;
                                }
                                requestUnlock(false, AlbumUtils.isVip());
                                break;

                            case 2: // 双选项解锁（广告解锁+开通会员）
                                if (!requireLogin("获取变脸模板优惠券")) {
                                    return;
                                }
                                requestUnlock(true, AlbumUtils.isVip());
                                break;

                            case 3: {// 会员或剩余免费次数可用，否则单选项解锁
                                if (!requireLogin("获取变脸模板优惠券")) {
                                    return;
                                }
                                if (AlbumUtils.isVip()) {
                                    goToSelectPhoto(selectedTemplate);
                                } else {
                                    if (selectedTemplate.getRestFreeCount() > 0) {
                                        goToSelectPhoto(selectedTemplate);
                                    } else {
                                        showUnlockDialog(false, selectedTemplate, null);
                                    }
                                }
                                break;
                            }
                            case 4: // 会员或剩余免费次数可用，否则双选项解锁
                                if (!requireLogin("获取变脸模板优惠券")) {
                                    return;
                                }

                                if (AlbumUtils.isVip()) {
                                    goToSelectPhoto(selectedTemplate);
                                } else {
                                    if (selectedTemplate.getRestFreeCount() > 0) {
                                        goToSelectPhoto(selectedTemplate);
                                    } else {
                                        showUnlockDialog(true, selectedTemplate, null);
                                    }
                                }
                                break;
                        }
                        break;
                    // The note button opens the face-swap screen; it is the last case, so no break
                    // is needed.
                    case R.id.tv_cftdc_note:
                        ChangeFaceActivity.launch(ChangeFaceTemplateDetailActivity.this);
                }
            }
        });
        showGuide();
    }

    @Override
    protected void onTemplateSelected(int position, boolean fromSwipe) {
        if (CollectionsKt.isIndexInRange(totalEntities, position)) {
            currentTemplate = totalEntities.get(position);
        }
        if (initialPosition < position && currentTemplate instanceof ChangeFaceTemplateEntity) {
            ChangeFaceTemplateEntity temp = (ChangeFaceTemplateEntity) currentTemplate;
            EventTracker.onEventInternal("变脸详情页上滑", this, "face_video_detail_swipe_up", "face_template", temp.getTitle(), "face_template_id", temp.getTemplateId());
        }
        initialPosition = position;
        updateTitle(currentTemplate);
        if (fromSwipe) {
            if (!loadedAll && !"source_recommend".equals(pageSource)) {
                requestMoreTemplates();
            }
        }
        playVideoAt(initialPosition);
    }

    @Override
    protected void onTemplateReleased(int position, boolean nextIsCur) {
    }

    @Override
    protected void onTemplatesLoaded(Object entity) {
        if (!(entity instanceof ChangeFaceTemplateEntity)) {
            return;
        }
        ChangeFaceTemplateEntity temp = (ChangeFaceTemplateEntity) entity;
        temp.setShowFooter(false);
        totalEntities.add(temp);
        templateEntities.add(temp);

        currentTemplate = temp;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateTitle(currentTemplate);
        ViewKt.makeGone(mLyGuide);
    }

    @Override
    protected void loadTemplates() {
        mPresenter.onDetailLoaded(templateId);
    }


    /**
     * A position equal to the list size falls back to the last item, and a larger one leaves
     * currentTemplate unchanged. With an empty list and position 0, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentTemplate(int position) {
        if (position < totalEntities.size()) {
            currentTemplate = totalEntities.get(position);
        } else {
            if (position == totalEntities.size()) {
                currentTemplate = totalEntities.get(position - 1);
            }
        }
        markLastItem(new ArrayList<>(totalEntities));
        updateTitle(currentTemplate);
    }

    /**
     * Face templates get a fixed title. Ad entries hide the share button and show their own title.
     */
    public void updateTitle(BaseTemplateEntity template) {
        if (template instanceof ChangeFaceTemplateEntity) {
            if (null != mTvTitle) {
                mTvTitle.setText("一键换装");
            }
        } else if (template instanceof ChangeFaceTemplateAdEntity) {
            if (null != mTvTemplateDetailShare) {
                mTvTemplateDetailShare.setVisibility(View.GONE);
            }
            mTvTitle.setText(((ChangeFaceTemplateAdEntity) template).getTitle());
        }
    }

    @Override
    public Observer<ChangeFaceTemplateDetailWrapper> getDetailObserver() {
        return new BaseObserver<ChangeFaceTemplateDetailWrapper>() {
            @Override
            public void onNext(ChangeFaceTemplateDetailWrapper result) {

                List<ChangeFaceTemplateEntity> data = result.getTemplateEntities();
                templateEntities.addAll(data);
                totalEntities.addAll(result.getTotalEntityList());
                loadedAll = result.hasLoadedAll();
                markLastItem(new ArrayList<>(totalEntities));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Clearing loadedAll here means the next swipe asks for the page again.
                loadedAll = false;
                DebugLog.logWarning("[ChangeFaceTemplateDetailActivity:125]:[getTemplateWithAdListResult]---> 请求模板与广告列表失败", t);
            }
        };
    }


    @Override
    public Observer<ChangeFaceTemplateEntity> getTemplateObserver() {
        return loadSubscriber;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UNLOCK) {
            if (resultCode == Activity.RESULT_OK) {
                goToSelectPhoto(selectedTemplate);
            } else {
                ToastUtil.showToast(ChangeFaceTemplateDetailActivity.this, "解锁失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentTemplate instanceof ChangeFaceTemplateEntity) {
            ChangeFaceTemplateEntity temp = (ChangeFaceTemplateEntity) currentTemplate;
            EventTracker.onEventInternal("变脸详情页展示", this, "face_video_detail_show", "face_template", temp.getTitle(), "face_template_id", temp.getTemplateId());
        }

        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfo) {
        super.onLoginSuccess(userInfo);
        if ("获取变脸模板优惠券".equals(userInfo.getOperation())) {
            requestUnlock(false, userInfo.isVip());
        }
    }

    /**
     * VIP users skip the coupon step. Otherwise a coupon is requested: on success the dialog gets
     * the coupon so its first voucher can be used, and on failure the dialog opens without one.
     * The user-info result callback goes straight to photo selection.
     */
    private void requestUnlock(boolean isMultiSelect, boolean isVip) {
        if (isVip) {
            // 如果是 VIP ，直接进入图片选择界面
            goToSelectPhoto(selectedTemplate);
        } else {
            AlbumNetUtil.requestUnlockCouponInternal(this,
                    "5",
                    true,
                    "使用换装模板",
                    new RequestCallback<UnlockCouponEntity>() {
                        @Override
                        public void onSuccess(UnlockCouponEntity unlockCouponEntity) {
                            showUnlockDialog(isMultiSelect, selectedTemplate, unlockCouponEntity);
                        }

                        @Override
                        public void onFailure(int errorCode, Throwable t) {
                            showUnlockDialog(isMultiSelect, selectedTemplate, null);
                        }
                    },
                    new ResultCallback<UserInfoEntity>() {
                        @Override
                        public void onResult(UserInfoEntity userInfoEntity) {
                            goToSelectPhoto(selectedTemplate);
                        }
                    });
        }
    }

    /**
     * A voucher id of -1 means no voucher is applied.
     */
    private void goToSelectPhoto(ChangeFaceTemplateEntity template) {
        startSelectPhotoActivity(template, -1);
    }

    private void startSelectPhotoActivity(ChangeFaceTemplateEntity template, int voucherId) {
        SelectPhotoForChangeFaceActivity.launch(ChangeFaceTemplateDetailActivity.this, template, voucherId);
    }

    /**
     * Uses the same persisted key that showGuide checks. The first call sets it and hides the
     * overlay, later calls do nothing, so the guide never appears on later visits.
     */
    private void hideGuideOnce() {
        boolean once = SpUtils.getInstance().getBooleanOrDefault("key_face_template_detail_guide_close", false);
        if (!once) {
            SpUtils.getInstance().putBoolean("key_face_template_detail_guide_close", true);
            ViewKt.makeGone(mLyGuide);
        }

    }

    /**
     * Plays only when the holder at that position is already bound and has a player; otherwise
     * nothing happens. The cast assumes the holder there is a ChangeFaceTemplateDetailHolder.
     * After playback starts, the position is posted on the event bus under the cover tag.
     */
    private void playVideoAt(int position) {
        if (adapter.findViewHolderAtPosition(position) != null
                && ((ChangeFaceTemplateDetailHolder) adapter.findViewHolderAtPosition(position)).getVideoPlayer() != null) {
            ((ChangeFaceTemplateDetailHolder) adapter.findViewHolderAtPosition(position)).getVideoPlayer().startPlayLogic();
            EventBus.getDefault().post(position, "TAG_CHANGE_FACE_SHOW_COVER");
        }
    }

    private void requestMoreTemplates() {
        // With no templates there is no cursor, so no request is made.
        if (templateEntities.isEmpty()) {
            return;
        }
        // The cursor is the last face template, not the last adapter entry, so non-template
        // entries never act as the cursor; for example, a last id of 812 requests the page after
        // "812" with the same category and keyword.
        ChangeFaceTemplateEntity last = CollectionsKt.getLastOrNull(templateEntities);
        String lastId = last == null ? "0" : last.getTemplateId() + "";

        DebugLog.logInfo("[ChangeFaceTemplateDetailActivity:105]:[requestMoreTemplate]---> ", "请求更多模板");
        int cid = category == null ? 0 : category.getId();
        mPresenter.onTemplatesLoaded(this, lastId, cid, keyword);
    }

    /**
     * Shows the overlay only if it was never dismissed before.
     */
    private void showGuide() {
        boolean once = SpUtils.getInstance().getBooleanOrDefault("key_face_template_detail_guide_close", false);
        if (!once) {
            ViewKt.setVisible(mLyGuide);
        }
    }

    /**
     * isMultiSelect picks the dialog title and whether the ad option is shown; the coupon is used
     * only to choose a voucher after a successful unlock. Both tracking events fire right after
     * the dialog is shown.
     */
    private void showUnlockDialog(final boolean isMultiSelect, final ChangeFaceTemplateEntity templateEntity,
                                  final UnlockCouponEntity unlockCouponEntity) {

        UnlockDialogFragment.newInstance()
                .setAdCodes(AdPlacementIds.CHANGE_FACE_UNLOCK_AD_CODES)
                .setTitle(isMultiSelect ? "请选择解锁模板的方式" : "开通VIP会员,享受多重特权")
                .setSourceTag("免费解锁此模板")
                .setExtraInfo("海量模板等多重特权")
                .setShowAd(isMultiSelect)
                .setVipUnlockArgs(templateEntity.getTitle(), "变脸")
                .setActionListener(new UnlockDialogFragment.UnlockActionListener() {
                    @Override
                    public void onAdUnlock() {
                        EventTracker.onEventInternal("变脸双选项点击按钮", ChangeFaceTemplateDetailActivity.this, "face_two_option_btn_click", "face_template", templateEntity.getTitle(), "face_template_id", templateEntity.getTemplateId(), "face_option_btn", "看视频");
                    }

                    @Override
                    public void onVipUnlock() {
                        if (!isMultiSelect) {
                            EventTracker.onEventInternal("变脸单选项弹窗VIP按钮点击", ChangeFaceTemplateDetailActivity.this, "face_single_option_btn_click", "face_template", templateEntity.getTitle(), "face_template_id", templateEntity.getTemplateId());
                        } else {
                            EventTracker.onEventInternal("变脸双选项点击按钮", ChangeFaceTemplateDetailActivity.this, "face_two_option_btn_click", "face_template", templateEntity.getTitle(), "face_template_id", templateEntity.getTemplateId(), "face_option_btn", "开VIP");
                        }
                    }

                    @Override
                    public void onBuy() {
                        // Buy, reset and close are passed to UnlockActions together with this
                        // listener.
                        UnlockActions.onBuy(this);
                    }

                    @Override
                    public void onReset() {
                        UnlockActions.onReset(this);
                    }

                    @Override
                    public void onClose() {
                        UnlockActions.onClose(this);
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.onEventInternal("放弃按钮点击", ChangeFaceTemplateDetailActivity.this, "abandon_btn_click", "page_name", "变脸");
                    }

                    @Override
                    public void onResumed() {
                        EventTracker.onEvent(ChangeFaceTemplateDetailActivity.this, "payment_popup_show", "feature_name", "变脸");
                    }
                })
                .setUnlockListener(new UnlockDialogFragment.UnlockResultListener() {
                    @Override
                    public void onUnlocked(boolean success) {
                        if (success) {
                            // Uses the first voucher's id when a coupon with at least one voucher
                            // exists; a null coupon or an empty list gives -1.
                            int voucherId = unlockCouponEntity != null && CollectionsKt.isIndexInRange(unlockCouponEntity.getVoucherList(), 0) ? unlockCouponEntity.getVoucherList().get(0).getId() : -1;
                            startSelectPhotoActivity(templateEntity, voucherId);
                        } else {
                            ToastUtil.showToast(ChangeFaceTemplateDetailActivity.this, "解锁失败");
                        }
                    }
                })
                .showSafely(this);
        EventTracker.onEventInternal("解锁弹窗展示", this, "function_Unlock_window_show", "feature_name", "变脸", "template_name", templateEntity.getTitle());
        if (!isMultiSelect) {
            EventTracker.onEventInternal("变脸单选项弹窗展示", this, "face_single_option_dialog_show", "face_template", templateEntity.getTitle(), "face_template_id", templateEntity.getTemplateId());
        } else {
            EventTracker.onEventInternal("变脸双选项弹窗展示", this, "face_two_option_dialog_show", "face_template", templateEntity.getTitle(), "face_template_id", templateEntity.getTemplateId());
        }
    }
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChangeFaceTemplateDetailComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }
}
