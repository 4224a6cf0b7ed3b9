/*
 * The kinds of plug-in error; configuration errors are the only kind.
 */
package io.github.lantero.npe.features.errors;

public enum ErrorType {
    CONFIGURATION_ERROR
}
