/*
 * Handles the configcmd command by replying differently to the console and to players, and takes
 * all its text from a static table filled when the class loads. Console senders get a Turkish and
 * English message through LogManager. Players holding a permission read from the configuration get
 * the Overview default inventory opened, and others get a prefixed, translated message. The index
 * block must run before the table block, because the table and its decoding helpers read
 * intConstants.
 */
package io.github.lantero.npe.commands;

import io.github.lantero.npe.commands.base.Command;
import io.github.lantero.npe.commands.base.CommandArgs;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.logging.LogType;
import io.github.lantero.npe.managers.ConfigurationManager;
import io.github.lantero.npe.managers.LogManager;
import io.github.lantero.npe.menus.Overview;
import io.github.lantero.npe.utils.ColorUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class BasicCommands {

    @Command(name = "configcmd")
    public void npe(CommandArgs args) {
        // A sender that is neither the console nor a Player falls through both branches and gets
        // no reply.
        if (args.getSender() instanceof ConsoleCommandSender) {
            LogManager.log(TranslatableString.gen()
                    .put(Turkish.class, stringTable[intConstants[0]])
                    .put(English.class, stringTable[intConstants[1]]), LogType.INFO);
        } else if (args.getSender() instanceof Player) {
            // The permission node is read from the configuration on every call, at the path held
            // in stringTable[2].
            if (args.getPlayer().hasPermission(ConfigurationManager.CONFIG.getConfig().getString(stringTable[intConstants[2]]))) {
                Overview.DEFAULT_INVENTORY.open(args.getPlayer());
            } else {
                // The message is table entry 3 run through ColorUtil.c, followed by whichever
                // translation Language.trs picks.
                args.getPlayer().sendMessage(ColorUtil.c(stringTable[intConstants[3]])
                        + Language.trs(TranslatableString.gen()
                                .put(Turkish.class, stringTable[intConstants[4]])
                                .put(English.class, stringTable[intConstants[5]])));
            }
        }
    }

    /**
     * Entries 1 to 3 are computed by XOR. For example, 0x46077676 ^ 0x46077677 = 1, so the values
     * are 0 to 6 and then 8. Entry 6 sizes stringTable and entry 7 is the DES key length.
     */
    private static int[] intConstants;
    static {
        intConstants = new int[8];
        intConstants[0] = 0;
        intConstants[1] = 0x46077676 ^ 0x46077677;
        intConstants[2] = 0x5464be92 ^ 0x5464be90;
        intConstants[3] = 0x5cf98cc0 ^ 0x5cf98cc3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 8;
    }

    /**
     * Static initializers run in textual order, so intConstants is already filled when this block
     * indexes it.
     */
    private static String[] stringTable;
    static {
        stringTable = new String[intConstants[6]];
        stringTable[intConstants[0]] = decodeXor("", "");
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[2]] = decodeXor("", "");
        stringTable[intConstants[3]] = decryptDes("", "");
        stringTable[intConstants[4]] = decryptDes("", "");
        stringTable[intConstants[5]] = decryptWithDigestKey("", "");
    }

    /**
     * Base64-decodes the text, then XORs each char with the key char at position i % key length.
     * With a 3-char key, the fourth char reuses key[0].
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decrypted);
    }

    /**
     * Uses the whole digest of the key string as the secret key. intConstants[2] is 2, the value
     * of Cipher.DECRYPT_MODE. Any exception is printed and null is returned, which leaves that
     * table entry null.
     */
    private static String decryptWithDigestKey(String encodedData, String key) {
        try {
            byte[] keySecretBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keySecretBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] decodedData = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encodedData, String key) {
        try {
            // Arrays.copyOf cuts the digest, or pads it with zeros, to intConstants[7] = 8 bytes,
            // the key size DES takes.
            byte[] keySecretBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]);
            SecretKeySpec secretKey = new SecretKeySpec(keySecretBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            byte[] decodedData = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
