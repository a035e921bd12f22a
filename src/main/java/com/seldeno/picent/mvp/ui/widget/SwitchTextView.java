/*
 * Cycles a list of strings in a text switcher, moving to the next entry every 1300 ms. The
 * constructor installs a factory for the switcher's TextViews and a pair of in and out animations.
 * startPlay shows the first string at once and starts an Rx interval that sets the next string on
 * the main thread, and releaseView disposes that timer and removes the children. Because the
 * interval handle is shared, a new startPlay or a release cancels the previous cycle.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.seldeno.picent.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/*
* @value 滚动TextView
*/
public class SwitchTextView extends TextSwitcher {
    /**
     * Handle of the running timer, null before the first startPlay.
     */
    private Disposable interval;
    /**
     * Grows by one on each tick; the string shown is at index position modulo len.
     */
    private int position;
    private int len;

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher asks this factory for the two TextViews it alternates between.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView textView=new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.blue_24a0ff));
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                // This minimum width is in pixels, while the text size below is in dp.
                textView.setMinWidth(600);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                return textView;
            }
        });
        //1.TranslateAnimation
        //从下往上进入
        final TranslateAnimation animIn=new TranslateAnimation(
                Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0.0f,
                Animation.ABSOLUTE,72f,Animation.ABSOLUTE,0f);
        // Paired with the incoming slide: the old text moves 72 px up while the new one rises 72
        // px from below.
        final TranslateAnimation animOut=new TranslateAnimation(
                Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,
                Animation.ABSOLUTE,0f,Animation.ABSOLUTE,-72f

        );
        //2.淡入动画
        AlphaAnimation alphaAnimIn = new AlphaAnimation(0.0f, 1.0f);
        //3.淡出动画
        AlphaAnimation alphaAnimOut = new AlphaAnimation(1.0f, 0.0f);
        //4.缩放动画
        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(600);
        scaleIn.setFillAfter(true);
        scaleIn.setFillBefore(true);
        scaleIn.setRepeatMode(Animation.RESTART);
        scaleIn.setRepeatCount(Animation.INFINITE);

        //将多种动画合并为一个动画集，各种动画之间独立封装
        AnimationSet setIn = new AnimationSet(true);
        setIn.addAnimation(animIn);
        setIn.addAnimation(alphaAnimIn);
        // The duration set on the set applies to its animations and matches the 1300 ms timer
        // period, so each switch finishes as the next one begins.
        setIn.setDuration(1300);
        AnimationSet setOut = new AnimationSet(true);
        setOut.addAnimation(animOut);
        setOut.addAnimation(alphaAnimOut);
        setOut.addAnimation(scaleIn);
        setOut.setDuration(1300);
        //为ViewSwitcher设置动画效果
        setInAnimation(setIn);
        setOutAnimation(setOut);

    }

    //释放资源
    public void releaseView() {
        //取消订阅
        if (interval!=null&&!interval.isDisposed()) {
            interval.dispose();
        }
        clearAnimation();
        removeAllViews();
        removeAllViewsInLayout();
    }
    public void startPlay(List<String> stringList) {
        // A null or empty list returns early, leaving any running cycle as it was.
        if (stringList==null||stringList.size() == 0) {
            return;
        }
        position=0;
        len =stringList.size();
        // setCurrentText shows the first entry without animation.
        setCurrentText(stringList.get(position));
        if (interval!=null&&!interval.isDisposed()) {
            interval.dispose();
        }
        // With three strings, the ticks show indices 1, 2, 0, 1, and so on, because ++position
        // runs before the modulo; observeOn moves setText onto the main thread, since it touches
        // views.
        interval = Observable.
                interval(1300, 1300, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong)-> setText(stringList.get(++position%len)));

    }


    /**
     * For a view made in code: the same factory and animations as the two-argument one, which
     * creates the TextViews that startPlay writes into.
     */
    public SwitchTextView(Context context) {
        this(context, null);
    }


}
