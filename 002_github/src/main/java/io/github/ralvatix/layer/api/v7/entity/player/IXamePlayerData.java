/*
 * Rank check contract; XamePlayerData answers it by comparing rank priorities.
 */
package io.github.ralvatix.layer.api.v7.entity.player;

import io.github.ralvatix.layer.api.v7.rank.IXameRank;

public interface IXamePlayerData
{
    boolean hasRank(IXameRank rank);
}
