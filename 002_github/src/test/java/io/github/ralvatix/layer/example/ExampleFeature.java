/*
 * Defines a chat-echo feature on the layer's XFeature. start calls the inherited activate,
 * onEnable and onDisable each print one line to the console, and onChat, a Bukkit event handler,
 * replies to whoever chatted.
 */
package io.github.ralvatix.layer.example;

import io.github.ralvatix.layer.XPlugin;
import io.github.ralvatix.layer.api.v7.builders.XMaterial;
import io.github.ralvatix.layer.api.v7.feature.XFeature;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * A feature that can be switched off and on: while on, it answers every chat message.
 */
public class ExampleFeature extends XFeature {

    public ExampleFeature(XPlugin plugin) {
        super(plugin, "Echo", "echo", "Answers chat messages", XMaterial.WHITE_WOOL);
    }

    public void start() {
        activate();
    }

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("Echo feature enabled");
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("Echo feature disabled");
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // The echo goes only to the player who chatted and repeats their own message after a fixed
        // prefix; other players get nothing from this handler.
        event.getPlayer().sendMessage("The echo feature heard: " + event.getMessage());
    }
}
