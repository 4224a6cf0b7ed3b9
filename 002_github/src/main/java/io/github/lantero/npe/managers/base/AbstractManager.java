package io.github.lantero.npe.managers.base;

import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.ralvatix.layer.XPlugin;

import org.bukkit.Material;

/**
 * A part of the plug-in that ManagerLoader creates, loads and enables, shown in the Overview menu
 * with its icon, name and description.
 */
public abstract class AbstractManager<T extends XPlugin> {
    protected final T plugin;
    public final TranslatableString displayName;
    public final TranslatableString description;

    public AbstractManager(T plugin, TranslatableString displayName, TranslatableString description) {
        this.plugin = plugin;
        this.displayName = displayName;
        this.description = description;
    }

    public abstract void load();

    public abstract Material getMaterial();

    public void enable() {
    }

    public void disable() {
    }
}
