/*
 * Base class for Bukkit plugins that forwards the server's load, enable and disable callbacks to
 * abstract hooks, and owns one chat helper and one inventory manager, both built from the plugin
 * itself.
 */
package io.github.ralvatix.layer;

import com.avaje.ebean.validation.NotNull;

import io.github.ralvatix.layer.api.v7.builders.menu.XInventoryManager;
import io.github.ralvatix.layer.api.v7.utils.ChatUtility;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class XPlugin extends JavaPlugin {

    public abstract void load();
    public abstract void enable();
    public abstract void disable();
    private final ChatUtility chatUtility;

    public XPlugin(){
        this.chatUtility = new ChatUtility(this);
    }


    private final XInventoryManager xInvManager = new XInventoryManager(this);

    @Override
    public void onEnable() {
        // The inventory manager is initialized before the subclass's enable hook runs, so enable
        // can already use it.
        xInvManager.init();
        enable();
    }


    @Override
    public void onLoad() {
        load();
    }


    public XInventoryManager getXInventoryManager() {
        return xInvManager;
    }

    public @NotNull ChatUtility getChatUtility() {
        return this.chatUtility;
    }

    @Override
    public void onDisable() {
        disable();
    }
}
