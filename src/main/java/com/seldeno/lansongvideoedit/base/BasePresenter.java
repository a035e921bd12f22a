package com.seldeno.lansongvideoedit.base;

/**
 * Base of the video editor's presenters: holds the attached view (mView) between attachView and
 * detachView.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
