/*
 * Base linear layout that inflates the subclass's layout resource into itself during construction,
 * then passes the inflated root to the subclass for its view lookups.
 */
package com.seldeno.lansongvideoedit.net.netview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class LSONetBaseView extends LinearLayout {

    public LSONetBaseView(Context context) {
        this(context, null);
    }

    public LSONetBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSONetBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the subclass constructor body and field initializers, so a subclass field
        // set in initView must not have an initializer, which would run afterwards and overwrite
        // it.
        addViewToParent();
    }

    private void addViewToParent() {
        //LayoutInflater.inflate(int resource, ViewGroup root, boolean attachToRoot)
        //如果 attachToRoot为true，那么resource所表示的布局文件增加的layoutparams将表现在inflate视图上,如果为false，那么resource布局文件增加的layoutparams将被属忽略.
        //最终inflate出来的views为root对象参数.
        View activeView = LayoutInflater.from(getContext()).inflate(setViewLayout(), this, true);
        initView( activeView);
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * Called from the base constructor, before subclass fields are set, so the id it returns
     * cannot depend on them.
     */
    protected abstract int setViewLayout() ;

}
