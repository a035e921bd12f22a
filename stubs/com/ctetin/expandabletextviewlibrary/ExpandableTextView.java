// Stand-in for ExpandableTextView 0.1.x (com.ctetin.expandabletextviewlibrary.ExpandableTextView): a
// TextView that cuts long content to its first lines (layout attribute ep_max_line, default 4) with an
// "expand" link, and shows it whole with a "contract" link; taps on the links toggle it and tell the
// listener. With bind(item) the state is kept in the item.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends TextView {

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private static final String ELLIPSIS = "…";

    private int maxLine = 4;
    private String expandText = "展开";
    private String contractText = "收起";
    private int linkColor = Color.parseColor("#FF6FA9FF");
    private CharSequence content = "";
    private StatusType status = StatusType.STATUS_CONTRACT;
    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if ("ep_max_line".equals(name)) {
                    try {
                        maxLine = Integer.parseInt(value);
                    } catch (NumberFormatException ignored) {
                        // keeps the default
                    }
                } else if ("ep_expand_text".equals(name) && value != null && !value.startsWith("@")) {
                    expandText = value;
                } else if ("ep_contract_text".equals(name) && value != null && !value.startsWith("@")) {
                    contractText = value;
                }
            }
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** Keeps the expanded/contracted state in item; call before setContent. */
    public void bind(ExpandableStatusFix item) {
        model = item;
        if (item != null && item.getStatus() != null) {
            status = item.getStatus();
        } else {
            status = StatusType.STATUS_CONTRACT;
        }
    }

    public void setContent(String text) {
        content = text == null ? "" : text;
        if (getWidth() > 0) {
            render();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        status = status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
        if (model != null) {
            model.setStatus(status);
        }
        render();
        if (listener != null) {
            listener.onClick(status);
        }
    }

    private Layout layoutOf(CharSequence text, int width) {
        TextPaint paint = getPaint();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(content);
            return;
        }
        Layout layout = layoutOf(content, width);
        if (layout.getLineCount() <= maxLine) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (status == StatusType.STATUS_EXPAND) {
            builder.append(content).append(' ');
            appendLink(builder, contractText);
        } else {
            int end = layout.getLineEnd(maxLine - 1);
            String suffix = ELLIPSIS + " " + expandText;
            CharSequence head = content.subSequence(0, end);
            while (end > 0 && layoutOf(head + suffix, width).getLineCount() > maxLine) {
                end--;
                head = content.subSequence(0, end);
            }
            while (head.length() > 0 && head.charAt(head.length() - 1) == '\n') {
                head = head.subSequence(0, head.length() - 1);
            }
            builder.append(head).append(ELLIPSIS).append(' ');
            appendLink(builder, expandText);
        }
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
