/*
 * Handles the engine's delete notifications for a clean started by CleanPicCacheFragment:
 * onDeleteFinished saves the remaining total size and count, records the time when nothing
 * remains, then passes shouldFinish on to a FinishOrRefreshRunnable.
 */
package com.eldatix.clean.feature.piccache;

class CleanCompleteCallback implements CleanPicCacheEngine.DeleteCallback {
    final CleanPicCacheFragment fragment;
    final boolean shouldFinish;

    CleanCompleteCallback(CleanPicCacheFragment fragment, boolean shouldFinish) {
        this.fragment = fragment;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDeleteFinished() {
        PicCachePrefs.getInstance(fragment.getContext()).putLong("clean_pic_cache_size", fragment.config.getEngine().getTotalSize());
        PicCachePrefs.getInstance(fragment.getContext()).putInt("clean_pic_cache_count", fragment.config.getEngine().getTotalCount());
        if (fragment.config.getEngine().getTotalCount() == 0) {
            PicCachePrefs.getInstance(fragment.getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }
        // With no view there is nothing to finish or refresh, so the UI step is skipped; View.post
        // runs it on the main thread.
        if (fragment.getView() != null) {
            fragment.getView().post(new FinishOrRefreshRunnable(this));
        }
    }
}
