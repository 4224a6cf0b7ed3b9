/*
 * Builds and starts the plugin's managers in a fixed order, then logs how many came up and how
 * long it took, in Turkish and English. Each manager goes through reflective construction, load(),
 * a log line, registration in the shared static list, then enable(). A failure in one manager is
 * reported through ErrorManager and the loop moves on to the next. Log and error text comes from a
 * static messages table that the static initializer fills from encoded strings before any instance
 * exists.
 */
package io.github.lantero.npe.managers;

import com.google.common.base.Preconditions;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.errors.ErrorType;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.logging.LogType;
import io.github.lantero.npe.managers.base.AbstractManager;
import io.github.lantero.npe.managers.base.IManagerLoader;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ManagerLoader implements IManagerLoader
{
    /**
     * Counts only managers whose enable() returned, so one that throws in enable() is listed in
     * LOADED_MANAGERS but not counted.
     */
    private AtomicInteger loadedManagers = new AtomicInteger();
    private NoPacketExploit pluginInstance;

    /**
     * Shared across all loader instances; a manager is appended before its enable() call, in the
     * order load() names them.
     */
    public static ArrayList<AbstractManager<?>> LOADED_MANAGERS = new ArrayList<>();

    public ManagerLoader(NoPacketExploit plugin)
    {
        this.pluginInstance = plugin;
    }

    @Override
    public void load()
    {
        // The six calls run in source order, so each manager is loaded and enabled before the next
        // is constructed.
        long start = System.nanoTime();
        loadManager(AdapterManager.class);
        loadManager(ConfigurationManager.class);
        loadManager(ErrorManager.class);
        loadManager(LogManager.class);
        loadManager(PunishManager.class);
        loadManager(StorageManager.class);
        long duration = System.nanoTime() - start;

        // Nanoseconds become milliseconds by integer division, e.g. 2,500,000 ns logs as 2; the
        // English text picks messages[5] when exactly one manager loaded and messages[6]
        // otherwise.
        LogManager.log(TranslatableString.gen()
            .put(Turkish.class, messages[0] + loadedManagers.get() + messages[1] + duration / 1000000L + messages[2])
            .put(English.class, messages[3] + loadedManagers.get() + messages[4] + (loadedManagers.get() == 1 ? messages[5] : messages[6]) + messages[7] + duration / 1000000L + messages[8]),
            LogType.BLANK);
    }

    private void loadManager(Class<? extends AbstractManager> managerClass)
    {
        try
        {
            // Every manager class must declare a constructor taking a NoPacketExploit, or this
            // throws NoSuchMethodException and the manager is skipped via the catch below.
            Constructor foundConstructor = managerClass.getDeclaredConstructor(NoPacketExploit.class);
            // The argument is the static NoPacketExploit.XPlugin, not the pluginInstance field
            // stored by the constructor.
            AbstractManager<?> manager = (AbstractManager) foundConstructor.newInstance(NoPacketExploit.XPlugin);

            Preconditions.checkNotNull(manager);
            manager.load();

            LogManager.log(TranslatableString.gen()
                    .put(Turkish.class, messages[9] + Language.trs(manager.displayName) + messages[10])
                    .put(English.class, messages[11] + Language.trs(manager.displayName) + messages[12]),
                LogType.BLANK);

            LOADED_MANAGERS.add(manager);
            manager.enable();

            loadedManagers.getAndIncrement();
        }
        catch (Exception e)
        {
            // Any exception from construction, load(), logging or enable() lands here and is filed
            // as a CONFIGURATION_ERROR that names the manager class, so later managers still load.
            ErrorManager.writeError
                (
                    new io.github.lantero.npe.features.errors.Error
                    (
                        pluginInstance,
                        e,
                        ErrorType.CONFIGURATION_ERROR,
                        Language.trs(TranslatableString.gen()
                            .put(Turkish.class, managerClass.getSimpleName() + messages[13])
                            .put(English.class, messages[14] + managerClass.getSimpleName() + messages[15]))
                    )
                );
        }
    }

    private static int[] constants;
    private static String[] messages;

    /**
     * initConstants must run first because initMessages sizes and indexes its array through
     * constants; reversed, that array would still be null.
     */
    static
    {
        initConstants();
        initMessages();
    }

    private static void initConstants()
    {
        constants = new int[17];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, String key)
    {
        // The Base64 bytes are read back as UTF-8 text before XOR, so the XOR works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats cyclically: with a three-char key, input chars 0, 1, 2, 3 use key
            // chars 0, 1, 2, 0.
            out.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return out.toString();
    }

    /**
     * Hashes the secret and uses the digest as the key bytes, then decrypts the Base64 payload; on
     * any failure it prints the stack trace and returns null, which later concatenation shows as
     * "null".
     */
    private static String decryptWithKey(String encryptedData, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String secretKey)
    {
        try {
            // The digest is cut to its first 8 bytes because a DES key is 8 bytes long.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initMessages()
    {
        // constants[16] is 16, giving indices 0 to 15, which matches the highest index that load()
        // and loadManager() read.
        messages = new String[constants[16]];
        messages[constants[0]] = decodeXor("", "");
        messages[constants[1]] = decodeXor("", "");
        messages[constants[2]] = decodeXor("", "");
        messages[constants[3]] = decryptDes("", "");
        messages[constants[4]] = decodeXor("", "");
        messages[constants[5]] = decryptDes("", "");
        messages[constants[6]] = decodeXor("", "");
        messages[constants[7]] = decodeXor("", "");
        messages[8] = decryptWithKey(
                "",
                "");
        messages[9] = decryptWithKey(
                "",
                "");
        messages[10] = decryptWithKey(
                "",
                "");
        messages[11] = decodeXor("", "");
        messages[12] = decodeXor("", "");
        messages[13] = decodeXor("", "");
        messages[14] = decryptWithKey(
                "",
                "");
        messages[15] = decryptWithKey(
                "",
                "");
    }
}
