/*
 * Checks that ChunkHelper packs chunk coordinates into one long and unpacks them, with negative x
 * -3 and z -1 coming back unchanged.
 */
package xyz.belderex.redstonelimiter.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChunkHelperTest {

    @Test
    void negativeCoordinatesSurviveTheHash() {
        long hash = ChunkHelper.hashChunk(-3, -1);

        assertEquals(-3, ChunkHelper.getChunkXFromHash(hash));
        assertEquals(-1, ChunkHelper.getChunkZFromHash(hash));
    }
}
