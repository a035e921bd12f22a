/*
 * Adapter for a horizontal strip of theme pages with a fixed-width leading space as header and a
 * footer that switches between loading, finished and load-more states. convert works out the
 * download, progress and lock indicators for each cell from the local flag, the DownloadManager
 * status, the unlock records and the ad switch. The lock check runs last and can override the lock
 * visibility set by the download branch. The selected cell is matched by reference against
 * selectedEntity, and setSelectedEntity redraws every row. A tap on an item reports its layout
 * position, the cover height and the entity to OnPageClickListener.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.ui.holder.ThemePageHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ThemePageAdapter extends BaseQuickAdapter<ThemePageEntity, ThemePageHolder> {

    /**
     * Values accepted by showFooterState. Any other value leaves the footer's children as they are
     * but still replaces the footer click listener.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_LOAD_MORE = 3;

    /**
     * The footer and its children are found once in the constructor, so showFooterState can toggle
     * them without further lookups.
     */
    private final View footerView;
    private final TextView footerNameView;
    private final ProgressBar footerLoadingView;
    private final CardView footerLoadMoreView;
    private final Space footerSpaceView;
    private OnPageClickListener listener;
    /**
     * convert compares this by reference, so it must be the same instance held in the data list.
     */
    private ThemePageEntity selectedEntity;

    public ThemePageAdapter(Context context,List<ThemePageEntity> dataList) {
        super(R.layout.item_theme_page_chooser,dataList);
        // 添加一个Header
        Space headerSpaceView = new Space(context);
        // The header is a blank Space whose width comes from the dp15 dimension, leaving a gap
        // before the first item.
        ConstraintLayout.LayoutParams spaceParams = new
                ConstraintLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp15), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        headerSpaceView.setLayoutParams(spaceParams);
        // Index -1 appends the header, and the HORIZONTAL orientation tells BaseQuickAdapter to
        // lay the header container out side by side.
        addHeaderView(headerSpaceView, -1, LinearLayout.HORIZONTAL);
        // 添加Footer
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_theme_page, null);
        // The footer fills its parent, with a left margin from the dp2 dimension separating it
        // from the last item.
        ConstraintLayout.LayoutParams footerParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        footerParams.setMargins((int)context.getResources().getDimension(R.dimen.dp2),0,0,0);
        footerView.setLayoutParams(footerParams);
        footerNameView = footerView.findViewById(R.id.tv_footer_theme_name);
        footerLoadingView = footerView.findViewById(R.id.pb_footer_theme_page_loading);
        footerLoadMoreView = footerView.findViewById(R.id.ly_footer_theme_page_load_more);
        footerSpaceView = footerView.findViewById(R.id.view_footer_theme_page_space);
        // Added as a horizontal footer so it sits after the last theme in the strip.
        addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
    }

    /**
     * 更新选中实体
     */
    public void setSelectedEntity(ThemePageEntity selectedEntity) {
        // A full refresh is used because both the previously selected row and the newly selected
        // row must redraw.
        this.selectedEntity = selectedEntity;
        notifyDataSetChanged();
    }

    /**
     * 显示Footer界面状态
     */
    public void showFooterState(int state, View.OnClickListener listener) {
        // LOADING shows only the progress bar. FINISHED shows only the spacer. LOAD_MORE shows the
        // card, the name and the spacer.
        switch (state){
            case STATE_LOADING:
                footerLoadingView.setVisibility(View.VISIBLE);
                footerLoadMoreView.setVisibility(View.GONE);
                footerNameView.setVisibility(View.GONE);
                footerSpaceView.setVisibility(View.GONE);
                break;
            case STATE_FINISHED:
                footerLoadingView.setVisibility(View.GONE);
                footerLoadMoreView.setVisibility(View.GONE);
                footerNameView.setVisibility(View.GONE);
                footerSpaceView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_MORE:
                footerLoadingView.setVisibility(View.GONE);
                footerLoadMoreView.setVisibility(View.VISIBLE);
                footerNameView.setVisibility(View.VISIBLE);
                footerSpaceView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Each call replaces the footer listener. A null listener leaves the footer clickable but
        // makes a tap do nothing.
        footerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 绑定显示数据
     */
    @Override
    protected void convert(ThemePageHolder helper, ThemePageEntity item) {
        helper.titleView.setText(item.getTitle());
        helper.bind(item);

        // The image is cropped to the view first and then given corners from the dp2 dimension, so
        // the rounding applies to the cropped image.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(),new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp2)));
        Glide.with(mContext).
                load(item.getCoverPic())
                .placeholder(R.mipmap.img_photo_default)
                .error(R.mipmap.img_photo_default)
                .apply(requestOptions)
                .into(helper.coverView);

        helper.itemView.setOnClickListener(v -> onItemClicked(helper, item, v));

        // Local entries need no download, so all three indicators are hidden.
        if (item.isLocal()) {
            helper.downloadView.setVisibility(View.INVISIBLE);
            helper.progressView.setVisibility(View.INVISIBLE);
            helper.lockView.setVisibility(View.INVISIBLE);
        } else {
            // -3：已下载，3：下载中
            byte status = DownloadManager.getInstance().getStatus(item.getTemplateFile(), item.getTemplateFileName());
            // For any status other than -3 or 3, the download icon is shown and the progress bar
            // hidden, while lockView is left for the lock check below.
            if (status == -3) {
                helper.downloadView.setVisibility(View.INVISIBLE);
                helper.progressView.setVisibility(View.INVISIBLE);
                helper.lockView.setVisibility(View.INVISIBLE);
            } else if (status == 3) {
                helper.downloadView.setVisibility(View.INVISIBLE);
                helper.progressView.setVisibility(View.VISIBLE);
                helper.lockView.setVisibility(View.INVISIBLE);
            } else {
                helper.downloadView.setVisibility(View.VISIBLE);
                helper.progressView.setVisibility(View.INVISIBLE);
            }
        }
        //查看是否已解锁，未解锁弹锁。
        if (item.isNeedUseLock(mContext)){
            //用源数据查看是否解锁
            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
            // The probe record carries the entity id as a string and type 3, which the Dao lookup
            // uses to find an existing unlock.
            unlockRecordEntity.setRId(item.getId() + "");
            unlockRecordEntity.settId(3);
            if (UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity)) {
                helper.lockView.setVisibility(View.INVISIBLE);
            } else {
                // With the ad switch off, lockView is not changed in this branch.
                if (AdUtil.isAdSwitchOn()) helper.lockView.setVisibility(View.VISIBLE);
            }
        }else {
            helper.lockView.setVisibility(View.INVISIBLE);
        }
        // The highlight requires the same instance and either a local entry or an entity status of
        // -3. That status comes from the entity itself, not from DownloadManager. For example, a
        // selected entity with status 3 gets a white title and no selected view.
        if (selectedEntity == item && (item.isLocal() || item.getStatus() == -3)) {
            helper.selectedView.setVisibility(View.VISIBLE);
            helper.titleView.setTextColor(Color.parseColor("#24A0FF"));
        } else {
            helper.selectedView.setVisibility(View.INVISIBLE);
            helper.titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * getLayoutPosition counts the header slot, so the first theme reports 1, not 0.
     */
    private void onItemClicked(ThemePageHolder helper, ThemePageEntity item, View v) {
        if (this.listener!=null){
            // The cover height is measured at tap time, from the view as it is currently laid out.
            this.listener.onClick(helper.getLayoutPosition(),helper.coverView.getHeight(),item);
        }
    }

    /**
     * With no listener set, item taps are ignored.
     */
    public void setListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for item taps, receiving the layout position, the cover view's height in pixels and
     * the tapped entity.
     */
    public interface OnPageClickListener {

        /**
         * 点击模板
         */
        void onClick(int position, int imageHeight, ThemePageEntity item);

    }
}
