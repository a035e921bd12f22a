/*
 * Lists sound-effect entries in a RecyclerView, showing each entry's text and formatted duration
 * and a network button per row. setData swaps in a new list and rebinds every row.
 * onBindViewHolder marks row 0 as already available locally. Every other row gets its asset URL
 * handed to the button, and the button's download callback stores the resulting URL-to-file map
 * back on the bound entry. Pressing a row's use button passes that row's position and entry to the
 * registered listener, so the entry carries downloaded files only once the callback has run.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.net.bean.NetDataBean;
import com.seldeno.lansongvideoedit.net.netview.LSONetButtonView;
import com.seldeno.lansongvideoedit.net.netview.OnNetViewDownloadListener;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundEffectAdapter extends RecyclerView.Adapter<SoundEffectAdapter.ViewHolder> {
    /**
     * Taken from the first parent passed to onCreateViewHolder, so the adapter needs no
     * constructor argument.
     */
    private Context context;

    private List<NetDataBean> data = new ArrayList<>();

    OnClickUseListener onClickUseListener;



    /**
     * The caller's list is kept by reference, so later edits to it appear only after another
     * notify call.
     */
    public void setData(List<NetDataBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnClickUseListener(OnClickUseListener onClickUseListener) {
        this.onClickUseListener = onClickUseListener;
    }

    public interface OnClickUseListener {
        void onClickUse(int pos, NetDataBean item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null){
            context=parent.getContext();
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sound_effect, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(data.get(position).getAssetsBean().getText());
        holder.duration.setText(TimeUtil.secondFormat(data.get(position).getAssetsBean().getDuration()));
        // Row 0 gets no URL and starts no download; its button is only flagged as having a local
        // copy.
        if (position == 0) {
            holder.netButtonView.setHasLocal(true);
        } else {
            // Captured as a final local so the asynchronous callback writes the file map onto the
            // entry that was bound here, whatever the list holds by the time the download
            // finishes.
            final NetDataBean boundItem = data.get(position);
            holder.netButtonView.setUrl(boundItem.getAssetUrl(), false, new OnNetViewDownloadListener<HashMap<String, File>>() {
                @Override
                public void onSuccess(HashMap<String, File> localFile) {
                    boundItem.setUrlToFileHashMap(localFile);
                }

                @Override
                public void onFailure() {

                }
            });
        }
        holder.netButtonView.setUseButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                if (onClickUseListener != null) {
                    // Uses the position captured when this row was bound and the entry at that
                    // index at click time.
                    onClickUseListener.onClickUse(position, data.get(position));
                }
                // The analytics click event is recorded after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView duration;
        LSONetButtonView netButtonView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sound_effect_item_title_tv);
            duration = itemView.findViewById(R.id.sound_effect_item_duration_tv);
            netButtonView = itemView.findViewById(R.id.net_button_view);
        }
    }
}
