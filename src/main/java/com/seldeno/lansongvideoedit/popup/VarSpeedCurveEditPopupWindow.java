/*
 * Shows a popup in which a preset speed curve is drawn as draggable handle views over a CurveView
 * and replayed by a moving progress marker; the preset comes from a JSON asset picked by the
 * position passed in. initView parses each entry's node (a percent of the width) and speed into a
 * point in curve pixels, plus a segment duration taken from the presenter's total duration.
 * initAnim chains one linear translationX animator per segment, so each one's end starts the next.
 * Dragging a handle moves its point within bounds, redraws the curve, stops the marker and pauses
 * the player, and releasing restarts the chain from the first segment. The points, animatorList
 * and currentAnimIndex fields are shared by the touch handlers and the pause, play and stop
 * methods, so initView (run by loadAndShow) must come before any of those touch the animator list.
 */
package com.seldeno.lansongvideoedit.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.SpeedBean;
import com.seldeno.lansongvideoedit.util.AssetJsonUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.view.CurveView;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VarSpeedCurveEditPopupWindow extends BasePopupWindow {
    private ImageView close, confirm;
    private RelativeLayout rlParent;
    private CurveView curveView;
    private View vAnimProgress;
    /**
     * mWidth is the curve width (screen width less 40dp) and mHeight is 200dp. mBlankHeight
     * (screen height less 330dp) turns raw touch Y into curve Y. radius is 10dp, half a handle's
     * size.
     */
    int mWidth, mHeight, mBlankHeight, radius;
    /**
     * Play time saved by pauseAnim and restored by playAnim.
     */
    private long mCurrentAnimPlayTime;
    /**
     * X position last given to the progress marker.
     */
    float mAddX;
    /**
     * Segment now playing, set when a segment starts or when the chain moves on.
     */
    int currentAnimIndex;
    /**
     * One animator per pair of neighbouring points, with its millisecond duration at the same
     * index, so both lists hold one fewer entry than points.
     */
    List<ObjectAnimator> animatorList = new ArrayList<>();
    List<Long> animDurList = new ArrayList<>();
    /**
     * mIndex picks the preset asset; mHalfHeight is the Y that stands for speed 1.
     */
    int mIndex, mHalfHeight;
    public List<PointF> points = new ArrayList<>();
    LSOEditPlayer mCompositionView;
    String mJsonPath;
    List<SpeedBean> speedBeanList = new ArrayList<>();
    public String jsonData;

    /**
     * Close only dismisses. Confirm logs each point's coordinates, then dismisses.
     */
    public VarSpeedCurveEditPopupWindow(View contentView, int width, int height, Activity activity, int pos, LSOEditPlayer compositionView) {
        super(contentView, width, height, activity);
        this.mCompositionView = compositionView;
        this.mIndex = pos;
        rlParent = contentView.findViewById(R.id.rl_parent);
        curveView = contentView.findViewById(R.id.speed_view);
        close = contentView.findViewById(R.id.var_speed_curve_iv_close);
        confirm = contentView.findViewById(R.id.var_speed_curve_iv_confirm);
        vAnimProgress = contentView.findViewById(R.id.view_anim_progress);
        rlParent = contentView.findViewById(R.id.rl_parent);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                for (int i = 0; i < points.size(); i++) {
                    Log.e("xxxx", points.get(i).x + "");
                    Log.e("yyyy", points.get(i).y + "");
                    ((VideoOperateActivity) activity).getPresenter().getTotalDurationUs();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds listSize-1 animators, the i-th moving the marker from points[i].x to points[i+1].x
     * over animDurList[i]. With four points it makes three animators. animDurList must already
     * hold that many durations, which initView supplies.
     */
    private void initAnim(int listSize) {
        for (int i = 0; i < listSize - 1; i++) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vAnimProgress, "translationX", points.get(i).x, points.get(i + 1).x);
            objectAnimator.setDuration(animDurList.get(i));
            objectAnimator.setRepeatCount(0);
            objectAnimator.setInterpolator(new LinearInterpolator());
            animatorList.add(objectAnimator);
        }
        for (int j = 0; j < animatorList.size(); j++) {
            // A fixed copy of j for the listener, so each listener knows its own segment.
            int index = j;
            animatorList.get(j).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Log.e("暂停动画", "" + currentAnimIndex);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Chains the segments: the end of segment j starts segment j+1.
                    if (index + 1 < animatorList.size()) {
                        animatorList.get(index + 1).start();
                        currentAnimIndex = index + 1;
                    } else if (index == animatorList.size() - 1) {
                        // After the last segment the marker is parked at x = radius*2.
                        vAnimProgress.setX(radius * 2);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    currentAnimIndex = index;
                    Log.e("开始动画", "" + currentAnimIndex);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        PointF pointF;
        radius = MeasureUtil.dip2px(activity, 10f);
        mHeight = MeasureUtil.dip2px(activity, 200f);
        mHalfHeight = mHeight / 2;
        mWidth = MeasureUtil.getScreenWidth(activity) - MeasureUtil.dip2px(activity, 40f);
        mBlankHeight = MeasureUtil.getScreenHeight(activity) - MeasureUtil.dip2px(activity, 330f);
        // Positions 2 to 6 each choose an asset; any other value leaves mJsonPath unset.
        if (mIndex == 2) {
            mJsonPath = "SpeedJson/speed_mengtaiqi.json";
        } else if (mIndex == 3) {
            mJsonPath = "SpeedJson/speed_hero_moment.json";
        } else if (mIndex == 4) {
            mJsonPath = "SpeedJson/speed_jump.json";
        } else if (mIndex == 5) {
            mJsonPath = "SpeedJson/speed_flash_in.json";
        } else if (mIndex == 6) {
            mJsonPath = "SpeedJson/speed_flash_out.json";
        }
        jsonData = AssetJsonUtil.getJson(mJsonPath, activity);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                SpeedBean speedBean = new SpeedBean();
                speedBean.id = object.getInt("id");
                speedBean.speed = object.getDouble("speed");
                // node is optional; optInt gives 0 when it is absent.
                speedBean.node = object.optInt("node");
                Log.e("node", speedBean.node + "");
                Log.e("id", speedBean.id + "");
                speedBeanList.add(speedBean);
                pointF = new PointF();
                // Integer arithmetic before the float store: with mWidth 1000 and node 33, x =
                // 33000/100 = 330.
                pointF.x = mWidth * speedBean.node / 100;
                // Speeds up to 1 fill the lower half (with mHalfHeight 300, speed 1 gives 300, 0.5
                // gives 450 and 0 gives 600). Faster speeds rise toward the top as speed/10 of the
                // half height (speed 5 gives 150).
                pointF.y = (speedBean.speed <= 1) ? (float) (mHalfHeight + (1 - speedBean.speed) * mHalfHeight) : (float) (speedBean.speed / 10 * mHalfHeight);
                points.add(pointF);
                // Point i closes segment i-1. Its duration is the total microseconds times the
                // node gap over 100, then over 1000 for ms: 10,000,000 µs and a gap of 25 give
                // 2500 ms. Segment 0 uses point 1's node alone, measuring from 0.
                if (i != 0) {
                    if (i == 1) {
                        animDurList.add(((VideoOperateActivity) activity).getPresenter().getTotalDurationUs() * speedBean.node / 1000 / 100);
                    } else {
                        int diff = speedBean.node - speedBeanList.get(i - 1).node;
                        animDurList.add(((VideoOperateActivity) activity).getPresenter().getTotalDurationUs() * diff / 1000 / 100);
                    }

                }
            }
            // Same count as the points added, so it gets one duration per segment.
            initAnim(jsonArray.length());
        } catch (JSONException e) {
            // On a parse error, whatever points and durations were added before it stay in place.
            e.printStackTrace();
        }

        curveView.updatePoint(points);
        // One 20dp handle per point, tagged with its index so the touch handler can find its
        // point.
        for (int m = 0; m < points.size(); m++) {
            int x = (int) points.get(m).x;
            int y = (int) points.get(m).y;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MeasureUtil.dip2px(activity, 20f), MeasureUtil.dip2px(activity, 20f));
            View v = new View(activity);
            v.setBackground(activity.getResources().getDrawable(R.drawable.shape_pixel_bg));
            // The last handle is pinned to the parent's end with a 10dp end margin. The others get
            // a left margin of x - radius + 20dp.
            if (m == points.size() - 1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                lp.setMargins(0, y, MeasureUtil.dip2px(activity, 10f), 0);
            } else {
                lp.setMargins(x - radius + MeasureUtil.dip2px(activity, 20f), y, 0, 0);
            }
            v.setLayoutParams(lp);
            v.setTag(m);
            rlParent.addView(v);
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // 这里的x,y即pointF 里的x,y
                    int tag = (int) view.getTag();
                    // Turns screen coordinates into curve space by fixed offsets: 2*radius off X,
                    // and mBlankHeight plus 6*radius off Y.
                    float x = event.getRawX() - radius * 2;
                    float y = event.getRawY() - mBlankHeight - radius * 6;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopAnim();
                            if (mCompositionView != null) {
                                if (mCompositionView.isPlaying()) {
                                    mCompositionView.pause();
                                }
                            }
                            Log.e("x", x + "");
                            Log.e("y", y + "");
                            int xx = (int) x;
                            int yy = (int) y;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // Clamps Y to the range 0 to mHeight.
                            if (yy <= 0) {
                                points.get(tag).y = 0;
                            } else if (yy >= mHeight) {
                                points.get(tag).y = mHeight;
                            } else {
                                points.get(tag).y = yy;
                            }
                            // Inner handles stay at least 2*radius from each neighbour. With
                            // radius 30, a previous x of 200 and a touch at 210, x is forced to
                            // 260 and the margin to 290.
                            if (tag != 0 && tag != points.size() - 1) {
                                if (points.get(tag - 1).x + radius * 2 > xx) {
                                    points.get(tag).x = points.get(tag - 1).x + radius * 2;
                                    lp.setMargins((int) points.get(tag - 1).x + radius * 3, (int) points.get(tag).y, 0, 0);
                                    mAddX = (int) points.get(tag - 1).x + radius * 3;
                                } else if (xx + radius * 2 > points.get(tag + 1).x) {
                                    points.get(tag).x = points.get(tag + 1).x - radius * 2;
                                    lp.setMargins((int) points.get(tag + 1).x - radius, (int) points.get(tag).y, 0, 0);
                                    mAddX = (int) points.get(tag + 1).x - radius;
                                } else {
                                    points.get(tag).x = x;
                                    lp.setMargins(xx + radius, (int) points.get(tag).y, 0, 0);
                                    mAddX = xx + radius * 2;
                                }

                            } else {
                                // The first and last handles keep their X and only move
                                // vertically.
                                if (tag == points.size() - 1) {
                                    lp.setMargins(0, (int) points.get(tag).y, MeasureUtil.dip2px(activity, 10f), 0);
                                    mAddX = radius * 2;
                                } else {
                                    lp.setMargins(lp.getMarginStart(), (int) points.get(tag).y, 0, 0);
                                    mAddX = mHeight - radius * 2;
                                }

                            }
                            // Redraws the curve from the changed points, applies the new margin
                            // and moves the marker to mAddX.
                            curveView.updatePoint(points);
                            v.setLayoutParams(lp);
                            rlParent.invalidate();
                            vAnimProgress.setX(mAddX);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // On release the marker replays from the first segment.
                            animatorList.get(0).start();
                            if (mCompositionView != null) {
                                if (mCompositionView.isPlaying()) {
                                }
                            }
                            break;
                    }
                    // Returning true keeps the gesture on this handle, so MOVE and UP events reach
                    // it.
                    return true;
                }
            });
        }
        // A tap on the container jumps the marker to the touch X. Returning false leaves the event
        // for other handlers.
        rlParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mAddX = event.getX();
                        vAnimProgress.setX(mAddX);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the curve, handles and animators, then shows the popup at the bottom anchored to v.
     */
    public void loadAndShow(View v) {
        initView();
        setBottomPopup(v);
    }

    /**
     * Saves the current segment's play time before pausing it, so playAnim can resume from there.
     */
    public void pauseAnim() {
        mCurrentAnimPlayTime = animatorList.get(currentAnimIndex).getCurrentPlayTime();
        animatorList.get(currentAnimIndex).pause();
    }

    /**
     * Restarts the current segment, then seeks to the saved time.
     */
    public void playAnim() {
        animatorList.get(currentAnimIndex).start();
        animatorList.get(currentAnimIndex).setCurrentPlayTime(mCurrentAnimPlayTime);
    }

    /**
     * end() fires onAnimationEnd, which starts the next segment, so the loop then reaches and ends
     * that one as well.
     */
    public void stopAnim() {
        for (int i = 0; i < animatorList.size(); i++) {
            if (animatorList.get(i).isRunning()) {
                animatorList.get(i).end();
            }
        }
    }
}
