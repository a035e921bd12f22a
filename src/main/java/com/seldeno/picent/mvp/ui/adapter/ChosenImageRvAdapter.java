/*
 * Shows chosen photos in a draggable list, loading each photo's URL with Glide into a
 * center-cropped image with rounded corners. An empty fixed-width Space is added as a header and
 * another as a footer, so data index n sits at layout position n + 1. Taps on each row's delete
 * button go to the adapter's child click listener.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChosenImageRvAdapter extends BaseItemDraggableAdapter<PhotoEntity, BaseViewHolder> {

    public ChosenImageRvAdapter(Context context, List<PhotoEntity> data) {
        super(R.layout.item_chosen_image, data);

        // Width is the dp19 dimension in pixels, truncated to int; the height wraps its content.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp19), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        Space header = new Space(context);
        header.setLayoutParams(layoutParams);
        // Index -1 appends the header to the header list; orientation 0 is
        // LinearLayout.HORIZONTAL, which fits a spacer sized by width.
        addHeaderView(header, -1, 0);

        // Trailing spacer uses the dp5 dimension in pixels as its width.
        ConstraintLayout.LayoutParams layoutParamsFooter = new ConstraintLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp5), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        Space footer = new Space(context);
        footer.setLayoutParams(layoutParamsFooter);
        addFooterView(footer, -1, 0);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoEntity item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_chosen_image);

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image;
        // the radius is dp2 in pixels.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp2)));
        Glide.with(mContext).load(item.getUrl())
                .apply(options)
                .into(imageView);

        // Registers the delete button for the adapter's child click callback; removing the photo
        // is left to whoever handles that callback.
        helper.addOnClickListener(R.id.iv_chosen_image_delete);
    }

}
