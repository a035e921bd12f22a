/*
 * Builds a white, rounded, scrolling column of text rows inside a popup whose height follows the
 * item count. setData rebuilds every row from the given list and only then sets the height from
 * maxShowCount, so setMaxShowCount must be called before setData to have any effect. Each row
 * closes the popup first, then passes its text to whatever listener is set at the time of the
 * click.
 */
package com.welbetro.album.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of text items (date unit, folder, media type): tapping one dismisses the
 * popup and hands the item to the listener. At most maxShowCount rows show at once; more scroll.
 */
public class ListPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(String item);
    }

    private final Context context;
    private final LinearLayout listLayout;
    private final ScrollView scrollView;
    private final List<String> itemList = new ArrayList<>();
    private final int rowHeight;
    /**
     * Integer.MAX_VALUE means no cap: the height stays WRAP_CONTENT whatever the number of items.
     */
    private int maxShowCount = Integer.MAX_VALUE;
    private OnItemClickListener onItemClickListener;

    public ListPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Every row is this fixed 40dp tall, and setData multiplies this value when it caps the
        // height.
        rowHeight = dp(40);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        scrollView.addView(listLayout);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        scrollView.setBackground(bg);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets the scroll view's own white rounded background
        // show at the corners.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates the result; for example,
        // 40dp at density 3.0 gives 120px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setMinWidth(int minWidth) {
        // Both the scroll view and the inner column get the minimum, so the rows, which match
        // their parent's width, stretch to it.
        scrollView.setMinimumWidth(minWidth);
        listLayout.setMinimumWidth(minWidth);
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live backing list, not a copy; changing it does not rebuild or resize the rows.
     */
    public List<String> getItemList() {
        return itemList;
    }

    public void setData(List<String> data) {
        itemList.clear();
        // Null data leaves the list empty, so no rows are built and the height wraps the empty
        // content.
        if (data != null) itemList.addAll(data);
        listLayout.removeAllViews();
        for (final String item : itemList) {
            TextView row = new TextView(context);
            row.setText(item);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER);
            row.setPadding(dp(12), 0, dp(12), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the popup is already closed when the
                    // listener runs.
                    dismiss();
                    if (onItemClickListener != null) onItemClickListener.onClick(item);
                }
            });
            listLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // For example, 8 items with maxShowCount 5 give a height of 5 × 40dp and the other 3 rows
        // scroll; 5 items or fewer wrap their content.
        setHeight(itemList.size() > maxShowCount ? rowHeight * maxShowCount : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
