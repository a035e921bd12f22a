/*
 * Shows frame templates one page at a time and lets the user download a template and continue to
 * photo selection with it. The template list comes from the launching intent, from a
 * single-template request by id, or from paged requests made when the user reaches the last page.
 * allTemplates backs the adapter and can hold ad entries. templates holds only frame templates and
 * supplies the paging cursor. currentTemplate follows the selected page and drives the title,
 * share, download and tracking steps.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.FrameTemplateDetailContract;
import com.seldeno.picent.di.component.DaggerFrameTemplateDetailComponent;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateDetailWrapper;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateListAdEntity;
import com.seldeno.picent.mvp.presenter.FrameTemplateDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.FrameTemplateDetailAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.MobileDataConfirmDialog;
import com.seldeno.picent.mvp.ui.holder.FrameTemplateDetailHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FrameTemplateDetailActivity extends BaseTemplateDetailActivity<FrameTemplateDetailPresenter> implements FrameTemplateDetailContract
		.FrameTemplateDetailView {

	/**
	 * Intent extra key for the category, also used when paging to pick the category id.
	 */
	private final static String categoryEntityExtra = "category_entity";

	/**
	 * Page now in view; may be a FrameTemplateListAdEntity, so callers check its type before
	 * casting.
	 */
	private BaseFrameTemplateEntity currentTemplate;

	// 模板列表
	private List<FrameTemplateEntity> templates;
	/**
	 * List the adapter renders, including ad entries; it is mutated in place and then the adapter
	 * is notified.
	 */
	private List<BaseFrameTemplateEntity> allTemplates;
	private FrameTemplateCategoryEntity categoryEntity;

	// 下载
	private DownloadTask<FrameTemplateEntity> downloadTask;

	/**
	 * Unused here.
	 */
	private int selectedIndex = -1;
	// 模板列表是否完全加载
	private boolean loadedAll;

	/**
	 * 从上一个列表进来
	 */
	public static Intent createIntentWithKeyword(Context context, FrameTemplateEntity currentTemplate, FrameTemplateCategoryEntity
			categoryEntity, List<FrameTemplateEntity> templates, String keyword) {
		// Returns null instead of an intent when there is no context, so callers must null-check
		// before starting it.
		if (context == null) {
			return null;
		}

		Intent intent = new Intent(context, FrameTemplateDetailActivity.class);
		intent.putExtra("param_current_template", currentTemplate);
		intent.putExtra(categoryEntityExtra, categoryEntity);
		// The list is stored as a Serializable extra and read back in readIntentParams under the
		// same key.
		intent.putExtra("param_pre_template_list", (Serializable) templates);
		intent.putExtra("param_keyword", keyword);
		return intent;
	}

	/**
	 * No category extra is set, so later paging requests from this entry point send category id 0.
	 */
	public static Intent createRecommendIntent(Context context, FrameTemplateEntity currentTemplate,
											   List<FrameTemplateEntity> templates) {
		if (context == null) {
			return null;
		}

		Intent intent = new Intent(context, FrameTemplateDetailActivity.class);
		intent.putExtra("param_current_template", currentTemplate);
		intent.putExtra("param_templates", (Serializable) templates);
		intent.putExtra("param_page_source", "source_recommend");
		return intent;
	}

	@Override
	protected BaseRvMultiAdapter<?, ?> createAdapter() {
		// Passes the live allTemplates list, so readIntentParams must have created it before the
		// adapter is built.
		return new FrameTemplateDetailAdapter(allTemplates);
	}

	@Override
	protected void loadTemplates() {
		// Requests one template by templateId; the result arrives in onTemplatesLoaded.
		mPresenter.onDetailLoaded(templateId);
	}

	@Override
	protected void onTemplatesLoaded(Object result) {
		// Ignores any result that is not a FrameTemplateEntity.
		if (!(result instanceof FrameTemplateEntity)) {
			return;
		}

		FrameTemplateEntity template = (FrameTemplateEntity) result;
		// The single fetched template is shown without a footer.
		template.setShowFooter(false);
		allTemplates.add(template);
		templates.add(template);
		currentTemplate = template;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateTitle(currentTemplate);
	}

	@Override
	protected void readIntentParams() {
		super.readIntentParams();
		// Both lists are created here before any extras are read, so they are non-null even when
		// the intent has no template data.
		templates = new ArrayList<>();
		allTemplates = new ArrayList<>();
		if (getIntent().hasExtra("param_current_template")) {
			currentTemplate = (FrameTemplateEntity) getIntent().getSerializableExtra("param_current_template");
		}

		if (getIntent().hasExtra(categoryEntityExtra)) {
			Serializable category = getIntent().getSerializableExtra(categoryEntityExtra);
			if (category instanceof FrameTemplateCategoryEntity) {
				this.categoryEntity = (FrameTemplateCategoryEntity) category;
			}
		}

		if (getIntent().hasExtra("param_pre_template_list")) {
			Serializable list = getIntent().getSerializableExtra("param_pre_template_list");
			if (list instanceof List) {
				templates.addAll((List<FrameTemplateEntity>) list);
				allTemplates.addAll((List<FrameTemplateEntity>) list);
				// Gets a copy, so marking never changes the list the adapter holds.
				markLastItem(new ArrayList<>(allTemplates));
			}
		}

		if (getIntent().hasExtra("param_templates")) {
			Serializable list = getIntent().getSerializableExtra("param_templates");
			if (list instanceof List) {
				// A recommend list replaces any list read from the previous-list extra.
				templates.clear();
				allTemplates.clear();
				templates.addAll((List<FrameTemplateEntity>) list);
				allTemplates.addAll((List<FrameTemplateEntity>) list);
				markLastItem(new ArrayList<>(allTemplates));
			}
		}

		if (currentTemplate != null) {
			// Gives -1 when the current template is not in templates.
			initialPosition = templates.indexOf(currentTemplate);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		updateTitle(currentTemplate);
	}

	// ================== ViewPager ===================== //

	/**
	 * @param nextPage True为下一页，False为上一页
	 */
	@Override
	protected void onTemplateReleased(int position, boolean nextPage) {
		DebugLog.logInfo("[FrameTemplateDetailActivity:142]:[onPageRelease]---> 滑动", "释放位置:" + position, " 下一页:" + nextPage);

		// Leaving a page stops its download and rebinds that page so its progress view is reset.
		cancelDownload();

		if (adapter != null) {
			adapter.notifyItemChanged(position);
		}
	}

	@Override
	protected void onTemplateSelected(int position, boolean reachedEnd) {
		EventTracker.onEventInternal("相框模板详情页切换模板", FrameTemplateDetailActivity.this, "frame_detail_switch_page");
		this.initialPosition = position;
		DebugLog.logInfo("[FrameTemplateDetailActivity:155]:[onPageSelected]---> 滑动", "选中位置:" + position,
				"是否是滑动到底部:" + reachedEnd, "数据是否加载完成:" + loadedAll);
		// 选中状态
		if (CollectionsKt.isIndexInRange(allTemplates, position)) {
			// An out-of-range position leaves the previous currentTemplate in place.
			currentTemplate = allTemplates.get(position);
		}

		updateTitle(currentTemplate);
		// Asks for the next page only on the last page and only while the server has not reported
		// the end.
		if (reachedEnd && !loadedAll) {
			requestMoreTemplates();
		}

		if (currentTemplate instanceof FrameTemplateListAdEntity) {
			EventTracker.onEventInternal("相框模板详情页广告展示", FrameTemplateDetailActivity.this, "frame_detail_ad_show");
		}
	}

	/**
	 * 取消下载
	 */
	private void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
	}

	/**
	 * 下载相框模板 && 开始制作同款
	 */
	private void downloadTemplate(FrameTemplateEntity template, int position) {
		// A template with no file cannot be downloaded, so the user sees an error and nothing
		// starts.
		if (TextUtils.isEmpty(template.getTemplateFile())) {
			ToastUtil.showToast(this, "下载错误!");
			return;
		}

		RecyclerView.ViewHolder viewHolder = adapter.findViewHolderAtPosition(position);
		// The holder is null when the page is not bound; every progress update checks for this.
		FrameTemplateDetailHolder detailHolder = viewHolder instanceof FrameTemplateDetailHolder ? (FrameTemplateDetailHolder) viewHolder : null;

		DownloadUtils.downloadFrameTemplate(this, template, new DownloadTaskListener<FrameTemplateEntity>() {
			@Override
			public void onTaskStart(@NonNull DownloadTask<FrameTemplateEntity> downloadEntityDownloadTask) {
				if (detailHolder != null) {
					detailHolder.updateDownloadProgress(100);
				}

				// 模板正在使用
				if (template.equals(currentTemplate)) {
					goToSelectPhotoPage();// 先跳转下个界面
					AlbumUtils.reportThemePageDownload(FrameTemplateDetailActivity.this, template.getTemplateId());// 后上报制作同款
				}
			}

			@Override
			public void onTaskPause(@NonNull DownloadTask<FrameTemplateEntity> downloadEntityDownloadTask) {
				if (detailHolder != null) {
					detailHolder.updateDownloadProgress(100);
				}
				ToastUtil.showToast(FrameTemplateDetailActivity.this, "下载失败");
				UmengAnalyticsProxy.trackEventPair(FrameTemplateDetailActivity.this, "theme_download_result", "失败");
			}

			@Override
			public void onTaskComplete(@NonNull DownloadTask<FrameTemplateEntity> downloadEntityDownloadTask) {
				if (detailHolder != null) {
					detailHolder.updateDownloadProgress((int) downloadEntityDownloadTask.getProgress().getPercent());
				}
			}

			@Override
			public void onTaskFail(@NonNull DownloadTask<FrameTemplateEntity> downloadEntityDownloadTask) {
				// Only this callback sets the task that cancelDownload uses.
				downloadTask = downloadEntityDownloadTask;
				if (detailHolder != null) {
					detailHolder.updateDownloadProgress(0);
				}
			}
		});
	}

	/**
	 * 下载确认
	 */
	private void confirmAndDownload(FrameTemplateEntity template, int position) {
		int status = DeviceUtils.getNetworkType(this);// 获取网络连接状态
		// A network type of 0 is handled as no connection.
		if (status == 0) {// 判断是否有连网络
			ToastUtil.showToast(FrameTemplateDetailActivity.this, "网络出错了，请检查网络连接");
			return;
		}

		// When the tip applies, the download starts only after the user confirms; cancelling just
		// closes the dialog.
		if (MobileDataConfirmDialog.shouldShowTrafficTip()) {
			new MobileDataConfirmDialog().setListener(new MobileDataConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm(MobileDataConfirmDialog dialog, TextView tvConfirmTitle) {
					downloadTemplate(template, position);
					dialog.dismiss();
				}

				@Override
				public void onCancel(MobileDataConfirmDialog dialog, TextView tvConfirmTitle) {
					dialog.dismiss();
				}
			}).showDialog(this);
		} else {
			downloadTemplate(template, position);
		}
	}

	/**
	 * 请求更多模板
	 */
	private void requestMoreTemplates() {
		// With no frame templates there is no cursor, so no request is made.
		if (templates != null && !templates.isEmpty()) {
			FrameTemplateEntity lastEntity = CollectionsKt.getLastOrNull(templates);
			// Uses the last frame template's id as the paging cursor, for example id 57 sends
			// "57"; "0" is the fallback.
			String lastTemplateId = lastEntity != null ? lastEntity.getTemplateId() + "" : "0";
			DebugLog.logInfo("[FrameTemplateDetailActivity:562]:[requestMoreTemplate]---> 请求更多模板", "");
			int categoryId = categoryEntity != null ? categoryEntity.getId() : 0;
			mPresenter.onTemplatesLoaded(this, lastTemplateId, categoryId, keyword);
		}
	}

	private void goToSelectPhotoPage() {
		if (currentTemplate instanceof FrameTemplateEntity) {
			FrameTemplateEntity temp = (FrameTemplateEntity) currentTemplate;
			// Marks the template when this page was opened for a specific template id.
			if (hasTemplateId) {
				temp.setSpecified(true);// 标记是从跳转link跳来的
			}
			SelectPhotoForFrameActivity.start(this, (FrameTemplateEntity) currentTemplate);
		} else {
			DebugLog.logWarning("[FrameTemplateDetailActivity:461]:[goToSelectPhotoPage]---> 模板错误", currentTemplate);
		}
	}

	private void openSelectedPage() {
		// Loads ad configuration for the reward placements of this page.
		AdUtil.loadAdConfigList(this, AdPlacementIds.FRAME_DETAIL_REWARD_IDS);
	}

	/**
	 * 绑定子view
	 */
	private void bindItemChildClicks() {
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (!RepeatClickUtils.canClick()) {
					return;
				}

				// Positions outside allTemplates are ignored; the action then uses currentTemplate
				// rather than the item at that position.
				if (position < 0 || position >= allTemplates.size()) {
					return;
				}

				if (!(currentTemplate instanceof FrameTemplateEntity)) {
					return;
				}

				FrameTemplateEntity entity = (FrameTemplateEntity) currentTemplate;
				switch (view.getId()) {
					case R.id.cv_item_ftdh_create:
						// 制作同款
						EventBus.getDefault().post(Integer.valueOf(1), "TAG_CLOSE_FRAME_TEMPLATE_FINGER");// 先关闭下指引页的手指
						// A downloaded template goes straight to photo selection; otherwise
						// network checks and the download run first.
						if (entity.isDownloaded()) {
							goToSelectPhotoPage();
						} else {
							confirmAndDownload(entity, position);
						}
						EventTracker.onEventInternal("相框模板详情页做同款点击", FrameTemplateDetailActivity.this, "frame_detail_make_same_click",
								"frame_template", entity.getTitle(),
								"lock", entity.getUnlockType() != 0 ? "加锁" : "免费");

						EventTracker.onEvent(FrameTemplateDetailActivity.this, "frame_detail_make_same_btn_click", "template_id", entity.getTemplateId());

						if (hasTemplateId) {
							EventTracker.onEventInternal("跳转的相框模板详情页做同款点击", FrameTemplateDetailActivity.this, "jump_in_frame_detail_btn_click",
									"template_name", currentTemplate instanceof FrameTemplateEntity ? ((FrameTemplateEntity) currentTemplate).getTitle() : null);
						}
						break;
					case R.id.tv_ctd_note:
						FrameActivity.start(FrameTemplateDetailActivity.this);
						break;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (layoutManager != null) {
			// Removes this activity as the pager listener so the layout manager no longer calls
			// back into it.
			layoutManager.setOnViewPagerListener(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onEventInternal("相框模板详情页展示", FrameTemplateDetailActivity.this, "frame_detail_page_show");
		if (currentTemplate instanceof FrameTemplateListAdEntity) {
			EventTracker.onEventInternal("相框模板详情页广告展示", FrameTemplateDetailActivity.this, "frame_detail_ad_show");
		}

		if (hasTemplateId) {
			EventTracker.onEventInternal("跳转的相框模板详情页展示", FrameTemplateDetailActivity.this, "jump_in_frame_detail_page_show", "template_name", templateTitle);
		}
	}

	@Override
	public BaseObserver<FrameTemplateDetailWrapper> getDetailObserver() {
		return new BaseObserver<FrameTemplateDetailWrapper>() {

			@Override
			public void onNext(FrameTemplateDetailWrapper wrapper) {
				// The frame-only list and the full list grow separately, so their sizes and
				// indices can differ.
				List<FrameTemplateEntity> templateEntities = wrapper.getTemplateEntities();
				templates.addAll(templateEntities);
				allTemplates.addAll(wrapper.getTotalEntityList());
				// Stores the server's end-of-list flag so onTemplateSelected stops requesting
				// pages once it is true.
				loadedAll = wrapper.hasLoadedAll();
				markLastItem(new ArrayList<>(allTemplates));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// Clears the flag after an error so reaching the end can trigger the request
				// again.
				loadedAll = false;
				DebugLog.logWarning("[FrameTemplateDetailActivity:721]:[getTemplateWithAdListResult]---> 请求模板与广告列表失败", e);
			}
		};
	}

	@Override
	public Observer<FrameTemplateEntity> getTemplateObserver() {
		// Returns the loader observer that delivers results to onTemplatesLoaded.
		return loadSubscriber;
	}

	// 更新当前item
	public void updateAfterRemove(int pageIndex) {
		// A page index one past the end falls back to the last item; with size 3 and index 3, item
		// 2 becomes current.
		if (pageIndex < allTemplates.size()) {
			currentTemplate = allTemplates.get(pageIndex);
		} else if (pageIndex == allTemplates.size()) {
			currentTemplate = allTemplates.get(pageIndex - 1);
		}
		markLastItem(new ArrayList<>(allTemplates));
		updateTitle(currentTemplate);
	}

	public void updateTitle(BaseFrameTemplateEntity pageEntity) {
		if (pageEntity instanceof FrameTemplateEntity) {
			String templateName = ((FrameTemplateEntity) pageEntity).getTitle();

			if (mTvTitle != null && templateName != null) {
				mTvTitle.setText(templateName);
			}
			// Frame templates can be shared, so the share button is shown; ad pages hide it below.
			if (mTvTemplateDetailShare != null) {
				mTvTemplateDetailShare.setVisibility(View.VISIBLE);
			}
		} else if (pageEntity instanceof FrameTemplateListAdEntity) {
			if (mTvTemplateDetailShare != null) {
				mTvTemplateDetailShare.setVisibility(View.GONE);
			}
			mTvTitle.setText(((FrameTemplateListAdEntity) pageEntity).getTitle());
		}
	}

	@OnClick(R.id.tv_template_detail_share)
	public void onClick(View view) {
		if (RepeatClickUtils.canClick()) {
			// Sharing only works on frame templates, never on ad pages.
			if (currentTemplate instanceof FrameTemplateEntity) {
				// The user id is wrapped in a small JSON object and Base64-encoded without line
				// breaks so it fits in the share URL's query string.
				String encodeId = Base64.encodeToString(("{\"userId\":" + AlbumUtils.getUserId() + "}").getBytes(), Base64.NO_WRAP);

				showWxShareDialog("https://activity.example/share?configId=" + ((FrameTemplateEntity) currentTemplate).getTemplateId() + "&configType=1&inviteCode=" + encodeId,
						"【" + ((FrameTemplateEntity) currentTemplate).getTitle() + "】精美相框模板",
						"这个相框模板也太好看了，你也快点击制作吧！", ((FrameTemplateEntity) currentTemplate).getCoverPic());

				EventTracker.onEvent(this, "frame_detail_page_share_click",
						"template_name", ((FrameTemplateEntity) currentTemplate).getTitle(), "template_ID", ((FrameTemplateEntity) currentTemplate).getTemplateId());
			}
		}
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_frame_template_detail;
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		bindItemChildClicks();// 绑定子View
		openSelectedPage();
	}

	@Override
	public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
		// Builds the component with this view and injects the presenter and other fields.
		DaggerFrameTemplateDetailComponent
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Stops any running download after the activity is told to finish.
		cancelDownload();
	}
}
