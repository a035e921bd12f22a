/*
 * Renders one prize-record row: prize name, creation time, image, provide status, a description
 * line and an address-edit entry. setData builds the description in two passes, first from the
 * provide status and then overriding it by prize type. Taps on the edit-address text go to the
 * holder's view-click listener, together with the row position.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.jess.arms.base.BaseHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 *     desc   :获奖记录item类
 * </pre>
 */
public class PrizeRecordHolder extends BaseHolder<PrizeRecordEntity> {

    /**
     * One formatter is shared by every row and uses the device's default locale and time zone.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * This id comes from com.bramerel.recover.R, while every other view here uses com.seldeno.picent.R.
     */
    @BindView(com.bramerel.recover.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_prize)
    NiceImageView iv_prize;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_edit_address)
    TextView tv_edit_address;
    @BindView(R.id.layout_go_address_edit)
    LinearLayout layout_go_address_edit;
    @BindView(R.id.tv_desc)
    TextView tv_desc;


    public PrizeRecordHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void setData(@NonNull PrizeRecordEntity data, final int pos) {

        // The listener is replaced on every bind so that the position it reports matches the item
        // now shown. mOnViewClickListener from BaseHolder must be set before a tap.
        tv_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnViewClickListener.onViewClick(tv_edit_address, pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvTitle.setText(data.getPrizeName());
        // new Date reads createTime as milliseconds since the epoch.
        mTvDate.setText(dateFormat.format(new Date(data.getCreateTime())));

        //待填写快递信息的视图状态更新
        String desc = "";
        // Only status 0 shows the address entry. Every other status hides it, so a reused row does
        // not keep it.
        if (data.getProvideStatus() == 0) {
            layout_go_address_edit.setVisibility(View.VISIBLE);
            desc = "请填写收货地址领取奖励";
        } else {
            layout_go_address_edit.setVisibility(View.GONE);
        }

        //大图更新
        ImageLoadUtils.showImageWithPlaceholder(itemView.getContext(), data.getPrizeUrl(), R.mipmap.ic_album_launcher, iv_prize);

        //状态更新
        if (data.getProvideStatus() == 3) {
            tv_state.setTextColor(Color.parseColor("#ff999999"));    //该状态的视图是灰的
        } else {
            tv_state.setTextColor(Color.parseColor("#ff24a0ff"));
        }
        tv_state.setText(data.getProvideStatusName());

        // Statuses 1 and 2 replace the text, and status 3 does so only for prize type 3. Any other
        // case keeps the status-0 prompt or the empty string.
        if (data.getProvideStatus() == 1) {
            desc = "我们将尽快发货~";
        } else if (data.getProvideStatus() == 2) {
            desc = data.getExpressOrderInfo();
        } else if (data.getProvideStatus() == 3
                && data.getPrizeType() == 3) {

            desc = data.getExpressOrderInfo();
        }

        //多样化下边的文言
        if (data.getPrizeType() == 1) {       //金币
            // The type overrides run last and win. Status 0 with prize type 1 and 50 coins ends
            // showing the coin count 50 instead of the address prompt, while the address entry
            // stays visible.
            desc = "数量：" + data.getGoldCoin();
        }
        if (data.getPrizeType() == 2) {        //会员
            desc = data.getMemberDesc();
        }


        // An empty string clears text left over from an earlier item.
        tv_desc.setText(desc);

    }
}
