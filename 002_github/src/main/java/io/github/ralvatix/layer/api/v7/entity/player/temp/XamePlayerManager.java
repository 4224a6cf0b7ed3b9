/*
 * Turns Bukkit players into new XamePlayer wrappers on every call. Nothing is cached, so two calls
 * for one player give two objects, each with its own rank data.
 */
package io.github.ralvatix.layer.api.v7.entity.player.temp;

import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;
import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayerManager;

import org.bukkit.entity.Player;

public class XamePlayerManager implements IXamePlayerManager
{
    private static int[] startIndex;

    static {
        XamePlayerManager.initStartIndex();
    }

    @Override
    public IXamePlayer[] getArrayXamePlayer(Player[] rawPlayers)
    {
        XamePlayer[] xamePlayers = new XamePlayer[rawPlayers.length];
        // Starts at the index stored by initStartIndex and steps by " ".length(), which is 1. The
        // result has rawPlayers.length slots, and any slot before the start index stays null.
        int i = XamePlayerManager.startIndex[0];
        while (i < rawPlayers.length) {
            xamePlayers[i] = new XamePlayer(rawPlayers[i]);
            i += " ".length();
        }
        return xamePlayers;
    }

    @Override
    public IXamePlayer getXamePlayer(Player rawPlayer)
    {
        return new XamePlayer(rawPlayer);
    }

    private static void initStartIndex()
    {
        XamePlayerManager.startIndex = new int[1];
        XamePlayerManager.startIndex[0] = (0x75 ^ 0x55 ^ (0x1f ^ 0x7a)) & (221 + 86 - 208 + 134 ^ 75 + 9 - 69 + 157 ^ -" ".length());
    }
}
