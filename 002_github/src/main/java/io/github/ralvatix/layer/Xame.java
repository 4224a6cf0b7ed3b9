/*
 * Static holder for one player manager, created when the class loads, and one rank set, which
 * stays null until setRanks is called.
 */
package io.github.ralvatix.layer;

import io.github.ralvatix.layer.api.v7.entity.player.temp.XamePlayerManager;
import io.github.ralvatix.layer.api.v7.rank.IXameRank;

public class Xame {

    private static XamePlayerManager xpManager = new XamePlayerManager();

    private static IXameRank ranks;


    public static XamePlayerManager getPlayerManager() {
        return xpManager;
    }

    /**
     * The plug-in's ranks; a player starts at their default rank.
     */
    public static void setRanks(IXameRank ranks) {
        Xame.ranks = ranks;
    }

    public static IXameRank getRanks() {
        return ranks;
    }
}
