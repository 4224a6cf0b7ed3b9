/*
 * Why a player is punished; AdapterManager uses SENDING_MALICIOUS_PACKETS.
 */
package io.github.lantero.npe.features.punishments;

public enum PunishReason {
    SENDING_MALICIOUS_PACKETS
}
