/*
 * Contract whose view exposes only the fragment currently shown on the page.
 */
package com.seldeno.picent.mvp.contract;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IView;

/**
 * 清理照片详情页：页面内容由当前的 Fragment 提供
 */
public interface ClearPhotoContract {

    interface View extends IView {
        Fragment getFragment();
    }
}
