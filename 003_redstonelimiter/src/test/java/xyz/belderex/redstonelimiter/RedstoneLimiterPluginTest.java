/*
 * Drives the redstone limiter plug-in end to end through a console server. Each test gets a fresh
 * server, with the config file deleted first, sends console lines through run, and compares the
 * printed lines it captures. "redstone" lines fire a signal at x, y, z with two currents and print
 * the resulting current. "as Steve" lines run a command as that player, and "tab" lines ask for
 * completions. configure rewrites config.yml and reloads it, so a test can set the period and
 * threshold.
 */
package xyz.belderex.redstonelimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class RedstoneLimiterPluginTest {

    private static final String USAGE = "/redstonelimiter <stats|info|clear|reload|disable|enable>";
    /**
     * Relative to the working directory; the tests read and write this file directly, since the
     * plug-in is expected to keep its config here.
     */
    private static final Path CONFIG = Path.of("target/plugins/RedstoneLimiter/config.yml");

    /**
     * One buffer holds all output of a test; run resets it first, so each call returns only what
     * its own lines printed.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void startServer() throws Exception {
        // Deleted before each start so every test begins from the bundled config, not one left by
        // an earlier configure or write.
        Files.deleteIfExists(CONFIG);
        // Autoflush is on, so each printed line reaches the buffer before run reads it.
        server = new ConsoleServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load("plugin.yml");
    }

    @AfterEach
    void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the console lines and returns what they printed. */
    private List<String> run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // \R matches any line break, and a trailing break adds no empty entry. With no output at
        // all, the split still yields one empty string, so the list then holds [""] rather than
        // being empty.
        return Arrays.asList(output.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    private void configure(int period, int threshold) throws Exception {
        // Loads the file written at start-up, so any keys not set below keep their bundled values.
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(CONFIG.toFile());
        configuration.set("limiter_period", period);
        configuration.set("limiter_threshold", threshold);
        configuration.set("messages.command_reload", "reloaded at %d");
        configuration.save(CONFIG.toFile());
        // The reload reply is expected to keep %d exactly as written. Checking it also shows the
        // reload ran, so the new period and threshold apply before the test sends signals.
        assertEquals(List.of("[CONSOLE] reloaded at %d"), run("redstonelimiter reload"));
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenAbsent() throws Exception {
        assertTrue(new File(CONFIG.toString()).exists());
        // Replaces the bundled file with a single line and restarts the plug-in; the content must
        // come back unchanged, so an existing config is not overwritten.
        Files.writeString(CONFIG, "limiter_threshold: 1\n");
        server.stop();
        server.load("plugin.yml");

        assertEquals("limiter_threshold: 1\n", Files.readString(CONFIG));
    }

    @Test
    void signalsPastTheThresholdAreHeldOffAfterReload() throws Exception {
        configure(60, 2);

        // Four signals fall in chunk 0, 0, and the last one, at x 16, falls in chunk 1, 0. In
        // chunk 0, 0 the first two pass at 15. The third, whose currents are both 15, also comes
        // out 15, and the fourth is held at 0. Chunk 1, 0 has its own count, so its signal passes,
        // and info reports one blocked signal.
        List<String> lines = run("redstone 0 64 0 0 15", "redstone 15 64 15 0 15", "redstone 1 64 1 15 15",
                "redstone 2 64 2 0 15", "redstone 16 64 0 0 15");

        assertEquals(List.of("redstone at 0 64 0: new current 15", "redstone at 15 64 15: new current 15",
                "redstone at 1 64 1: new current 15", "redstone at 2 64 2: new current 0",
                "redstone at 16 64 0: new current 15"), lines);
        assertTrue(run("redstonelimiter info").contains("[CONSOLE] §eBlocked signals: §f1"));
    }

    @Test
    void aChunkCountExpiresAfterThePeriod() throws Exception {
        // With threshold 1, the first signal passes and the repeat in the same chunk is held at 0.
        configure(1, 1);
        run("redstone 0 64 0 0 15");
        assertEquals(List.of("redstone at 0 64 0: new current 0"), run("redstone 0 64 0 0 15"));

        // Sleeps just over one second, so the chunk's count from the first two signals has expired
        // and the next signal passes again.
        Thread.sleep(1100);

        assertEquals(List.of("redstone at 0 64 0: new current 15"), run("redstone 0 64 0 0 15"));
    }

    @Test
    void statsListTheTenMostActiveChunksWithClickAndHover() {
        // Chunk c gets c + 1 signals at x = -16c - 1, z = 16c, which lands in chunk x -(c + 1), z
        // c. For c = 10 that is x -161, z 160, chunk -11, 10, with 11 signals.
        for (int chunk = 0; chunk < 11; chunk++) {
            for (int signal = 0; signal <= chunk; signal++) {
                run("redstone " + (-16 * chunk - 1) + " 64 " + 16 * chunk + " 0 15");
            }
        }

        // Stats show chunk centres: chunk -11, 10 becomes X -168, Z 168, with teleport target -168
        // 100 168. The top ten run from 11 signals down to 2, so chunk -1, 0 with its single
        // signal is left out. The output is four header lines plus ten chunk lines.
        List<String> lines = run("redstonelimiter stats");

        assertEquals("[CONSOLE] §eStatus: §fenabled", lines.get(2));
        assertEquals("[CONSOLE] §f§e1. §fX -168, Z 168: §c11 signals {click RUN_COMMAND: /tp -168 100 168}"
                + " {hover: §7Click to teleport to this chunk}", lines.get(4));
        assertTrue(lines.get(13).startsWith("[CONSOLE] §f§e10. §fX -24, Z 24: §c2 signals"));
        assertEquals(14, lines.size());
    }

    @Test
    void subcommandsAnswerWithTheirMessages() {
        // While the limiter is disabled the signal passes unchanged; enable and clear each answer
        // with one coloured line.
        assertEquals(List.of("[CONSOLE] §cRedstone limiter disabled.", "redstone at 0 64 0: new current 15",
                "[CONSOLE] §aRedstone limiter enabled.", "[CONSOLE] §aCounts cleared."),
                run("redstonelimiter disable", "redstone 0 64 0 0 15", "redstonelimiter enable",
                        "redstonelimiter clear"));
        assertTrue(run("redstonelimiter stats").contains("[CONSOLE] §eStatus: §fenabled"));
        // An unknown subcommand prints just the usage line, without the Usage: prefix.
        assertEquals(List.of("[CONSOLE] " + USAGE), run("redstonelimiter unknown"));
    }

    @Test
    void permissionUsageAndTabCompletion() {
        // Steve lacks the permission, so he gets the refusal and then the usage line.
        assertEquals(List.of("[Steve] §cYou do not have permission to do this.", "[Steve] " + USAGE),
                run("as Steve redstonelimiter stats"));
        // With no subcommand the usage is printed twice, the first time with the Usage: prefix.
        assertEquals(List.of("[CONSOLE] §eUsage: " + USAGE, "[CONSOLE] " + USAGE), run("redstonelimiter"));
        // All six subcommands are offered, even though only stats starts with the typed s.
        assertEquals(List.of("completions: [stats, info, clear, reload, disable, enable]"),
                run("tab Steve redstonelimiter s"));
    }
}
