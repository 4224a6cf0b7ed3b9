// Stand-in for the Bukkit API: the commands that the server knows, by label.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);

    Command getCommand(String name);
}
