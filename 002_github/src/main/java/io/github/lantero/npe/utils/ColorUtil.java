/*
 * Translates alternate color codes in chat text into Bukkit color codes, using a code character
 * that is set once when the class loads.
 */
package io.github.lantero.npe.utils;

import org.bukkit.ChatColor;

public class ColorUtil {

    public static String c(String text){
        return ChatColor.translateAlternateColorCodes((char)ColorUtil.codeChars[0], text);
    }

    private static int[] codeChars;

    static {
        initCodeChars();
    }

    private static void initCodeChars() {
        // alternate color code character
        (ColorUtil.codeChars = new int[1])[0] = (0x28 ^ 0xe);
    }
}
