/*
 * Binds one paid membership package into a card and styles the card as selected or unselected.
 * bindItem fills the title, current price, struck-through original price and remark, and shows the
 * limited-time badge when the package is flagged. It styles the card at adapter position 0 as
 * selected. onItemSelected receives a position posted under the TAG_MEMBER_ORDER_SELECTED_POSITION
 * tag. It applies the selected style to the holder at that position and the unselected style to
 * every other holder that gets the event.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.bumptech.glide.Glide;

import org.simple.eventbus.Subscriber;

public class MemberOrderHolder extends BaseRvHolder {


    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_limit_time)
    ImageView iv_limit_time;
    @BindView(R.id.item_title)
    TextView itemTitle;
    /**
     * Bound to R.id.n1. Only its text color is changed here; its text is never set.
     */
    @BindView(R.id.n1)
    TextView itemSubtitle;//副标题
    @BindView(R.id.item_price)
    TextView itemPrice;//当前价格
    @BindView(R.id.item_origin_price)
    TextView itemOriginPrice;//原价
    @BindView(R.id.item_limited_price)
    TextView itemLimitedPrice;//限时钜惠

    public MemberOrderHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(VipEntity.PaidPackageList item) {
        itemTitle.setText(item.getPaidTitle());
        itemPrice.setText(item.getShowPrice());
        itemOriginPrice.setText(item.getOriginalPrice());
        itemLimitedPrice.setText(item.getRemark());
        // setFlags replaces the whole paint flag set, so anti-aliasing has to be passed again next
        // to the strike-through flag or the text would lose it.
        itemOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Position 0 gets the selected style at bind time, so the first package looks chosen until
        // an onItemSelected event says otherwise. The selected style uses #7C5D2E for all text.
        // The unselected style uses #BAA37D for the title, original price and remark, and #F5DCB4
        // for the subtitle and price.
        if (getAdapterPosition() == 0) {
            Glide.with(context).load(R.mipmap.bg_card_selected).into(imageView);
            itemTitle.setTextColor(Color.parseColor("#7C5D2E"));
            itemSubtitle.setTextColor(Color.parseColor("#7C5D2E"));
            itemPrice.setTextColor(Color.parseColor("#7C5D2E"));
            itemOriginPrice.setTextColor(Color.parseColor("#7C5D2E"));
            itemLimitedPrice.setTextColor(Color.parseColor("#7C5D2E"));
        } else {
            Glide.with(context).load(R.mipmap.bg_card_unselected).into(imageView);
            itemTitle.setTextColor(Color.parseColor("#BAA37D"));
            itemSubtitle.setTextColor(Color.parseColor("#F5DCB4"));
            itemPrice.setTextColor(Color.parseColor("#F5DCB4"));
            itemOriginPrice.setTextColor(Color.parseColor("#BAA37D"));
            itemLimitedPrice.setTextColor(Color.parseColor("#BAA37D"));

        }
        // The badge is shown or hidden on every bind, because holders are reused and may still
        // show a previous package's state.
        if (item.isLimitedTimeOffer()) {
            ViewKt.setVisible(iv_limit_time);
        } else {
            ViewKt.makeGone(iv_limit_time);
        }

    }

    /**
     * Called by org.simple.eventbus for subscribers registered with the bus. Example: posting 2
     * restyles the card at position 2 as selected and cards 0 and 1 as unselected. A holder whose
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) never matches a valid posted
     * position.
     */
    @Subscriber(tag = "TAG_MEMBER_ORDER_SELECTED_POSITION")
    public void onItemSelected(int position) {

        if (getAdapterPosition() == position) {
            Glide.with(context).load(R.mipmap.bg_card_selected).into(imageView);
            itemTitle.setTextColor(Color.parseColor("#7C5D2E"));
            itemSubtitle.setTextColor(Color.parseColor("#7C5D2E"));
            itemPrice.setTextColor(Color.parseColor("#7C5D2E"));
            itemOriginPrice.setTextColor(Color.parseColor("#7C5D2E"));
            itemLimitedPrice.setTextColor(Color.parseColor("#7C5D2E"));
        } else {
            Glide.with(context).load(R.mipmap.bg_card_unselected).into(imageView);
            itemTitle.setTextColor(Color.parseColor("#BAA37D"));
            itemSubtitle.setTextColor(Color.parseColor("#F5DCB4"));
            itemPrice.setTextColor(Color.parseColor("#F5DCB4"));
            itemOriginPrice.setTextColor(Color.parseColor("#BAA37D"));
            itemLimitedPrice.setTextColor(Color.parseColor("#BAA37D"));
        }
    }

}
