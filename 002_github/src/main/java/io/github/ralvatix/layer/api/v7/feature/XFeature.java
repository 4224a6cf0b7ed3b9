package io.github.ralvatix.layer.api.v7.feature;

import io.github.ralvatix.layer.XPlugin;
import io.github.ralvatix.layer.api.v7.builders.XMaterial;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Base for toggleable features. Each instance adds itself to the static features list when
 * constructed. Enable state is kept in the static enabled and disabled lists, which all features
 * share.
 */
public abstract class XFeature implements Listener
{
    private static int[] boolResults;

    static {
        XFeature.initBoolResults();
    }

    private XPlugin layerPlugin;
    private String name;
    private String internalName;
    private String description;
    private XMaterial material;

    //Statics

    private static ArrayList<XFeature> features = new ArrayList<>();
    private static ArrayList<XFeature> enabledFeatures = new ArrayList<>();
    private static ArrayList<XFeature> disabledFeatures = new ArrayList<>();

    public abstract void onEnable();
    public abstract void onDisable();

    /**
     * Applies the current enable state to listener registration and the onEnable/onDisable hooks.
     */
    protected void activate()
    {
        this.updateState();
    }

    /**
     * Create nwe XFeture
     * @param layerPlugin Plugin
     * @param name the name of Feature
     * @param internalName the internal name of Feature
     * @param description the Feature Description
     * @param materialIcon the material of item
     */
    public XFeature(XPlugin layerPlugin, String name, String internalName, String description,
                    XMaterial materialIcon)
    {
        this.layerPlugin = layerPlugin;
        this.name = name;
        this.internalName = internalName;
        this.description = description;
        this.material = materialIcon;
        features.add(this);
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public XMaterial getMaterial()
    {
        return material;
    }

    /**
     * Returns false only when this feature is in disabledFeatures and not in enabledFeatures. A
     * feature in neither list counts as enabled.
     */
    public boolean isEnabled()
    {
        int n;
        if (!XFeature.enabledFeatures.contains(this)
                && XFeature.disabledFeatures.contains(this)) {
            n = XFeature.boolResults[1];
        } else {
            n = XFeature.boolResults[0];
        }
        return (n & 1) != 0;
    }

    /**
     * An already-enabled feature only drops a leftover disabledFeatures entry and returns.
     * Otherwise the feature moves to enabledFeatures, once, and the state is applied.
     */
    public void setEnabled()
    {
        if (this.isEnabled()) {
            if (XFeature.disabledFeatures.contains(this)) {
                XFeature.disabledFeatures.remove(this);
            }
            return;
        }
        XFeature.disabledFeatures.remove(this);
        if (!XFeature.enabledFeatures.contains(this)) {
            XFeature.enabledFeatures.add(this);
        }
        this.updateState();
    }

    /**
     * Mirrors setEnabled: when already disabled, only a leftover enabledFeatures entry is removed;
     * otherwise the feature moves to disabledFeatures and the state is applied.
     */
    public void setDisabled()
    {
        if (!this.isEnabled()) {
            if (XFeature.enabledFeatures.contains(this)) {
                XFeature.enabledFeatures.remove(this);
            }
            return;
        }
        XFeature.enabledFeatures.remove(this);
        if (!XFeature.disabledFeatures.contains(this)) {
            XFeature.disabledFeatures.add(this);
        }
        this.updateState();
    }

    /**
     * When enabled, listeners are registered before onEnable runs; otherwise onDisable runs before
     * all handlers are unregistered.
     */
    private void updateState()
    {
        if (this.isEnabled()) {
            Bukkit.getPluginManager().registerEvents(this, layerPlugin);
            this.onEnable();
        } else {
            this.onDisable();
            HandlerList.unregisterAll(this);
        }
    }

    /**
     * Returns the live static list, so a caller's changes affect every feature.
     */
    public static ArrayList<XFeature> getFeatures()
    {
        return XFeature.features;
    }

    public static ArrayList<XFeature> getEnabledFeatures()
    {
        return XFeature.enabledFeatures;
    }

    public static ArrayList<XFeature> getDisabledFeatures()
    {
        return XFeature.disabledFeatures;
    }

    private static void initBoolResults()
    {
        XFeature.boolResults = new int[2];
        XFeature.boolResults[0] = " ".length();
        // 7 & ~7 = 0, so slot 1 reads as false and slot 0 (1) reads as true.
        XFeature.boolResults[1] = (0xC7 ^ 0xC0) & ~(0xB3 ^ 0xB4);
    }
}
