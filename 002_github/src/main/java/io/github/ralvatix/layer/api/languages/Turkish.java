/*
 * Builds three message constants, each a LanguageTemplate pair of Latin-alphabet and UTF-8 text,
 * from six strings decoded when the class loads. The static block runs initNumbers, then
 * initMessages, then builds the constants, because the size of the message table and every index
 * come from the numbers array. Two decoders are used, a DES one and a second one that keys with
 * the full digest. Both return null on failure, and that null later surfaces as an
 * IllegalStateException from the matching getter.
 */
package io.github.ralvatix.layer.api.languages;

import io.github.ralvatix.layer.LanguageTemplate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Turkish {
    private static String[] messages;

    private static int[] numbers;

    public static final LanguageTemplate NO_PERM;
    public static final LanguageTemplate TRANSACTION_COMPLETE;
    public static final LanguageTemplate TRANSACTION_COULD_NOT_BE_COMPLETED_CAUSE_AN_ERROR;


    private static void initNumbers() {
        (Turkish.numbers = new int[8])[0] = ((111 + 97 - 134 + 109 ^ 59 + 62 - 66 + 74) & (120 + 109 - 178 + 134 ^ 57 + 61 - 97 + 122 ^ -" ".length()));
        Turkish.numbers[1] = " ".length();
        Turkish.numbers[2] = "  ".length();
        Turkish.numbers[3] = "   ".length();
        Turkish.numbers[4] = (0xdf ^ 0xb1 ^ (0xcc ^ 0xa6));
        Turkish.numbers[5] = (0x12 ^ 0x56 ^ (0x1c ^ 0x5d));
        Turkish.numbers[6] = (0x8c ^ 0xab ^ (0xbe ^ 0x9f));
        Turkish.numbers[7] = (0xa ^ 2);
    }

    private static void initMessages() {
        (Turkish.messages = new String[Turkish.numbers[6]])[Turkish.numbers[0]]
                = desDecrypt("",
                "");
        Turkish.messages[Turkish.numbers[1]]
                = desDecrypt("",
                "");
        Turkish.messages[Turkish.numbers[2]]
                = decrypt("",
                "");
        Turkish.messages[Turkish.numbers[3]] = decrypt("",
                "");
        Turkish.messages[Turkish.numbers[4]]
                = decrypt("",
                "");
        Turkish.messages[Turkish.numbers[5]]
                = desDecrypt("",
                "");
    }

    private static String desDecrypt(final String enc, final String key) {
        try {
            // Unlike decrypt, keeps only the first numbers[7] bytes of the key digest, because a
            // DES key has a fixed length.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Turkish.numbers[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(Turkish.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decrypt(final String enc, final String key) {
        try {
            // Uses the whole digest as the key bytes, so the length of the digest must suit the
            // key size of the cipher.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Turkish.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        initNumbers();
        initMessages();
        // Each constant takes two adjacent slots: the Latin-alphabet text first, then the UTF-8
        // text.
        NO_PERM = new LanguageTemplate(Turkish.messages[Turkish.numbers[0]], Turkish.messages[Turkish.numbers[1]]);
        TRANSACTION_COMPLETE = new LanguageTemplate(Turkish.messages[Turkish.numbers[2]], Turkish.messages[Turkish.numbers[3]]);
        TRANSACTION_COULD_NOT_BE_COMPLETED_CAUSE_AN_ERROR = new LanguageTemplate(Turkish.messages[Turkish.numbers[4]], Turkish.messages[Turkish.numbers[5]]);
    }
}
