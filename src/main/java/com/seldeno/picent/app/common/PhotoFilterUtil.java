package com.seldeno.picent.app.common;

import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Cleans a picked photo list before it is acted on: each file once (by path), in the order picked,
 * without entries that have no path.
 */
public class PhotoFilterUtil {

    public static List<PhotoEntity> filter(List<PhotoEntity> photos) {
        List<PhotoEntity> result = new ArrayList<>();
        if (photos == null) {
            return result;
        }
        Set<String> seen = new LinkedHashSet<>();
        for (PhotoEntity photo : photos) {
            if (photo == null || photo.getUrl() == null) {
                continue;
            }
            if (seen.add(photo.getUrl())) {
                result.add(photo);
            }
        }
        return result;
    }
}
