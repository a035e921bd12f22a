/*
 * Popup for choosing between two effect styles, a blur-style watermark row (type 0) and a square
 * mosaic row (type 1), plus a strength slider. Each choice is reported through
 * OnMosaicClickListener: tapping a row highlights it and fires onTypeChange, finishing a drag
 * fires onMosaicClick with the current type and the scaled value, and close fires onCancel before
 * dismissing. The listener is optional, and each callback is skipped when it is null. mType starts
 * at 1, so the mosaic row is highlighted on creation.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;

public class MosaicPopupWindow extends BasePopupWindow {
    ImageView iv_confirm, iv_close;
    LinearLayout ll_watermark, ll_mosaic;
    TextView tv_watermark, tv_mosaic;
    ImageView img_watermark, img_mosaic;
    public CustomSeekBar seekBarMosaic;
    public OnMosaicClickListener onMosaicClickListener;
    /**
     * Current style: 0 for the watermark row and 1 for the mosaic row. setType may also pass -1,
     * which highlights neither row.
     */
    private int mType=1;
    float speed = 0.1f;

    public MosaicPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);
        iv_confirm = contentView.findViewById(R.id.iv_confirm);
        iv_close = contentView.findViewById(R.id.iv_close);
        tv_watermark = contentView.findViewById(R.id.tv_watermark);
        tv_mosaic = contentView.findViewById(R.id.tv_mosaic);
        ll_watermark = contentView.findViewById(R.id.ll_watermark);
        ll_mosaic = contentView.findViewById(R.id.ll_mosaic);
        img_watermark = contentView.findViewById(R.id.img_watermark);
        img_mosaic = contentView.findViewById(R.id.img_mosaic);
        seekBarMosaic = contentView.findViewById(R.id.seek_bar_mosaic);
        seekBarMosaic.setShowCurrentValueTextEnable(false);
        seekBarMosaic.setShowValueLimitText(false);
        seekBarMosaic.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float currentValue) {

            }

            @Override
            public void onChangeStart(float progress) {

            }

            @Override
            public void onChangeEnd(float progress) {
                if (onMosaicClickListener != null) {
                    // Only the drag end is reported, divided by 100, so a progress of 40 arrives
                    // as size 0.4 with the current mType.
                    onMosaicClickListener.onMosaicClick(mType,progress/100);
                }
            }
        });
        ll_watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 0;
                // The highlight is updated before the listener hears of the change, so the popup
                // already shows the new row when onTypeChange runs.
                setCheData(mType);
                if (onMosaicClickListener != null) {
                    onMosaicClickListener.onTypeChange(mType);
                }
            }
        });
        ll_mosaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 1;
                setCheData(mType);
                if (onMosaicClickListener != null) {
                    onMosaicClickListener.onTypeChange(mType);
                }
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMosaicClickListener!=null){
                    onMosaicClickListener.onCancel();
                }
                dismiss();
            }
        });
        // Confirm fires no callback. The listener has already been told of each type change and
        // drag end, and only close reports onCancel.
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Applies the initial highlight for mType 1 so the popup never opens with both rows in
        // their layout default.
        setCheData(mType);
    }

    /**
     * Sets the icon and text color of both rows. The selected row gets the pressed icon and yellow
     * text, and the other gets the normal icon and white text. -1 sets both rows to normal, and
     * any other value leaves them as they were.
     */
    private void setCheData(int type) {
        switch (type) {
            case -1:
                img_watermark.setImageResource(R.drawable.mosaic_blur_n);
                tv_watermark.setTextColor(activity.getResources().getColor(R.color.color_white));
                img_mosaic.setImageResource(R.drawable.mosaic_square_n);
                tv_mosaic.setTextColor(activity.getResources().getColor(R.color.color_white));
                break;
            case 0:
                img_watermark.setImageResource(R.drawable.mosaic_blur_p);
                tv_watermark.setTextColor(activity.getResources().getColor(R.color.color_yellow));
                img_mosaic.setImageResource(R.drawable.mosaic_square_n);
                tv_mosaic.setTextColor(activity.getResources().getColor(R.color.color_white));
                break;
            case 1:

                img_watermark.setImageResource(R.drawable.mosaic_blur_n);
                tv_watermark.setTextColor(activity.getResources().getColor(R.color.color_white));
                img_mosaic.setImageResource(R.drawable.mosaic_square_p);
                tv_mosaic.setTextColor(activity.getResources().getColor(R.color.color_yellow));

                break;

        }

    }

    public void setOnMosaicClickListener(OnMosaicClickListener onMosaicClickListener) {
        this.onMosaicClickListener = onMosaicClickListener;
    }

    public interface OnMosaicClickListener {
        void onMosaicClick(int type,float size);
        void onTypeChange(int type);
        void onCancel();
    }

    /**
     * Changes the selection and highlight without firing onTypeChange, so the listener is not
     * notified of this change.
     */
    public void setType(int type){
        mType=type;
        setCheData(mType);
    }

}
