// Stand-in for MVPArms (me.jessyan:arms, not served): what the Application implements so that
// ArmsUtils.obtainAppComponentFromContext(context) finds the AppComponent (minified name kept: the code knows
// it by no other). BaseApplication implements it.
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface b {
    @NonNull
    AppComponent getAppComponent();
}
