// Stand-in for the Bukkit API: a block, known by its location.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
