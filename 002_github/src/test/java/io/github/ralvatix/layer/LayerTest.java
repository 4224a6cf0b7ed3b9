/*
 * Runs a plug-in built on the layer inside a ConsoleServer loaded from layer-example.yml. The
 * tests drive it with console lines and compare what it prints. They cover enable and disable
 * messages, item building, material scopes, menu clicks and animation, a switchable feature,
 * rank-checked commands, tab completion, the player manager, and the chat and language helpers.
 * Each test gets a new server and stops it afterwards.
 */
package io.github.ralvatix.layer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.ralvatix.layer.api.v7.builders.XMaterial;
import io.github.ralvatix.layer.api.v7.builders.XMaterialCollection;
import io.github.ralvatix.layer.api.v7.builders.item.XItem;
import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;
import io.github.ralvatix.layer.api.v7.entity.player.temp.XamePlayer;
import io.github.ralvatix.layer.api.v7.feature.XFeature;
import io.github.ralvatix.layer.api.v7.utils.ChatUtility;
import io.github.ralvatix.layer.example.ExampleRank;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class LayerTest {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void startServer() throws Exception {
        // The feature lists are static and outlive a server, so they are cleared before loading;
        // otherwise features registered by an earlier test would still be listed.
        XFeature.getFeatures().clear();
        XFeature.getEnabledFeatures().clear();
        XFeature.getDisabledFeatures().clear();
        // Everything the server prints goes into output, with autoflush on, so run can read it
        // right after each line.
        server = new ConsoleServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load("layer-example.yml");
    }

    @AfterEach
    void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the console lines and returns what they printed. */
    private List<String> run(String... lines) {
        // Only the output of these lines is kept. Splitting on \R gives one entry per line
        // whatever the separator, and no output gives a list holding one empty string.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return Arrays.asList(output.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    @Test
    void pluginLoadsThenEnablesThenDisables() throws Exception {
        // The plug-in's enabling line is followed directly by the echo feature's enable message,
        // so the feature is enabled during startup.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("Enabling LayerExample v1.0"
                + System.lineSeparator() + "[CONSOLE] Echo feature enabled"));
        output.reset();
        // Stopping prints the disable message; the server is then loaded again so that stopServer
        // has a running server to stop.
        server.stop();
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[CONSOLE] Layer example disabled"));
        server.load("layer-example.yml");
    }

    @Test
    void itemCarriesNameLoreAmountAndDataAndForks() {
        // The & codes in the name and the first lore line become § codes, while "two" has no code
        // and stays as given.
        ItemStack item = XItem.of(Material.WOOL).withName("&aWool").withLore("&7one", "two").withAmount(3)
                .withData(14).get();

        assertEquals(Material.WOOL, item.getType());
        assertEquals(3, item.getAmount());
        assertEquals(14, item.getData().getData());
        assertEquals("\u00a7aWool", item.getItemMeta().getDisplayName());
        assertEquals(List.of("\u00a77one", "two"), item.getItemMeta().getLore());

        // forkFrom takes type, data and lore from item in place of the AIR start, and the later
        // withName replaces only the name.
        ItemStack fork = XItem.of(Material.AIR).forkFrom(item).withName("copy").get();
        assertEquals(Material.WOOL, fork.getType());
        assertEquals(14, fork.getData().getData());
        assertEquals(List.of("\u00a77one", "two"), fork.getItemMeta().getLore());
        assertEquals("copy", fork.getItemMeta().getDisplayName());
    }

    @Test
    void materialCollectionKeepsScopesInOrder() {
        // addScope appends each scope's materials in declaration order, LOG before WOOL as passed,
        // and add appends OAK_LOG again, so duplicates are kept.
        XMaterialCollection collection = new XMaterialCollection().addScope("LOG", "WOOL").add(XMaterial.OAK_LOG);

        assertArrayEquals(new XMaterial[]{XMaterial.OAK_LOG, XMaterial.BIRCH_LOG, XMaterial.WHITE_WOOL,
                XMaterial.RED_WOOL, XMaterial.OAK_LOG}, collection.get());
        assertTrue(collection.contains(XMaterial.RED_WOOL));
        assertFalse(new XMaterialCollection().addScope("WOOL").contains(XMaterial.OAK_LOG));
        assertTrue(collection.contains(collection.random()));
    }

    @Test
    void menuClickRunsItsItemCancelledAndAnimates() {
        // Opens the example menu for Steve; the clicks below only run items while it is open.
        run("as Steve menu");

        // Slot 0's item sends its message before the click report; slot 1 only reports, and both
        // clicks are cancelled because a layer menu is open.
        assertEquals(List.of("[Steve] You clicked the paper", "Steve clicked slot 0: cancelled",
                "Steve clicked slot 1: cancelled"), run("click Steve 0", "click Steve 1"));
        Player steve = server.getPlayer("Steve");
        // Twenty ticks cover two of XInventoryManager's 10-tick animation periods, enough for slot
        // 2's name to move to the checked frame.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        assertEquals("\u00a7bShiny", steve.getOpenInventory().getTopInventory().getItem(2).getItemMeta().getDisplayName());

    }

    @Test
    void featureSwitchesOffOnOffAndListensOnlyWhileOn() {
        // While the feature is on, its echo reaches the chatter before the chat line itself is
        // printed.
        assertEquals(List.of("[Steve] The echo feature heard: a", "<Steve> a"), run("chat Steve a"));

        // The feature starts on, so this turns it off; the output is not checked here.
        run("as Steve feature off");
        assertEquals(List.of("<Steve> b"), run("chat Steve b"));

        assertEquals(List.of("[CONSOLE] Echo feature enabled", "[Steve] Echo feature enabled: true"),
                run("as Steve feature on"));
        assertEquals(List.of("[Steve] The echo feature heard: c", "<Steve> c"), run("chat Steve c"));

        assertEquals(List.of("[CONSOLE] Echo feature disabled", "[Steve] Echo feature enabled: false"),
                run("as Steve feature off"));
        assertEquals(List.of("<Steve> d"), run("chat Steve d"));
        // After the last off, the only registered feature is in the disabled list and the enabled
        // list is empty.
        XFeature feature = XFeature.getFeatures().get(0);
        assertEquals(List.of(feature), XFeature.getDisabledFeatures());
        assertEquals(List.of(), XFeature.getEnabledFeatures());
    }

    @Test
    void commandChecksTheRankThenRuns() {
        // Steve lacks the VIP rank, so a single line comes back naming the rank, and the command's
        // own text containing "lounge" is not printed. substring(2) skips the display name's first
        // two characters.
        List<String> lines = run("as Steve vip");
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains(ExampleRank.VIP.getDisplayName().substring(2)));
        assertFalse(lines.get(0).contains("lounge"));

        assertEquals(List.of("[Steve] \u00a7eSteve waves"), run("as Steve wave"));
        // From the console, wave prints nothing, which run returns as one empty string.
        assertEquals(List.of(""), run("wave"));
    }

    @Test
    void tabCompletionAsksCompleterThenExecutorThenDefault() {
        // With the partial argument "o", only "on" comes back; without one, both states are
        // offered, sorted.
        assertEquals(List.of("completions: [on]"), run("tab Steve feature o"));
        assertEquals(List.of("completions: [off, on]"), run("tab Steve feature"));
        // menu supplies no completions of its own, so the default offers the matching player name,
        // Steve, for "S".
        assertEquals(List.of("completions: [Steve]"), run("tab Steve menu S"));
    }

    @Test
    void playerManagerWrapsPlayersAtTheDefaultRank() {
        Player alex = server.getPlayer("Alex");
        Player steve = server.getPlayer("Steve");

        // The wrapped array keeps the order given: Alex at index 0 and Steve at index 1, each at
        // the default rank MEMBER.
        IXamePlayer[] wrapped = Xame.getPlayerManager().getArrayXamePlayer(new Player[]{alex, steve});

        assertEquals(steve, wrapped[1].getPlayer());
        assertEquals(ExampleRank.MEMBER, ((XamePlayer) wrapped[0]).getXamePlayerData().getRank());
        assertTrue(wrapped[0].getXamePlayerData().hasRank(ExampleRank.MEMBER));
        assertFalse(wrapped[0].getXamePlayerData().hasRank(ExampleRank.VIP));
        // The & code is turned into a § code before the message reaches Alex.
        assertEquals(List.of("[Alex] \u00a7cHi"), captured(() -> ((XamePlayer) wrapped[0]).sendColouredMessage("&cHi")));
    }

    private List<String> captured(Runnable action) {
        // Same capture as run, but around any action rather than console lines.
        output.reset();
        action.run();
        return Arrays.asList(output.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    @Test
    void chatUtilityAndLanguageTemplate() {
        // Only valid codes are translated: &a becomes §a, while &z, which is not a colour code,
        // stays as written.
        assertEquals("\u00a7aok &z", ChatUtility.colorize("&aok &z"));
        assertTrue(ChatUtility.toBrackets("&bname").contains("\u00a7bname"));

        LanguageTemplate template = new LanguageTemplate("latin", "utf8");
        assertEquals("latin", template.getLatinAlphabet());
        assertEquals("utf8", template.getUtf8());
        // Building with null for one text and then reading that text throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new LanguageTemplate(null, "x").getLatinAlphabet());
        assertThrows(IllegalStateException.class, () -> new LanguageTemplate("x", null).getUtf8());
    }
}
