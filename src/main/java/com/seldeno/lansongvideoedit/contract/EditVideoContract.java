package com.seldeno.lansongvideoedit.contract;

import com.seldeno.lansongvideoedit.base.BaseView;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.lansosdk.videoeditor.LSOEditPlayer;

/**
 * Contract for the edit-video screen. Model and Presenter declare no methods, so all the
 * obligations sit on View.
 */
public interface EditVideoContract {

    interface Model {
    }

    interface View extends BaseView {

        void onStartPreview();

        void onThumbnailsViewClip(int index, long clippedStart, long clippedEnd, boolean shouldCalculateOffset);

        void onThumbnailsViewSetTransition(int index, int position, long timepoint);

        void onInsertVideoThumbnails(int index);

        void onDeleteVideoThumbnails(int index);

        void onThumbnailsViewReverse(int index);

        void onReverseVideoThumbnails(int index);

        void onReplaceVideoThumbnails(int index);

        void onExportSuccessSaveCache(VideoCacheConfiguration configuration);

        void onAddedLayerToTimeView(TotalLayer totalLayer, String path);

        /**
         * Gives callers the player instance that the view holds.
         */
        LSOEditPlayer getLSOEditPlayer();

        void onDeleteAddedLayerInTimeView(TotalLayer layer);

        void onAddPIPAndSetStartX(TotalLayer layer);

        void onResetLayerTouchView();

        void onAsyncLoadVideoThumbnailBitmaps(int[] numbers);

        /**
         * Takes the index of the target and the time point to attach the key frame at.
         */
        void onAddKeyFrame(int peopleIndex, long timePoint);

        void onDeleteKeyFrame(int peopleIndex);

        void onDeleteAllKeyFrame();

        void onPassKeyFrame(boolean append, int peopleIndex, int localIndex);

        void onCheckedAutoScroll(int peopleIndex, int seek, boolean fromUser);

        void onCancelCheckStatus();
    }

    interface Presenter {
    }

}
