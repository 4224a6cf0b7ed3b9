/*
 * Wraps a CommandExecutor as a Bukkit Command that only players holding a given rank can run, and
 * that speaks for a specific plugin. A static initializer fills an int table and then a string
 * table; both execute and tabComplete read their messages from that string table by index. The
 * execute method checks plugin state, sender type, rank and permission in that order before
 * delegating. The tabComplete method asks the optional completer first, then the executor, and
 * wraps any failure in a CommandException that names the plugin.
 */
package io.github.ralvatix.layer.api.v7.command;

import io.github.ralvatix.layer.Xame;
import io.github.ralvatix.layer.api.v7.entity.player.IXamePlayer;
import io.github.ralvatix.layer.api.v7.rank.IXameRank;
import io.github.ralvatix.layer.api.v7.utils.ChatUtility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.Validate;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BukkitCommand extends Command {
    private static String[] decodedStrings;
    /**
     * Tried before the executor for tab completion; it may be null, and then only the executor or
     * the default completion is used.
     */
    protected BukkitCompleter completer;
    private IXameRank requiredRank;
    private CommandExecutor executor;
    private static int[] intConstants;
    private final Plugin owningPlugin;

    static {
        // The int table must be built before the string table, because the string table's size and
        // every slot index are read from it; swapping these calls would throw a
        // NullPointerException.
        initIntConstants();
        initDecodedStrings();
    }

    protected BukkitCommand(IXameRank rank, String name, CommandExecutor commandExecutor, Plugin plugin) {
        super(name);
        this.executor = commandExecutor;
        this.requiredRank = rank;
        this.owningPlugin = plugin;
        // Index 0 selects slot 0 of the string table as the default usage text.
        this.usageMessage = decodedStrings[intConstants[0]];
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args)
            throws IllegalArgumentException, CommandException {
        Validate.notNull(sender, decodedStrings[intConstants[7]]);
        Validate.notNull(args, decodedStrings[intConstants[8]]);
        Validate.notNull(alias, decodedStrings[intConstants[9]]);
        List<String> completions = null;

        try {
            if (this.completer != null) {
                completions = this.completer.onTabComplete(sender, this, alias, args);
            }

            // Reached when there is no completer or it returned null, so a non-null completer
            // result takes priority over the executor.
            if (completions == null && this.executor instanceof TabCompleter) {
                completions = ((TabCompleter) this.executor).onTabComplete(sender, this, alias, args);
            }
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            // The char cast of 32 is a space, so each argument is followed by one space; for alias
            // "give" and args ["a","b"] the middle becomes "give a b " before trimming.
            sb.append(decodedStrings[intConstants[10]]).append(alias).append((char) intConstants[11]);

            for (String arg : args) {
                sb.append(arg).append((char) intConstants[11]);
            }

            // Deletes the final space, since intConstants[1] is 1, then appends the closing text
            // and the plugin's full name.
            sb.deleteCharAt(sb.length() - intConstants[1]).append(decodedStrings[intConstants[12]]).append(
                    this.owningPlugin.getDescription().getFullName());
            throw new CommandException(String.valueOf(sb), e);
        }

        // Falls back to Bukkit's default completion only when neither source produced a list.
        return completions == null ? super.tabComplete(sender, alias, args) : completions;
    }

    // Fills the string table from the encrypted literals.
    private static void initDecodedStrings() {
        // Twelve slots, since intConstants[13] is 12; indices 0 to 10 plus 11, which is reached
        // through intConstants[12].
        decodedStrings = new String[intConstants[13]];
        decodedStrings[intConstants[0]] = decryptXor("", "");
        decodedStrings[intConstants[1]] = decryptBlockCipher("", "");
        decodedStrings[intConstants[2]] = decryptBlockCipher("", "");
        decodedStrings[intConstants[3]] = decryptDes("", "");
        decodedStrings[intConstants[4]] = decryptXor("", "");
        decodedStrings[intConstants[5]] = decryptBlockCipher("", "");
        decodedStrings[intConstants[6]] = decryptXor("", "");
        decodedStrings[intConstants[7]] = decryptDes("", "");
        decodedStrings[intConstants[8]] = decryptBlockCipher("", "");
        decodedStrings[intConstants[9]] = decryptDes("", "");
        decodedStrings[intConstants[10]] = decryptBlockCipher("", "");
        decodedStrings[intConstants[12]] = decryptBlockCipher("", "");
    }

    private static String decryptBlockCipher(String encoded, String key) {
        try {
            // Hashes the key text and uses the whole digest as the secret key bytes.
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The value 2 equals Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure yields null rather than an exception, so that table slot ends up null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = intConstants[0] != 0;

        // Both returns below the else are true except the disabled case: intConstants[0] is 0 so
        // this yields false, while intConstants[1] is 1 so later refusals yield true.
        if (!this.owningPlugin.isEnabled()) {
            return intConstants[0] != 0;
        } else {
            // Non-player senders get true without the executor running.
            if (!(sender instanceof Player)) {
                return true;
            }
            IXamePlayer xamePlayer = Xame.getPlayerManager().getXamePlayer((Player) sender);
            if (!xamePlayer.getXamePlayerData().hasRank(this.requiredRank)) {
                // The rank's display name is placed between two table strings and colour codes are
                // applied before sending.
                xamePlayer.getPlayer().sendMessage(ChatUtility.colorize(decodedStrings[intConstants[1]]
                                + this.requiredRank.getDisplayName() + decodedStrings[intConstants[2]]));
                return intConstants[1] != 0;
            }

            // The rank check runs first, so a player lacking the rank never reaches the permission
            // check.
            if (!this.testPermission(sender)) {
                return intConstants[1] != 0;
            }

            try {
                success = this.executor.onCommand(sender, this, label, args);
            } catch (Throwable e) {
                throw new CommandException(decodedStrings[intConstants[3]] + label + decodedStrings[intConstants[4]]
                        + this.owningPlugin.getDescription().getFullName(), e);
            }

            // Only a false result with non-empty usage text sends usage, with one table string
            // replaced by the label and the text split into lines on another.
            if (!success && this.usageMessage.length() > 0) {
                String[] usageLines = this.usageMessage.replace(decodedStrings[intConstants[5]], label)
                        .split(decodedStrings[intConstants[6]]);

                for (String part : usageLines) {
                    sender.sendMessage(part);
                }
            }

            return success;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position starts at 0 and wraps with the modulo, so the key repeats over the
        // whole decoded input.
        int keyIndex = intConstants[0];

        for (char c : encoded.toCharArray()) {
            // XOR of each input char with the matching key char.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(sb);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 32;
        intConstants[12] = 11;
        intConstants[13] = 12;
    }
}
