/*
 * Shows the creation page's frame templates in a two-column grid and mirrors the cutout version
 * with frame types. The JSON text in the arguments is decoded in onCreate, and initData builds
 * displayTemplates, binds FrameListAdapter, adds a footer that opens the frame screen, and starts
 * an ad request. When the ad loads, it is slotted into templates and the displayed list is
 * refilled. Taps on frame templates open the detail screen with all item-type-0 entries.
 */
package com.welbetro.album.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateAdEntity2;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.FrameListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseAlbumFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：模板列表页（创作页用）
 */
public class FrameCreationTemplateFragment extends BaseAlbumFragment2  {

    /**
     * Argument key for the JSON text, read back by onCreate and by onDestroy.
     */
    private static final String KEY_PARAM = "param1";

    @BindView(R.id.rv_creation_template)
    RecyclerView mRvTemplate;

    /**
     * Package-private adapter over displayTemplates; the ad callback calls notifyDataSetChanged on
     * it after refilling that list.
     */
    FrameListAdapter adapter;

    /**
     * List object owned by the adapter. It is cleared and refilled in place so the adapter keeps
     * pointing at current rows.
     */
    private List<BaseFrameTemplateEntity> displayTemplates;

    /**
     * Decoded template list; it is null without arguments and receives the ad entry once the ad
     * loads.
     */
    protected List<BaseFrameTemplateEntity> templates;

    /**
     * Asks for the ad configuration before the ad itself, and ignores failures of either, so the
     * grid stays as initData left it.
     */
    private void loadInsertAd() {
        //这里自己造一个FrameTemplateAdEntity2，不是从服务器数据来的
        FrameTemplateAdEntity2 adEntity = new FrameTemplateAdEntity2();
        XcAdHelper.Builder builder = new XcAdHelper.Builder(getContext())
                .setRequestConfigFirst(true)
                .setRefreshConfig(true)
                .setAdCodes(getAdIds()) //广告位ID
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> templates) { //配置请求成功
                        // Only index 0 of the config result is applied, and only when it exists,
                        // so an empty result leaves the ad entity without config.
                        if(CollectionsKt.isIndexInRange(templates,0)) {
                            AdConfigDbEntity entity = templates.get(0);
                            adEntity.setAdConfigDbEntity(entity);    //将广告的属性设置给FrameTemplateAdEntity2
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable t) { //配置请求失败

                    }
                })
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                //广告加载监听
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adSlot2, AbstractAdAdapter sourceAdapter) {
                        adEntity.setAdHelper(adSlot2);

                        // The ad goes to index 2 when there are more than two templates, else to
                        // the end. For 4 templates it becomes the third row and the old third and
                        // fourth move down one; for 1 template it goes to index 1.
                        if (templates.size() > 2)
                            templates.add(2,adEntity);
                        else
                            templates.add(templates.size(),adEntity);

                        //控制奇数
                        displayTemplates.clear();
                        displayTemplates.addAll(AlbumUtils.getEvenNumberData(templates));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int flag, String adCode, String message) { //加载失败
                    }
                });
        AdSlot2 interstitialAd = builder.build();

        //发起加载
        interstitialAd.requestAd();
    }

    /**
     * Templates are carried as JSON text in the arguments, so onCreate rebuilds them and the
     * caller's list is not kept.
     */
    public static FrameCreationTemplateFragment newInstance(List<BaseTemplateEntity> templates) {
        FrameCreationTemplateFragment fragment = new FrameCreationTemplateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, JsonUtils.toJson(templates));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // onCreate has already filled templates by now; the adapter keeps this exact
        // displayTemplates object, which the ad callback later edits.
        displayTemplates = AlbumUtils.getEvenNumberData(templates);
        adapter = new FrameListAdapter(displayTemplates);
        adapter.setSelectedPosition(1);
        mRvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (adapter != null) {
            adapter.bindToRecyclerView(mRvTemplate);
        }
        // Taps pass the repeat-click guard, then any BaseTemplateEntity row goes to
        // onTemplateClick, which filters further by type. The fragment's adapter field is named
        // through the qualified this because the parameter shadows it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                Object object = FrameCreationTemplateFragment.this.adapter.getItem(position);
                if (object instanceof BaseTemplateEntity) {
                    BaseTemplateEntity baseTemplateEntity = (BaseTemplateEntity) object;
                    onTemplateClick(baseTemplateEntity);
                }
            }
        });
        // No templates means no footer and no ad request.
        if (templates != null && !templates.isEmpty()) {//有更多模版
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_creation_more, null);
            footerView.findViewById(R.id.tv_footer).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openMoreTemplates();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            adapter.addFooterView(footerView);

            loadInsertAd();

        }
    }

    protected String[] getAdIds() {
        return AdPlacementIds.FRAME_AD_IDS;
    }

    /**
     * Builds a FrameListAdapter over only the BaseFrameTemplateEntity items of the given list,
     * keeping their order. For example, a list of frame, other, frame yields a two-item adapter.
     */
    protected BaseRvMultiAdapter createAdapter(List<BaseTemplateEntity> templates) {
        List<BaseFrameTemplateEntity> templateList = new ArrayList<>();
        for (BaseTemplateEntity entity : templates) {
            if (entity instanceof BaseFrameTemplateEntity) {
                templateList.add((BaseFrameTemplateEntity) entity);
            }
        }
        return new FrameListAdapter(templateList);
    }

    /**
     * 点击模板，打开模板详情页
     */
    protected void onTemplateClick(@NonNull BaseTemplateEntity templateEntity) {
        // Rows that are not FrameTemplateEntity, such as any other row type, end here with no
        // screen opened.
        if (!(templateEntity instanceof FrameTemplateEntity)) {
            return;
        }
        ArrayList<FrameTemplateEntity> templateList = new ArrayList<>();
        // Gathers every item-type-0 entry of the full list, in order, for the detail screen
        // together with the tapped template.
        for (BaseTemplateEntity entity : templates) {
            if (entity.getItemType() == 0) {
                templateList.add((FrameTemplateEntity) entity);
            }
        }
        FrameTemplateEntity containTextEntity = (FrameTemplateEntity) templateEntity;
        Intent createIntent = FrameTemplateDetailActivity.createRecommendIntent(getContext(), containTextEntity, templateList);
        startActivity(createIntent);
        // Records create_page_template_click with the frame title as template_name.
        EventTracker.onEventWithFragment("", this, "create_page_template_click", "template_name", containTextEntity.getTitle());

    }

    protected void openMoreTemplates() {
        // The footer tap goes through this guard, so quick repeated taps start FrameActivity once.
        if (!RepeatClickUtils.canClick())
            return;
        FrameActivity.start(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsons = getArguments().getString(KEY_PARAM);
            // The raw List cast does not check element types here.
            templates = (List) JsonUtils.fromJson(jsons);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal is skipped during a configuration change, because the recreated fragment decodes
        // the same argument string again in onCreate.
        if (getArguments() != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            JsonUtils.remove(getArguments().getString(KEY_PARAM));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creation_template;
    }

    @Override
    public void setupFragmentComponent(@NonNull @io.reactivex.annotations.NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

}
