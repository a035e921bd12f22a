/*
 * Checks ImageHasher.isSimilar on 64-value hashes. Each differing(n) hash has its first n values
 * changed. The tolerance grows as the time gap shrinks, from 16 at 60 s up to 23 at 1 s, and 24
 * differences fail even at a 0 ms gap.
 */
package com.seldeno.picent.app.album.Similarity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How many of the 64 hash values may differ for two photos to count as similar, by how far apart they were taken. */
public class ImageHasherTest {

    @Test
    public void moreDifferencesPassTheCloserTheShotsWereTaken() {
        ImageHasher hasher = new ImageHasher();
        int[] hash = new int[64];

        assertTrue(hasher.isSimilar(hash, differing(16), 60_000));
        assertFalse(hasher.isSimilar(hash, differing(17), 60_000));
        assertTrue(hasher.isSimilar(hash, differing(17), 3_000));
        assertFalse(hasher.isSimilar(hash, differing(18), 3_000));
        // A negative gap of 2 s is tolerated at 19 differences, as the positive gap below fails
        // only at 20.
        assertTrue(hasher.isSimilar(hash, differing(19), -2_000));
        assertFalse(hasher.isSimilar(hash, differing(20), 2_000));
        assertTrue(hasher.isSimilar(hash, differing(23), 1_000));
        assertFalse(hasher.isSimilar(hash, differing(24), 0));
        // A 32-value hash against a 64-value one counts as not similar.
        assertFalse(hasher.isSimilar(hash, new int[32], 0));
    }

    private static int[] differing(int count) {
        int[] hash = new int[64];
        for (int i = 0; i < count; i++) {
            hash[i] = 1;
        }
        return hash;
    }
}
