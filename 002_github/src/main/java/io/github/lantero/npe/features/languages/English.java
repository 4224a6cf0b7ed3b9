/*
 * Supplies the English language. When the class loads, it fills a three-slot translations array by
 * decrypting embedded Base64 strings. getName returns the language's name in Turkish and English
 * from slots 0 and 1, getTranslators wraps slot 2 in a one-element array, and translate reads the
 * English entry of a TranslatableString. The static block runs initIntConstants first because
 * every array size and index used afterwards comes from intConstants.
 */
package io.github.lantero.npe.features.languages;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class English extends Language {
    private static int[] intConstants;
    private static String[] translations;

    static {
        initIntConstants();
        initTranslations();
    }

    private static void initTranslations()
    {
        // intConstants[3] is 3, so the array has slots 0 to 2.
        translations = new String[intConstants[3]];
        translations[intConstants[0]] = decryptCipher("", "");
        translations[intConstants[1]] = decryptDes("", "");
        translations[intConstants[2]] = decryptCipher("", "");
    }

    private static void initIntConstants()
    {
        intConstants = new int[5];
        // Evaluates to 0, the first array index.
        intConstants[0] = ((0x2e ^ 0x11) & ~(0x88 ^ 0xb7));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // Evaluates to 8, the byte length decryptDes cuts its hashed key to.
        intConstants[4] = (0x94 ^ 0x9c);
    }

    @Override
    public TranslatableString getName() {
        return TranslatableString.gen()
                .put(Turkish.class, translations[intConstants[0]])
                .put(English.class, translations[intConstants[1]]);
    }

    @Override
    public String[] getTranslators() {
        String[] array = new String[intConstants[1]];
        array[intConstants[0]] = translations[intConstants[2]];

        return array;
    }

    /**
     * Hashes the password and uses the digest as the key, then Base64-decodes the data, decrypts
     * it and returns the result as UTF-8 text. Any exception is printed and null is returned, so a
     * translations slot can end up holding null.
     */
    private static String decryptCipher(final String data, final String password) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");

            final Cipher cipher = Cipher.getInstance("");
            // The value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(final String data, final String password) {
        try {
            // The digest is truncated to 8 bytes because a DES key is 8 bytes long.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String translate(TranslatableString translatableString) {
        // Returns null if the message has no English entry.
        return translatableString.MESSAGE.get(English.class);
    }
}
