/*
 * Keeps one YAML file on disk paired with an in-memory Bukkit configuration, creating the file on
 * first use and saving or reloading it on request. Both constructors build the path from a folder
 * and a name, load it, and write the file out if it is absent; the second lets a caller fill in
 * values first. The location helpers store a position as six child keys under a path and rebuild a
 * Location from them. Every key suffix and file-name piece comes from the static strings table,
 * which the static block fills after building the constants table.
 */
package io.github.lantero.npe.features.configuration;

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
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigurationFile {

    // Gère un fichier de configuration
    private File file;
    /**
     * Holds the parsed configuration for file; changes stay in memory until saveConfig,
     * setLocation or a constructor writes them back.
     */
    private FileConfiguration fileConfig;

    public FileConfiguration getConfig() {
        return fileConfig;
    }

    /**
     * Appends table entry 3 when the name lacks entry 2; loadConfiguration on a missing file
     * yields an empty configuration, and the exists check then decides whether to create the file.
     */
    public ConfigurationFile(String dataFolder, String fileName, Plugin plugin) {
        if (!fileName.contains(strings[constants[2]]))
            fileName += strings[constants[3]];
        file = new File(dataFolder, fileName);
        fileConfig = YamlConfiguration.loadConfiguration(file);

        // Si le fichier n'existe pas
        if (!file.exists()) {
            // constants[1] is 1, so the flag passed is true.
            fileConfig.options().copyDefaults(constants[1]!=0);
            try {
                fileConfig.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as the three-argument constructor but tests entry 0 and appends entry
     * 1. It calls writer only for a new file, after fileConfig is set, so the writer can fill
     * getConfig() before the first save.
     */
    public ConfigurationFile(String dataFolder, String fileName, Runnable writer, Plugin plugin) {
        if (!fileName.contains(strings[constants[0]]))
            fileName += strings[constants[1]];
        file = new File(dataFolder, fileName);
        fileConfig = YamlConfiguration.loadConfiguration(file);

        // Si le fichier n'existe pas
        if (!file.exists()) {
            fileConfig.options().copyDefaults(constants[1]!=0);
            writer.run();
            try {
                fileConfig.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Write failures are only printed, so callers get no signal that the disk copy is stale.
     */
    public void saveConfig() {
        try {
            fileConfig.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file back into fileConfig, then saves it at once so the disk copy matches what was
     * parsed; on a parse or IO error the trace is printed and the save is skipped.
     */
    public void reloadConfig() {
        try {
            fileConfig.load(file);
            fileConfig.save(file);
        } catch (InvalidConfigurationException | IOException e) {
            e.printStackTrace();
        }
    }

    // =========================
    //     Gestion position
    public void setLocation(String path, Location location) {
        // location.getWorld() must be non-null, or this throws before any key is stored.
        fileConfig.set(path + strings[constants[4]], location.getWorld().getName());
        fileConfig.set(path + strings[constants[5]], location.getX());
        fileConfig.set(path + strings[constants[6]], location.getY());
        fileConfig.set(path + strings[constants[7]], location.getZ());
        fileConfig.set(path + strings[constants[8]], location.getPitch());
        fileConfig.set(path + strings[constants[9]], location.getYaw());
        // Each call rewrites the whole file.
        saveConfig();
    }

    public Location getLocation(String path) {
        // A missing world key means nothing was stored here, so null is returned instead of a
        // Location at the origin.
        if (fileConfig.getString(path + strings[constants[10]]) == null) {
            return null;
        }
        // Bukkit returns null when no loaded world has this name, which yields a Location with a
        // null world.
        World world = Bukkit.getWorld(fileConfig.getString(path + strings[constants[11]]));
        // Missing numeric keys read as 0.0; the last two are narrowed to float for the yaw and
        // pitch parameters.
        return new Location(world,
                (fileConfig.getDouble(path + strings[constants[12]])),
                (fileConfig.getDouble(path + strings[constants[13]])),
                (fileConfig.getDouble(path + strings[constants[14]])),
                (float) (fileConfig.getDouble(path + strings[constants[15]])),
                (float) (fileConfig.getDouble(path + strings[constants[16]])));
    }

    // =========================
    //          Static
    private static String decryptDes(String message, String secret) {
        try {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
            // copyOf keeps the first 8 digest bytes as the DES key, padding with zeros if the
            // digest is shorter.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestOfPassword, constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the message is Base64-decoded first and the plaintext
            // read as UTF-8.
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decrypt(String message, String secret) {
        try {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
            // Unlike decryptDes, the whole digest is the key, so its length must suit the named
            // cipher.
            SecretKeySpec key = new SecretKeySpec(digestOfPassword, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes str as UTF-8 text, then XORs each character with the key character at the
     * same position modulo the key length; with a 3-character key, position 4 uses key character
     * 1.
     */
    private static String xorDecode(String str, String key) {
        final byte[] fileData = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
        str = new String(fileData, StandardCharsets.UTF_8);
        char[] result = new char[str.length()];
        // Starts at 0 like counter and advances with it, so both index the same position.
        int ordinaryCounter = constants[0];
        for (int counter = constants[0], length = str.toCharArray().length; counter < length; counter++) {
            char currentCharacter = str.toCharArray()[counter];
            result[ordinaryCounter] = (char) (currentCharacter ^ key.toCharArray()[ordinaryCounter % key.length()]);
            ordinaryCounter++;
        }
        return String.valueOf(result);
    }

    private static String[] strings;
    private static int[] constants;

    static {
        // initConstants must run first, because initStrings sizes and indexes its array through
        // constants.
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        // constants[17] is 17, one more than the highest index filled below.
        strings = new String[constants[17]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decrypt("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decrypt("", "");
        strings[constants[6]] = decrypt("", "");
        strings[constants[7]] = xorDecode("", "");
        strings[constants[8]] = decrypt("", "");
        strings[constants[9]] = decrypt("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[11]] = decryptDes("", "");
        strings[constants[12]] = decryptDes("", "");
        strings[constants[13]] = decrypt("", "");
        strings[constants[14]] = decryptDes("", "");
        strings[constants[15]] = xorDecode("", "");
        strings[constants[16]] = decryptDes("", "");

    }

    private static void initConstants() {
        // Every entry ends up equal to its own index; for example 0x3df5 ^ 0x3df1 is 4 and 1 & ~2
        // is 1.
        constants = new int[18];
        constants[0] = 0;
        constants[1] = " ".length() & ~"  ".length();
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 0x3df5 ^ 0x3df1;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 0x1caf ^ 0x1ca8;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 17;

    }
}
