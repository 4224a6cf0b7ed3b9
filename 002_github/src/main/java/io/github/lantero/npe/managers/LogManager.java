/*
 * Holds a logging manager whose text is prepared once, when the class loads: the static
 * initializer first fills an integer table, then uses those integers as sizes and indices while
 * decoding five strings with the DES, digest-keyed cipher or Base64-plus-XOR helpers. The
 * constructor passes four of the decoded strings to the base manager as Turkish and English pairs.
 * The static log method sends a translated message to the plugin logger or to standard output,
 * depending on the log type, and uses the fifth string as the error prefix.
 */
package io.github.lantero.npe.managers;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.logging.LogType;
import io.github.lantero.npe.managers.base.AbstractManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;

public class LogManager extends AbstractManager {

    /**
     * Five decoded strings, sized by constants[5] = 5; slots 0 to 3 feed the constructor and slot
     * 4 prefixes ERROR output.
     */
    private static String[] translatedStrings;
    /**
     * Small integers used as array indices and sizes, as the cipher mode and as the key length.
     */
    private static int[] constants;


    static {
        // Must run before initStrings, which reads constants for the array size and for every
        // index.
        initConstants();
        initStrings();
    }


    private static void initStrings() {
        translatedStrings = new String[constants[5]];

        translatedStrings[constants[0]] = decryptDes("", "");
        translatedStrings[constants[1]] = decryptWithDigestKey("", "");
        translatedStrings[constants[2]] = decryptDes("", "");
        translatedStrings[constants[3]] = decryptDes("", "");
        translatedStrings[constants[4]] = decodeXor("", "");
    }


    private static String decryptDes(String input, String key) {
        try {
            // The key is the digest of the key text, cut or zero-padded to constants[6] = 8 bytes,
            // the length a DES key takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and yields null, so the matching translatedStrings slot is left
        // null.
        return null;
    }

    @Override
    public void disable() {
        super.disable();
    }

    private static void initConstants() {
        constants = new int[7];

        // Both bracketed halves come to 0x41; XOR with -1 turns the right half into ~0x41, so the
        // AND gives 0.
        constants[0] = (0x70 ^ 0x2b ^ (0x64 ^ 0x7e)) & (1 ^ 0x2f ^ (2 ^ 0x6d) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 67 ^ 71;
        constants[5] = 4 ^ 1;
        constants[6] = 0x50 ^ 0x58;
    }

    @Override
    public void load() {

    }


    /**
     * Base64-decodes the data, then XORs each char with the key char at the same position modulo
     * the key length; with a 3-char key, the char at index 4 uses key char 1.
     */
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    @Override
    public void enable() {
        super.enable();
    }

    /**
     * Hands the base class two Turkish/English text pairs, built from slots 0 and 1 and from slots
     * 2 and 3.
     */
    public LogManager(NoPacketExploit plugin) {
        super(plugin, TranslatableString.gen().put(Turkish.class, translatedStrings[constants[0]]).put(English.class, translatedStrings[constants[1]]), TranslatableString.gen().put(Turkish.class, translatedStrings[constants[2]]).put(English.class, translatedStrings[constants[3]]));
    }


    @Override
    public Material getMaterial() {
        return Material.EMPTY_MAP;
    }


    private static String decryptWithDigestKey(String input, String key) {
        try {
            // Create SecretKeySpec from the digest of the key
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            // Initialize Cipher for decryption
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec); // Decryption mode

            // Decrypt the data
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Translates the message through Language.trs and picks the output by type; any type not
     * listed logs nothing.
     */
    public static void log(TranslatableString message, LogType type) {
        switch (type) {
            case INFO:
                NoPacketExploit.XPlugin.getLogger().info(Language.trs(message));
                break;

            case WARNING:
                NoPacketExploit.XPlugin.getLogger().warning(Language.trs(message));
                break;

            // ERROR and BLANK skip the plugin logger and write to standard output; only ERROR adds
            // the slot 4 prefix.
            case ERROR:
                System.out.println(translatedStrings[constants[4]] + Language.trs(message));
                break;

            case BLANK:
                System.out.println(Language.trs(message));
                break;

            default:
                break;
        }
    }

}
