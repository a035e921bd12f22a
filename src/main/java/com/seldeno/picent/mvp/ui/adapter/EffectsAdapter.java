/*
 * Binds an effect list with a header banner row (type 820) and effect rows (type 2453). For the
 * header, a hairstyle category loads the banner URL from AppGlobals.commonConfig when every link
 * of that chain is present, and otherwise shows a fixed cover. Any other category loads a bundled
 * banner through Glide. Effect rows are bound entirely by EffectsHolder.bind. Both attach
 * callbacks pass header type 820 to FullSpanUtil.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.holder.EffectsHolder;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.FullSpanUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

public class EffectsAdapter extends BaseMultiItemQuickAdapter<EffectsEntity, EffectsHolder> {

    public EffectsAdapter(List<EffectsEntity> data) {
        super(data);
        // These ids are the values convert switches on, so the entities must report 820 for the
        // header and 2453 for an effect.
        addItemType(820, R.layout.layout_effect_list_header);
        addItemType(2453, R.layout.item_effects);
    }

    @Override
    protected void convert(EffectsHolder helper, EffectsEntity item) {
        // The switch is on the holder's view type, not the item; a type other than the two
        // registered ones binds nothing.
        switch (helper.getItemViewType()) {
            case 820:
                ImageView ivHeader = helper.getView(R.id.iv_elh_header);
                // The emptiness check keeps equalsIgnoreCase from being called on a null
                // identification; the match ignores letter case.
                if (!TextUtils.isEmpty(item.getTypeIdentification()) && item.getTypeIdentification().equalsIgnoreCase("换发型")) {
                    // 换发型 展示换发型 banner
                    if (AppGlobals.commonConfig != null && AppGlobals.commonConfig.getHairstyleBanner() != null && AppGlobals.commonConfig.getHairstyleBanner().getBannerUrl() != null) {
                        // The cover drawable is shown while the remote banner loads and stays if
                        // loading fails.
                        Glide.with(helper.itemView)
                                .load(AppGlobals.commonConfig.getHairstyleBanner().getBannerUrl())
                                .error(R.drawable.ic_sticker_banner_cover)
                                .placeholder(R.drawable.ic_sticker_banner_cover)
                                .into(ivHeader);
                    } else {
                        // If the config, the banner or its URL is null, the cover is set directly
                        // and no request is made.
                        ivHeader.setImageResource(R.drawable.ic_sticker_banner_cover);
                    }
                } else {
                    // 展示默认 banner
                    Glide.with(helper.itemView)
                            .load(R.mipmap.special_effects_banner_younger)
                            .error(R.drawable.ic_sticker_banner_cover)
                            .placeholder(R.drawable.ic_sticker_banner_cover)
                            .into(ivHeader);
                }
                break;
            case 2453:
                helper.bind(item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(EffectsHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the banner type 820 is passed, so effect rows are not affected by this call.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 820);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 820);
    }
}
