/*
 * Adapts the layer's BukkitCommand so a completer can be passed in. The constructor hands the
 * rank, name, executor and plugin to the superclass, then sets the inherited completer field,
 * which callers here may pass as null.
 */
package io.github.ralvatix.layer.example;

import io.github.ralvatix.layer.api.v7.command.BukkitCompleter;
import io.github.ralvatix.layer.api.v7.command.BukkitCommand;
import io.github.ralvatix.layer.api.v7.rank.IXameRank;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.Plugin;

/**
 * A layer command of the example, with an optional completer.
 */
public class ExampleCommand extends BukkitCommand {

    public ExampleCommand(IXameRank rank, String name, CommandExecutor executor, BukkitCompleter completer,
                          Plugin plugin) {
        super(rank, name, executor, plugin);
        this.completer = completer;
    }
}
