package xyz.belderex.redstonelimiter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

public class BlockRedstoneListener implements Listener {

    private final RedstoneLimiterExecutive redstoneLimiterExecutive;

    public BlockRedstoneListener(RedstoneLimiterExecutive redstoneLimiterExecutive) {
        this.redstoneLimiterExecutive = redstoneLimiterExecutive;
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    public void onBlockRedstone(BlockRedstoneEvent event) {
        // Only count transitions from unpowered to powered
        if (event.getOldCurrent() != 0 || event.getNewCurrent() == 0) return;

        // A true result sets the new current to 0, so the block stays unpowered once its chunk is
        // over the threshold.
        if (redstoneLimiterExecutive.tickAndReturnState(event.getBlock().getLocation())) {
            event.setNewCurrent(0);
        }
    }


}
