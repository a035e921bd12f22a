/*
 * Shows a two-column grid of photo-to-video templates, with a footer that opens photo-to-video
 * creation and an ad item added when an ad loads. newInstance parks the template list in JsonUtils
 * and passes only the returned string as an argument; onCreate reads the list back. onDestroy
 * drops the stored entry unless the activity is being recreated. initData builds the adapter from
 * displayList, which AlbumUtils.getEvenNumberData derives from templates, and it starts loadAd
 * only when templates has entries.
 */
package com.welbetro.album.ui.fragment;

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
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.VideoTemplateAdEntity;
import com.seldeno.picent.mvp.ui.activity.Photo2VideoActivity;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.BaseRvMultiAdapter;
import com.seldeno.picent.mvp.ui.adapter.PhotoToVideoListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.app.base.BaseAlbumFragment2;

import java.util.ArrayList;
import java.util.List;

public class VideoCreationTemplateFragment extends BaseAlbumFragment2 {

    /**
     * The string stored under this key is whatever JsonUtils.add returned. onCreate hands it to
     * JsonUtils.get and onDestroy to JsonUtils.remove, so keep these three calls paired.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.rv_creation_template)
    RecyclerView mRvTemplate;

    private PhotoToVideoListAdapter adapter;
    /**
     * Full list read in onCreate, and null if the fragment has no arguments; loadAd inserts the ad
     * entity into it, and openTemplateDetail scans it.
     */
    protected List<BasePhotoVideoTemplateEntity> templates;
    /**
     * Backing list for the adapter; loadAd clears and refills this same list and then notifies the
     * adapter, instead of assigning a new list.
     */
    private List<BasePhotoVideoTemplateEntity> displayList;

    /**
     * The config listener stores the first ad config on the entity when the list has one, and
     * config failures are ignored. The entity is added to templates only in onLoaded, so an ad
     * that never loads leaves the grid unchanged.
     */
    private void loadAd() {
        VideoTemplateAdEntity adEntity = new VideoTemplateAdEntity();
        XcAdHelper.Builder builder = new XcAdHelper.Builder(getContext())
                .setRequestConfigFirst(true)
                .setCacheEnabled(true)
                .setAdCodes(getAdPlacements())
                .setConfigListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onSuccess(List<AdConfigDbEntity> ad_list) {
                        if (CollectionsKt.isIndexInRange(ad_list, 0)) {
                            AdConfigDbEntity import_report = ad_list.get(0);
                            adEntity.setAdConfigDbEntity(import_report);
                        }
                    }

                    @Override
                    public void onFailure(int action, Throwable command) {

                    }
                });
        builder.setTimeouts(3000, 3000).setDelayTimes(0, 1500)
                .setAdListener(new AdSlot2.AdListener() {
                    @Override
                    public void onLoaded(AdSlot2 adHelper, AbstractAdAdapter adAdapter) {
                        adEntity.setAdHelper(adHelper);
                        // Put the ad at the third position, or at the end of shorter lists
                        if (templates.size() > 2) {
                            templates.add(2, adEntity);
                        } else {
                            templates.add(templates.size(), adEntity);
                        }

                        // displayList is rebuilt from templates, which now contains the ad, so the
                        // ad reaches the grid only through this step.
                        displayList.clear();
                        displayList.addAll(AlbumUtils.getEvenNumberData(templates));
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(int action, String command, String data) {
                    }
                }).build().requestAd();

    }

    /**
     * The bundle holds only the string returned by JsonUtils.add, so the list itself stays in
     * JsonUtils until onDestroy removes it.
     */
    public static VideoCreationTemplateFragment newInstance(List<BaseTemplateEntity> templates) {
        VideoCreationTemplateFragment fragment = new VideoCreationTemplateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, JsonUtils.add(templates));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String template_json = getArguments().getString(ARG_PARAM1);
            // Raw cast: element types are checked only when the list is read. Without arguments,
            // templates stays null.
            templates = (List) JsonUtils.get(template_json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the recreated fragment receives the same arguments and
        // must still find the entry in onCreate, so removal is skipped; a fragment with no
        // activity removes it.
        if (getArguments() != null && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            JsonUtils.remove(getArguments().getString(ARG_PARAM1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creation_template;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        displayList = AlbumUtils.getEvenNumberData(templates);
        adapter = new PhotoToVideoListAdapter(displayList);
        adapter.setCurrentIndex(1);
        mRvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (adapter != null) {
            adapter.bindToRecyclerView(mRvTemplate);
        }
        // Taps that RepeatClickUtils rejects are dropped. The item is read through the fragment's
        // adapter field rather than the callback's parameter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                Object object = VideoCreationTemplateFragment.this.adapter.getItem(position);
                // The ad item also passes this check, since it is stored in templates;
                // openTemplateDetail acts only on PhotoToVideoTemplateEntity items.
                if (object instanceof BasePhotoVideoTemplateEntity) {
                    BasePhotoVideoTemplateEntity template = (BasePhotoVideoTemplateEntity) object;
                    openTemplateDetail(template);
                }
            }
        });

        // Footer and ad are set up only when there are templates, so an empty or missing list
        // shows neither.
        if (templates != null && !templates.isEmpty()) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_creation_more, null);
            footerView.findViewById(R.id.tv_footer).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openPhotoToVideo();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            adapter.addFooterView(footerView);
            loadAd();
        }
    }

    protected String[] getAdPlacements() {
        return AdPlacementIds.VIDEO_AD_IDS;
    }

    /**
     * Keeps only BasePhotoVideoTemplateEntity items, in their input order, and wraps them in a new
     * adapter; an empty list gives an empty adapter.
     */
    protected BaseRvMultiAdapter createAdapter(List<BaseTemplateEntity> templates) {
        List<BasePhotoVideoTemplateEntity> photoToVideoTemplates = new ArrayList<>();
        for (BaseTemplateEntity templateEntity : templates) {
            if (templateEntity instanceof BasePhotoVideoTemplateEntity) {
                photoToVideoTemplates.add((BasePhotoVideoTemplateEntity) templateEntity);
            }
        }
        return new PhotoToVideoListAdapter(photoToVideoTemplates);
    }

    /**
     * Passes the tapped template together with every item in templates whose item type is 0, in
     * list order; the cast assumes each of those is a PhotoToVideoTemplateEntity. The click event
     * is logged with the template title after the activity is started.
     */
    protected void openTemplateDetail(@NonNull BasePhotoVideoTemplateEntity entity) {
        if (entity instanceof PhotoToVideoTemplateEntity) {
            ArrayList<PhotoToVideoTemplateEntity> photoToVideoTemplates = new ArrayList<>();
            for (BasePhotoVideoTemplateEntity templateEntity : templates) {
                if (templateEntity.getItemType() == 0) {
                    photoToVideoTemplates.add((PhotoToVideoTemplateEntity) templateEntity);
                }
            }
            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) entity;
            startActivity(VideoTemplateDetailActivity.newRecommendIntent(getContext(), template, photoToVideoTemplates));
            EventTracker.onEventWithFragment("", this, "create_page_template_click", "template_name", template.getTitle());
        }
    }

    /**
     * Reached from the footer; a repeated tap rejected by the guard returns without starting
     * Photo2VideoActivity.
     */
    protected void openPhotoToVideo() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        Photo2VideoActivity.start(mContext);
    }

    @Override
    public void setupFragmentComponent(@NonNull @io.reactivex.annotations.NonNull com.jess.arms.di.component.AppComponent component) {

    }

}
