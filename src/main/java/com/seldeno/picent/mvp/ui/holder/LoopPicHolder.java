/*
 * Loads one introduction picture into a row with Glide, center-cropped, using one cover drawable
 * as both placeholder and error image.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.bumptech.glide.Glide;

public class LoopPicHolder extends BaseRvHolder {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    public LoopPicHolder(View itemView) {
        super(itemView);
    }

    public void bindPicture(VipEntity.IntroductionPicture picture) {
        // Glide refuses to start a load for a destroyed activity, so a finishing or destroyed host
        // skips the load and the view keeps its old image.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        Glide.with(context)
                .load(picture.getImg())
                .placeholder(R.drawable.ic_vip_guide_pic_cover)
                .error(R.drawable.ic_vip_guide_pic_cover)
                .centerCrop()
                .into(ivIcon);
    }
}
