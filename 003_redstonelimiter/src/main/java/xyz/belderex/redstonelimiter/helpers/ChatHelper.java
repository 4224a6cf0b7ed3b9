package xyz.belderex.redstonelimiter.helpers;

import org.bukkit.ChatColor;

public final class ChatHelper {

    // Turns '&' colour codes into chat colours, e.g. "&cBlocked" into red "Blocked"
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
