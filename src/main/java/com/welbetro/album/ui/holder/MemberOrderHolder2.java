/*
 * Binds one membership package card with its title, shown price and remark, then styles it as
 * selected or not. When bound, the card at adapter position 0 gets the selected look. Later,
 * onItemSelected gets the position posted under TAG_MEMBER_ORDER_SELECTED_POSITION and restyles
 * each card by comparing that position with its own. Selected cards use the selected background, a
 * #000000 title and a #F55D09 price. Other cards use the unselected background, a #666666 title
 * and a #ECA400 price.
 */
package com.welbetro.album.ui.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

/**
 * 购买会员列表界面Holder
 */
public class MemberOrderHolder2 extends BaseRvHolder {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_price)
    TextView itemPrice;
    @BindView(R.id.item_limited_price)
    TextView itemLimitedPrice;
    @BindView(R.id.n1)
    TextView n1;
    @BindView(R.id.imageView)
    ImageView imageView;


    public MemberOrderHolder2(View itemView) {
        super(itemView);
    }

    public void bindPackage(final VipEntity.PaidPackageList item) {


        itemTitle.setText(item.getPaidTitle());
        itemPrice.setText(item.getShowPrice());
        itemLimitedPrice.setText(item.getRemark());

        //删除线
        if (getAdapterPosition() == 1) {
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, and only
            // the holder at adapter position 1 does this.
            itemLimitedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        }

        // Position 0 starts highlighted so the first card appears selected before any selection
        // event is posted.
        if (getAdapterPosition() == 0) {

            Glide.with(context)
                    .load(R.mipmap.bg_card_selected)
                    .into(imageView);

            itemTitle.setTextColor(Color.parseColor("#000000"));
            n1.setTextColor(Color.parseColor("#F55D09"));
            itemPrice.setTextColor(Color.parseColor("#F55D09"));
            itemLimitedPrice.setTextColor(Color.parseColor("#000000"));
        } else {
            Glide.with(context)
                    .load(R.mipmap.bg_card_unselected)
                    .into(imageView);

            itemTitle.setTextColor(Color.parseColor("#666666"));
            n1.setTextColor(Color.parseColor("#ECA400"));
            itemPrice.setTextColor(Color.parseColor("#ECA400"));
            itemLimitedPrice.setTextColor(Color.parseColor("#666666"));

        }

    }

    /**
     * Each subscribed holder gets the same posted position and checks it against its own adapter
     * position. For example, posting 2 highlights the card at position 2 and shows every other
     * card as unselected.
     */
    @Subscriber(tag = "TAG_MEMBER_ORDER_SELECTED_POSITION")
    public void onItemSelected(int selectedPosition) {


        if (getAdapterPosition() == selectedPosition) {

            Glide.with(context)
                    .load(R.mipmap.bg_card_selected)
                    .into(imageView);

            itemTitle.setTextColor(Color.parseColor("#000000"));
            n1.setTextColor(Color.parseColor("#F55D09"));
            itemPrice.setTextColor(Color.parseColor("#F55D09"));
            itemLimitedPrice.setTextColor(Color.parseColor("#000000"));
        } else {
            Glide.with(context)
                    .load(R.mipmap.bg_card_unselected)
                    .into(imageView);

            itemTitle.setTextColor(Color.parseColor("#666666"));
            n1.setTextColor(Color.parseColor("#ECA400"));
            itemPrice.setTextColor(Color.parseColor("#ECA400"));
            itemLimitedPrice.setTextColor(Color.parseColor("#666666"));

        }
    }

}
