/*
 * Sets up the example on the layer. load hands MEMBER to Xame.setRanks. enable builds and starts
 * the echo feature, then registers four commands under the fallback prefix layerexample. Each
 * command is an ExampleCommand with a rank, an executor and an optional completer; the executor is
 * a lambda or, for feature, the anonymous TabExecutor from switchFeature. The feature field is
 * shared between enable and that executor, and menu fills slots 0 to 2 of a new menu each time the
 * menu command runs.
 */
package io.github.ralvatix.layer.example;

import io.github.ralvatix.layer.XPlugin;
import io.github.ralvatix.layer.Xame;
import io.github.ralvatix.layer.api.v7.builders.XMaterial;
import io.github.ralvatix.layer.api.v7.builders.XMaterialCollection;
import io.github.ralvatix.layer.api.v7.builders.item.XItem;
import io.github.ralvatix.layer.api.v7.builders.menu.XClickableItem;
import io.github.ralvatix.layer.api.v7.builders.menu.XMenu;
import io.github.ralvatix.layer.api.v7.builders.menu.animate.XameStringAnimation;
import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;
import io.github.ralvatix.layer.api.v7.entity.player.temp.XamePlayer;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandMap;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

/**
 * Example plug-in on the layer. Its commands, run as a player: menu (opens a menu to click),
 * feature on|off (switches the echo feature that answers chat), wave (a coloured message to every
 * player), vip (needs the VIP rank, which new players do not have).
 */
public class ExamplePlugin extends XPlugin {

    /**
     * Assigned in enable before the feature command is registered; the executor from switchFeature
     * reads it each time it runs.
     */
    private ExampleFeature feature;

    @Override
    public void load() {
        Xame.setRanks(ExampleRank.MEMBER);
    }

    @Override
    public void enable() {
        feature = new ExampleFeature(this);
        feature.start();
        // CommandMap.register uses layerexample as the fallback prefix, so each command also
        // answers to a prefixed form such as layerexample:menu.
        CommandMap commands = getServer().getCommandMap();
        commands.register("layerexample", new ExampleCommand(ExampleRank.MEMBER, "menu", (sender, command, label, args) -> {
            // The sender is cast to Player, so this command needs a player as sender; a new menu
            // is built on every run.
            menu().open((Player) sender);
            return true;
        }, null, this));
        commands.register("layerexample", new ExampleCommand(ExampleRank.MEMBER, "feature", switchFeature(),
                (sender, command, alias, args) -> args.length == 0 ? null : List.of("on"), this));
        commands.register("layerexample", new ExampleCommand(ExampleRank.MEMBER, "wave", (sender, command, label, args) -> {
            // toArray with a zero-length array returns a new array sized to the online players,
            // which is then handed to the player manager; each result is cast to XamePlayer to
            // send the coloured line.
            Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);
            for (IXamePlayer player : Xame.getPlayerManager().getArrayXamePlayer(players)) {
                ((XamePlayer) player).sendColouredMessage("&e" + sender.getName() + " waves");
            }
            return true;
        }, null, this));
        commands.register("layerexample", new ExampleCommand(ExampleRank.VIP, "vip", (sender, command, label, args) -> {
            sender.sendMessage("Welcome to the VIP lounge");
            return true;
        }, null, this));
    }

    @Override
    public void disable() {
        Bukkit.getConsoleSender().sendMessage("Layer example disabled");
    }

    /** feature on|off; with no argument typed its completion is the executor's: off, on. */
    private TabExecutor switchFeature() {
        return new TabExecutor() {
            @Override
            public boolean onCommand(org.bukkit.command.CommandSender sender, org.bukkit.command.Command command,
                                     String label, String[] args) {
                // Only exactly one argument equal to "off" or "on" changes the state, and the
                // match is case-sensitive. "feature", "feature On" and "feature on now" leave it
                // as is, and every case still reports the current state and returns true.
                if (args.length == 1 && args[0].equals("off")) {
                    feature.setDisabled();
                } else if (args.length == 1 && args[0].equals("on")) {
                    feature.setEnabled();
                }
                sender.sendMessage("Echo feature enabled: " + feature.isEnabled());
                return true;
            }

            @Override
            public List<String> onTabComplete(org.bukkit.command.CommandSender sender,
                                              org.bukkit.command.Command command, String alias, String[] args) {
                // Ignores args, so "feature o" and "feature x" both get off and on.
                return List.of("off", "on");
            }
        };
    }

    private XMenu menu() {
        XMenu menu = new XMenu(this, "&9Layer example", 1);
        menu.set(0, XClickableItem.of(XItem.of(Material.PAPER).withName("&aHello").withLore("&7Click me").get(),
                event -> event.getWhoClicked().sendMessage("You clicked the paper")));
        // A random material from the WOOL scope is picked each time menu runs, so slot 1 can
        // differ between openings. Its data value goes with the material, and its name is shown
        // after the &f code.
        XMaterial wool = new XMaterialCollection().addScope("WOOL").random();
        menu.set(1, XClickableItem.empty(XItem.of(wool.getMaterial()).withData(wool.getData())
                .withName("&f" + wool).withAmount(2).get()));
        menu.set(2, XClickableItem.empty(XItem.of(Material.DIAMOND).get(),
                new XameStringAnimation("&aShiny", "&bShiny", "&cShiny")));
        return menu;
    }
}
