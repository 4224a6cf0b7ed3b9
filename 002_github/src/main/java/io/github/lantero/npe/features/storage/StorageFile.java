/*
 * Keeps one YAML file on disk as a Bukkit FileConfiguration, creating it on first use, and stores
 * Bukkit Locations in it as six scalar entries under a caller-chosen prefix. Callers construct it
 * once per file, then read or edit through getConfig, setLocation and getLocation, and persist
 * with saveConfig or refresh with reloadConfig. The key suffixes and file-name parts come from a
 * static string table filled once at class load by three decoding helpers, with an index table
 * built first because both the string table and the helpers read from it.
 */
package io.github.lantero.npe.features.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class StorageFile {

    /**
     * The in-memory config; every read and write goes through it, and changes reach disk only
     * through the save calls.
     */
    private FileConfiguration fileConfig;
    private File file;

    public StorageFile(String folder, String filename, Plugin plugin) {
        // A name already containing stringConstants[2] is kept as is; any other name gets
        // stringConstants[3] appended before the File is built.
        if(!filename.contains(stringConstants[2])) {
            filename+=stringConstants[3];
        }
        file = new File(folder, filename);
        // loadConfiguration yields an empty config when the file is absent, so the existence check
        // below still sees the state before the first save.
        fileConfig = YamlConfiguration.loadConfiguration(file);
        if(!file.exists()) {
            // intConstants[1] is 1, so copyDefaults is set to true; the save right after creates
            // the file so later loads find it.
            fileConfig.options().copyDefaults(intConstants[1] != 0);
            try {
                fileConfig.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the first constructor, except the runnable runs only when the file is new, after
     * loading and before the first save, so anything it sets on this config is written by that
     * initial save.
     */
    public StorageFile(String folder, String filename, Runnable runnable, Plugin plugin) {
        if(!filename.contains(stringConstants[0])) {
            filename+=stringConstants[1];
        }
        file = new File(folder, filename);
        fileConfig = YamlConfiguration.loadConfiguration(file);
        if(!file.exists()) {
            fileConfig.options().copyDefaults(intConstants[1] != 0);
            runnable.run();
            try {
                fileConfig.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes world name, x, y, z, pitch and yaw, each under module plus its own suffix, then saves
     * at once, so every call costs a disk write; location.getWorld() must be non-null.
     */
    public void setLocation(String module, Location location) {
        fileConfig.set(module+stringConstants[4],location.getWorld().getName());
        fileConfig.set(module+stringConstants[5],location.getX());
        fileConfig.set(module+stringConstants[6],location.getY());
        fileConfig.set(module+stringConstants[7],location.getZ());
        fileConfig.set(module+stringConstants[8],location.getPitch());
        fileConfig.set(module+stringConstants[9],location.getYaw());
        saveConfig();
    }

    public Location getLocation(String module) {
        // A missing entry at the checked key means nothing was stored for this module, so null is
        // returned rather than a Location with zeroed fields.
        if(fileConfig.getString(module+stringConstants[10])==null) return null;
        // Bukkit.getWorld returns null when no loaded world has the stored name, so the result can
        // carry a null world; the two angle entries are read as doubles and narrowed to float for
        // Location's yaw and pitch parameters.
        return new Location( Bukkit.getWorld(fileConfig.getString(module+stringConstants[11])),
        fileConfig.getDouble(module+stringConstants[12]),
        fileConfig.getDouble(module+stringConstants[13]),
        fileConfig.getDouble(module+stringConstants[14]),
        (float) fileConfig.getDouble(module+stringConstants[15]),
        (float) fileConfig.getDouble(module+stringConstants[16]));
    }

    public FileConfiguration getConfig() {
        return fileConfig;
    }

    /**
     * Errors are printed and swallowed, so callers get no signal that the write failed.
     */
    public void saveConfig() {
        try {
            fileConfig.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        try {
            // Loading first discards unsaved in-memory edits; the save then writes the file back
            // in the config's own formatting.
            fileConfig.load(file);
            fileConfig.save(file);
        } catch (InvalidConfigurationException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each index holds its own value; it must be filled before stringConstants, since the string
     * table and the helpers both index it.
     */
    private static int[] intConstants;
    private static void initIntConstants() {
        intConstants = new int[18];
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
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
    }

    private static String[] stringConstants;
    private static void initStringConstants() {
        // intConstants[17] is 17, giving slots 0 to 16, each filled below.
        stringConstants = new String[intConstants[17]];
        stringConstants[intConstants[0]] = decryptDesHashedKey("","");
        stringConstants[intConstants[1]] = decryptWithDigestKey("","");
        stringConstants[intConstants[2]] = decodeBase64Xor("","");
        stringConstants[intConstants[3]] = decryptDesHashedKey("","");
        stringConstants[intConstants[4]] = decryptWithDigestKey("","");
        stringConstants[intConstants[5]] = decryptDesHashedKey("","");
        stringConstants[intConstants[6]] = decryptWithDigestKey("","");
        stringConstants[intConstants[7]] = decryptDesHashedKey("","");
        stringConstants[intConstants[8]] = decryptDesHashedKey("","");
        stringConstants[intConstants[9]] = decodeBase64Xor("","");
        stringConstants[intConstants[10]] = decryptDesHashedKey("","");
        stringConstants[intConstants[11]] = decryptDesHashedKey("","");
        stringConstants[intConstants[12]] = decryptDesHashedKey("","");
        stringConstants[intConstants[13]] = decodeBase64Xor("","");
        stringConstants[intConstants[14]] = decryptDesHashedKey("","");
        stringConstants[intConstants[15]] = decryptDesHashedKey("","");
        stringConstants[intConstants[16]] = decryptWithDigestKey("","");
    }

    static {
        // Order matters: initStringConstants reads intConstants, so swapping these calls would
        // index a null array.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Hashes the key and keeps its first 8 bytes because DES takes an 8-byte key, then
     * Base64-decodes and decrypts the message as UTF-8. intConstants[2] is 2, the value of
     * Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, so a table slot can end
     * up null.
     */
    private static String decryptDesHashedKey(String base64EncryptedMessage, String rawKey) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("");
            byte[] key = sha1.digest(rawKey.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key,intConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(key,"DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64EncryptedMessage.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDesHashedKey but uses the whole digest as the key without truncation, so the
     * digest length must suit the cipher; failures likewise yield null.
     */
    private static String decryptWithDigestKey(String base64EncryptedMessage, String rawKey) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("");
            byte[] key = sha1.digest(rawKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key,"");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64EncryptedMessage.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the message, then XORs each char with the repeating key.
    private static String decodeBase64Xor(String base64EncryptedMessage, String rawKey) {
        // Unlike the two cipher helpers this has no catch, so malformed Base64 throws, and during
        // class loading that fails the static initializer.
        base64EncryptedMessage = new String(Base64.getDecoder().decode(base64EncryptedMessage.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] key = rawKey.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : base64EncryptedMessage.toCharArray()) {
            // The key index wraps by modulo: with a 3-char key the fourth message char uses
            // key[0], since 3 % 3 is 0.
            decodedMessage.append((char) (c ^ key[keyIndex % key.length]));
            keyIndex++;
        }

        return String.valueOf(decodedMessage);
    }
}
