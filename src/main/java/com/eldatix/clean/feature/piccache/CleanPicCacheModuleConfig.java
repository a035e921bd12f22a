/*
 * Bundles the host's callbacks for analytics, feature results, the engine supplier and image
 * loading, plus a tag and an enabled flag. It is created only through Builder and passed between
 * screens as a Serializable intent extra. The engine is never stored: each getEngine call asks
 * newEngineCallback, so every deserialized copy reaches whatever engine that callback returns.
 * Last clean time, count and size are read from PicCachePrefs, not from fields; count and size are
 * the values CleanPicCacheActivity saves when a scan finishes.
 */
package com.eldatix.clean.feature.piccache;

import android.content.Context;

import java.io.Serializable;

public class CleanPicCacheModuleConfig implements Serializable{
    private ICleanPicCacheUmengCallback umengCallback;
    private ICleanPicCacheFeatureCallback featureCallback;
    private ICleanPicCacheNewEngineCallback newEngineCallback;
    private ICleanImageLoadCallback imageLoadCallback;

    private String tag;
    private boolean enabled;
    
    /**
     * Returns 0 when the key has never been stored.
     */
    public long getLastCleanTime(Context context){
        return PicCachePrefs.getInstance(context).getLongWithDefault("clean_cleaned_pic_cache_last_time", 0);
    }

    /**
     * Synchronized on this config instance. If the builder never set newEngineCallback, this call
     * throws NullPointerException.
     */
    public synchronized CleanPicCacheEngine getEngine() {
        return newEngineCallback.getEngine();
    }

    public String getTag() {
        return tag;
    }

    public ICleanPicCacheFeatureCallback getFeatureCallback() {
        return featureCallback;
    }

    public ICleanImageLoadCallback getImageLoadCallback() {
        return imageLoadCallback;
    }

    /**
     * The stored int is widened to long; 0 if no scan has saved a count yet.
     */
    public long getCleanCount(Context context) {
        return PicCachePrefs.getInstance(context).getIntWithDefault("clean_pic_cache_count", 0);
    }

    /**
     * Total size from the last finished scan, or 0 if none has been stored.
     */
    public long getCleanSize(Context context) {
        return PicCachePrefs.getInstance(context).getLongWithDefault("clean_pic_cache_size", 0);
    }

    public ICleanPicCacheUmengCallback getUmengCallback() {
        return umengCallback;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Opens CleanPicCacheActivity with this config as its intent extra.
     */
    public void launch(Context context) {
        CleanPicCacheActivity.start(context, this);
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private CleanPicCacheModuleConfig(ICleanPicCacheUmengCallback umengCallback,
                                      ICleanPicCacheFeatureCallback featureCallback,
                                      ICleanPicCacheNewEngineCallback newEngineCallback,
                                      ICleanImageLoadCallback imageLoadCallback,
                                      String tag, boolean enabled) {
        this.umengCallback = umengCallback;
        this.featureCallback = featureCallback;
        this.newEngineCallback = newEngineCallback;
        this.imageLoadCallback = imageLoadCallback;
        this.tag = tag;
        this.enabled = enabled;
    }

    /**
     * Any setter left uncalled leaves its field null, or false for enabled. Each setter returns
     * the builder so calls can be chained.
     */
    public static final class Builder {
        ICleanPicCacheUmengCallback umengCallback;
        ICleanPicCacheFeatureCallback featureCallback;
        ICleanPicCacheNewEngineCallback newEngineCallback;
        ICleanImageLoadCallback imageLoadCallback;

        String tag;
        boolean enabled;

        public Builder setFeatureCallback(ICleanPicCacheFeatureCallback featureCallback) {
            this.featureCallback = featureCallback;
            return this;
        }

        public Builder setImageLoadCallback(ICleanImageLoadCallback imageLoadCallback) {
            this.imageLoadCallback = imageLoadCallback;
            return this;
        }

        public Builder setNewEngineCallback(ICleanPicCacheNewEngineCallback newEngineCallback) {
            this.newEngineCallback = newEngineCallback;
            return this;
        }

        public Builder setUmengCallback(ICleanPicCacheUmengCallback umengCallback) {
            this.umengCallback = umengCallback;
            return this;
        }

        /**
         * Copies the current builder fields as they are and performs no checks.
         */
        public CleanPicCacheModuleConfig build() {
            return new CleanPicCacheModuleConfig(
                    umengCallback, featureCallback, newEngineCallback, imageLoadCallback, tag, enabled);
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
