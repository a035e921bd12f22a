/*
 * Robolectric tests for RecommendBannerAdapter.updateData. The first builds the adapter around one
 * image and updates it with a new list of two, expecting exactly those two, in order and as the
 * same objects. The second passes the very list the adapter was built with, after adding to it,
 * and expects the added image to survive the update.
 */
package com.seldeno.picent.mvp.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The discovery banner shows the recommended images it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RecommendBannerAdapterTest {

    @Test
    public void updateDataShowsTheNewRecommendedImages() {
        RecommendImageEntity yesterday = new RecommendImageEntity();
        // The list is copied into a new ArrayList, so the adapter's list is not the one passed to
        // updateData below.
        RecommendBannerAdapter adapter = new RecommendBannerAdapter(new ArrayList<>(Arrays.asList(yesterday)));

        RecommendImageEntity first = new RecommendImageEntity();
        RecommendImageEntity second = new RecommendImageEntity();
        List<RecommendImageEntity> today = new ArrayList<>(Arrays.asList(first, second));
        adapter.updateData(today);

        // A real count of 2 shows the earlier image was replaced, not kept alongside the new ones.
        assertEquals(2, adapter.getRealCount());
        assertSame(first, adapter.getData(0));
        assertSame(second, adapter.getData(1));
    }

    /** GalleryFragment refills the list it built the adapter with and passes that same list. */
    @Test
    public void updateDataWithTheAdaptersOwnListKeepsItsImages() {
        List<RecommendImageEntity> images = new ArrayList<>();
        RecommendBannerAdapter adapter = new RecommendBannerAdapter(images);
        RecommendImageEntity first = new RecommendImageEntity();
        images.add(first);
        // Here the argument is the adapter's own list; if the update cleared that list before
        // copying from it, the image would be lost.
        adapter.updateData(images);

        assertEquals(1, adapter.getRealCount());
        assertSame(first, adapter.getData(0));
    }
}
