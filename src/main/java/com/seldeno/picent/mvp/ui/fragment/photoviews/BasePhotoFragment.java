/*
 * Provides the shared base for the photo wall views. A subclass builds its root view once through
 * createView, and getView hands that view to whatever container the page chooses. When the root
 * view is attached to a window, the base looks up the enclosing PhotoFragment and swaps its own
 * selection sets for that page's sets, so page and view then read and write one pair of sets.
 * Subclasses keep their adapters in step by overriding onSelectionShared, which runs only when the
 * sets actually change.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldeno.picent.app.base.albumbase.PhotoFragment;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 照片墙视图的基类(日/月/年/相似照片视图)。
 * <p>
 * 它不是 androidx 的 Fragment: 页面用 Context 创建它, 取 {@link #getView()} 加入自己的容器。
 * 选择状态是共用的: 视图一旦加入某个 {@link PhotoFragment} 的视图树, 就改用该页面的
 * selectedPhotoSet / selectedHeaders 作为自己的已选集合, 因此页面对集合的修改(全选、清空、
 * 从详情页带回的选择)和视图里的勾选是同一份数据。加入之前, 视图用自己的集合。
 *
 * @param <T> 视图所展示的照片列表的类型
 */
public abstract class BasePhotoFragment<T> {

    protected final Context context;

    /** 视图根布局, 第一次 {@link #getView()} 时创建 */
    protected View rootView;

    /** 已选照片 */
    protected Set<PhotoEntity> selectedPhotos = new LinkedHashSet<>();

    /** 已全选的分组头 */
    protected Set<IHeader> selectedHeaders = new LinkedHashSet<>();

    /** 视图所展示的照片 */
    protected T photoList;

    public BasePhotoFragment(Context context) {
        this.context = context;
    }

    /**
     * 创建视图根布局, 只调用一次
     */
    protected abstract View createView();

    public View getView() {
        // The view and its listener are made once. The listener stays registered, so every later
        // attach, including a re-attach after removal, repeats the host lookup.
        if (rootView == null) {
            rootView = createView();
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shareSelectionWithHost();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public T getPhotoList() {
        return photoList;
    }

    public void setPhotoList(T photoList) {
        this.photoList = photoList;
    }

    public Set<PhotoEntity> getSelectedPhotos() {
        return selectedPhotos;
    }

    public Set<IHeader> getSelectedHeaders() {
        return selectedHeaders;
    }

    /**
     * 找到包含本视图的 PhotoFragment, 改用它的已选集合
     */
    protected void shareSelectionWithHost() {
        Fragment host;
        try {
            // findFragment throws IllegalStateException when no fragment owns any ancestor of the
            // view, for example when the view sits in a container outside every fragment's view.
            host = FragmentManager.findFragment(rootView);
        } catch (IllegalStateException e) {
            // 不在任何 Fragment 的视图树中: 继续使用自己的集合
            return;
        }
        // The nearest fragment may be a child of the page, so the walk climbs parent fragments
        // until it meets a PhotoFragment or the chain ends.
        while (host != null && !(host instanceof PhotoFragment)) {
            host = host.getParentFragment();
        }
        if (host == null) {
            return;
        }
        PhotoFragment photoFragment = (PhotoFragment) host;
        // Compares references, not contents. Re-attaching under the same page changes nothing and
        // fires no refresh. Moving under another page adopts that page's sets, and whatever the
        // old sets held is left behind, not merged.
        if (photoFragment.selectedPhotoSet != selectedPhotos || photoFragment.selectedHeaders != selectedHeaders) {
            selectedPhotos = photoFragment.selectedPhotoSet;
            selectedHeaders = photoFragment.selectedHeaders;
            onSelectionShared();
        }
    }

    /**
     * 已选集合换成了宿主页面的集合, 子类在此把新集合交给适配器并刷新
     */
    protected void onSelectionShared() {
    }
}
