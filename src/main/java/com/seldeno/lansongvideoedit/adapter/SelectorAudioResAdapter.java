/*
 * Lists audio tracks, lets the user preview and trim one downloaded track, and confirms the chosen
 * track. The mode string passed to setData decides how each row behaves. In recommend mode a row's
 * button downloads from the bean's url and writes the file path back into the bean. In local mode
 * every button confirms at once. Tapping a row's icon selects it only when the track is on the
 * device. The selected row shows an AudioTimeView, whose trim edges write cut times into the bean
 * and report through OnPreLoadAudioListener. Beans are changed in place, so the list from getData
 * carries the trim and download state.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.net.netview.LSONetButtonView;
import com.seldeno.lansongvideoedit.net.netview.OnNetViewDownloadListener;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.AudioTimeView;
import com.seldeno.lansongvideoedit.view.AudioTimeViewManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectorAudioResAdapter extends RecyclerView.Adapter<SelectorAudioResAdapter.ViewHolder> {

    private OnSelectorAudioListener onSelectorAudioListener;

    /**
     * Receives preview, trim-in-progress and trim-finished events. setData passes it null after
     * resetting the selection.
     */
    OnPreLoadAudioListener onPreLoadAudioListener;

    List<MediaEntityBean> data = new ArrayList<>();

    //推荐音乐类型 recommend / 本地音乐 local
    String type = "";

    //推荐列表首项是否已有本地资源
    boolean hasLocalAsset = false;

    public List<MediaEntityBean> getData(){
        return data;
    }

    /**
     * Returns without any change when the current list is null. Otherwise it swaps in the new
     * list, unmarks its first selected item, stores the mode, tells the preload listener with null
     * and then redraws everything.
     */
    public void setData(List<MediaEntityBean> data, String type){
        if(this.data == null) return;
        this.data = data;
        clearSelected();
        this.type = type;
        if(onPreLoadAudioListener != null){
            onPreLoadAudioListener.onDurationChange(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Read only for position 0 in recommend mode, and only when that row is next bound. Set it
     * before setData or before a redraw for it to take effect.
     */
    public void setHasLocalAsset(boolean hasLocalAsset){
        this.hasLocalAsset = hasLocalAsset;
    }

    public void setOnPreLoadAudioListener(OnPreLoadAudioListener onPreLoadAudioListener) {
        this.onPreLoadAudioListener = onPreLoadAudioListener;
    }

    public void setOnSelectorAudioListener(OnSelectorAudioListener onSelectorAudioListener) {
        this.onSelectorAudioListener = onSelectorAudioListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selector_audio_res, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(data.get(position).name);
        // The bean's duration is cast to an int number of milliseconds before formatting.
        holder.duration.setText(TimeUtil.msToSecond((int) (data.get(position).duration)));
        // A tap on a track without a local file only records analytics, since previewing needs a
        // file on the device.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(data.get(position).hasLocal){
                    // The earlier selection is cleared before this one is marked. This keeps the
                    // time view on a single row when only one row was selected before.
                    clearSelected();
                    data.get(position).selected = true;
                    notifyItemChanged(position);
                    if(onPreLoadAudioListener != null){
                        onPreLoadAudioListener.onPreLoad(data.get(position));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if(data.get(position).selected){
            holder.audioTimeView.setVisibility(View.VISIBLE);

            // A recycled holder keeps its manager and just receives the new bean, so trim state
            // follows the bean rather than the view.
            if(holder.audioTimeView.getAudioTimeViewManager() == null){
                holder.audioTimeView.setAudioTimeViewManager(new AudioTimeViewManager(data.get(position)));
            }else{
                holder.audioTimeView.getAudioTimeViewManager().setMediaEntityBean(data.get(position));
            }

            // The listener is replaced on every bind so that its callbacks use this row's
            // bind-time position and bean.
            holder.audioTimeView.getAudioTimeViewManager().setOnWidthChangeListener(new AudioTimeViewManager.OnWidthChangeListener() {
                @Override
                public void onLeftChange(float left) {
                    if (onPreLoadAudioListener != null){
                        onPreLoadAudioListener.onDurationChange(data.get(position));
                    }
                }

                @Override
                public void onRightChange(float right) {
                    if (onPreLoadAudioListener != null){
                        onPreLoadAudioListener.onDurationChange(data.get(position));
                    }
                }

                @Override
                public void onChangeEnd(float start, float end) {
                    // The manager computes the cut times from the dragged edges. They are copied
                    // into the bean so they outlive the view.
                    data.get(position).cutStartTime = holder.audioTimeView.getAudioTimeViewManager().getCutStartTime();
                    data.get(position).cutEndTime = holder.audioTimeView.getAudioTimeViewManager().getCutEndTime();

                    // The comparison is exact. For example, a 30000 ms track trimmed to 0 to 30000
                    // counts as untouched, so no callback fires. Trimmed to 2000 to 30000, it is
                    // flagged as cut and onCutDuration receives the bean.
                    if(data.get(position).cutStartTime == 0 &&
                            data.get(position).cutEndTime == data.get(position).duration){
                        //播放开始时间，播放结束时间没有发生变化
                        data.get(position).hasCutDuration = false;
                    }else{
                        if(!data.get(position).hasCutDuration){
                            data.get(position).hasCutDuration = true;
                        }

                        if (onPreLoadAudioListener != null){
                            onPreLoadAudioListener.onCutDuration(data.get(position));
                        }
                    }
                }
            });
        }else{
            // Hidden on every unselected bind, since a recycled holder may have shown it.
            holder.audioTimeView.setVisibility(View.GONE);
        }

        if("recommend".equals(type)){
            holder.icon.setImageResource(R.drawable.icon_recommend_music_item);
            // In recommend mode, row 0 counts as already downloaded when hasLocalAsset is set, so
            // its button confirms with no download.
            if(position == 0 && hasLocalAsset){
                holder.netButtonView.setHasLocal(true);
                holder.netButtonView.setUseButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if(onSelectorAudioListener != null){
                            onSelectorAudioListener.onSelectorAudioConfirm(position, data.get(position));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else{
                // On success, the file path and the hasLocal flag are written into the bean, which
                // lets an icon tap select this row. On failure the bean is left unchanged.
                holder.netButtonView.setUrl(data.get(position).url, false, new OnNetViewDownloadListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        data.get(position).path = file.getPath();
                        data.get(position).hasLocal = true;
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                holder.netButtonView.setUseButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // ViewUtil.singleClick is called on the tapped view before the confirm
                        // callback runs.
                        ViewUtil.singleClick(view);
                        if(onSelectorAudioListener != null){
                            onSelectorAudioListener.onSelectorAudioConfirm(position, data.get(position));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

        }else if("local".equals(type)){
            holder.icon.setImageResource(R.drawable.icon_music_item);

            // Local tracks are already on the device, so the button goes straight to its use
            // state.
            holder.netButtonView.setHasLocal(true);
            holder.netButtonView.setUseButtonOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ViewUtil.singleClick(view);
                    if(onSelectorAudioListener != null){
                        onSelectorAudioListener.onSelectorAudioConfirm(position, data.get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Unmarks only the first selected item found and redraws that row.
     */
    private void clearSelected(){
        for(int i=0; i<data.size(); i++){
            if(data.get(i).selected){
                data.get(i).selected = false;
                notifyItemChanged(i);
                return;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;

        TextView duration;

        ImageView icon;

        AudioTimeView audioTimeView;

        LSONetButtonView netButtonView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.selector_audio_name);
            duration = itemView.findViewById(R.id.selector_audio_duration);
            icon = itemView.findViewById(R.id.selector_audio_img);
            audioTimeView = itemView.findViewById(R.id.audio_time_view);
            netButtonView = itemView.findViewById(R.id.audio_lso_net_button);
        }
    }

    public interface OnPreLoadAudioListener{
        //音频预览
        void onPreLoad(MediaEntityBean mediaEntityBean);

        //播放长度发生变化
        void onDurationChange(MediaEntityBean mediaEntityBean);

        //播放起始时间发生变化
        void onCutDuration(MediaEntityBean mediaEntityBean);
    }

    /**
     * Called with the bind-time position and bean when a row's use button confirms the track.
     */
    public interface OnSelectorAudioListener{
        void onSelectorAudioConfirm(int position, MediaEntityBean mediaEntityBean);
    }
}
