/*
 * Holds one error report for the NoPacketExploit plugin: the plugin instance, an ErrorType, a
 * description and an optional Throwable cause. Constructors set every field and nothing changes
 * them afterwards. The constructor without a Throwable leaves cause null, and hasCause reports
 * whether one was given.
 */
package io.github.lantero.npe.features.errors;

import io.github.lantero.npe.NoPacketExploit;

public class Error {
    private static int[] intConstants;
    private String description;
    private ErrorType type;
    private NoPacketExploit XPlugin;
    private Throwable cause;

    static {
        initConstants();
    }

    private static void initConstants()
    {
        intConstants = new int[2];
        // intConstants[0] is 1, and the expression below evaluates to 0. hasCause masks these two
        // values with 1 to produce its boolean.
        intConstants[0] = " ".length();
        intConstants[1] = (0xd5 ^ 0x98 ^ (0x97 ^ 0x9c)) & (46 + 14 - 38 + 108 ^ 41 + 185 - 149 + 119 ^ -" ".length());
    }

    public ErrorType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public NoPacketExploit getXPlugin() {
        return XPlugin;
    }

    public Error(NoPacketExploit xPlugin, ErrorType type, String description) {
        this.XPlugin = xPlugin;
        this.type = type;
        this.description = description;
    }

    public Throwable getCause() {
        return cause;
    }

    public Error(NoPacketExploit xPlugin, Throwable cause, ErrorType type, String description) {
        this.XPlugin = xPlugin;
        this.cause = cause;
        this.type = type;
        this.description = description;
    }

    public Error(NoPacketExploit xPlugin, Throwable cause, ErrorType type) {
        this.XPlugin = xPlugin;
        this.cause = cause;
        this.type = type;
        // The description is taken from the cause's message, so cause must not be null here. If
        // the Throwable has no message, the description is null.
        this.description = cause.getMessage();
    }

    public boolean hasCause() {
        // Yields 0 & 1 when cause is null and 1 & 1 otherwise, so it returns true exactly when a
        // cause was supplied.
        return cause == null ? (intConstants[1] & " ".length()) != 0 : (intConstants[0] & " ".length()) != 0;
    }
}
