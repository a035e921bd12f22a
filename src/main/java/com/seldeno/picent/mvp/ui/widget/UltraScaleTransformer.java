/*
 * Scales each ViewPager page by its distance from the centred position, measured from the page and
 * pager layout rather than from the position argument. A page shrinks from full size to 85% as it
 * moves one content width away.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager页面变换器
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {

    //设置最小的缩放比例
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {

        ViewPager viewPager = (ViewPager) page.getParent();
        //当前页面的x坐标
        int pageLeft = page.getLeft();
        //ViewPager的滚动坐标
        int scrollX = viewPager.getScrollX();
        // Distance of the page's left edge from where a horizontally centred page would start.
        float deltaX = pageLeft - scrollX - (viewPager.getMeasuredWidth() - page.getWidth()) / 2f;
        //计算pageWidth为页面宽度(含间距) 需要除去 viewPager的 PaddingLeft 和 PaddingRight
        float offset = deltaX / (viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight());
        if (offset < -1.f) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
        else if (offset <= 1.f) {
            // Linear from 1 at offset 0 down to MIN_SCALE at |offset| 1; e.g. offset 0.5 gives
            // 0.15 * 0.5 + 0.85 = 0.925.
            float scale = (1 - MIN_SCALE) * (1 - Math.abs(offset)) + MIN_SCALE;
            page.setScaleX(scale);
            page.setScaleY(scale);

        }
        else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }

    }
}
