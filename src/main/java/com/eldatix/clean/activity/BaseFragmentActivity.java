package com.eldatix.clean.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the picture-cache screens. onCreate calls getLayoutId() (where a screen may set the
 * status bar colour, font and fitsSystemWindows), sets that layout, styles the status bar, then
 * runs initView() and initData().
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    private int statusBarColor = 0;
    private boolean statusBarDarkFont = true;
    private boolean fitsSystemWindows = false;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont);
        if (statusBarColor != 0) {
            bar.statusBarColor(statusBarColor);
        }
        bar.init();
        if (fitsSystemWindows) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content != null && content.getChildAt(0) != null) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
        initView();
        initData();
    }

    /** A colour resource for the status bar. */
    public void setStatusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
    }

    public void setStatusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }
}
