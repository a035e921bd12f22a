/*
 * Lays out a horizontal row of text tabs around a center point, draws them, and snaps a chosen tab
 * to that center with a short animation. Each added tab starts centered and is then pushed right
 * by the summed widths of the earlier tabs plus a gap for each. The owning view moves the whole
 * row while dragging through offsetAll. On release it calls adjustPosition or offsetIndexTo, which
 * pick a tab, flag it as selected and animate every rectangle until that tab's center reaches
 * centerX. The select flags and lastIndex control both the dimmed drawing and when the change
 * callback fires.
 */
package com.seldeno.lansongvideoedit.view.tabView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ShootTabManager {

    private ShootTabView view;
    private float centerX;
    private float centerY;
    /**
     * Horizontal gap in pixels between neighboring tabs, used by both addTab variants and by
     * offsetHeadTo/offsetEndTo.
     */
    private float space = 66;
    private List<ShootTab> tabs = new ArrayList<>();
    private OnSelectChangeListener onSelectChangeListener;

    public ShootTabManager(float centerX, float centerY,ShootTabView view) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.view = view;
    }

    /**
     * Unlike addTab(ShootTab), this variant never marks the first tab selected, and it leaves
     * textBottom at its default 0.
     */
    public void addTab(RectF rectF,String content){

        if(tabs.size() == 0) {
            rectF.offsetTo(centerX - rectF.width() / 2, centerY - rectF.height() / 2);
        }else {
            rectF.offsetTo(centerX - rectF.width() / 2, centerY - rectF.height() / 2);
            // Example: existing tabs 100 and 80 wide give offset = (100 + 66) + (80 + 66) = 312,
            // so the new tab moves 312 right of the centered position. Because offset is an int,
            // each += truncates the fractional part.
            int offset = 0;
            for(int i = 0; i < tabs.size(); i ++){
                offset += (tabs.get(i).tabRectF.width() + space);
            }
            rectF.offset(offset,0);
        }


        ShootTab tab = new ShootTab();
        tab.tabRectF = rectF;
        tab.content = content;
        tabs.add(tab);
    }

    public void addTab(ShootTab shootTab){
        if(tabs.size() == 0) {
            shootTab.tabRectF.offsetTo(centerX - shootTab.tabRectF.width() / 2, centerY - shootTab.tabRectF.height() / 2);
            // The first tab starts selected, which matches lastIndex's initial 0, so no change
            // callback fires for it.
            shootTab.select = true;
            tabs.add(shootTab);
        }else {
            shootTab.tabRectF.offsetTo(centerX - shootTab.tabRectF.width() / 2, centerY - shootTab.tabRectF.height() / 2);
            int offset = 0;
            for(int i = 0; i < tabs.size(); i ++){
                offset += (tabs.get(i).tabRectF.width() + space);
            }
            shootTab.tabRectF.offset(offset,0);
            tabs.add(shootTab);
        }
    }

    /**
     * Text is drawn from the rectangle's left edge on the baseline bottom - textBottom. Unselected
     * tabs use alpha 150, then alpha goes back to 255 so the caller's later drawing with the same
     * paint stays opaque.
     */
    public void showTabs(Canvas canvas, Paint paint){
        for(int i = 0; i < tabs.size(); i ++){
            ShootTab tab = tabs.get(i);
            if(tab.select){
                canvas.drawText(tab.content,tab.tabRectF.left, tab.tabRectF.bottom - tab.textBottom,paint);
            }else {
                paint.setAlpha(150);
                canvas.drawText(tab.content,tab.tabRectF.left, tab.tabRectF.bottom - tab.textBottom,paint);
                paint.setAlpha(255);
            }

        }
    }

    //调整Tab位置使最近的Tab居中
    public void adjustPosition(){

        // Needs at least one tab. If the whole row was dragged right so that the first tab lies
        // past the center, it snaps back to the first tab.
        if(tabs.get(0).tabRectF.centerX() > centerX){
            offsetIndexTo(0);
            return;
        }

        // The mirror case: the row was dragged left past the last tab, so it snaps to the last
        // tab.
        if(tabs.get(tabs.size() - 1).tabRectF.centerX() < centerX){
            offsetIndexTo(tabs.size() - 1);
            return;
        }

        // The center falls strictly inside the row, so the tab whose center lies nearest is
        // chosen.
        if(tabs.get(0).tabRectF.centerX() < centerX && tabs.get(tabs.size() - 1).tabRectF.centerX() > centerX){
            offsetIndexTo(findSelectTab());
            return;
        }

        // Reached only when an end tab's center equals centerX exactly. In that case nothing moves
        // and the selection is left unchanged.
        if(tabs.get(0).tabRectF.centerX() == centerX|| tabs.get(tabs.size() - 1).tabRectF.centerX() == centerX){
            return;
        }


    }

    //查找离中间线最近的tab
    public int findSelectTab(){
        // Returns -1 only for an empty list. Because the comparison is strict, a tie keeps the
        // lower index.
        int position = -1;
        float distance = Float.MAX_VALUE;
        for(int i = 0; i < tabs.size(); i ++){
            RectF rectF = tabs.get(i).tabRectF;
            if(Math.abs(rectF.centerX() - centerX) < distance){
                distance = Math.abs(rectF.centerX() - centerX);
                position = i;
            }
        }

        return position;
    }

    public void cancelSelect(){
        for(int i = 0; i < tabs.size(); i ++){
            tabs.get(i).select = false;
        }
    }

    /**
     * Distance still to travel, shared by offsetIndexTo and its animation listener. A new call
     * overwrites it while an earlier animation may still be reading it.
     */
    float distanceX;
    //选中指定Tab并以动画移动至中间
    public void offsetIndexTo(int index){
        // Selection is updated before any movement, so the listener fires even when the tab is
        // already centered.
        ShootTab tab = tabs.get(index);
        distanceX = centerX - tab.tabRectF.centerX();
        cancelSelect();
        setSelect(index);

        if(distanceX == 0) return;


        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Each frame moves the remaining distance times the animated fraction. Example: a
                // distance of 100 at fraction 0.3 moves 30, leaving 70. At 0.6 it moves 42,
                // leaving 28. At the final value 1 it moves all that is left, so the tab lands
                // exactly on center.
                float offset = distanceX * (float) valueAnimator.getAnimatedValue();
                distanceX -= offset;

                offsetAll(offset);
                view.invalidate();
            }
        });

        animator.start();

    }

    /**
     * Shifts every tab rectangle horizontally. The drag handling and the snap animation both move
     * the row this way.
     */
    public void offsetAll(float distanceX){
        for(int j = 0; j < tabs.size(); j ++){
            tabs.get(j).tabRectF.offset(distanceX,0);
        }
    }


    //滑动至结束位置
    public void offsetEndTo(float offsetX){
        // The last tab's left edge is placed at offsetX. Each earlier tab's left edge starts at
        // offsetX minus the last tab's width and space, then drops by space plus the width of the
        // tab just placed. All tops are set to the last tab's top.
        ShootTab tab = tabs.get(tabs.size() - 1);
        tab.tabRectF.offsetTo(offsetX, tab.tabRectF.top);
        float distanceX = offsetX - tab.tabRectF.width() - space;
        for(int i = tabs.size() - 2; i >= 0; i --){
            tabs.get(i).tabRectF.offsetTo(distanceX, tab.tabRectF.top);
            distanceX -= (space + tabs.get(i).tabRectF.width());
        }
    }

    //滑动至开始位置
    public void offsetHeadTo(float offsetX){
        // Example: offsetX 0 with widths 100 and 80 puts the second tab at 166 and the third at
        // 166 + 80 + 66 = 312. All tops follow the first tab.
        ShootTab tab = tabs.get(0);
        tab.tabRectF.offsetTo(offsetX, tab.tabRectF.top);
        float distanceX = offsetX + tab.tabRectF.width() + space;
        for(int i = 1; i < tabs.size(); i ++){
            tabs.get(i).tabRectF.offsetTo(distanceX, tab.tabRectF.top);
            distanceX += (space + tabs.get(i).tabRectF.width());
        }
    }

    /**
     * Returns the lowest index whose rectangle contains the point, or -1 when none does.
     */
    public int findClickTab(float touchX, float touchy){

        for(int i = 0; i < tabs.size(); i ++){
            RectF rectF = tabs.get(i).tabRectF;
            if(rectF.contains(touchX,touchy)) return i;
        }

        return -1;
    }

    /**
     * Starts at 0 to match the first tab that addTab(ShootTab) preselects.
     */
    int lastIndex = 0;

    /**
     * Does not clear other flags, so offsetIndexTo calls cancelSelect first. The listener fires
     * only when the index differs from the last one reported.
     */
    public void setSelect(int index){
        tabs.get(index).select = true;
        if(index != lastIndex) {
            if(onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange(index);
            }
            this.lastIndex = index;
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener{
        void onSelectChange(int position);
    }

}
