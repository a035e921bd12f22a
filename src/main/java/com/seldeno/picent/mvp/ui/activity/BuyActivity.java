/*
 * Shows the "my purchases" screen: start passes a purchase-count entity in the intent, and
 * initView reads it back as a Parcelable and hands it to a BuyFragment placed in the frame
 * container, then sets the title.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.seldeno.picent.mvp.ui.fragment.BuyFragment;

/**
 * 我的购买
 */
public class BuyActivity extends BaseAlbumActivity {
    private static final String EXTRA_BUY_COUNT_ENTITY = "BuyCountEntity";

    public static void start(Context context, BuyCountEntity buyCountEntity) {
        // A null context silently does nothing; a null entity is passed through and reaches the
        // fragment as null.
        if (context != null) {
            Intent intent = new Intent(context, BuyActivity.class);
            intent.putExtra(EXTRA_BUY_COUNT_ENTITY, buyCountEntity);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_buy;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        BuyCountEntity buyCountEntity = getIntent().getParcelableExtra(EXTRA_BUY_COUNT_ENTITY);
        BuyFragment buyFragment = BuyFragment.newInstance(buyCountEntity);
        // replace swaps out whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_frame_container, buyFragment).commit();
        setTitle("我的购买");
    }
}
