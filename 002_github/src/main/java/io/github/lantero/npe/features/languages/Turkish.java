/*
 * Supplies the Turkish language. Its static block sets the index constants, then fills three
 * translation slots: slots 0 and 2 through decryptCipher and slot 1 through decodeXor. getName
 * returns the language's name in Turkish and English from slots 0 and 1, and getTranslators
 * returns a one-element array holding slot 2. translate reads the Turkish entry of a
 * TranslatableString.
 */
package io.github.lantero.npe.features.languages;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Turkish extends Language {
    private static String[] translations;
    private static int[] intConstants;

    static {
        initIntConstants();
        initTranslations();
    }

    private static void initIntConstants()
    {
        intConstants = new int[4];
        // Evaluates to 0; together with the values 1, 2 and 3 below, these serve as the array
        // indices and sizes.
        intConstants[0] = ((0x82 ^ 0x9f) & ~(0x17 ^ 0xa));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
    }


    @Override
    public String[] getTranslators() {
        String[] arr = new String[intConstants[1]];

        arr[intConstants[0]] = translations[intConstants[2]];

        return arr;
    }

    /**
     * Hashes the password into a key, then Base64-decodes and decrypts the data, using mode 2
     * (Cipher.DECRYPT_MODE). Any exception is printed and null is returned instead of the text.
     */
    private static String decryptCipher(String data, String password) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");

            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public TranslatableString getName() {
        return TranslatableString.gen()
                .put(Turkish.class, translations[intConstants[0]])
                .put(English.class, translations[intConstants[1]]);
    }

    private static String decodeXor(String data, String key) {
        // The Base64 input is decoded to UTF-8 text before the XOR step runs over its characters.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        int keyIndex = intConstants[0];
        for (char c : data.toCharArray()) {
            // Each character is XORed with the key character at keyIndex modulo the key length, so
            // the key repeats. With the key "ab", the third character uses index 2 % 2 = 0, which
            // is 'a'.
            decoded.append((char) (c ^ key.toCharArray()[(keyIndex % key.toCharArray().length)]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }

    @Override
    public String translate(TranslatableString translatableString) {
        // Returns null when the message has no Turkish entry.
        return translatableString.MESSAGE.get(Turkish.class);
    }

    private static void initTranslations()
    {
        // The array must be sized before any slot is filled, and intConstants must already be set,
        // which is why the static block calls initIntConstants first.
        translations = new String[intConstants[3]];
        translations[intConstants[0]] = decryptCipher("", "");

        translations[intConstants[1]] = decodeXor("", "");
        translations[intConstants[2]] = decryptCipher("", "");
    }
}
