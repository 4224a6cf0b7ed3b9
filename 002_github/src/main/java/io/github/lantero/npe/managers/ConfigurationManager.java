/*
 * Keeps the plugin's configuration file in static state and gives defaulted, typed access to its
 * settings. The static initializer runs once: it fills the int table, then the string table, then
 * opens the ConfigurationFile and reads the performance flag. Every key, default value and message
 * is fetched by indexing localizedStrings with an intConstants entry, so both arrays must be
 * filled before any other member runs. load writes any missing defaults, then saves and reloads.
 * getLanguage and getPunishType turn stored text into a Language class or PunishType by switching
 * on the string's hash and then confirming with equals.
 */
package io.github.lantero.npe.managers;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.configuration.ConfigurationFile;
import io.github.lantero.npe.features.errors.ErrorType;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.punishments.PunishType;
import io.github.lantero.npe.managers.base.AbstractManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;

public class ConfigurationManager extends AbstractManager {

    /**
     * Decoded text table, filled once during class initialization and never reassigned. The
     * constructor, load and both getters read their keys, defaults and Turkish/English messages
     * from it.
     */
    private static String[] localizedStrings;
    /**
     * Mostly indexes into localizedStrings, but a few entries are also used as plain values: 1 and
     * 2 as switch results and the cipher mode, and -1 as the "no match" marker.
     */
    private static int[] intConstants;
    /**
     * Public and static, assigned only in the static block. Every method dereferences it without a
     * null check, so they all rely on that block having completed.
     */
    public static ConfigurationFile CONFIG;
    /**
     * Read once at class initialization. Later edits to the file are not seen here, because
     * nothing in this code reassigns the field after load or reloadConfig.
     */
    public static boolean PERF_MODE;

    /**
     * The class initializer finishes before any constructor runs, so both arrays are already
     * filled here. The two Turkish/English pairs are passed straight to AbstractManager.
     */
    public ConfigurationManager(NoPacketExploit xPlugin) {
        super(xPlugin, TranslatableString.gen()
                .put(Turkish.class, localizedStrings[intConstants[0]])
                .put(English.class, localizedStrings[intConstants[1]]),
                TranslatableString.gen()
                        .put(Turkish.class, localizedStrings[intConstants[2]])
                        .put(English.class, localizedStrings[intConstants[3]]));
    }

    @Override
    public Material getMaterial() {
        return Material.BOOK_AND_QUILL;
    }

