// Stand-in for MVPArms (me.jessyan:arms, not served): App, what the Application implements so that
// ArmsUtils.obtainAppComponentFromContext(context) finds the AppComponent. BaseApplication implements it.
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface App {
    @NonNull
    AppComponent getAppComponent();
}
