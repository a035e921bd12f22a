/*
 * Shows photo detail for images opened from a WeChat album and adds an export action on top of
 * PhotoDetailActivity2. The static factories pack an album or a photo list, a start position, a
 * type and an optional selection into JSON intent extras. Tapping save records an analytics event
 * and asks the presenter to export the current photo. The observer from observeFavorite turns the
 * Boolean result into a toast, and one shared toast field lets a new message or a view refresh
 * cancel the toast on screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.di.component.DaggerPhotoDetailComponent;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.component.AppComponent;

import lib.log.core.Logger;

import io.reactivex.Observer;

import java.util.List;

import org.simple.eventbus.EventBus;

public class WXPhotoDetailActivity extends PhotoDetailActivity2 {

    /**
     * This is the last toast shown, kept so it can be cancelled before another appears or when the
     * views refresh.
     */
    private Toast saveToast;

    /**
     * The album is sent as JSON under KEY_ALBUM, where the list factory uses KEY_PHOTO_LIST
     * instead. KEY_SELECTED_LIST is written only for a non-empty selection, so null and empty both
     * arrive as a missing extra.
     */
    public static Intent createIntent(Context context, AlbumExt album, int startPosition,int type, List<PhotoEntity> selectList) {
        Intent intent = new Intent(context, WXPhotoDetailActivity.class);
        intent.putExtra("KEY_ALBUM", JsonUtils.toJson(album));
        intent.putExtra("KEY_POSITION", startPosition);
        intent.putExtra("KEY_TYPE", type);
        if (selectList != null && !selectList.isEmpty()) {
            intent.putExtra("KEY_SELECTED_LIST", JsonUtils.toJson(selectList));
        }
        return intent;
    }

    public static Intent createIntentFromList(Context context, List<PhotoEntity> list, int startPosition) {
        // A plain list opens with type 0 and no selection extra.
        return createIntentWithSelection(context, list, startPosition, 0, null);
    }

    /**
     * 创建带选择状态信息的Intent
     * @param context 上下文
     * @param list 图片列表
     * @param startPosition 起始位置
     * @param type 类型
     * @param selectList 已选择的图片列表
     * @return 配置好的Intent
     */
    public static Intent createIntentWithSelection(Context context, List<PhotoEntity> list, int startPosition,
                                                 int type, List<PhotoEntity> selectList) {
        Intent intent = new Intent(context, WXPhotoDetailActivity.class);
        intent.putExtra("KEY_PHOTO_LIST", JsonUtils.toJson(list));
        intent.putExtra("KEY_POSITION", startPosition);
        intent.putExtra("KEY_TYPE", type);
        if (selectList != null && !selectList.isEmpty()) {
            intent.putExtra("KEY_SELECTED_LIST", JsonUtils.toJson(selectList));
        }
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPhotoDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectWXPhotoDetailActivity(this);
    }

    @Override
    protected void refreshViews() {
        // The parent refresh runs first, then any pending toast is cancelled so a message about
        // the previous photo does not linger.
        super.refreshViews();

        if (saveToast != null) {
            saveToast.cancel();
        }
    }

    @Override
    public Observer<Boolean> observeFavorite() {
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // Only Boolean.TRUE counts as success; null and false both take the failure
                // branch.
                if (aBoolean != null && aBoolean) {
                    if (saveToast != null) {
                        saveToast.cancel();
                    }
                    // The success toast tells the user the image went to DCIM/Camera. It also
                    // posts false under the rating-dialog tag on the default EventBus.
                    saveToast = Toast.makeText(WXPhotoDetailActivity.this, "已导出到DCIM/Camera目录下", Toast.LENGTH_SHORT);
                    saveToast.show();

                    EventBus.getDefault().post(false, "tag_show_rating_dialog");
                    Logger.info("[WeixinDetailActivity:420-onNext]:[导出微信图片成功了]");

                } else {
                    saveToast = Toast.makeText(WXPhotoDetailActivity.this, "导出失败", Toast.LENGTH_LONG);
                    saveToast.show();
                }
            }
        };
    }

    @Override
    protected String getPageType() {
        // This string is the analytics event name that onClickSave pairs with the export label.
        return "wechat_detail_option_click";
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wx_photo_detail;
    }

    @OnClick(R.id.tv_save)
    public void onClickSave() {
        String pageType = getPageType();
        // The null check keeps tracking optional for subclasses whose getPageType returns null;
        // the export runs either way.
        if (pageType != null) {
            UmengAnalyticsProxy.trackEventPair(this, pageType, "导出");
        }
        mPresenter.exportPhoto(currentPhoto);
    }
}
