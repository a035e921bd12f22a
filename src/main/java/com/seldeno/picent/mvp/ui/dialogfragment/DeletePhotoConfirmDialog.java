/*
 * Confirms and then deletes a batch of selected media items. restoreParams pulls the item list and
 * an AlbumExt out of the JsonUtils cache, using keys stored in the bundle, and initContent shows
 * how many items are pending. On OK, deleteSelectedPhotos runs on the RxJava io scheduler: it
 * deletes each item through AlbumUtils according to its type, removes it from albumExt and deletes
 * its file, then passes both collected path lists to the FileUtil update calls. resultObserver
 * then receives true on the main thread.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileUtil;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DeletePhotoConfirmDialog extends AbsCommonConfirmDialog2 {
    public static final String KEY_SELECTED_PHOTOS = "param_key_selected_photos";
    public static final String KEY_ALBUM_EXT = "param_album_ext";

    private List<PhotoEntity> photos;
    private Observer<Boolean> resultObserver;
    private AlbumExt albumExt;
    private DeleteDialogListener listener;

    private void deleteSelectedPhotos(Context context) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // paths collects the URLs of type 273 items and pathss those of type 546 items. An
            // item of any other type is still removed from albumExt and its file deleted, but it
            // lands in neither list. For example, two type 273 items and one type 546 item give
            // two entries in paths and one in pathss.
            List<String> paths = new ArrayList<>();
            List<String> pathss = new ArrayList<>();
            for (PhotoEntity photo : photos) {
                // 图片
                if(photo.getType()== 273) {
                    AlbumUtils.deletePhotoByUrl(context, photo.getUrl());
                    paths.add(photo.getUrl());
                // 视频
                }else if(photo.getType()==546) {
                    AlbumUtils.deleteByPath(context,photo.getUrl());
                    pathss.add(photo.getUrl());
                }
                //从albumExt中移除被删除的内容
                albumExt.removePhoto(photo);
                FileUtil.deleteFile(photo.getUrl());
            }
            FileUtil.updateImage(context,paths);
            FileUtil.updateVideo(context,pathss);

            // This is emitted only after every item and both update calls are done. If a step
            // throws, Observable.create sends the exception to resultObserver's onError instead.
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    @Override
    protected void initContent(TextView content) {
        content.setText("\u786e\u5b9a\u5220\u9664\u8fd9" + photos.size() + "\u9879\u5185\u5bb9\u5417\uff1f");
    }

    @Override
    protected void initOkButton(TextView btnOk) {
        btnOk.setText("\u786e\u5b9a");
    }

    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {
        // Starts from an empty list so initContent can read its size even when there is no bundle.
        photos = new ArrayList<>();
        if (savedInstanceState == null) {
            return;
        }

        String selectedKey = savedInstanceState.getString(KEY_SELECTED_PHOTOS);
        Object data = JsonUtils.getCached(selectedKey);
        if (data instanceof List) {
            photos = (List<PhotoEntity>) data;
        }
        // Each cache entry is removed right after it is read, so a key works only once. albumExt
        // stays unassigned if its entry is absent or is not an AlbumExt.
        JsonUtils.removeCached(selectedKey);


        String albumKey = savedInstanceState.getString(KEY_ALBUM_EXT);
        Object ext = JsonUtils.getCached(albumKey);
        if (ext instanceof AlbumExt) {
            albumExt = (AlbumExt) ext;
        }
        JsonUtils.removeCached(albumKey);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void clickCancel(TextView btnCancel) {
        super.clickCancel(btnCancel);
        // 隐藏删除dialog
        dismiss();
        if (listener!=null){
            listener.onCancel();
        }
    }

    @Override
    protected void clickOk(TextView btnOk) {
        // The deletion is only scheduled here, so onOk runs before it finishes, and completion is
        // reported only to resultObserver.
        deleteSelectedPhotos(btnOk.getContext());
        if (listener!=null){
            listener.onOk();
        }
    }
    @Override
    protected void initCancelButton(TextView btnCancel) {
        btnCancel.setText("\u53d6\u6d88");
    }

    public DeletePhotoConfirmDialog setResultObserver(Observer<Boolean> observer) {
        resultObserver = observer;
        return this;
    }

    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    public interface DeleteDialogListener{
        void onCancel();
        void onOk();
    }

}
