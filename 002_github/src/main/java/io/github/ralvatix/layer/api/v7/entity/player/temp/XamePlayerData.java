/*
 * Gives a player a rank and compares it with other ranks. The constructor stores the default rank
 * of the IXameRank it receives, and hasRank compares priorities. hasRank reads the rank back
 * through xamePlayer.getXamePlayerData(), so it depends on the owning XamePlayer holding this same
 * data object, as XamePlayer's constructor sets up.
 */
package io.github.ralvatix.layer.api.v7.entity.player.temp;

import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayerData;
import io.github.ralvatix.layer.api.v7.rank.IXameRank;

public class XamePlayerData extends PlayerData implements IXamePlayerData
{
    private static int[] rankResults;

    static {
        XamePlayerData.initRankResults();
    }

    @Override
    public boolean hasRank(IXameRank otherRank)
    {
        int n;
        // Equal priorities take the rankResults[0] branch. The answer is the low bit of whichever
        // entry is chosen.
        if (xamePlayer.getXamePlayerData().getRank().getPriority() >= otherRank.getPriority()) {
            n = XamePlayerData.rankResults[0];
        } else {
            n = XamePlayerData.rankResults[1];
        }
        return (n & 1) != 0;
    }

    private static void initRankResults()
    {
        XamePlayerData.rankResults = new int[2];
        // " ".length() is 1, so this entry's low bit is set.
        XamePlayerData.rankResults[0] = " ".length();
        XamePlayerData.rankResults[1] = (0x21 ^ 0x27) & ~(0x3b ^ 0x3d);
    }

    private IXameRank rank;

    public XamePlayerData(XamePlayer xamePlayer, IXameRank rank)
    {
        super(xamePlayer);
        // Kept again in this class's own field because PlayerData's copy is private, and hasRank
        // needs it.
        this.xamePlayer = xamePlayer;
        // Stores the default rank reported by the argument, not the argument itself.
        this.rank = rank.getDefaultRank();
    }

    public IXameRank getRank()
    {
        return rank;
    }

    private XamePlayer xamePlayer;
}
