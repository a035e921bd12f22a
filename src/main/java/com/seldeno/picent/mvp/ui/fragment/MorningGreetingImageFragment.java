/*
 * Shows one morning-greeting photo. newInstance packs the photo bean and a watermark flag into the
 * arguments, and onCreate reads them back. initData then sizes the image container to the photo's
 * ratio, loads the thumbnail with Glide and applies the watermark visibility. setWatermarkEnabled
 * lets the host switch the watermark later and updates the view at once. Because of that, it
 * should only be called once the views are bound.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 早安问候图片详情
 */
public class MorningGreetingImageFragment extends BaseAlbumFragment {

    /**
     * newInstance writes these keys and onCreate reads them, so the two methods must use the same
     * names.
     */
    private static final String ARG_PHOTO_BEAN = "param1";
    public static final String ARG_WATERMARK = "param2";

    /**
     * This stays null when the fragment has no arguments, and initData then returns without
     * touching any view.
     */
    private MorningGreetingEntity.GreetingPhotoListBean photoBean;
    private boolean watermarkEnabled;

    @BindView(R.id.view_mgi_state)
    View mViewState;
    @BindView(R.id.view_mgi_placeholder_icon)
    ImageView mIvPlaceholderIcon;
    @BindView(R.id.iv_mgi_image)
    ImageView mIvImage;
    @BindView(R.id.iv_mgi_watermark)
    ImageView mIvWatermark;

    public static MorningGreetingImageFragment newInstance(MorningGreetingEntity.GreetingPhotoListBean bean, boolean watermarkEnabled) {
        MorningGreetingImageFragment fragment = new MorningGreetingImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTO_BEAN, bean);
        args.putBoolean(ARG_WATERMARK, watermarkEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is called on first load and again whenever the flag changes, so the watermark view
     * always follows the current value of watermarkEnabled.
     */
    private void refreshWatermark() {
        if (watermarkEnabled) {
            ViewKt.setVisible(mIvWatermark);
        } else {
            ViewKt.makeInvisible(mIvWatermark);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without a bean there is neither a ratio nor an image URL, so the layout keeps its
        // default sizing and the placeholder stays visible.
        if (photoBean == null) return;

        // 按比例摆放控件
        new ConstraintProperties(mViewState)
                .dimensionRatio(photoBean.getSizeRatio())
                .apply();

        // The listener only reacts to success, so the placeholder icon stays visible when loading
        // fails.
        Glide.with(this)
                .load(photoBean.getThumbImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // mIvImage.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewKt.makeInvisible(mIvPlaceholderIcon);
                        // Returning false still lets Glide put the drawable into mIvImage; the
                        // listener only hides the placeholder alongside it.
                        return false;
                    }
                })
                .into(mIvImage);

        refreshWatermark();
    }

    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
        refreshWatermark();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_morning_greeting_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The bean travels as a Serializable, so the cast must match the type that newInstance
            // stored.
            photoBean = (MorningGreetingEntity.GreetingPhotoListBean) getArguments().getSerializable(ARG_PHOTO_BEAN);
            watermarkEnabled = getArguments().getBoolean(ARG_WATERMARK);
        }
    }
}
