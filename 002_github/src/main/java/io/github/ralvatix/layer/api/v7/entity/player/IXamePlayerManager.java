/*
 * Wraps Bukkit players, one at a time or as an array, into IXamePlayer objects.
 */
package io.github.ralvatix.layer.api.v7.entity.player;

import org.bukkit.entity.Player;

public interface IXamePlayerManager
{
    IXamePlayer getXamePlayer(Player player);
    IXamePlayer[] getArrayXamePlayer(Player[] rawPlayers);
}
