package com.seldeno.picent.app;

/**
 * Ad placements named by the screen they serve.
 */
public final class AdConstants {

    private AdConstants() {
    }

    /** The unlock ad of the photo-to-video templates. */
    public static final String[] AD_PHOTO_TO_VIDEO = {"album_photo_to_video"};
}
