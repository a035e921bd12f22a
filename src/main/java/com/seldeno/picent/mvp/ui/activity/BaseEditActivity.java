/*
 * Base for image edit screens. Each subclass reports an edit type, which picks the ad slots used
 * both when preloading ad config and when showing the saving dialog. initData preloads a common
 * slot and the slots for that type. showSavingDialog creates a fresh dialog on each call, and
 * dismissSavingDialog dismisses the latest one. Saved files are announced on the EventBus under a
 * fixed tag.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingImageDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingImageLoadingDialogFragment;
import com.jess.arms.mvp.IPresenter;

import org.simple.eventbus.EventBus;

public abstract class BaseEditActivity<P extends IPresenter> extends BaseAlbumActivity<P> {

    /**
     * Replaced on each showSavingDialog call, so a dismissal acts only on the most recent dialog.
     */
    private SavingImageDialogFragment savingDialog;

    protected abstract int getEditType();

    /**
     * 根据编辑类型设置不同的广告槽广告
     */
    private String[] getTipsByType() {
        String[] adTips;

        // Types 2, 5 and 6 each map to their own slot array; any other type yields null, which is
        // passed on to both callers as is.
        switch (getEditType()) {
            case 2:
                adTips = AdPlacementIds.RESERVED_AD_SLOT_X;
                break;
            case 5:
                adTips = AdPlacementIds.RESERVED_AD_SLOT_YY;
                break;
            case 6:
                adTips = AdPlacementIds.RESERVED_AD_SLOT_ZZ;
                break;
            default:
                adTips = null;
        }
        return adTips;
    }

    /**
     * Subclasses can override this to supply another dialog; the default is the loading variant.
     */
    protected SavingImageDialogFragment createSavingDialog() {
        return new SavingImageLoadingDialogFragment();
    }

    protected void showSavingDialog() {
        savingDialog = createSavingDialog();
        savingDialog.showSaving(BaseEditActivity.this, getTipsByType());
    }

    protected void dismissSavingDialog() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
    }

    protected void postFileSaved(String filePath) {
        // Posted with the tag tag_edit_file_saved, so only subscribers registered for that tag
        // receive the path.
        EventBus.getDefault().post(filePath, "tag_edit_file_saved");
    }

    /**
     * 图片保存完成。
     */
    public abstract void onImageSaved(String filePath, AdSlot2 adSlot);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //加载编辑保存页面广告
        AdUtil.loadAdConfigList(this, AdPlacementIds.RESERVED_AD_SLOT_M);
        //加载不同类型编辑结束后的保存界面广告
        AdUtil.loadAdConfigList(this, getTipsByType());
    }
}
