package io.github.lantero.npe.managers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.punishments.PunishReason;
import io.github.lantero.npe.managers.base.AbstractManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The packet side: counts the packets that each player sends, by type, and punishes a player who
 * sends more of one type within a second than the limit.
 */
public class AdapterManager extends AbstractManager {

    /** Packets of one type that a player may send within one second. */
    public static final int PACKETS_PER_SECOND = 300;

    /** Per player and type: the start of the current second, in milliseconds, and its count. */
    private final Map<Player, Map<PacketType, long[]>> windows = new HashMap<>();

    public AdapterManager(NoPacketExploit plugin) {
        super(plugin, TranslatableString.genStatic("Packets"),
                TranslatableString.genStatic("Watches the packets that players send"));
    }

    @Override
    public void load() {
    }

    @Override
    public Material getMaterial() {
        return Material.COMMAND;
    }

    @Override
    public void enable() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, PacketType.values()) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                count(event);
            }
        });
    }

    @Override
    public void disable() {
        ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
    }

    /** Counts the packet in its second; past the limit it is cancelled, and the first one punished. */
    private synchronized void count(PacketEvent event) {
        long now = System.currentTimeMillis();
        long[] window = windows.computeIfAbsent(event.getPlayer(), player -> new HashMap<>())
                .computeIfAbsent(event.getPacketType(), type -> new long[]{now, 0});
        if (now - window[0] >= 1000) {
            window[0] = now;
            window[1] = 0;
        }
        int count = (int) ++window[1];
        if (count > PACKETS_PER_SECOND) {
            event.setCancelled(true);
            if (count == PACKETS_PER_SECOND + 1) {
                PunishManager.punishPlayer(event.getPlayer(), PunishReason.SENDING_MALICIOUS_PACKETS,
                        ConfigurationManager.getPunishType(), event.getPacketType(), count);
            }
        }
    }
}
