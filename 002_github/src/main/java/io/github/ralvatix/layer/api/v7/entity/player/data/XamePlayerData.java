/*
 * Holds the IXamePlayer passed to its protected constructor in a private field.
 */
package io.github.ralvatix.layer.api.v7.entity.player.data;

import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;

public class XamePlayerData
{
    private IXamePlayer xamePlayer;

    protected XamePlayerData(IXamePlayer xamePlayer)
    {
        this.xamePlayer = xamePlayer;
    }
}
