/*
 * Runs when the scanner reports that its clear step is done, and refreshes the activity's views
 * through the fields of the ExportCallback it holds.
 */
package com.bramerel.recover;

import android.view.View;

class ExportDoneCallback implements PhotoScanner.OnClearListener {
    final ExportCallback exportCallback;

    ExportDoneCallback(ExportCallback exportCallback) {
        this.exportCallback = exportCallback;
    }

    @Override
    public void onFinish() {
        // Nothing is touched once the activity is finishing, so the views of a closing screen and
        // the export dialog are left as they are.
        if (!this.exportCallback.activity.isFinishing()) {
            // With results left, only the count changes. Otherwise the counter is hidden and the
            // finish icon appears with a message giving the exported count.
            if (this.exportCallback.activity.scanner.getResults().size() > 0) {
                this.exportCallback.activity.tvNum.setText(this.exportCallback.activity.scanner.getResults().size() + "");
            } else {
                this.exportCallback.activity.tvNum.setVisibility(View.INVISIBLE);
                this.exportCallback.activity.tvNumUnit.setVisibility(View.INVISIBLE);
                this.exportCallback.activity.tvDesc.setVisibility(View.GONE);
                this.exportCallback.activity.finishIcon.setVisibility(View.VISIBLE);
                this.exportCallback.activity.finishDesc.setVisibility(View.VISIBLE);
                // The message uses the size captured when the export began. For example, 5 chosen
                // items gives 5, not the remaining result count, which is zero in this branch.
                this.exportCallback.activity.finishDesc.setText(this.exportCallback.activity.getString(R.string.clean_pic_restored_desc, new Object[]{Integer.valueOf(this.exportCallback.size)}));
                this.exportCallback.activity.emptyText.setText(R.string.clean_pic_restored_empty_finish);
            }
            this.exportCallback.activity.selectAllCheck.setChecked(false);
            this.exportCallback.activity.adapter.notifyDataSetChanged();
            // Passing 0 disables the export button, since the selection was just cleared. The
            // bottom bar then hides only if no results remain.
            this.exportCallback.activity.updateButtons(0);
            this.exportCallback.activity.exportDialog.dismiss();

        }
    }
}
