/*
 * Wraps a Bukkit Player. Construction builds its XamePlayerData from Xame.getRanks(), so the
 * player starts on that object's default rank. sendColouredMessage turns alternate colour codes
 * into Bukkit colours before sending. The static colour table is filled at class load, so it is
 * ready before any message goes out.
 */
package io.github.ralvatix.layer.api.v7.entity.player.temp;

import io.github.ralvatix.layer.Xame;
import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;

import jdk.nashorn.internal.objects.annotations.Getter;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class XamePlayer implements IXamePlayer
{
    private XamePlayerData playerData;
    private Player player;

    private static int[] colorCodeTable;

    static {
        XamePlayer.initColorCodeTable();
    }

    public void sendColouredMessage(String message)
    {
        // The character in colorCodeTable[0] is the prefix that translateAlternateColorCodes
        // replaces with Bukkit's own colour character.
        player.sendMessage(ChatColor
                .translateAlternateColorCodes((char) XamePlayer.colorCodeTable[0], message));
    }

    // Holds '&', the alternate colour code character
    private static void initColorCodeTable()
    {
        XamePlayer.colorCodeTable = new int[1];
        XamePlayer.colorCodeTable[0] = 0x22 ^ 4;
    }

    public XamePlayer(Player bukkitPlayer)
    {
        player = bukkitPlayer;
        // Passing this lets the data object call back into the player, which hasRank does to read
        // the rank.
        playerData = new XamePlayerData(this, Xame.getRanks());
    }

    @Override
    @Getter
    public XamePlayerData getXamePlayerData()
    {
        return playerData;
    }

    @Override
    @Getter
    public Player getPlayer()
    {
        return player;
    }
}
