// Stand-in for ProtocolLib (not served).
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface ProtocolManager {
    void addPacketListener(PacketAdapter listener);

    void removePacketListeners(Plugin plugin);

    /** Hands a packet that the player sent to the listeners of its type, as the network would. */
    void receiveClientPacket(Player player, PacketType type);
}
