/*
 * Shows the placeholder page for an album with no photos: the message and the add button appear
 * only when the album is editable, and the add button opens the photo picker for that album.
 * setAlbum must be called before the view is created, because onCreateView reads the album without
 * a null check; the view bindings made in onCreateView are released in onDestroyView.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.ui.activity.PhotoSelectActivity;

/**
 * @Description:空文件夹页面
 */

@Deprecated
public class EmptyFolderFragment extends Fragment {


    @BindView(R.id.tv_empty_folder)
    TextView mTvEmptyFolder;
    @BindView(R.id.btn_empty_folder_add)
    TextView mBtnEmptyFolderAdd;
    Unbinder unbinder;

    private AlbumExt album;

    public void setAlbum(AlbumExt album) {
        this.album = album;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_folder, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields and the
        // click listener.
        unbinder = ButterKnife.bind(this, view);


        // INVISIBLE rather than GONE hides both views but keeps their space in the layout.
        int visibility = !album.isEditable() ? View.INVISIBLE : View.VISIBLE;
        mTvEmptyFolder.setVisibility(visibility);
        mBtnEmptyFolderAdd.setVisibility(visibility);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_empty_folder_add)
    public void onViewClicked() {
        // Passes the host activity and the album stored by setAlbum to the picker.
        PhotoSelectActivity.start(this.getActivity(), 1556, album);
    }
}
