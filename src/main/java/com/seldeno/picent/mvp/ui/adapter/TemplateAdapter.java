/*
 * A two-type list adapter for template details: type 1 rows show a template with audio,
 * auto-create and create buttons, and type 2 rows show an ad. Each button click goes to the item
 * click listener with the holder's current position and then to the click tracking helper. The
 * static isGuideToVideo flag on TemplateDetailActivity makes the finger animation show on the
 * first row and adds guide events to clicks; the auto-create click clears it.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.support.ListHelper;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.TemplateDetailActivity;
import com.seldeno.picent.mvp.ui.holder.VideoTemplateDetailHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TemplateAdapter extends BaseMultiItemQuickAdapter {

    public TemplateAdapter(List data) {
        super(ListHelper.toItemList(data));
        // View type 1 uses the content layout and type 2 the ad layout; bindDetail switches on the
        // same numbers taken from the holder.
        addItemType(1, R.layout.item_template_detail_content);
        addItemType(2, R.layout.item_template_detail_ad);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the holder is not a VideoTemplateDetailHolder.
        VideoTemplateDetailHolder detailHolder = (VideoTemplateDetailHolder) helper;
        bindDetail(detailHolder, (BasePhotoVideoTemplateEntity) item);
    }

    protected void bindDetail(final VideoTemplateDetailHolder holder, BasePhotoVideoTemplateEntity entity) {
        switch (holder.getItemViewType()) {
            case 1:
                // An entity of another class returns early, so the row gets neither data nor
                // listeners.
                if (!(entity instanceof PhotoToVideoTemplateEntity)) return;
                holder.bindTemplate((PhotoToVideoTemplateEntity) entity);

                if (holder.mBtnAudio != null) {
                    holder.mBtnAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getOnItemClickListener() != null) {
                                // The position is read when the click happens, not at bind time,
                                // so it follows moves made after binding.
                                getOnItemClickListener().onItemClick(TemplateAdapter.this, v, holder.getAdapterPosition());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                /**
                 * 引导后视频模板页会出现手指动画点击帮我选照片
                 * 点击后隐藏动画并打点
                 */
                if (holder.mTvAutoCreate != null) {
                    holder.mTvAutoCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no item click listener, the animation is not hidden and the
                            // guide flag stays set.
                            if (getOnItemClickListener() != null) {
                                getOnItemClickListener().onItemClick(TemplateAdapter.this, v, holder.getAdapterPosition());
                                if (holder.btnFingerAnim != null) {
                                    holder.btnFingerAnim.setVisibility(View.GONE);
                                    // The event is logged only while the flag is set, and the flag
                                    // is cleared on the first click, so it is logged at most once
                                    // per guide session.
                                    if (TemplateDetailActivity.isGuideToVideo) {
                                        EventTracker.onEventInternal("引导后视频模板页点击帮我选照片", AlbumApplication.getAppContext(), "function_video_help_select_click");
                                    }
                                    TemplateDetailActivity.isGuideToVideo = false;
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }


                if (holder.mTvCreate != null) {
                    holder.mTvCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getOnItemClickListener() != null) {
                                getOnItemClickListener().onItemClick(TemplateAdapter.this, v, holder.getAdapterPosition());
                                // This click logs its event and hides the animation but leaves the
                                // flag set, so row 0 shows the animation again when it is rebound.
                                if (TemplateDetailActivity.isGuideToVideo){
                                    EventTracker.onEventInternal("引导后视频模板页点击做同款", AlbumApplication.getAppContext(), "function_video_make_same_click");
                                }
                                if (holder.btnFingerAnim != null){
                                    holder.btnFingerAnim.setVisibility(View.GONE);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // Binding only makes the animation visible; only the two create click handlers
                // hide it.
                if (holder.getAdapterPosition() == 0 && TemplateDetailActivity.isGuideToVideo) {
                    if (holder.btnFingerAnim != null) {
                        holder.btnFingerAnim.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 2:
                if (!(entity instanceof PhotoToVideoTemplateAdEntity)) return;
                // Ad rows bind only the ad entity and get no click listeners here.
                holder.bindAd((PhotoToVideoTemplateAdEntity) entity);
                break;
        }
    }
}
