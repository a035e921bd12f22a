/*
 * Builds a vertical prize cell in code: a 44dp square image over one line of 11sp text, on a
 * rounded background drawable that the view keeps a reference to. setImage fills both parts,
 * loading the picture by URL through Glide. setFocus recolours that same background and the text
 * in place, so switching focus creates no new drawables.
 */
package com.seldeno.picent.mvp.ui.widget.luckymonkeypanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One prize cell of the lottery panel: the prize picture and name; the cell the running light is
 * on is highlighted.
 */
public class ItemView extends LinearLayout {

    private final ImageView imageView;
    private final TextView nameView;
    private final GradientDrawable background = new GradientDrawable();

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Scale from dp to pixels; at density 3 the 8dp corners are 24px.
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        setBackground(background);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = (int) (44 * density);
        addView(imageView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the unfocused colours from the start, so a fresh cell never shows the plain
        // drawable.
        setFocus(false);
    }

    public void setImage(String url, String name) {
        nameView.setText(name);
        // Loads through the application context, so the request is tied to the application's
        // lifecycle rather than the hosting activity's.
        Glide.with(getContext().getApplicationContext()).load(url).into(imageView);
    }

    public void setFocus(boolean focus) {
        background.setColor(focus ? 0xFFFFD54F : Color.WHITE);
        nameView.setTextColor(focus ? 0xFFD84315 : 0xFF666666);
    }
}
