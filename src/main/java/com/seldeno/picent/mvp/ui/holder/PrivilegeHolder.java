/*
 * Fills a paid-privilege row with the icon, title and remark of one VipEntity.PaidPrivilegeList
 * item.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.bumptech.glide.Glide;

public class PrivilegeHolder extends BaseRvHolder {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_content)
    TextView itemContent;

    public PrivilegeHolder(View itemView) {
        super(itemView);
    }


    public void showPrivilege(VipEntity.PaidPrivilegeList privilege) {
        // context is not declared here, so it comes from BaseRvHolder. The icon is center-cropped
        // to fill the ImageView.
        Glide.with(context)
                .load(privilege.getPrivilegeIcon())
                .centerCrop()
                .into(ivIcon);

        // Title and remark are set straight from the entity, with no null or empty handling here.
        itemTitle.setText(privilege.getTitle());
        itemContent.setText(privilege.getRemark());
    }
}
