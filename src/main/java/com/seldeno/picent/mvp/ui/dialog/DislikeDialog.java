/*
 * Ad-SDK dislike dialog that lists the reasons a user can give for an ad and hands the chosen
 * reason to an OnWordSelectedListener. The constructor flattens nested reason groups into one list
 * of leaf words. The inner adapter shows that list as centered text rows in the layout's
 * TTDislikeListView. A tap closes the dialog first, then passes the word to the listener and
 * reports the list click to the Sensors Data helper.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.picent.R;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 不感兴趣对话框
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnWordSelectedListener selectedListener;
    /**
     * Never null after construction, since flattenWords returns a new list even for null input.
     */
    private final List<FilterWord> filterWords;

    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    /**
     * Depth-first: a word with second options is replaced by the flattened words of its options,
     * recursively, keeping order. Example: [A, B{B1, B2}, C] becomes [A, B1, B2, C], and the
     * parent B itself is dropped. A null input gives an empty list.
     */
    private List<FilterWord> flattenWords(List<FilterWord> originList){
        List<FilterWord> newList = new ArrayList<>();
        if (originList != null) {
            for (FilterWord filterWord : originList) {
                if (filterWord.hasSecondOptions()) {
                    newList.addAll(flattenWords(filterWord.getOptions()));
                }else {
                    newList.add(filterWord);
                }
            }
        }
        return newList;
    }

    public void setSelectedListener(OnWordSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes even when no listener is set.
                dismiss();
                if (selectedListener != null) {
                    FilterWord filterWord = null;
                    // A failed lookup or cast is swallowed, so the listener can be called with
                    // null.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    selectedListener.onWordSelected(filterWord);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Returns the same list id that onCreate looks up.
        return new int[]{R.id.lv_dislike_custom};
    }

    /**
     * 选择回调
     */
    public interface OnWordSelectedListener {
        void onWordSelected(FilterWord word);
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id; onItemClick does not use it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);

            // A new TextView is built on every call, and convertView is not reused.
            TextView txt = new TextView(getContext());
            // setPadding takes raw pixels, so this is 40 px on every side regardless of screen
            // density.
            txt.setPadding(40, 40, 40, 40);
            txt.setTextColor(Color.BLACK);
            txt.setGravity(Gravity.CENTER);
            txt.setText(filterWord.getName());

            return txt;
        }

    }

}
