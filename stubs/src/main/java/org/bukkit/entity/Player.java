// Stand-in for the Bukkit API: an online player, implemented by the stand-in console server.
package org.bukkit.entity;

import java.net.InetSocketAddress;

public interface Player extends HumanEntity {
    InetSocketAddress getAddress();

    void kickPlayer(String message);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void resetTitle();

    void sendActionBar(String message);
}
