// Stand-in for ProtocolLib (not served): keeps the packet listeners and hands them client packets.
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class ProtocolLibrary {
    private static final ProtocolManager MANAGER = new ProtocolManager() {
        private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addPacketListener(PacketAdapter listener) {
            listeners.add(listener);
        }

        @Override
        public void removePacketListeners(Plugin plugin) {
            listeners.removeIf(listener -> listener.getPlugin() == plugin);
        }

        @Override
        public void receiveClientPacket(Player player, PacketType type) {
            // Cancelling this event changes nothing here; in ProtocolLib a cancelled received
            // packet is not processed.
            PacketEvent event = new PacketEvent(player, type);
            for (PacketAdapter listener : listeners) {
                if (listener.getTypes().contains(type)) {
                    listener.onPacketReceiving(event);
                }
            }
        }
    };

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
