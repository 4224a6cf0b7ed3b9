/*
 * The kinds of log line; ErrorManager writes errors as ERROR.
 */
package io.github.lantero.npe.features.logging;

public enum LogType {
    INFO,
    WARNING,
    ERROR,
    BLANK
}
