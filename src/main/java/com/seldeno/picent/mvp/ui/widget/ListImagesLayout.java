/*
 * Shows a moment's images either in one large ImageView or in a RecyclerView grid, and the image
 * count decides which. setImages refills mImages, which feeds both the single view and the grid
 * adapter. setImageShow then sets visibility, span count and grid width, and the adapter is
 * refreshed. A tap on the single image or on a grid cell is checked against mImages and then
 * passed to the OnItemClickListener, together with the Image and its position, when a listener is
 * set.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ListImagesLayout extends ConstraintLayout {
    /**
     * This list is handed to ImageAdapter in init and is only refilled in place afterwards, never
     * replaced.
     */
    private final List<MomentsEntity.Image> mImages = new ArrayList<>();
    private ImageAdapter mImageAdapter;

    private ImageView mIvImage1;
    private RecyclerView mRvImages;
    private GridLayoutManager mLayoutManager;
    /**
     * mCount is the size of the last non-null list passed to setImages, and setImageShow lays the
     * view out from it.
     */
    private int mCount;

    private ListImagesLayout.OnItemClickListener mOnItemClickListener;

    public ListImagesLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }


    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with attachToRoot true makes root this layout itself, so the lookups search
        // its children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_list_images, this, true);
        mIvImage1 = root.findViewById(R.id.iv_list_image1);
        mRvImages = root.findViewById(R.id.rv_list_images);

        mImageAdapter = new ImageAdapter(mImages);
        mLayoutManager = new GridLayoutManager(context, 3);
        mRvImages.setLayoutManager(mLayoutManager);
        mRvImages.setAdapter(mImageAdapter);
        // Child clicks arrive from the iv_image views that convert registers.
        mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside mImages are ignored, which keeps get from throwing.
                if (!CollectionsKt.isIndexInRange(mImages, position)) {
                    return;
                }

                MomentsEntity.Image image = mImages.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, image, position);
                }
            }
        });


        mIvImage1.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!CollectionsKt.isIndexInRange(mImages, 0)) {
                    // The click is tracked on both paths, so analytics records every tap, even
                    // when there is no image.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                MomentsEntity.Image image = mImages.get(0);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, image, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 0 hides both views and 1 uses the single ImageView. 2 or 4 images use two columns with the
     * narrower width, giving 1×2 or 2×2. Any other count, including more than 9, uses three
     * columns: 5 images fill one row of 3 and one row of 2.
     */
    private void setImageShow() {
        switch (mCount) {
            case 0:
                ViewKt.makeGone(mIvImage1);
                ViewKt.makeGone(mRvImages);
                break;
            case 1:
                ViewKt.setVisible(mIvImage1);
                ViewKt.makeGone(mRvImages);
                Glide.with(getContext())
                        .load(mImages.isEmpty() ? "" : mImages.get(0).getThumbUrl())
                        .placeholder(R.drawable.ic_moment_image_cover)
                        .error(R.drawable.ic_moment_image_cover)
                        .into(mIvImage1);
                break;
            case 2:
            case 4:
                ViewKt.setVisible(mRvImages);
                ViewKt.makeGone(mIvImage1);
                mLayoutManager.setSpanCount(2);
                // constrainWidth records the new width and apply writes it to the grid's layout
                // params.
                new ConstraintProperties(mRvImages)
                        .constrainWidth((int) getResources().getDimension(R.dimen.dp217))
                        .apply();
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                ViewKt.makeGone(mIvImage1);
                ViewKt.setVisible(mRvImages);
                mLayoutManager.setSpanCount(3);
                new ConstraintProperties(mRvImages)
                        .constrainWidth((int) getResources().getDimension(R.dimen.dp326))
                        .apply();
                break;
        }


    }


    /**
     * A null list keeps the previous images and count, but the layout is still re-applied and the
     * adapter refreshed.
     */
    public void setImages(List<MomentsEntity.Image>  images) {
        if (images != null) {
            mCount = images.size();
            mImages.clear();
            mImages.addAll(images);
        }
        setImageShow();
        if (mImageAdapter != null) {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    private static class ImageAdapter extends BaseQuickAdapter<MomentsEntity.Image, BaseViewHolder> {

        public ImageAdapter(@Nullable List<MomentsEntity.Image> data) {
            super(R.layout.item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomentsEntity.Image item) {
            ImageView iv_image = helper.getView(R.id.iv_image);
            Glide.with(mContext)
                    .load(item.getThumbUrl())
                    .placeholder(R.drawable.ic_moment_image_cover)
                    .error(R.drawable.ic_moment_image_cover)
                    .into(iv_image);
            // Registering the child click routes a tap on the image to the listener set in init.
            helper.addOnClickListener(R.id.iv_image);
        }
    }

    public ListImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ListImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is passed only to init and not to the superclass.
     */
    public ListImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, MomentsEntity.Image image, int position);
    }
}
