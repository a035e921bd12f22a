/*
 * Shows the creation page's cutout templates in a two-column grid. The list arrives as JSON text
 * in the fragment arguments: onCreate decodes it into templates, and initData derives
 * displayTemplates from it, binds the adapter, adds a footer for more templates and starts an ad
 * request. When the ad loads, it is inserted into templates and displayTemplates is refilled in
 * place. A template tap opens the detail screen, and onDestroy removes the stored JSON unless the
 * activity is only changing configuration.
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
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity2;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.CutoutActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.CutoutListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseAlbumFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：模板列表页（创作页用）
 */
public class CutoutCreationTemplateFragment extends BaseAlbumFragment2 {

    /**
     * Bundle key under which newInstance stores the JSON text; onCreate and onDestroy both read it
     * back from the arguments.
     */
    private static final String KEY_PARAM = "param1";

    @BindView(R.id.rv_creation_template)
    RecyclerView mRvTemplate;

    private CutoutListAdapter adapter;
    /**
     * The list handed to the adapter. The ad callback clears and refills this same object instead
     * of replacing it, so the adapter sees the new rows once notifyDataSetChanged runs.
     */
    private List<BaseCutoutTemplateEntity> displayTemplates;

    /**
     * Full decoded template list. It stays null when the fragment has no arguments, and the ad
     * callback inserts the ad entry into it.
     */
    protected List<BaseCutoutTemplateEntity> templates;

    /**
     * Asks for the ad configuration before the ad itself. Config and load failures are ignored, so
     * the grid then stays exactly as initData built it.
     */
    private void loadInsertAd() {
        //这里自己造一个CutoutTemplateAdEntity2，不是从服务器数据来的
        CutoutTemplateAdEntity2 adEntity = new CutoutTemplateAdEntity2();
        XcAdHelper.Builder builder = new XcAdHelper.Builder(getContext())
                .setRequestConfigFirst(true)
                .setRefreshConfig(true)
                .setAdCodes(getAdIds()) //广告位ID
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> templates) { //配置请求成功
                        // Only the first config entry is used, and only when index 0 exists, so an
                        // empty config result leaves the ad entity without config.
                        if(CollectionsKt.isIndexInRange(templates,0)) {
                            AdConfigDbEntity entity = templates.get(0);
                            adEntity.setAdConfigDbEntity(entity);    //将广告的属性设置给CutoutTemplateAdEntity2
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

                        // Puts the ad third when more than two templates exist, otherwise appends
                        // it. With 5 templates it goes to index 2 and the old entries 2 to 4 shift
                        // to 3 to 5; with 2 it also lands at index 2, the end.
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
     * @param templates 模板列表数据
     */

    public static CutoutCreationTemplateFragment newInstance(List<BaseTemplateEntity> templates) {
        // The caller's list is not kept: it is turned into JSON text here and rebuilt in onCreate,
        // so the fragment works on its own decoded copy.
        CutoutCreationTemplateFragment fragment = new CutoutCreationTemplateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, JsonUtils.toJson(templates));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Runs after onCreate, so templates is already decoded; the adapter is given
        // displayTemplates itself, which the ad callback later edits.
        displayTemplates = AlbumUtils.getEvenNumberData(templates);
        adapter = new CutoutListAdapter(displayTemplates);
        adapter.setSelectedPosition(1);
        mRvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (adapter != null) {
            adapter.bindToRecyclerView(mRvTemplate);
        }
        // Taps pass the repeat-click guard first, and only BaseCutoutTemplateEntity rows go on to
        // onTemplateClick. The outer adapter field is named through the qualified this because the
        // listener parameter shadows it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                Object object = CutoutCreationTemplateFragment.this.adapter.getItem(position);
                if (object instanceof BaseCutoutTemplateEntity) {
                    BaseCutoutTemplateEntity baseTemplateEntity = (BaseCutoutTemplateEntity) object;
                    onTemplateClick(baseTemplateEntity);
                }
            }
        });
        // The footer and the ad request happen only when there is at least one template, so an
        // empty or missing list shows neither.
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
        return AdPlacementIds.CUTOUT_AD_IDS;
    }

    /**
     * 点击模板，打开模板详情页
     */
    protected void onTemplateClick(@NonNull BaseTemplateEntity templateEntity) {
        // Anything that is not a CutoutTemplateEntity returns here without opening a screen.
        if (!(templateEntity instanceof CutoutTemplateEntity)) {
            return;
        }
        ArrayList<CutoutTemplateEntity> templateList = new ArrayList<>();
        // Collects every item-type-0 entry of the full list, in order, to pass to the detail
        // screen along with the tapped template.
        for (BaseTemplateEntity entity : templates) {
            if (entity.getItemType() == 0) {
                templateList.add((CutoutTemplateEntity) entity);
            }
        }
        CutoutTemplateEntity containTextEntity = (CutoutTemplateEntity) templateEntity;
        Intent createIntent = CutoutTemplateDetailActivity.createRecommendIntent(getContext(), containTextEntity, templateList);
        startActivity(createIntent);
        // Records the tap as create_page_template_click, with the template title as template_name.
        EventTracker.onEventWithFragment("", this, "create_page_template_click", "template_name", containTextEntity.getTitle());

    }

    protected void openMoreTemplates() {
        // Has its own repeat-click guard, so fast repeated footer taps open the cutout screen only
        // once.
        if (!RepeatClickUtils.canClick())
            return;
        CutoutActivity.start(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsons = getArguments().getString(KEY_PARAM);
            // The raw List cast means element types are not checked at this point.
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
