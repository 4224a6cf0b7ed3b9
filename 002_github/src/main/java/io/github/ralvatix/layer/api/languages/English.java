/*
 * Declares a class that has no fields or methods.
 */
package io.github.ralvatix.layer.api.languages;

public class English {

}
