/*
 * Binds a coin-history row: the event name, a formatted timestamp and the signed reward amount.
 * The amount's text color depends on whether it is negative.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.jess.arms.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoinDetailHolder extends BaseHolder<CoinDetailEntity> {

    @BindView(com.bramerel.recover.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    /**
     * A single static formatter is shared by every instance. It uses the default locale and time
     * zone.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public CoinDetailHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(CoinDetailEntity item, int pos) {
        mTvTitle.setText(item.getEvent());
        // createTime is in seconds and Date expects milliseconds. The 1000L keeps the
        // multiplication in long arithmetic; for example 1000 seconds becomes 1,000,000 ms.
        mTvDate.setText(dateFormat.format(new Date(item.getCreateTime() * 1000L)));
        int value = item.getRewardCount();
        // Negative values already carry their minus sign, for example -5 shows as "-5". Zero and
        // positive values get a "+" prefix, so 0 shows as "+0" and 10 as "+10", each in its own
        // color.
        if (value < 0) {
            mTvValue.setText(String.valueOf(value));
            mTvValue.setTextColor(Color.parseColor("#ff42c124"));
        } else {
            mTvValue.setText("+" + value);
            mTvValue.setTextColor(Color.parseColor("#fffd7324"));
        }
    }
}
