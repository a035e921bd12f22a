/*
 * A checkbox-style row built from an inflated layout holding a check image and a text label. It
 * keeps a checked flag, and setButtonChecked is the only path that changes both the flag and the
 * image. A registered listener is told about each real change once the new state is stored.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;

public class RemoveWatermarkView extends ConstraintLayout {

    /**
     * Starts false, so calling setButtonChecked(false) on a new view returns at once, without
     * setting the unchecked image or notifying the listener.
     */
    private boolean mIsChecked;

    private OnCheckedListener mOnCheckedListener;

    private ImageView mIvCheckbox;

    private TextView mTvText;

    public RemoveWatermarkView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RemoveWatermarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RemoveWatermarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    /**
     * The layout is inflated without attaching and then added, so it becomes this view's child;
     * the label text is set here in code.
     */
    protected void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_remove_watermaker, this, false);
        mIvCheckbox = view.findViewById(R.id.iv_watermark_checkbox);
        mTvText = view.findViewById(R.id.tv_watermark_text);
        mTvText.setText("去水印");

        addView(view);
    }

    public void setText(AdConfigDbEntity configDbEntity) {
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setButtonChecked(boolean checked) {

        // Repeating the current state returns early, so a listener that calls back with the same
        // value does not trigger another notification.
        if (checked == mIsChecked) {
            return;
        }

        if (checked) {
            if (mIvCheckbox != null) {
                mIvCheckbox.setImageResource(R.mipmap.ic_music_watermark_checked);
            }
        } else {
            if (mIvCheckbox != null) {
                mIvCheckbox.setImageResource(R.mipmap.ic_music_watermark_unchecked);
            }
        }

        mIsChecked = checked;

        // The listener runs after mIsChecked is updated, so calling isChecked() inside the
        // callback already returns the new value.
        if (null != mOnCheckedListener) {
            mOnCheckedListener.onChecked(checked);
        }
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }
    
    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

}
