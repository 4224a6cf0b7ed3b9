// Stand-in for ProtocolLib (not served): one packet from one player.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

/**
 * Holds no packet contents, unlike ProtocolLib's, which has getPacket.
 */
public class PacketEvent {
    private final Player player;
    private final PacketType packetType;
    private boolean cancelled;

    public PacketEvent(Player player, PacketType packetType) {
        this.player = player;
        this.packetType = packetType;
    }

    public Player getPlayer() {
        return player;
    }

    public PacketType getPacketType() {
        return packetType;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
