/*
 * Shows a two-column grid of templates passed in the fragment arguments, with a "more" footer and
 * one ad entry added to the list once it loads. A subclass calls withTemplates, which stores the
 * list as JSON under one argument key; onCreate decodes it back into templates. initData builds
 * the adapter through createAdapter, binds it to the grid and sends item and footer clicks to the
 * abstract onTemplateClick and onMoreClick. loadAd runs only for a non-empty list and only when
 * shouldLoadAd allows it. When the ad loads, it inserts one TemplateAdEntity into templates and
 * refreshes the adapter.
 */
package com.welbetro.album.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.picent.R;
import com.seldeno.picent.ad.xc.request.helper.AdConfigListener;
import com.seldeno.picent.ad.xc.request.helper.XcAdHelperBuilder;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.TemplateAdEntity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;

import java.util.List;

/**
 * 创作模板
 */
public abstract class CreationTemplateFragment extends BaseAlbumFragment2 {

    /**
     * Argument key for the JSON-encoded template list, written by withTemplates and read in
     * onCreate.
     */
    private static final String ARG_TEMPLATES = "param1";

    @BindView(R.id.rv_creation_template)
    RecyclerView mRvTemplate;

    /**
     * Filled in onCreate from the arguments and stays null when none were set. loadAd may later
     * insert an ad entry, so its contents change after creation.
     */
    protected List<BaseTemplateEntity> templates;

    private BaseRvMultiAdapter adapter;

    /**
     * Must be called before the fragment is created so that onCreate finds the arguments.
     * setArguments replaces any existing bundle rather than merging with it.
     */
    protected static void withTemplates(Fragment fragment, List<BaseTemplateEntity> templates) {
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATES, JsonUtils.toJson(templates));
        fragment.setArguments(args);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creation_template;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // createAdapter is the subclass hook for the grid adapter; the base version returns null.
        adapter = createAdapter(templates);
        mRvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if(adapter != null) {
            adapter.bindToRecyclerView(mRvTemplate);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks refused by RepeatClickUtils.canClick are dropped before the item is
                // looked up.
                if (!RepeatClickUtils.canClick()) return;
                // The item is read from the field adapter, not from the callback parameter of the
                // same name. Items that are not a BaseTemplateEntity are ignored.
                Object object = CreationTemplateFragment.this.adapter.getItem(position);
                if (object instanceof BaseTemplateEntity) {
                    BaseTemplateEntity template = (BaseTemplateEntity) object;
                    onTemplateClick(template);
                }
            }
        });
        // The footer and the ad are added only when there is at least one template. A null or
        // empty list shows neither.
        if (templates != null && !templates.isEmpty()) {
            // Inflated with no parent, so the layout_ attributes on the footer's root element are
            // not resolved against a parent here.
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_creation_more, null);
            footerView.findViewById(R.id.tv_footer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick();
                }
            });
            adapter.addFooterView(footerView);

            loadAd();
        }
    }

    protected abstract void onTemplateClick(@NonNull BaseTemplateEntity navId);

    protected abstract void onMoreClick();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, templates stays null.
        if (getArguments() != null) {
            String json = getArguments().getString(ARG_TEMPLATES);
            // The raw List cast means element types are not checked at this point.
            templates = (List) JsonUtils.fromJson(json);
            JsonUtils.remove(json);
        }
    }

    /**
     * Subclass hook. The default allows the ad request whenever initData reaches loadAd.
     */
    protected boolean shouldLoadAd() {
        return true;
    }

    /**
     * Ad codes passed to the ad builder. The default is an empty array.
     */
    protected String[] getAdIds() {
        return new String[0];
    }

    protected BaseRvMultiAdapter createAdapter(List<BaseTemplateEntity> templates) {
        return null;
    }

    private void loadAd() {
        if(!shouldLoadAd()) {
            return;
        }

        // One entity is shared by both listeners. On config success it gets the first config
        // entry, and when the ad loads it gets the slot and is inserted into templates.
        TemplateAdEntity adEntity = new TemplateAdEntity();

        new XcAdHelperBuilder(getContext())
                .setRequestConfigFirst(true)
                .setRefreshConfig(true)
                .setAdCodes(getAdIds())
                .setConfigListener(new AdConfigListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> data) {
                        // Only the entry at index 0 is used. Nothing is attached when the list has
                        // no such index.
                        if (CollectionsKt.isIndexInRange(data, 0)) {
                            AdConfigDbEntity dbEntity = data.get(0);
                            adEntity.setAdConfigDbEntity(dbEntity);
                        }
                    }

                    // A config failure is ignored here, so adEntity then has no config entity
                    // attached.
                    @Override
                    public void onFailure(int errorCode, Throwable t) {

                    }
                })
                .setTimeouts(3000, 3000)
                .setDelayTimes(0, 1500)
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adapter) {
                        adEntity.setAdHelper(adSlot);
                        // 插入到集合
                        if (templates.size() > 2) {
                            // With more than two templates, the ad goes to index 2. For five
                            // templates it becomes the third cell of the two-column grid, and the
                            // later templates shift down by one.
                            templates.add(2, adEntity);
                        } else {
                            // With two or fewer templates, the ad is appended. A list of one gets
                            // it at index 1, and a list of two gets it at index 2.
                            templates.add(templates.size(), adEntity);
                        }
                        // 刷新
                        CreationTemplateFragment.this.adapter.notifyDataSetChanged();
                    }

                    // Load errors leave templates and the grid unchanged.
                    @Override
                    public void onError(int lastState, String msg, String oriCodes) {

                    }
                })
                .build()
                .requestAd();
    }
}
