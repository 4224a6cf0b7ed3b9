package io.github.ralvatix.layer;

import io.github.ralvatix.layer.api.v7.entity.player.temp.XamePlayerManager;

public class Xame {

    private static XamePlayerManager xpManager;


    public static XamePlayerManager getPlayerManager() {
        return xpManager;
    }
}
