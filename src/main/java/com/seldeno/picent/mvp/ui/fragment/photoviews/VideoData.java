package com.seldeno.picent.mvp.ui.fragment.photoviews;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.List;

/**
 * Posted on the EventBus to have the video at position in photos played: the list of visible
 * videos of a page and which of them plays now. Each player posts the next one when its video ends.
 */
public class VideoData {

    private final int position;
    private final List<PhotoEntity> photos;

    public VideoData(int position, List<PhotoEntity> photos) {
        this.position = position;
        this.photos = photos;
    }

    public int getPosition() {
        return position;
    }

    public List<PhotoEntity> getPhotos() {
        return photos;
    }
}
