/*
 * Keeps a per-chunk count of redstone activations in an expiring Caffeine cache and decides when a
 * chunk has gone over the configured threshold. The listener calls tickAndReturnState for each
 * activation, while the command reads the cache and totals, clears the cache and toggles limiting;
 * reloadConfiguration rebuilds the cache and the threshold.
 */
package xyz.belderex.redstonelimiter;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

import xyz.belderex.redstonelimiter.helpers.ChunkHelper;

public class RedstoneLimiterExecutive {

    private FileConfiguration configuration;
    private Cache<Long, AtomicInteger> chunkTicksCache;
    private boolean enabled = true;
    private int blockedTicks = 0;
    private int limiterThreshold;

    public RedstoneLimiterExecutive(FileConfiguration configuration) {
        reloadConfiguration(configuration);
    }

    /**
     * Counts a redstone activation in the location's chunk and returns true if it should be blocked.
     */
    public boolean tickAndReturnState(Location location) {
        if (!enabled) return false;
        long chunkHash = ChunkHelper.hashChunk(location.getBlockX() >> 4, location.getBlockZ() >> 4);
        // Caffeine creates the counter on first use; incrementing it mutates the value rather than
        // writing to the cache, so the entry expires limiter_period seconds after that first
        // activation regardless of later ones.
        AtomicInteger currentTicks = chunkTicksCache.get(chunkHash, v -> new AtomicInteger(0));

        // With a threshold of 100, the 101st activation within one period and every later one
        // return true.
        if (currentTicks.incrementAndGet() > limiterThreshold) {
            blockedTicks++;
            return true;
        }

        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void reloadConfiguration(FileConfiguration configuration) {
        this.configuration = configuration;
        // A new cache replaces the old one, so a reload also resets every chunk's count.
        chunkTicksCache = Caffeine.newBuilder().expireAfterWrite(
                configuration.getInt("limiter_period"), TimeUnit.SECONDS
        ).build();
        limiterThreshold = configuration.getInt("limiter_threshold");
    }

    public void clearCache() {
        chunkTicksCache.invalidateAll();
    }

    public Cache<Long, AtomicInteger> getChunkTicksCache() {
        return chunkTicksCache;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getBlockedTicks() {
        return blockedTicks;
    }

}
