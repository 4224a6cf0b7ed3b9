/*
 * Handles the admin command: after a permission check it dispatches on the first argument to show
 * totals and the ten busiest chunks, clear chunk counts, reload the configuration, or switch
 * limiting off and on. Counts and the on/off state live in the shared executive, so changes made
 * here reach the redstone listener at once. Message texts come from the held configuration, which
 * the reload branch replaces with the plugin's newly loaded one.
 */
package xyz.belderex.redstonelimiter;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import xyz.belderex.redstonelimiter.helpers.ChatHelper;
import xyz.belderex.redstonelimiter.helpers.ChunkHelper;

public class RedstoneLimiterCommand implements TabExecutor {

    private final RedstoneLimiterExecutive redstoneLimiterExecutive;
    /**
     * Not final because the reload subcommand swaps in the reloaded configuration; without that,
     * messages and the permission node would keep coming from the old one.
     */
    private FileConfiguration fileConfiguration;
    private final RedstoneLimiterPlugin plugin;

    public RedstoneLimiterCommand(RedstoneLimiterExecutive redstoneLimiterExecutive, FileConfiguration fileConfiguration, RedstoneLimiterPlugin plugin) {
        this.redstoneLimiterExecutive = redstoneLimiterExecutive;
        this.fileConfiguration = fileConfiguration;
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The permission node is itself configurable and falls back to redstonelimiter.admin when
        // the key is absent.
        if (!sender.hasPermission(fileConfiguration.getString("command_permission", "redstonelimiter.admin"))) {
            sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_no_permission")));
            return false;
        }

        // With no subcommand there is nothing to dispatch on, so only the configured usage text is
        // sent.
        if (args.length == 0) {
            sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_usage")));
            return false;
        }

        // Subcommands match case-insensitively. An unknown subcommand returns false, so the server
        // answers with the command's usage; a known one returns true.
        switch (args[0].toLowerCase()) {
            case "stats":
            case "info":
                // Each configured line gets the lifetime blocked count and the on/off state
                // substituted in.
                for (String message : fileConfiguration.getStringList("messages.command_info")) {
                    sender.sendMessage(ChatHelper.colorize(message
                            .replaceAll("%TOTAL_BLOCKED%", String.valueOf(redstoneLimiterExecutive.getBlockedTicks()))
                            .replaceAll("%STATUS%", redstoneLimiterExecutive.isEnabled() ? "enabled" : "disabled")
                    ));
                }
                // Top 10 chunks by redstone activity, most active first
                List<Map.Entry<Long, AtomicInteger>> sortedEntries = redstoneLimiterExecutive.getChunkTicksCache().asMap().entrySet().stream()
                        .sorted(Comparator.comparingInt(entry -> -entry.getValue().get()))
                        .limit(10).toList();
                // Rank numbers start at 1 and rise by one with each entry printed.
                int i = 1;
                for (Map.Entry<Long, AtomicInteger> entry : sortedEntries) {
                    long chunkHash = entry.getKey();
                    // Converts the chunk coordinate to the block at the chunk's centre: chunk -1
                    // gives -1*16+8 = -8, and chunk 2 gives 40.
                    int xCoordinate = ChunkHelper.getChunkXFromHash(chunkHash) * 16 + 8;
                    int zCoordinate = ChunkHelper.getChunkZFromHash(chunkHash) * 16 + 8;
                    TextComponent message = new TextComponent(TextComponent.fromLegacyText(ChatHelper.colorize(fileConfiguration.getString("messages.command_info_top_format")
                            .replaceAll("%ENTRY%", String.valueOf(i++))
                            .replaceAll("%X%", String.valueOf(xCoordinate))
                            .replaceAll("%Z%", String.valueOf(zCoordinate))
                            .replaceAll("%TICKS%", String.valueOf(entry.getValue().get())))));
                    // Clicking the line makes the sender run the configured command with the same
                    // centre coordinates filled in; the hover text is the same for every entry.
                    message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, fileConfiguration.getString("messages.command_info_top_click_action")
                            .replaceAll("%X%", String.valueOf(xCoordinate))
                            .replaceAll("%Z%", String.valueOf(zCoordinate))));
                    message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(ChatHelper.colorize(fileConfiguration.getString("messages.command_info_top_hover")))}));
                    sender.sendMessage(message);
                }
                break;
            case "clear":
                // Drops every chunk count, so all chunks start below the threshold again; the
                // lifetime blocked total is kept.
                redstoneLimiterExecutive.clearCache();
                sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_clear")));
                break;
            case "reload":
                try {
                    // A failure while reloading is printed to the console and reported to the
                    // sender, and this command keeps its old configuration because the next line
                    // is never reached.
                    plugin.reloadConfiguration();
                    fileConfiguration = plugin.getConfig();
                    sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_reload")));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_reload_error")));
                }
                break;
            case "disable":
                // Disabling only makes the executive stop counting and blocking; counts already
                // held stay until they expire or are cleared.
                redstoneLimiterExecutive.setEnabled(false);
                sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_disable")));
                break;
            case "enable":
                redstoneLimiterExecutive.setEnabled(true);
                sender.sendMessage(ChatHelper.colorize(fileConfiguration.getString("messages.command_enable")));
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Offers all six subcommands for every argument position, without filtering by what has
        // been typed.
        return List.of("stats", "info", "clear", "reload", "disable", "enable");
    }

}
