/*
 * Drives the pages of the video template detail screen from a mixed list of templates and ads.
 * initItemTypes maps view type 0 to the content layout and type 1 to the ad layout, and convert
 * binds each holder by its type after checking the entry's class. Content pages wire both buttons
 * to the adapter's item click listener and manage the guide finger animation. The guide state is
 * shared with the detail activity through a static flag.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.holder.VideoTemplateDetailHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoTemplateDetailAdapter extends BaseRvMultiAdapter<BasePhotoVideoTemplateEntity, VideoTemplateDetailHolder> {
    public VideoTemplateDetailAdapter(@Nullable List<BasePhotoVideoTemplateEntity> data) {
        // The pages keep the caller's order: initialPosition is the tapped template's index in it.
        super(data);
    }

    @Override
    protected void initItemTypes() {
        //详情页内容适配器
        addItemType(0, R.layout.item_video_template_detail_content2);
        //详情页广告适配器
        addItemType(1, R.layout.item_video_template_detail_ad2);
    }

    @Override
    protected void convert(VideoTemplateDetailHolder holder, BasePhotoVideoTemplateEntity data) {
        super.convert(holder, data);
        switch (holder.getItemViewType()){
            case 0:
                // A type-0 row that holds anything other than a template keeps only the base
                // binding.
                if (!(data instanceof PhotoToVideoTemplateEntity)) {
                    return;
                }
                holder.bindTemplate((PhotoToVideoTemplateEntity) data);
                if(holder.mTvAutoCreate != null){
                    // A new listener is set on every bind, replacing the previous one, so it
                    // closes over the holder currently bound. The position is read at click time
                    // through getAdapterPosition.
                    holder.mTvAutoCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // With no listener set, the click does nothing here but is still
                            // passed to the analytics tracker below.
                            if (getOnItemClickListener() != null) {
                                getOnItemClickListener().onItemClick(VideoTemplateDetailAdapter.this, v, holder.getAdapterPosition());
                                if (holder.btnFingerAnim != null){
                                    holder.btnFingerAnim.setVisibility(View.GONE);
                                    // Because the flag is cleared just below, this event is logged
                                    // only for the first such click after the flag is set, and
                                    // only when the finger view exists.
                                    if (VideoTemplateDetailActivity.guideToVideoTemplate){
                                        EventTracker.onEventInternal("引导后视频模板页点击帮我选照片", AlbumApplication.getInstance(),"function_video_help_select_click");
                                    }
                                    VideoTemplateDetailActivity.guideToVideoTemplate = false;
                                }

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                //去创作做同款
                if(holder.mTvCreate != null){
                    holder.mTvCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (getOnItemClickListener() != null) {
                                getOnItemClickListener().onItemClick(VideoTemplateDetailAdapter.this, v, holder.getAdapterPosition());
                                // Unlike the auto-create button, this button leaves the static
                                // guide flag set, so the make-same event fires on every click
                                // while the flag stays true.
                                if (VideoTemplateDetailActivity.guideToVideoTemplate){
                                    EventTracker.onEventInternal("引导后视频模板页点击做同款", AlbumApplication.getInstance(),"function_video_make_same_click");
                                }
                                if (holder.btnFingerAnim != null){
                                    holder.btnFingerAnim.setVisibility(View.GONE);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                //指引手，第一个条目顶部
                if (holder.getAdapterPosition() == 0 && VideoTemplateDetailActivity.guideToVideoTemplate){
                    if (holder.btnFingerAnim != null){
                        holder.btnFingerAnim.setVisibility(View.VISIBLE);
                    }
                }

                //关于指引手
                SpUtils spUtils = SpUtils.getInstance();
                // Separately from the guide flag, the finger is shown on every content page until
                // the stored preference key reads true, and this adapter never writes that key.
                boolean hasShowGuideFinger = spUtils.getBooleanOrDefault("key_video_template_has_show_finger", false);
                if (!hasShowGuideFinger) {
                    if (holder.btnFingerAnim != null) {
                        ViewKt.setVisible(holder.btnFingerAnim);
                    }
                }
                break;
            case 1:
                // Ad rows are bound only when the entry really is an ad entity.
                if(!(data instanceof PhotoToVideoTemplateAdEntity)){
                    return;
                }
                holder.bindAd((PhotoToVideoTemplateAdEntity) data);
                break;
        }
    }


}
