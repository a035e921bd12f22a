/*
 * Shows a row of color swatches with an optional leading "none" item and reports each tap as a
 * color plus an adapter position. Positions are shifted by one against the colors array: position
 * 0 is kept for the none item, and position p shows colors[p - 1]. setHasNone toggles whether that
 * first slot is shown and rebinds every item. A tap on the none slot reports color 0, and a tap on
 * a swatch reports its array color.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    private OnClickColorListener onClickColorListener;
    private int[] colors;
    private Context context;
    private boolean hasNone;

    public TextColorAdapter(int[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Counts the none slot even when hasNone is false, in which case it is bound as GONE; for
        // example 8 colors give 9 items.
        return colors.length + 1;
    }

    /**
     * Rebinds every item because only position 0 depends on this flag.
     */
    public void setHasNone(boolean hasNone) {
        this.hasNone = hasNone;
        notifyDataSetChanged();
    }

    public void setOnClickColorListener(OnClickColorListener onClickColorListener) {
        this.onClickColorListener = onClickColorListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            if (hasNone) {
                holder.color.setVisibility(View.VISIBLE);
                // The none item shows an icon over a transparent background instead of a color
                // fill.
                holder.color.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.color
                        .setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_none_selector));
                holder.color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (onClickColorListener != null) {
                            // 0 is reported as the color, which is a fully transparent color int,
                            // together with position 0.
                            onClickColorListener.OnClickColor(0, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Hidden rather than dropped, so the swatch positions stay the same whether or not
                // the none item is offered.
                holder.color.setVisibility(View.GONE);
            }
        }
        if (position > 0) {
            holder.color.setVisibility(View.VISIBLE);
            // Clears any none icon left on a recycled view that was last bound at position 0.
            holder.color.setImageBitmap(null);
            // The -1 skips the none slot; for example position 3 shows colors[2].
            holder.color.setBackgroundColor(colors[position - 1]);
            holder.color.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (onClickColorListener != null) {
                        // Reports the swatch's color together with its adapter position, which is
                        // one more than its array index.
                        onClickColorListener.OnClickColor(colors[position - 1], position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_style_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.text_style_recyclerview_item_color);
        }
    }

    public interface OnClickColorListener {
        void OnClickColor(int color, int position);
    }
}
