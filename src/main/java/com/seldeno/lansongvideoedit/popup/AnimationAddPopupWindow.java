/*
 * Builds a horizontal list of clip animations of one kind (in, out or group) and reports taps on
 * it to a listener. setType stores the kind and calls init. init rebuilds the item list from
 * VideoEditResourceUtil's parallel name and resource arrays, sets the title and the times row, and
 * hands the list to a single adapter made on the first init. A tap is passed on at once through
 * OnAddAnimationListener, while confirm and cancel only dismiss.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.adapter.AnimationAddAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.TransitionBean;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AnimationAddPopupWindow extends BasePopupWindow {
    /**
     * Values for setType; any other value leaves the list holding only the none entry and keeps
     * the previous title and times-row visibility.
     */
    public static final int ANIMATION_IN = 5000, ANIMATION_OUT = 5001, ANIMATION_GROUP = 5002;

    private int type;

    private RecyclerView animation_recycler;
    /**
     * Reused across init calls; index 0 is always the none entry, so a list position p above 0
     * maps to index p - 1 of the chosen resource array.
     */
    private List<TransitionBean> transitionBeans = new ArrayList<>();
    public AnimationAddAdapter animationAddAdapter;
    private ImageView confirm, cancel;
    public RelativeLayout group_times_rl;
    public TextView times_current;
    public LinearLayout animation_time_ll;
    public CustomSeekBar animation_time;
    private TextView title;

    private VideoEditResourceUtil videoEditResourceUtil;


    public AnimationAddPopupWindow(View view, int w, int h, Activity act) {
        super(view, w, h, act);

        if (videoEditResourceUtil == null){
            videoEditResourceUtil = VideoEditResourceUtil.getInstance(act);
        }

        group_times_rl = (RelativeLayout) view.findViewById(R.id.group_animation_times_rl);
        times_current = (TextView)view.findViewById(R.id.times_current);
        animation_time_ll = (LinearLayout) view.findViewById(R.id.animation_add_time_ll);
        animation_recycler = (RecyclerView)view.findViewById(R.id.animation_add_reyclerview);
        animation_time = (CustomSeekBar) view.findViewById(R.id.animation_add_start_time_seek);
        title = (TextView) view.findViewById(R.id.animation_add_pop_setting_title);
        confirm = (ImageView)view.findViewById(R.id.animation_add_pop_iv_confirm);
        cancel = (ImageView)view.findViewById(R.id.animation_add_pop_iv_close);

        // Confirm does not report a choice; the selection has already been passed on by the
        // adapter click listener set in init.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void init(){
        // Clearing first keeps repeated setType calls from stacking items left over from earlier
        // kinds.
        if(transitionBeans != null && transitionBeans.size() != 0){
            transitionBeans.clear();
        }
        transitionBeans.add(new TransitionBean(activity.getResources().getString(R.string.none_status), R.drawable.icon_none_selector));
        if(type == ANIMATION_OUT){
            // The name array must have at least as many entries as animationOut, since both are
            // read with the same index; for example, with three out animations the list ends with
            // four items.
            for(int i = 0; i < videoEditResourceUtil.animationOut.length; i++){
                transitionBeans.add(new TransitionBean(videoEditResourceUtil.getOutAnimationName()[i],
                        videoEditResourceUtil.animationOut[i]));
            }
            // The times row is shown only for group animations; INVISIBLE, unlike GONE, keeps its
            // space so the layout does not shift between kinds.
            group_times_rl.setVisibility(View.INVISIBLE);
            title.setText(activity.getResources().getString(R.string.jianying_popup_AnimationAddPopupWindow_XML_out_animation));
        }else if (type == ANIMATION_IN){
            for(int i = 0; i < videoEditResourceUtil.animationIn.length; i++){
                transitionBeans.add(new TransitionBean(videoEditResourceUtil.getInAnimationName()[i],
                        videoEditResourceUtil.animationIn[i]));
            }
            group_times_rl.setVisibility(View.INVISIBLE);
            title.setText(activity.getResources().getString(R.string.jianying_popup_AnimationAddPopupWindow_XML_in_animation));
        }else if (type == ANIMATION_GROUP){
            for (int i = 0; i < videoEditResourceUtil.animationCombination.length; i++){
                transitionBeans.add(new TransitionBean(videoEditResourceUtil.getGroupAnimationName()[i],
                        videoEditResourceUtil.animationCombination[i]));
            }
            group_times_rl.setVisibility(View.VISIBLE);
            title.setText(activity.getResources().getString(R.string.jianying_popup_AnimationAddPopupWindow_XML_group_animation));
        }
        // The adapter and the horizontal layout manager are created once and kept; later calls
        // only swap the data and the click listener.
        if(animationAddAdapter == null){
            animationAddAdapter = new AnimationAddAdapter(activity);
            animation_recycler.setAdapter(animationAddAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL,  false);
            animation_recycler.setLayoutManager(linearLayoutManager);
        }
        animationAddAdapter.setAnimations(transitionBeans);
        // Re-registered on every init, replacing the previous listener; position 0 (none) hides
        // the start-time seek row, any other position shows it, and the raw position is passed on
        // unchanged.
        animationAddAdapter.setOnAnimationClickListener(new AnimationAddAdapter.OnAnimationClickListener() {
            @Override
            public void OnClickAnimation(int position) {
                if(position != 0){
                    animation_time_ll.setVisibility(View.VISIBLE);
                }else{
                    animation_time_ll.setVisibility(View.INVISIBLE);
                }
                if (onAddAnimationListener != null){
                    onAddAnimationListener.OnAddAnimation(position);
                }
            }
        });
    }


    /**
     * Receives the adapter position, with the none entry counted as 0.
     */
    public interface OnAddAnimationListener{
        void OnAddAnimation(int position);
    }

    private AnimationAddPopupWindow.OnAddAnimationListener onAddAnimationListener;

    public void setOnAddAnimationListener(AnimationAddPopupWindow.OnAddAnimationListener onAddAnimationListener) {
        this.onAddAnimationListener = onAddAnimationListener;
    }

    /**
     * Setting the type rebuilds the list at once through init, while calling init alone keeps the
     * last type.
     */
    public void setType(int type){
        this.type = type;
        init();
    }
}
