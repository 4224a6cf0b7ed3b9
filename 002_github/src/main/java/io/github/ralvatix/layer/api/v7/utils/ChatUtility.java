/*
 * Wraps chat text between a prefix and a suffix that are decrypted once at class load, then
 * converts alternate color codes to Bukkit colors. All state is static, and the class initializer
 * fills the integer table before the string table because decryption and the string table's size
 * and indexes read it.
 */
package io.github.ralvatix.layer.api.v7.utils;

import io.github.ralvatix.layer.XPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;

public class ChatUtility
{
    /**
     * Has two entries after initialization: index 0 goes before a message and index 1 after it.
     * Either entry is null if its decryption failed.
     */
    private static String[] stringConstants;

    /**
     * Holds 0, 1, the color code character and 2, in that order. The value 2 serves both as the
     * string table's length and as Cipher.DECRYPT_MODE.
     */
    private static int[] intConstants;

    /**
     * The plugin argument is not stored, since every member is static.
     */
    public ChatUtility(final XPlugin layer) {
    }

    private static void initIntConstants() {
        (ChatUtility.intConstants = new int[4])[0] = ((0x77 ^ 0x26) & ~(0x4D ^ 0x1C));
        ChatUtility.intConstants[1] = " ".length();
        ChatUtility.intConstants[2] = (0xA7 ^ 0x81);
        ChatUtility.intConstants[3] = "  ".length();
    }

    private static void initStringConstants() {
        (ChatUtility.stringConstants = new String[ChatUtility.intConstants[3]])[ChatUtility.intConstants[0]] = decrypt("PE1xcl9Qwdc=", "vZsgf");
        ChatUtility.stringConstants[ChatUtility.intConstants[1]] = decrypt("1EpXuTEm16Q=", "BzlwE");
    }

    public static String toBrackets(final String message) {
        // If decrypt returned null, the concatenation puts the text "null" in its place.
        return colorize(ChatUtility.stringConstants[ChatUtility.intConstants[0]] + message + ChatUtility.stringConstants[ChatUtility.intConstants[1]]);
    }

    public static String colorize(final String text) {
        // Only codes prefixed by the character in intConstants[2] are translated, and all other
        // text passes through unchanged.
        return ChatColor.translateAlternateColorCodes((char)ChatUtility.intConstants[2], text);
    }

    // Blowfish-decrypts a Base64 string using the MD5 digest of the key; returns null on failure
    private static String decrypt(String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ChatUtility.intConstants[3], secretKeySpec);
            encrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            encrypted = null;
        }
        return encrypted;
    }
    
    static {
        initIntConstants();
        initStringConstants();
    }
}
