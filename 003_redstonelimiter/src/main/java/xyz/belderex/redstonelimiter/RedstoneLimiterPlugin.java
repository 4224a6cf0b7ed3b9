/*
 * Starts the limiter: writes the default config if none exists, builds one executive and hands it
 * to both the redstone listener and the command. reloadConfiguration re-reads the file and passes
 * it to that same executive.
 */
package xyz.belderex.redstonelimiter;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public class RedstoneLimiterPlugin extends JavaPlugin {

    private RedstoneLimiterExecutive redstoneLimiterExecutive;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        redstoneLimiterExecutive = new RedstoneLimiterExecutive(getConfig());

        getServer().getPluginManager().registerEvents(new BlockRedstoneListener(redstoneLimiterExecutive), this);

        Objects.requireNonNull(getCommand("redstonelimiter")).setExecutor(
                new RedstoneLimiterCommand(redstoneLimiterExecutive, getConfig(), this));
    }

    public void reloadConfiguration() {
        reloadConfig();
        redstoneLimiterExecutive.reloadConfiguration(getConfig());
    }

}
