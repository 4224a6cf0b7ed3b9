/*
 * How a punished player is dealt with: kicked, banned or by custom command.
 */
package io.github.lantero.npe.features.punishments;

public enum PunishType {
    KICK,
    BAN,
    CUSTOM_COMMAND
}
