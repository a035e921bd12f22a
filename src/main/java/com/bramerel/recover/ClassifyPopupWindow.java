/*
 * Shows a dropdown of strings in a popup built on ClassifyAdapter, with the list sized from the
 * screen density. Both constructors run setupPopup, which inflates the layout, sizes the list,
 * attaches the adapter and installs handlers. These dismiss the popup on a key press, an item
 * click or a touch on the root view. Item clicks and dismissals are forwarded to the
 * ClassifySelectListener given to setSelectListener, and updateSelection recolors rows in place.
 */
package com.bramerel.recover;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ClassifyPopupWindow extends PopupWindow {

    private ClassifySelectListener selectListener;
    private ClassifyAdapter adapter;

    public ClassifyPopupWindow(Activity activity, List<String> items, String selectedItem, View v) {

        super(activity);

        setupPopup(activity, items, selectedItem);

    }

    public ClassifyPopupWindow(Activity activity, Fragment fragment, List<String> items, String selectedItem, View v) {

        super(activity);

        setupPopup(activity, items, selectedItem);

        if (fragment != null && fragment.isAdded()) {

            dismiss();
        }

    }

    private void setupPopup(Activity activity, List<String> items, String selectedItem) {

        View view = LayoutInflater.from(activity).inflate(com.example.wxclear.R.layout.popup_window_ranking_classify, null);
        final ListView listView = view.findViewById(com.example.wxclear.R.id.lv_ranking_classify);
        // Any key event reaching the list, including back, dismisses the popup and is consumed.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                dismiss();

                return true;

            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float scale = displayMetrics.density;

        // Row height of 48dp and width of 135dp converted to pixels; at density 2.0 these are 96
        // px and 270 px.
        final float itemHeight = 48 * scale;
        final float itemWidth = 135 * scale;

        activity.getWindowManager().getDefaultDisplay().getWidth();

        int height;

        // The list shows at most five rows before it scrolls: at density 2.0, three items give 288
        // px and eight give 5 × 96 = 480 px, and an empty list gets height 0.
        if (items.size() > 5) {
            height = (int) itemHeight * 5;
        } else {
            height = (int) itemHeight * items.size();
        }

        // The window wraps its content, so the explicit list size set below decides the popup's
        // size.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        listView.setBackgroundColor(Color.WHITE);

        // The cast requires the list's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (int) itemWidth;
        listView.setLayoutParams(layoutParams);

        adapter = new ClassifyAdapter(activity, items, selectedItem, itemHeight);
        listView.setAdapter(adapter);
        listView.setPressed(true);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // A non-null background lets outside touches and the back key dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses first, then passes the adapter position, not the string, to the
                // listener before reporting the click to the analytics helper.
                dismiss();

                if (selectListener != null) {
                    selectListener.onItemSelected(i);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectListener != null) {
                    selectListener.onPopupDismissed();
                }
            }
        });

        // Touches delivered to the root content view clear focus, dismiss the popup and are
        // consumed.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setFocusable(false);

                dismiss();

                return true;
            }
        });
    }

    public void updateSelection(String selectedItem) {

        // setupPopup always creates the adapter, so after construction this recolors the rows to
        // the new selection at once.
        if (adapter != null) {
            adapter.setSelectedItem(selectedItem);
            adapter.notifyDataSetChanged();
        }

    }

    public void setSelectListener(ClassifySelectListener listener) {
        this.selectListener = listener;
    }

    public interface ClassifySelectListener {

        void onItemSelected(int position);

        void onPopupDismissed();
    }
}
