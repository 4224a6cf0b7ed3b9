package xyz.belderex.redstonelimiter.helpers;

public final class ChunkHelper {

    // Packs chunk X into the low 32 bits and chunk Z into the high 32 bits
    public static long hashChunk(int x, int z) {
        // Masking x stops a negative value sign-extending into the Z half.
        return x & 0xffffffffL | ((z & 0xffffffffL) << 32);
    }

    public static int getChunkXFromHash(long hash) {
        return (int) (hash & 0xffffffffL);
    }

    public static int getChunkZFromHash(long hash) {
        // The int cast restores the sign. For example, z = -1 stores all-ones high bits and reads
        // back as -1.
        return (int) ((hash >> 32) & 0xffffffffL);
    }

}
