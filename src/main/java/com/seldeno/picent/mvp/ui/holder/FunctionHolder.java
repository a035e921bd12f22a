/*
 * Fills one feature row from a BaseFunction: icon, title, description and background color. Each
 * value is applied only when it is set, meaning a non-zero resource or color, or non-null text. A
 * recycled row therefore keeps its previous value for anything the new data leaves unset.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.function.BaseFunction;
import com.jess.arms.base.BaseHolder;

public class FunctionHolder extends BaseHolder<BaseFunction> {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * The title id comes from com.seldeno.recover.R rather than this app's R.
     */
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_descriptions)
    TextView tvDescriptions;

    @BindView(R.id.cl_background)
    ViewGroup vgBackground;

    /**
     * Taken from the item view once, at construction.
     */
    private Context context;

    public FunctionHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
    }

    @Override
    public void setData(BaseFunction data, int position) {
        int icon = data.getIcon();
        // An icon of 0 means none, so the image view is left as it was.
        if (icon != 0) {
            if (null != ivIcon) {
                ivIcon.setImageResource(icon);
            }
        }

        String title = data.getTitle();
        if (null != title) {
            if (null != tvTitle) {
                tvTitle.setText(title);
            }
        }

        String desc = data.getDescription();
        if (null != desc) {
            if (null != tvDescriptions) {
                tvDescriptions.setText(desc);
            }
        }

        int background = data.getBackgroundColor();
        // A color of 0 is skipped, so fully transparent black can never be applied as a background
        // here.
        if (background != 0) {
            if (null != vgBackground) {
                vgBackground.setBackgroundColor(background);
            }
        }
    }
}
