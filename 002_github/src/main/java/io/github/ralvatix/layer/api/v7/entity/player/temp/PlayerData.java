/*
 * Superclass of the temp XamePlayerData; keeps the owning XamePlayer given to its constructor.
 */
package io.github.ralvatix.layer.api.v7.entity.player.temp;

public class PlayerData
{
    private XamePlayer xamePlayer;

    protected PlayerData(XamePlayer xamePlayer)
    {
        this.xamePlayer = xamePlayer;
    }
}
