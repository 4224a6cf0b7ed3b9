package io.github.ralvatix.layer.api.v7.command;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Completes a layer command's arguments; asked before the command's executor. Returning null
 * passes the question on.
 */
public interface BukkitCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
