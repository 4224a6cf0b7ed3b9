// Stand-in for ProtocolLib (not served): a listener of the packets of some types.
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    private final Plugin plugin;
    private final Set<PacketType> types = new HashSet<>();

    public PacketAdapter(Plugin plugin, Iterable<? extends PacketType> types) {
        this.plugin = plugin;
        types.forEach(this.types::add);
    }

    /**
     * This stub lacks onPacketSending, which ProtocolLib's adapter has for outgoing packets.
     */
    public abstract void onPacketReceiving(PacketEvent event);

    public Plugin getPlugin() {
        return plugin;
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
