/*
 * Pairs a Bukkit Player with its rank data; XamePlayer implements it.
 */
package io.github.ralvatix.layer.api.v7.entity.player;

import org.bukkit.entity.Player;

public interface IXamePlayer
{
    IXamePlayerData getXamePlayerData();
    Player getPlayer();
}
