/*
 * Base type for the supported languages, plus static helpers that pick the configured language and
 * translate a TranslatableString with it.
 */
package io.github.lantero.npe.features.languages;

import io.github.lantero.npe.managers.ConfigurationManager;

public abstract class Language {
    public abstract TranslatableString getName();
    public abstract String translate(TranslatableString translatableString);
    public abstract String[] getTranslators();

    /**
     * Builds a new language object on every call, using the class that ConfigurationManager
     * currently holds.
     */
    public static String trs(TranslatableString translatableString) {
        return getLanguageObjectFromClass(ConfigurationManager.getLanguage()).translate(translatableString);
    }

    public static Language getLanguageObjectFromClass(Class<? extends Language> languageClass) {
        if(languageClass == Turkish.class) return new Turkish();
        // Any class other than Turkish, including null, falls back to English.
        return new English();
    }
}
