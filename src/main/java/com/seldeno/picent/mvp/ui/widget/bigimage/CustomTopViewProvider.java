/*
 * Builds the top bar of the big-image viewer, with a back button and a "current/total" page
 * indicator. initialView inflates the bar and keeps the indicator view. ImageWatcher's page-change
 * callback stores the watcher, which the back button needs, and refreshes the text. Until the
 * first page change, the back button does nothing.
 */
package com.seldeno.picent.mvp.ui.widget.bigimage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import byc.imagewatcher.ImageWatcher;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;

import java.util.List;

public class CustomTopViewProvider implements ImageWatcher.TopProvider {

    private View mView;
    private TextView mTextView;
    private ImageWatcher mImageWatcher;
    private boolean initLayout;

    @Override
    public View initialView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_big_image_top, null);
        ImageView ivBack = mView.findViewById(R.id.iv_bit_back);
        mTextView = mView.findViewById(R.id.tv_bit_indicator);

        // The viewer first gets a chance to handle back itself. Only if it declines is the hosting
        // Activity finished.
        ivBack.setOnClickListener(v -> {
            // A context that is not an Activity cannot be finished, so the click is ignored in
            // that case.
            if (mImageWatcher != null && context instanceof Activity) {
                if (!mImageWatcher.handleBackPressed())
                    ((Activity) context).finish();
            }
        });
        initLayout = false;
        return mView;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        mImageWatcher = imageWatcher;
        if (mTextView != null) {
            // With one image or none there is nothing to count, so the indicator is hidden.
            if (dataList.size() <= 1) {
                ViewKt.makeInvisible(mTextView);
            } else {
                // Positions are zero-based, so position 0 of 3 images shows "1/3".
                mTextView.setText((position + 1) + "/" + dataList.size());
            }
        }

        if (!initLayout) {
            initLayout = true;
        }
    }
}
