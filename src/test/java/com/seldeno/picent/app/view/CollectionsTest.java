/*
 * Checks that minus2 keeps the items of the first list that the second list does not hold, in
 * their order, both for crop ratio entities and for a plain string list.
 */
package com.seldeno.picent.app.view;

import static org.junit.Assert.assertEquals;

import com.seldeno.picent.mvp.model.entity.CropRatioData;

import org.junit.Test;

import java.util.Arrays;

/** minus2, the list difference: what is left of a list once another's items are taken out. */
public class CollectionsTest {

    @Test
    public void theDifferenceOfItemsThatAreNotSerializable() {
        CropRatioData free = new CropRatioData("自由", 0, 20, 20);
        CropRatioData square = new CropRatioData("1:1", 0, 20, 20);
        CropRatioData wide = new CropRatioData("16:9", 0, 32, 18);

        assertEquals(Arrays.asList(free, wide), CollectionsKt.minus2(Arrays.asList(free, square, wide), Arrays.asList(square)));
    }

    @Test
    public void theDifferenceOfAFixedSizeList() {
        // Arrays.asList gives a fixed-size list whose remove throws UnsupportedOperationException,
        // so this passes only if minus2 builds its result without shrinking its input; ["a", "b",
        // "c"] minus ["b"] is ["a", "c"].
        assertEquals(Arrays.asList("a", "c"), CollectionsKt.minus2(Arrays.asList("a", "b", "c"), Arrays.asList("b")));
    }
}
