// Stand-in for the Bukkit API: who runs a command; every message sent to it is printed by the host.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    void sendMessage(BaseComponent component);

    boolean hasPermission(String permission);
}
