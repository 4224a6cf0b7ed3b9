/*
 * Creates three storage files shared through static fields and adds empty list entries to them
 * where the list they read is empty. A static initializer first fills a table of ints that each
 * equal their own index. It then decodes eighteen text constants with one of three routines:
 * repeating-key XOR, DES with a digest-derived key, or a cipher keyed by a full digest. The
 * constructor passes four of those constants to the base manager as Turkish and English texts, and
 * load uses the rest as file arguments and entry keys. The static block runs before any
 * constructor, so strings is filled by the time either one reads it.
 */
package io.github.lantero.npe.managers;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.storage.StorageFile;
import io.github.lantero.npe.managers.base.AbstractManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;

public class StorageManager extends AbstractManager {

    public StorageManager(NoPacketExploit plugin) {
        super(plugin,
                TranslatableString.gen()
                        .put(Turkish.class, strings[0])
                        .put(English.class, strings[1]),
                TranslatableString.gen()
                        .put(Turkish.class, strings[2])
                        .put(English.class, strings[3]));
    }

    /**
     * These fields are null until load runs, and each load call replaces them with new StorageFile
     * objects.
     */
    public static StorageFile PUNISHED_PLAYERS;
    public static StorageFile PUNISH_HISTORY;
    public static StorageFile ERRORS;

    /**
     * Holds the decoded constants at indices 0 to 17. An entry is null when its decryption threw.
     */
    private static String[] strings;
    /**
     * Holds 0 to 18 so that ints[i] == i, and stands in for small numbers throughout the class.
     */
    private static int[] ints;

    static {
        // This call must come first, because initStringConstants sizes its array with ints[18] and
        // the decoders read ints[0], ints[2] and ints[8].
        initIntConstants();
        initStringConstants();
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String encryptedData, String key) {
        // The decoded bytes are read back as UTF-8 text, so the XOR works on chars rather than raw
        // bytes.
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();
        char[] keyArray = key.toCharArray();
        char[] encryptedArray = encryptedData.toCharArray();
        // The index starts at ints[0], which is 0, and the modulo wraps the key. With a three-char
        // key, the fourth char is XORed with keyArray[0].
        int keyArrayIndex = ints[0];
        for (char c : encryptedArray) {
            decryptedString
                    .append((char) (c ^ keyArray[keyArrayIndex % keyArray.length]));
            keyArrayIndex++;
        }
        return String.valueOf(decryptedString);
    }

    private static String decryptDes(String encryptedData, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // Arrays.copyOf cuts or zero-pads the digest to ints[8], which is 8 bytes, the key
            // length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedData, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // Unlike decryptDes, this uses the whole digest output as the key, so the key length
            // depends on the digest.
            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Lookup table where each entry holds its own index
    private static void initIntConstants() {
        // Nineteen slots are needed so that ints[18] exists to size strings.
        ints = new int[19];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
        ints[9] = 9;
        ints[10] = 10;
        ints[11] = 11;
        ints[12] = 12;
        ints[13] = 13;
        ints[14] = 14;
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
        ints[18] = 18;
    }

    private static void initStringConstants() {
        // The array has 18 slots, one for each assignment below, at indices 0 to 17.
        strings = new String[ints[18]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decryptWithDigestKey("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decryptXor("", "");
        strings[ints[5]] = decryptWithDigestKey("", "");
        strings[ints[6]] = decryptWithDigestKey("", "");
        strings[ints[7]] = decryptXor("", "");
        strings[ints[8]] = decryptDes("", "");
        strings[ints[9]] = decryptWithDigestKey("", "");
        strings[ints[10]] = decryptXor("", "");
        strings[ints[11]] = decryptDes("", "");
        strings[ints[12]] = decryptWithDigestKey("", "");
        strings[ints[13]] = decryptWithDigestKey("", "");
        strings[ints[14]] = decryptXor("", "");
        strings[ints[15]] = decryptWithDigestKey("", "");
        strings[ints[16]] = decryptWithDigestKey("", "");
        strings[ints[17]] = decryptXor("", "");
    }

    @Override
    public Material getMaterial() {
        return Material.CHEST;
    }

    @Override
    public void load() {
        // Each file takes a pair of consecutive constants plus NoPacketExploit.XPlugin, so load
        // uses constants 4 to 9 here.
        PUNISHED_PLAYERS = new StorageFile(strings[ints[4]], strings[ints[5]], NoPacketExploit.XPlugin);
        PUNISH_HISTORY = new StorageFile(strings[ints[6]], strings[ints[7]], NoPacketExploit.XPlugin);
        ERRORS = new StorageFile(strings[ints[8]], strings[ints[9]], NoPacketExploit.XPlugin);
        // Since ints[1] is 1 and ints[0] is 0, the condition reduces to isEmpty(), so an empty or
        // absent list gives true. The list is read under strings[10], and the new empty list is
        // stored under strings[11].
        if (ERRORS.getConfig().getStringList(strings[ints[10]]).isEmpty() ? ints[1] != 0 : ints[0] != 0) {
            ERRORS.getConfig().set(strings[ints[11]], new ArrayList<>());
        }
        if (PUNISHED_PLAYERS.getConfig().getStringList(strings[ints[12]]).isEmpty() ? ints[1] != 0 : ints[0] != 0) {
            PUNISHED_PLAYERS.getConfig().set(strings[ints[13]], new ArrayList<>());
        }
        if (PUNISH_HISTORY.getConfig().getStringList(strings[ints[14]]).isEmpty() ? ints[1] != 0 : ints[0] != 0) {
            PUNISH_HISTORY.getConfig().set(strings[ints[15]], new ArrayList<>());
        }
        // This is a second check on ERRORS, with its own pair of keys at indices 16 and 17.
        if (ERRORS.getConfig().getStringList(strings[ints[16]]).isEmpty() ? ints[1] != 0 : ints[0] != 0) {
            ERRORS.getConfig().set(strings[ints[17]], new ArrayList<>());
        }
    }

    @Override
    public void enable() {
        // This only delegates to the base class. The storage files are created in load, not here.
        super.enable();
    }

    @Override
    public void disable() {
        super.disable();
    }
}
