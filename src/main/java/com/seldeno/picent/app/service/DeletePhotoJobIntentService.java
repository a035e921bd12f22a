package com.seldeno.picent.app.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.seldeno.picent.app.utils.PhotoDbHelper;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import org.simple.eventbus.EventBus;

import java.util.List;

import lib.log.core.Logger;

/**
 * Queued at start: deletes every stored photo record whose media is gone, posting an album
 * update ("TAG_ALBUM_UPDATE") after every tenth deletion and at the end (the work of
 * DeletePhotoService, as a job).
 */
public class DeletePhotoJobIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        List<PhotoEntity> photoEntities = PhotoDbHelper.queryAllPhotos(this);
        if (photoEntities == null || photoEntities.isEmpty()) {
            Logger.d("[DeletePhotoJobIntentService] photoEntities is null");
            return;
        }
        long count = 0;
        for (PhotoEntity photoEntity : photoEntities) {
            if (PhotoDbHelper.queryMediaByUrl(this, photoEntity.getUrl()) == null) {
                PhotoDbHelper.deletePhotoEntity(photoEntity);
                count++;
                if (count % 10 == 0) {
                    EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                }
            }
        }
        if (count > 0) {
            Logger.d("[DeletePhotoJobIntentService] 删除成功 %s 张", count);
            EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
        }
    }
}
