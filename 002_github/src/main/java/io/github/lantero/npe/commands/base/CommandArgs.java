/*
 * Holds a command's sender; getPlayer casts it, throwing ClassCastException when the sender, such
 * as the console, is not a player.
 */
package io.github.lantero.npe.commands.base;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandArgs {
    private final CommandSender sender;

    public CommandArgs(CommandSender sender) {
        this.sender = sender;
    }

    public CommandSender getSender() {
        return sender;
    }

    public Player getPlayer() {
        return (Player) sender;
    }
}
