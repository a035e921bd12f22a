// Stand-in for MarqueeView 1.x (com.sunfusheng.marqueeview.MarqueeView): a ViewFlipper that shows one
// line of text after another, sliding up every few seconds (layout attributes mvInterval,
// mvTextSize in sp, mvTextColor), started with startWithList(list).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private int interval = 3000;
    private int animDuration = 1000;
    private float textSize = 14;
    private int textColor = Color.WHITE;
    private final List<CharSequence> messages = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read here as raw strings, matched by name, so values given as resource or
        // theme references (such as @integer or @color references) keep the defaults; the library
        // resolves them through a TypedArray.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                try {
                    if ("mvInterval".equals(name)) {
                        interval = Integer.parseInt(value);
                    } else if ("mvAnimDuration".equals(name)) {
                        animDuration = Integer.parseInt(value);
                    } else if ("mvTextSize".equals(name)) {
                        // A size such as 14dp or 14px is taken as 14 sp here, whereas the library
                        // reads it as a dimension and converts the pixels to sp.
                        textSize = Float.parseFloat(value.replaceAll("[^0-9.]", ""));
                    } else if ("mvTextColor".equals(name) && value.startsWith("#")) {
                        textColor = Color.parseColor(value);
                    }
                } catch (RuntimeException ignored) {
                    // keeps the default
                }
            }
        }
        setFlipInterval(interval);
    }

    /** Shows the messages one after another, from the first. */
    public void startWithList(List<? extends CharSequence> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (CharSequence message : messages) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setText(message);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            addView(textView);
        }
        if (messages.size() > 1) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(animDuration);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            out.setDuration(animDuration);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

}
