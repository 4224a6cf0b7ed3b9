// Stand-in host: a console server that does the Minecraft server's part for one plug-in. It loads
// the plug-in from its descriptor, enables it and reads console lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {
    private static final String END_OF_INPUT = "\u0000end";
    private static final long TICK_MILLIS = 50;

    private final PrintStream out;
    private final PluginManager pluginManager = new SimplePluginManager();
    private final ConsoleScheduler scheduler = new ConsoleScheduler();
    private final CommandMap commandMap = new SimpleCommandMap();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = () -> "world";
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        @Override
        public void sendMessage(BaseComponent component) {
            print("[CONSOLE] " + ConsolePlayer.describe(component));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Starts the server: the argument names the descriptor resource, plugin.yml by default. */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(System.out);
        server.load(args.length > 0 ? args[0] : "plugin.yml");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(line);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            lines.add(END_OF_INPUT);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(TICK_MILLIS, TimeUnit.MILLISECONDS);
            if (line != null && (line.equals(END_OF_INPUT) || !server.handle(line))) {
                break;
            }
            server.tick();
        }
        server.stop();
    }

    /** Loads the plug-in of the descriptor resource, calls onLoad, then enables it. */
    public JavaPlugin load(String descriptorResource) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptorResource)) {
            if (in == null) {
                throw new IllegalArgumentException("No plug-in descriptor " + descriptorResource + " on the class path");
            }
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File("target/plugins", description.getName()));
        for (String name : description.getCommands().keySet()) {
            commandMap.register(description.getName(), plugin.getCommand(name));
        }
        print("Loading " + description.getFullName());
        plugin.onLoad();
        print("Enabling " + description.getFullName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable throwable) {
            print("Error occurred while enabling " + description.getFullName());
            throwable.printStackTrace(out);
        }
        return plugin;
    }

    /** Disables the plug-in once the tasks it left have run. */
    public void stop() throws InterruptedException {
        scheduler.shutdown();
        print("Disabling " + plugin.getDescription().getFullName());
        plugin.setEnabled(false);
        HandlerList.unregisterAll(plugin);
    }

    public void tick() {
        scheduler.tick();
    }

    /** Runs one console line; false when it is stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" ", -1);
        switch (words[0]) {
            case "stop":
                return false;
            case "as":
                dispatchCommand(getPlayer(words[1]), join(words, 2));
                break;
            case "redstone":
                redstone(words);
                break;
            case "click":
                click(getPlayer(words[1]), Integer.parseInt(words[2]));
                break;
            case "tab":
                tabComplete(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            case "chat":
                chat(getPlayer(words[1]), join(words, 2));
                break;
            case "packet":
                packets(getPlayer(words[1]), words[2], Integer.parseInt(words[3]));
                break;
            default:
                if (!line.isBlank()) {
                    dispatchCommand(console, line.trim());
                }
        }
        return true;
    }

    private static String join(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    private void redstone(String[] words) {
        Location location = new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                Integer.parseInt(words[3]));
        BlockRedstoneEvent event = new BlockRedstoneEvent(() -> location, Integer.parseInt(words[4]),
                Integer.parseInt(words[5]));
        pluginManager.callEvent(event);
        print("redstone at " + words[1] + " " + words[2] + " " + words[3] + ": new current " + event.getNewCurrent());
    }

    /** A click in the menu that the player has open; unless cancelled the player takes the item out. */
    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            print(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        pluginManager.callEvent(event);
        ItemStack item = view.getTopInventory().getItem(slot);
        if (event.isCancelled() || item == null) {
            print(player.getName() + " clicked slot " + slot + (event.isCancelled() ? ": cancelled" : ""));
        } else {
            view.getTopInventory().setItem(slot, null);
            print(player.getName() + " took " + item + " out of slot " + slot);
        }
    }

    private void tabComplete(Player player, String[] words) {
        Command command = commandMap.getCommand(words[0]);
        if (command == null) {
            print("Unknown command " + words[0]);
            return;
        }
        print("completions: " + command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length)));
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            print("<" + player.getName() + "> " + message);
        }
    }

    private void packets(Player player, String typeName, int count) {
        for (PacketType type : PacketType.values()) {
            if (type.name().equalsIgnoreCase(typeName)) {
                for (int i = 0; i < count; i++) {
                    ProtocolLibrary.getProtocolManager().receiveClientPacket(player, type);
                }
                return;
            }
        }
        print("Unknown packet type " + typeName);
    }

    /** The online player of that name; a player joins when first named. */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, joining -> new ConsolePlayer(this, joining));
    }

    void removePlayer(Player player) {
        players.remove(player.getName());
    }

    synchronized void print(String line) {
        out.println(line);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commandMap.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable throwable) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            throwable.printStackTrace(out);
            return false;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConsoleScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new ConsoleInventory(owner, size, title);
    }
}
