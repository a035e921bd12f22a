/*
 * Binds a list that mixes cutout templates (view type 0) and ads (view type 1) to
 * CutoutTemplateDetailHolder rows. convert lets the base adapter bind first, then switches on the
 * holder's view type, drops items whose class does not match that type, and wires two click paths:
 * the create button goes to the item click listener, and the whole row goes to the item child
 * click listener. The static flag CutoutTemplateDetailActivity.guideToCutoutTemplate is shared
 * with the activity: while it is true the first row shows the finger animation, and a create click
 * that finds the animation view clears it.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.holder.CutoutTemplateDetailHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CutoutTemplateDetailAdapter extends BaseRvMultiAdapter<BaseCutoutTemplateEntity, CutoutTemplateDetailHolder> {
    public CutoutTemplateDetailAdapter(@Nullable List<BaseCutoutTemplateEntity> data) {
        super(data);
    }

    /**
     * Type ids must match the view types returned for the entities: 0 is a content row and 1 is an
     * ad row.
     */
    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_cutout_template_detail_content);
        addItemType(1, R.layout.item_cutout_template_detail_ad);
    }

    @Override
    protected void convert(@NotNull CutoutTemplateDetailHolder holder, BaseCutoutTemplateEntity item) {
        super.convert(holder, item);
        switch (holder.getItemViewType()) {
            case 1: {
                // A mismatched item returns here rather than breaking, so no ad binding and no row
                // click listener (set at the end) is attached to that holder.
                if (!(item instanceof CutoutTemplateAdEntity)) {
                    return;
                }
                holder.bindAd((CutoutTemplateAdEntity) item);
                break;
            }
            case 0: {
                if (!(item instanceof CutoutTemplateEntity)) {
                    return;
                }
                // Taps on the note view are routed to the adapter's child-click listener by the
                // base holder machinery.
                holder.addOnClickListener(R.id.tv_ctd_note);

                holder.bindTemplate((CutoutTemplateEntity) item);

                // Some template layouts may lack the create button, so the listener is only
                // attached when the holder found one.
                if (holder.mBtnCreate != null) {
                    holder.mBtnCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {

                            // With no item click listener, a tap only reaches the analytics
                            // tracker below; the finger stays and the guide flag is not cleared.
                            if (getOnItemClickListener() != null) {
                                getOnItemClickListener().onItemClick(CutoutTemplateDetailAdapter.this, v, holder.getAdapterPosition());
                                if (holder.btnFingerAnim != null) {
                                    holder.btnFingerAnim.setVisibility(View.GONE);
                                    // The guided-click event is only sent while the flag is still
                                    // true, and the flag is cleared right after, so one guide
                                    // produces at most one such event.
                                    if (CutoutTemplateDetailActivity.guideToCutoutTemplate) {
                                        EventTracker.onEventInternal("引导后背景模板页点击做同款", AlbumApplication.getContext(), "function_bg_make_same_click");
                                    }
                                    CutoutTemplateDetailActivity.guideToCutoutTemplate = false;
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // The guide finger is tied to adapter position 0, so only the first row shows it
                // while the activity's guide flag is set.
                if (holder.getAdapterPosition() == 0 && CutoutTemplateDetailActivity.guideToCutoutTemplate) {
                    if (holder.btnFingerAnim != null) {
                        holder.btnFingerAnim.setVisibility(View.VISIBLE);
                    }
                }
                // The preference defaults to false when absent, so until it is written as true
                // every bound template row shows the finger. Neither branch hides it; hiding
                // happens only in the create-button click.
                if (!SpUtils.getInstance().getBooleanOrDefault("key_cutout_template_has_show_finger", false)) {
                    if (holder.btnFingerAnim != null) {
                        ViewKt.setVisible(holder.btnFingerAnim);
                    }
                }
                break;
            }
        }
        // Both row types get this listener; it reports a null view and the position read at click
        // time, so moves after binding are reflected.
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(CutoutTemplateDetailAdapter.this, null, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
