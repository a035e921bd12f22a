/*
 * A popup that picks a transition between the clip at a given index and the clip after it. Basic
 * and shade transitions sit on two tabs that share one RecyclerView and one adapter, and switching
 * tabs swaps the list and the click handler. Clicking an item clears marks in the other list,
 * replaces the clip layer's transition with the chosen resource path, and sets the duration from
 * the seek bar. It then reports the result to the listener. setPosition must run before any item,
 * close or seek-bar action, since it resolves the layer those handlers use and caps the seek bar
 * range.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.adapter.TransitionAdapter;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.TransitionBean;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class TransitionPopupWindow extends BasePopupWindow {
    RecyclerView rvTransAnim;
    ImageView ivClose;
    ImageView ivConfirm;
    CustomSeekBar durationSeekBar;
    TabLayout tabs;
    public TransitionAdapter transitionAdapter;
    public OnTransitionClickListener onTransitionClickListener;
    ConnectLayer connectLayer;
    private VideoEditResourceUtil videoEditResourceUtil;
    private int position;
    /**
     * Default duration in microseconds: 1 * 1000 * 1000 = 1,000,000, which is one second.
     */
    long transitionDuration = 1 * 1000 * 1000;

    /**
     * Filled in initView from the resource util's basic titles and transitionBase entries, index
     * for index, so an adapter position is also an index into this list.
     */
    ArrayList<TransitionBean> transBaseList = new ArrayList<>();
    ArrayList<TransitionBean> transShadeList = new ArrayList<>();

    /**
     * The resource util is fetched before initView because initView reads its title arrays and
     * transition arrays to build both lists.
     */
    public TransitionPopupWindow(View a_view, int a_width, int a_height, Activity a_activity) {
        super(a_view, a_width, a_height, a_activity);
        if (videoEditResourceUtil == null) {
            videoEditResourceUtil = VideoEditResourceUtil.getInstance(a_activity);
        }
        initView(a_view);
    }


    /**
     * Clears every selected basic item and refreshes each changed row by its index in the adapter.
     */
    private void cancelBasicSelect() {
        if (transBaseList != null) {
            for (int i = 0; i < transBaseList.size(); i++) {
                if (transBaseList.get(i).isSelect) {
                    transBaseList.get(i).isSelect = false;
                    if (transitionAdapter != null) {
                        transitionAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Same as cancelBasicSelect, for the shade list.
     */
    private void cancelShaderSelect() {
        if (transShadeList != null) {
            for (int i = 0; i < transShadeList.size(); i++) {
                if (transShadeList.get(i).isSelect) {
                    transShadeList.get(i).isSelect = false;
                    if (transitionAdapter != null) {
                        transitionAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    //初始化基础转场
    private void initBaseTransition() {
        // Points the shared adapter at the basic list. The click handler set next replaces
        // whichever handler the shade tab installed.
        transitionAdapter.setTransitionBeans(transBaseList);
        transitionAdapter.setOnTransitionItemClick(new TransitionAdapter.onTransitionItemClick() {
            // Set in the else branch and read by setTransition in the same call, so position 0
            // never reaches setTransition.
            String path;

            @Override
            public void onTransitionClick(int position) {
                // Position 0 is the "无" (none) entry. It reports duration 0, clears marks in both
                // lists, drops the layer's transition and returns before any resource lookup.
                if (position == 0) {
                    if (onTransitionClickListener != null) {
                        onTransitionClickListener.onTransitionClick("无", position, 0);
                    }
                    cancelBasicSelect();
                    cancelShaderSelect();
                    connectLayer.cancelTransition();
                    return;
                } else {
                    cancelShaderSelect();
                     path = VideoEditResourceUtil.getBasicTransition(activity, position);
                }
                // The current transition is cancelled before the new one is set, so choosing a
                // different item replaces rather than stacks.
                if (connectLayer != null) {
                    connectLayer.cancelTransition();
                }
                try {
                    // The seek bar holds seconds, so 1.5 becomes 1.5 * 1000.0 * 1000.0 = 1,500,000
                    // microseconds.
                    transitionDuration = (long) (durationSeekBar.getProgressValue() * 1000.0 * 1000.0);
                    connectLayer.setTransition(position, path, transitionDuration, true);
                    if (onTransitionClickListener != null) {
                        onTransitionClickListener.onTransitionClick(transBaseList.get(position).name, position, transitionDuration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化遮罩转场
    private void initShadeTransition() {
        // Mirrors initBaseTransition, but uses the shade list and resource lookup and clears the
        // basic marks instead.
        transitionAdapter.setTransitionBeans(transShadeList);
        transitionAdapter.setOnTransitionItemClick(new TransitionAdapter.onTransitionItemClick() {
            String path;

            @Override
            public void onTransitionClick(int position) {
                if (position == 0) {
                    if (onTransitionClickListener != null) {
                        onTransitionClickListener.onTransitionClick("无", position, 0);
                    }
                    cancelBasicSelect();
                    cancelShaderSelect();
                    connectLayer.cancelTransition();
                    return;
                } else {
                    cancelBasicSelect();
                     path = VideoEditResourceUtil.getShadeTransition(activity, position);
                }
                if (connectLayer != null) {
                    connectLayer.cancelTransition();
                }
                try {
                    transitionDuration = (long) (durationSeekBar.getProgressValue() * 1000.0 * 1000.0);
                    connectLayer.setTransition(position, path, transitionDuration, true);
                    if (onTransitionClickListener != null) {
                        onTransitionClickListener.onTransitionClick(transShadeList.get(position).name, position, transitionDuration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView(View view) {
        rvTransAnim = view.findViewById(R.id.rv_trans_anim);
        ivClose = view.findViewById(R.id.iv_close);
        ivConfirm = view.findViewById(R.id.iv_confirm);
        durationSeekBar = view.findViewById(R.id.transition_duration_seekbar);
        tabs = view.findViewById(R.id.transition_type_title);

        // Tab order matters: the selection listener treats index 0 as basic and any other index as
        // shade.
        tabs.addTab(tabs.newTab().setText(activity.getResources().getString(R.string.jianying_dialog_TransitionDialog_typeTitles_basicTrans)));
        tabs.addTab(tabs.newTab().setText(activity.getResources().getString(R.string.jianying_dialog_TransitionDialog_typeTitles_shadeTrans)));
        transBaseList = new ArrayList<>();
        transShadeList = new ArrayList<>();
        for (int i = 0; i < videoEditResourceUtil.getBasicTransTitle().length; i++) {
            transBaseList.add(new TransitionBean(videoEditResourceUtil.getBasicTransTitle()[i], videoEditResourceUtil.transitionBase[i]));
        }
        for (int i = 0; i < videoEditResourceUtil.getShadeTransTitle().length; i++) {
            transShadeList.add(new TransitionBean(videoEditResourceUtil.getShadeTransTitle()[i], videoEditResourceUtil.transitionShade[i]));
        }
        transitionAdapter = new TransitionAdapter(activity);
        rvTransAnim.setAdapter(transitionAdapter);
        // Lays out the items four to a row.
        rvTransAnim.setLayoutManager(new GridLayoutManager(activity, 4));
        // The basic tab is shown first without a tab event, so its list and handler are installed
        // here directly.
        initBaseTransition();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection reinstalls the list and a fresh click handler on the same
                // adapter.
                if (tab.getPosition() == 0) {
                    initBaseTransition();
                } else {
                    initShadeTransition();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        durationSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float progress) {
            }

            @Override
            public void onChangeStart(float progress) {

            }

            // Only the release of the thumb applies a new duration. The value changes while
            // dragging are ignored.
            @Override
            public void onChangeEnd(float progress) {
                // Converts seconds to microseconds, e.g. 0.9 → 900,000, and pushes that straight
                // to the layer's existing transition.
                transitionDuration = (long) (progress * 1000 * 1000);
                connectLayer.changeTransitionDuration(transitionDuration, true);
                if (onTransitionClickListener != null) {
                    onTransitionClickListener.onDurationChange(transitionDuration);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close undoes the transition on the layer before notifying and dismissing.
                connectLayer.cancelTransition();
                if (onTransitionClickListener != null) {
                    onTransitionClickListener.onCancel();
                }
                TransitionPopupWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirm only dismisses, so whatever transition and duration were last applied to
                // the layer stay in place.
                TransitionPopupWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setOnTransitionClickListener(OnTransitionClickListener onTransitionClickListener) {
        this.onTransitionClickListener = onTransitionClickListener;
    }

    /**
     * Resolves the layers for the clip at position and the next clip through the activity's
     * presenter. If either is missing, the popup closes.
     */
    public void setPosition(int position) {
        this.position = position;
        connectLayer = ((VideoOperateActivity) activity).getPresenter().getConnectLayerByIndex(position);
        CommonLayer nextConnectLayer = ((VideoOperateActivity) activity).getPresenter().getConnectLayerByIndex(position + 1);
        if (connectLayer == null || nextConnectLayer == null) {
            dismiss();
            return;
        }
        long nowDuration = connectLayer.getDuration();
        long nextDuration = nextConnectLayer.getDuration();
        // The composition start time of this clip's transition, in microseconds, as stored on its
        // concat video layer.
        long convertTransitionDuration = connectLayer.getLsoConcatVideoLayer().getTransitionStartTimeOfComp();
        long availableNextDuration;
        // When an existing transition start is set and at most 3 s, the next clip is credited with
        // the part of this clip after that start. For example, now 4,000,000, next 2,000,000 and
        // start 1,000,000 give 2,000,000 + 3,000,000 = 5,000,000.
        if (convertTransitionDuration != 0 && convertTransitionDuration <= 3 * 1000 * 1000) {
            availableNextDuration = nextDuration + (nowDuration - convertTransitionDuration);
        }else {
            availableNextDuration = nextDuration;
        }
        // Takes the shorter side, subtracts 200,000 µs and halves. With the numbers above,
        // min(4,000,000, 5,000,000) = 4,000,000 gives 1,900,000. With start 0 instead,
        // min(4,000,000, 2,000,000) = 2,000,000 gives 900,000.
        long maxDurationUs = (Math.min(nowDuration, availableNextDuration) - 200 * 1000) / 2;
        //最大转场时长 前段素材和后段素材最短一方的一半时长,最大3S
        if (maxDurationUs > 3 * 1000 * 1000) {
            durationSeekBar.setRangeValue(0, 3);
        } else {
            // The range is in seconds, so 900,000 µs gives a maximum of 0.9.
            durationSeekBar.setRangeValue(0, maxDurationUs * 1f / 1000 / 1000);
        }

        // When the layer already has a transition, the thumb is placed at the clip duration minus
        // the transition start, in seconds. For example, 4,000,000 - 3,000,000 places it at 1.0.
        if (connectLayer.getTransitionDurationUs() != 0) {
            durationSeekBar.setProgressValue((connectLayer.getDuration() - connectLayer.getLsoConcatVideoLayer().getTransitionStartTimeOfComp()) * 1.0f / 1000 / 1000);
        }
    }

    /**
     * Callbacks for the host. onTransitionClick gives the item name, its index and the duration in
     * microseconds (0 for none), onDurationChange gives the new duration after a drag ends, and
     * onCancel fires on close.
     */
    public interface OnTransitionClickListener {
        void onTransitionClick(String name, int position, long duration);

        void onDurationChange(long duration);

        void onCancel();
    }

}
