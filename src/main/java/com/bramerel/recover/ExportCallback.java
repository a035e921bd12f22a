/*
 * Handles the save dialog's callbacks for one export started by PicRestoreActivity. Saved items go
 * to the scanner's deleteSelected with an ExportDoneCallback, and cancel only dismisses the export
 * dialog.
 */
package com.bramerel.recover;

import java.util.List;

class ExportCallback implements SaveProgressDialog.SaveCallback {
    final PicRestoreActivity activity;
    /**
     * Number of items chosen when the export began, shown later in the finish message.
     */
    final int size;

    ExportCallback(PicRestoreActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void onItemsSaved(List<SaveProgressDialog.MediaItem> items) {
        this.activity.scanner.deleteSelected(items, new ExportDoneCallback(this));
    }

    @Override
    public void onSaveFinished(boolean succed) {
    }

    @Override
    public void cancel() {
        this.activity.exportDialog.dismiss();
    }
}