    @Override
    public void load() {
        // Each pair below tests one path and writes another, both taken from the tables. A default
        // is written only when getString on the tested path returns null, so values already in the
        // file are left alone.
        if (CONFIG.getConfig().getString(localizedStrings[intConstants[4]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[5]], localizedStrings[intConstants[6]]);

        if (CONFIG.getConfig().getString(localizedStrings[intConstants[7]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[8]], localizedStrings[intConstants[9]]);

        if (CONFIG.getConfig().getString(localizedStrings[intConstants[10]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[11]], localizedStrings[intConstants[12]]);

        // Stores a boolean rather than text: intConstants[1] is 1, so the default written is true.
        if (CONFIG.getConfig().getString(localizedStrings[intConstants[13]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[14]], intConstants[1] != 0);

        if (CONFIG.getConfig().getString(localizedStrings[intConstants[15]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[16]], localizedStrings[intConstants[17]]);

        if (CONFIG.getConfig().getString(localizedStrings[intConstants[18]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[19]], localizedStrings[intConstants[20]]);

        // The default depends on the current language, and getLanguage may itself write the
        // language default into CONFIG before this value is chosen.
        if (CONFIG.getConfig().getString(localizedStrings[intConstants[21]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[22]], getLanguage() == Turkish.class ? localizedStrings[intConstants[23]] : localizedStrings[intConstants[24]]);

        // Saving writes the defaults added above to the file. Reloading afterwards lets later
        // getters read back what was actually persisted.
        CONFIG.saveConfig();
        CONFIG.reloadConfig();
    }

    public static Class<? extends Language> getLanguage() {
        // Writes a language default when the checked path is missing, so the read below normally
        // finds a value.
        if (CONFIG.getConfig().getString(localizedStrings[intConstants[32]]) == null)
            CONFIG.getConfig().set(localizedStrings[intConstants[33]], localizedStrings[intConstants[34]]);

        String language = CONFIG.getConfig().getString(localizedStrings[intConstants[35]]);
        // intConstants[26] is -1, which matches no case in the second switch, so any text that
        // fails both checks lands in the default branch.
        int index = intConstants[26];
        // switch on the hash codes of the accepted option values
        switch (language.hashCode()) {
            case 96646143:
                // Equal hashes do not prove equal strings, so equals confirms the match. For
                // example, text equal to localizedStrings[intConstants[37]] sets index to 1, and
                // the second switch returns English.class.
                if (language.equals(localizedStrings[intConstants[37]]))
                    index = intConstants[1];
                break;
            case 110618591:
                if (language.equals(localizedStrings[intConstants[36]]))
                    index = intConstants[0];
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return Turkish.class;
            case 1:
                return English.class;

            default:
                // Same result as case 0, so unrecognised language text behaves exactly like
                // Turkish.
                return Turkish.class;
        }
    }

    public static PunishType getPunishType() {
        // Unlike getLanguage, no default is written here; the value comes straight from the file
        // as load left it.
        String punishType = CONFIG.getConfig().getString(localizedStrings[intConstants[25]]);
        int index = intConstants[26];
        // switch on the hash codes of the accepted option values
        switch (punishType.hashCode()) {
            case -1821339555:
                // For example, text equal to localizedStrings[intConstants[29]] sets index to
                // intConstants[2], which is 2, and the switch below returns CUSTOM_COMMAND.
                if (punishType.equals(localizedStrings[intConstants[29]]))
                    index = intConstants[2];
                break;
            case 65519:
                if (punishType.equals(localizedStrings[intConstants[28]]))
                    index = intConstants[1];
                break;
            case 2306630:
                if (punishType.equals(localizedStrings[intConstants[27]]))
                    index = intConstants[0];
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return PunishType.KICK;
            case 1:
                return PunishType.BAN;
            case 2:
                return PunishType.CUSTOM_COMMAND;

            default:
                // Text that matches none of the three options is logged through ErrorManager as a
                // CONFIGURATION_ERROR, with a localized message wrapped in an
                // IllegalArgumentException; nothing is thrown to the caller.
                ErrorManager.writeError(new io.github.lantero.npe.features.errors.Error(NoPacketExploit.XPlugin, new IllegalArgumentException(Language.trs(TranslatableString.gen()
                        .put(Turkish.class, localizedStrings[intConstants[30]])
                        .put(English.class, localizedStrings[intConstants[31]])
                )),  ErrorType.CONFIGURATION_ERROR));
                // Callers receive null for an unmatched punishment and must handle it themselves.
                return null;
        }
    }

    @Override
    public void disable() {
        super.disable();
    }

    @Override
    public void enable() {
        super.enable();
    }

    /**
     * Hashes the key text as UTF-8 and keeps the first intConstants[8] bytes of the digest;
     * Arrays.copyOf pads with zeros if the digest is shorter. It then decrypts the Base64-decoded
     * input with DES and returns the plaintext as UTF-8. Any exception is printed and gives null,
     * which then becomes that table entry.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] digestOfPassword = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] validatedKey = Arrays.copyOf(digestOfPassword, intConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(validatedKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            byte[] bytesEncrypted = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] utf8 = cipher.doFinal(bytesEncrypted);
            return new String(utf8, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDes, except the whole digest is used as the key without truncation. As
     * there, a failure is printed and null is returned.
     */
    private static String decryptWithHashedKey(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] digestOfPassword = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] utf8 = cipher.doFinal(encryptedBytes);
            return new String(utf8, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        // Base64 decoding happens outside any try block, so malformed input throws
        // IllegalArgumentException out of this method. The other two decoders catch their
        // exceptions instead.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray())
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        return String.valueOf(decoded);
    }

    static {
        // The order matters. Strings are indexed by the int table, CONFIG needs the file name
        // strings, and PERF_MODE needs CONFIG.
        initIntConstants();
        initLocalizedStrings();
        CONFIG = new ConfigurationFile(localizedStrings[intConstants[38]], localizedStrings[intConstants[39]], NoPacketExploit.XPlugin);
        PERF_MODE = CONFIG.getConfig().getBoolean(localizedStrings[intConstants[40]]);
    }

    private static void initIntConstants() {
        // 42 fixed slots, each set by a constant expression. Only a few are plain: entries 1 to 3
        // come from string lengths and are 1, 2 and 3, and entry 26 is -1.
        intConstants = new int[42];
        intConstants[0] = (0x3e ^ 0x35 ^ (0x27 ^ 0x29)) & (0x67 ^ 0x7f ^ (0x89 ^ 0x94) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 2 + 127 - 21 + 31 ^ 3 + 137 - 74 + 77;
        intConstants[5] = 0x76 ^ 0x39 ^ (0x49 ^ 3);
        intConstants[6] = 0x57 ^ 0x51;
        intConstants[7] = 0x39 ^ 0x3e;
        intConstants[8] = 0x73 ^ 0x43 ^ (0x49 ^ 0x71);
        intConstants[9] = 0x84 ^ 0xbe ^ (0x74 ^ 0x47);
        intConstants[10] = 0x91 ^ 0x9b;
        intConstants[11] = "  ".length() ^ (0x8e ^ 0x87);
        intConstants[12] = 0x52 ^ 0x5e;
        intConstants[13] = 0x19 ^ 0x5e ^ (0x67 ^ 0x2d);
        intConstants[14] = 0x3a ^ 0x3f ^ (0x9e ^ 0x95);
        intConstants[15] = (0x69 ^ 0x54) & ~(0x3b ^ 6) ^ (0xa4 ^ 0xab);
        intConstants[16] = 0x6f ^ 0x7c ^ "   ".length();
        intConstants[17] = 0x7a ^ 0x6b;
        intConstants[18] = 0x31 ^ 0x23;
        intConstants[19] = 0xe ^ 0x1d;
        intConstants[20] = 0x23 ^ 0x37;
        intConstants[21] = 0x92 ^ 0x80 ^ (0xb4 ^ 0xb3);
        intConstants[22] = 0x7b ^ 0x6d;
        intConstants[23] = 90 + 64 - 25 + 52 ^ 14 + 12 - -89 + 47;
        intConstants[24] = 0x26 ^ 0x3e;
        intConstants[25] = 0x79 ^ 0x60;
        intConstants[26] = -" ".length();
        intConstants[27] = 0x8d ^ 0xc7 ^ (1 ^ 0x51);
        intConstants[28] = 124 + 75 - 185 + 116 ^ 63 + 52 - 45 + 83;
        intConstants[29] = 48 + 148 - 119 + 81 ^ 7 + 128 - 47 + 42;
        intConstants[30] = 0x2e ^ 0x5c ^ (0xd8 ^ 0xb7);
        intConstants[31] = 0x87 ^ 0x99;
        intConstants[32] = 97 + 100 - 65 + 4 ^ 119 + 45 - 105 + 92;
        intConstants[33] = 25 + 51 - -53 + 2 ^ 124 + 57 - 79 + 61;
        intConstants[34] = 0xf ^ 0x5a ^ (0xc4 ^ 0xb0);
        intConstants[35] = 0x15 ^ 8 ^ (0x40 ^ 0x7f);
        intConstants[36] = 0x29 ^ 0x67 ^ (0xf6 ^ 0x9b);
        intConstants[37] = 0xd5 ^ 0xa2 ^ (0x90 ^ 0xc3);
        intConstants[38] = 0x60 ^ 0x45;
        intConstants[39] = 0x54 ^ 0x72;
        intConstants[40] = 93 + 91 - 163 + 125 ^ 91 + 1 - -25 + 64;
        intConstants[41] = 0x80 ^ 0xa8;
    }

    private static void initLocalizedStrings() {
        // The array size comes from intConstants[41]. Each assignment below uses one of the three
        // decoders, which must match how that entry was encoded. Index intConstants[26] is -1 and
        // is never used as an index.
        localizedStrings = new String[intConstants[41]];
        localizedStrings[intConstants[0]] = xorDecode("", "");
        localizedStrings[intConstants[1]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[2]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[3]] = decryptDes("", "");
        localizedStrings[intConstants[4]] = decryptDes("", "");
        localizedStrings[intConstants[5]] = xorDecode("", "");
        localizedStrings[intConstants[6]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[7]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[8]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[9]] = decryptDes("", "");
        localizedStrings[intConstants[10]] = xorDecode("", "");
        localizedStrings[intConstants[11]] = decryptDes("", "");
        localizedStrings[intConstants[12]] = decryptDes("", "");
        localizedStrings[intConstants[13]] = decryptDes("", "");
        localizedStrings[intConstants[14]] = xorDecode("", "");
        localizedStrings[intConstants[15]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[16]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[17]] = xorDecode("", "");
        localizedStrings[intConstants[18]] = xorDecode("", "");
        localizedStrings[intConstants[19]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[20]] = xorDecode("", "");
        localizedStrings[intConstants[21]] = xorDecode("", "");
        localizedStrings[intConstants[22]] = xorDecode("", "");
        localizedStrings[intConstants[23]] = xorDecode("", "");
        localizedStrings[intConstants[24]] = xorDecode("", "");
        localizedStrings[intConstants[25]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[27]] = xorDecode("", "");
        localizedStrings[intConstants[28]] = decryptDes("", "");
        localizedStrings[intConstants[29]] = decryptDes("", "");
        localizedStrings[intConstants[30]] = decryptDes("", "");
        localizedStrings[intConstants[31]] = xorDecode("", "");
        localizedStrings[intConstants[32]] = xorDecode("", "");
        localizedStrings[intConstants[33]] = decryptDes("", "");
        localizedStrings[intConstants[34]] = decryptDes("", "");
        localizedStrings[intConstants[35]] = decryptDes("", "");
        localizedStrings[intConstants[36]] = decryptDes("", "");
        localizedStrings[intConstants[37]] = xorDecode("", "");
        localizedStrings[intConstants[38]] = decryptDes("", "");
        localizedStrings[intConstants[39]] = decryptWithHashedKey("", "");
        localizedStrings[intConstants[40]] = decryptDes("", "");
    }
}
