/*
 * Shows one hot-search term as text; onBindItem simply puts the string into the record TextView.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;

public class SearchHotHolder extends BaseRvHolder<String> {
    @BindView(R.id.tv_item_sh_record)
    TextView mTvRecord;

    public SearchHotHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void onBindItem(String data) {
        mTvRecord.setText(data);
    }

}
