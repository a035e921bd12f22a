/*
 * Multi-photo picker started for a result with a maximum chosen by the caller. Confirming returns
 * the selection as a Serializable extra under EXTRA_CHOSEN_PHOTOS with RESULT_OK and closes the
 * page. The maximum is read from the intent in loadSelectedPhotos and defaults to 9.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 为动态选择照片
 */
public class SelectMultiPhotoForMomentsActivity extends SelectMultiPhotoActivity {
    
    public static final String EXTRA_CHOSEN_PHOTOS = "param_has_chosen_photos";
    
    private static final String EXTRA_MAX_COUNT = "param1";
    
    private int maxCount;
    
    /**
     * A null caller is ignored; the result comes back under request code 1024.
     */
    public static void startForResult(Activity from, int maxCount) {
        if (from != null) {
            Intent intent = new Intent(from, SelectMultiPhotoForMomentsActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            from.startActivityForResult(intent, 1024);
        }
    }
    
    @Override
    public int getMaxCount() {
        // maxCount is 0 until loadSelectedPhotos has run.
        return maxCount;
    }
    
    @Override
    protected void onPhotosChosen(List<PhotoEntity> photos) {
        Intent result = new Intent();
        // The cast needs the list passed in to be Serializable at runtime, or it throws
        // ClassCastException.
        result.putExtra(EXTRA_CHOSEN_PHOTOS, (Serializable) photos);
        setResult(RESULT_OK, result);
        finish();
    }
    
    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();
        // Read after the superclass loads its selection; a missing extra gives 9.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
    }
    
    @Override
    protected boolean isLoadOnSelect() {
        return true;
    }
    
    @Override
    public int getSourceType() {
        return 10;
    }
    
    @Override
    protected String getConfirmText() {
        return "确定";
    }
}
