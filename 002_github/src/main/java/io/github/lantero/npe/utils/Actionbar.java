package io.github.lantero.npe.utils;

import io.github.lantero.npe.NoPacketExploit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Actionbar {

    /** Ticks that one action bar message stays on screen. */
    private static final long DISPLAY_TICKS = 40;

    private static final Map<Player, BukkitTask> REPEATS = new HashMap<>();

    /** Shows the text once; it replaces a text that is being kept on screen. */
    public static void sendActionbar(Player player, String text) {
        BukkitTask repeat = REPEATS.remove(player);
        if (repeat != null) {
            repeat.cancel();
        }
        player.sendActionBar(text);
    }

    /** Shows the text and keeps it on screen for the duration, in ticks. */
    public static void sendActionbar(Player player, String text, int duration) {
        sendActionbar(player, text);
        AtomicLong remaining = new AtomicLong(duration - DISPLAY_TICKS);
        if (remaining.get() <= 0) {
            return;
        }
        REPEATS.put(player, Bukkit.getScheduler().runTaskTimer(NoPacketExploit.XPlugin, () -> {
            player.sendActionBar(text);
            if (remaining.addAndGet(-DISPLAY_TICKS) <= 0) {
                REPEATS.remove(player).cancel();
            }
        }, DISPLAY_TICKS, DISPLAY_TICKS));
    }
}
