/*
 * Holds one message as a map from language class to text. The map is built by chained put calls
 * and read by each Language's translate.
 */
package io.github.lantero.npe.features.languages;

import java.util.HashMap;

public class TranslatableString {
    public HashMap<Class<? extends Language>, String> MESSAGE = new HashMap<>();

    public static TranslatableString gen() {
        return new TranslatableString();
    }

    /**
     * Returns this to allow chaining, and putting the same class again replaces its earlier text.
     */
    public TranslatableString put(Class<? extends Language> languageClass, String message) {
        MESSAGE.put(languageClass, message);
        return this;
    }

    public static TranslatableString genStatic(String message) {
        return new TranslatableString().put(Turkish.class, message).put(English.class, message);
    }
}
