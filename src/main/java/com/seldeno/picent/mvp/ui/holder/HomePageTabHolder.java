/*
 * Binds one home page tab row by loading the config's icon URL into a single image view through
 * Glide, using the placeholder rule described below.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.HomePageTabConfigEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class HomePageTabHolder extends BaseRvHolder<HomePageTabConfigEntity.ConfigBean> {

    /**
     * Bound as a required view, so mIvIcon is non-null after binding and is used without a check.
     */
    @BindView(R.id.iv_hpt_icon)
    ImageView mIvIcon;

    public HomePageTabHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindItem(HomePageTabConfigEntity.ConfigBean data) {
        super.onBindItem(data);

        // The row at adapter position 0 loads the icon as is; every other position also shows
        // ic_home_tab_holder as the placeholder.
        RequestBuilder requestBuilder = Glide.with(context)
                .load(data.getIconUrl());
        (getAdapterPosition() == 0 ? (requestBuilder) : ((RequestBuilder) requestBuilder.placeholder(R.drawable.ic_home_tab_holder)))
                .into(mIvIcon);
    }
}
