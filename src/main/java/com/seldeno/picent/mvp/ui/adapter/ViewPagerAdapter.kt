/*
 * Pages a fixed list of prebuilt views: each page adds the view at its index to the container and
 * returns that same view as the page key. isViewFromObject matches that key by equality, and
 * destroyItem removes it.
 */
package com.seldeno.picent.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter(context: Context,views:List<View>) : PagerAdapter() {

    // 上下文
    var context: Context
    // 界面列表
    private val views: List<View>

    init {
        this.context = context
        this.views = views
    }

    /**
     * 获取当前界面数
     */
    override fun getCount(): Int {
        return views.size
    }

    /**
     * 初始化position位置的界面
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The modulo keeps the index inside the list.
        container.addView(views.get(position % count));
        return views.get(position % count);

    }

    /**
     * 判断是否由对象生成界面
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj;
    }

    /**
     * 销毁position位置的界面
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View);
    }

}
