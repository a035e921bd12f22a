/*
 * Lists frame templates and ends the list with one footer that shows paging state. The footer is
 * inflated once in the constructor, and its spinner, load-more card and spacer are kept in final
 * fields. setFooterState switches which of them are visible and replaces the footer's click
 * listener. Each item is bound by the base adapter and then by
 * FrameEditTemplateListHolder.onBindItem.
 */
package com.seldeno.picent.mvp.ui.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.FrameEditTemplateListHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FrameEditTemplateListAdapter extends BaseRvAdapter<FrameTemplateEntity, FrameEditTemplateListHolder> {
    /**
     * Values accepted by setFooterState; any other value leaves visibility unchanged.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LOAD_MORE = 3;

    private final View footerView;
    private final ProgressBar loadingProgress;
    private final CardView loadMoreCard;
    private final Space footerSpace;

    public FrameEditTemplateListAdapter(Context context, @Nullable List<FrameTemplateEntity> data) {
        super(R.layout.item_frame_template_chooser, data);
        // The footer is inflated without a parent. Its layout params are therefore set here:
        // match_parent for both width and height, with a left margin of dp2.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_frame_chooser, null);
        // The left margin is the dp2 dimension truncated to pixels; at a density giving 5.5 px,
        // for example, it becomes 5.
        ViewGroup.MarginLayoutParams param = new ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        param.setMargins(((int) context.getResources().getDimension(R.dimen.dp2)), 0, 0, 0);
        footerView.setLayoutParams(param);
        loadingProgress = footerView.findViewById(R.id.pb_ffc_loading);
        loadMoreCard = footerView.findViewById(R.id.ly_ffc_load_more);
        footerSpace = footerView.findViewById(R.id.view_ffc_space);

        // The footer is added only here; later state changes toggle its children instead of adding
        // or removing views.
        addFooterView(footerView, -1, 0);
    }

    @Override
    protected void convert(FrameEditTemplateListHolder helper, FrameTemplateEntity item) {
        super.convert(helper, item);
        helper.onBindItem(item);
    }

    /**
     * The listener covers the whole footer and is set in every state, including loading and
     * no-more. A null clickListener still lets the tap be tracked, and each call replaces the
     * previous listener.
     */
    public void setFooterState(int state, final View.OnClickListener clickListener) {
        switch (state) {
            case STATE_LOADING:
                loadingProgress.setVisibility(View.VISIBLE);
                loadMoreCard.setVisibility(View.GONE);
                footerSpace.setVisibility(View.GONE);
                break;
            case STATE_NO_MORE:
                loadingProgress.setVisibility(View.GONE);
                loadMoreCard.setVisibility(View.GONE);
                footerSpace.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_MORE:
                loadingProgress.setVisibility(View.GONE);
                loadMoreCard.setVisibility(View.VISIBLE);
                footerSpace.setVisibility(View.VISIBLE);
                break;

            // An unknown state changes no visibility, but the click listener below is still
            // replaced.
            default:
        }

        footerView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
