/*
 * Pairs two strings for one message, a Latin-alphabet form and a UTF-8 form, and each getter
 * throws an IllegalStateException when its string is null. The exception texts come from a static
 * messages table filled when the class loads. The numbers array is filled first, because every
 * index and size used afterwards is read from it. The messages are then filled, one slot through
 * an XOR decoder and one through a DES decoder.
 */
package io.github.ralvatix.layer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jdk.nashorn.internal.objects.annotations.Getter;

public class LanguageTemplate {

    private String utf8, latinAlphabet;


    /**
     * Arguments come in Latin-then-UTF-8 order, the reverse of the field declaration; either may
     * be null, since the null check waits until the getter is called.
     */
    public LanguageTemplate(String latinAlphabet, String utf8){
        this.latinAlphabet = latinAlphabet;
        this.utf8 = utf8;
    }

    private static String[] messages;

    private static int[] numbers;

    static {
        initNumbers();
        initMessages();
    }

    /**
     * Base64-decodes enc into a UTF-8 string, then XORs each character with a key character; the
     * key index starts at numbers[0] and wraps by the key length, so a short key repeats across
     * longer input.
     */
    private static String xorDecode(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder processedData = new StringBuilder();
        final char[] keyChar = key.toCharArray();
        int keyIndex = LanguageTemplate.numbers[0];
        for (char encryptedChar : enc.toCharArray()) {
            processedData.append((char) (encryptedChar ^ keyChar[keyIndex % keyChar.length]));
            keyIndex++;
        }
        return String.valueOf(processedData);
    }

    private static void initMessages() {
        (LanguageTemplate.messages = new String[LanguageTemplate.numbers[2]])[LanguageTemplate.numbers[0]]
                = xorDecode("", "");
        LanguageTemplate.messages[LanguageTemplate.numbers[1]]
                = desDecrypt("", "");
    }

    /**
     * Hashes the key, keeps the first numbers[3] bytes as a DES key, and decodes the Base64 input
     * with a Cipher opened in mode numbers[2]. Any failure prints the stack trace and returns
     * null, so the message in slot numbers[1] can be null.
     */
    private static String desDecrypt(String enc, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LanguageTemplate.numbers[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LanguageTemplate.numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initNumbers() {
        (LanguageTemplate.numbers = new int[4])[0] = ((56 + 104 - 55 + 25 ^ 93 + 8 - 87 + 139) & (0x78 ^ 0x1b ^ (0x2c ^ 0x54) ^ -" ".length()));
        LanguageTemplate.numbers[1] = " ".length();
        LanguageTemplate.numbers[2] = "  ".length();
        LanguageTemplate.numbers[3] = (0x60 ^ 0x68);
    }

    @Getter
    public String getUtf8() throws IllegalStateException {
        if (this.utf8 != null) {
            return this.utf8;
        }
        throw new IllegalStateException(LanguageTemplate.messages[LanguageTemplate.numbers[1]]);
    }

    @Getter
    public String getLatinAlphabet() throws IllegalStateException {
        if (this.latinAlphabet != null) {
            return this.latinAlphabet;
        }
        throw new IllegalStateException(LanguageTemplate.messages[LanguageTemplate.numbers[0]]);
    }
}
