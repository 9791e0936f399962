/*
 * Locale helpers: parsing a BCP 47 tag, and deciding whether two locales count as the same by
 * language, then by likely script or country, with pseudo-locales kept apart.
 */
package app.util;

import java.util.Locale;

import locales.LocaleTags;

public abstract class LocaleUtils {
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale toLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    public static boolean isEquivalentLocale(Locale locale, Locale other) {
        if (locale.equals(other)) {
            return true;
        }
        // Different languages never match; the pseudo-locales en-XA and ar-XB match only
        // themselves, through the equals check above.
        if (locale.getLanguage().equals(other.getLanguage())) {
            for (Locale pseudo : PSEUDO_LOCALES) {
                if (pseudo.equals(locale)) {
                    return false;
                }
            }
            for (Locale pseudo : PSEUDO_LOCALES) {
                if (pseudo.equals(other)) {
                    return false;
                }
            }
            // Scripts are compared after LocaleTags adds likely subtags. If locale gets no script,
            // a locale without a country matches any other of its language, otherwise countries
            // must be equal; the other's script is not consulted then.
            String script = LocaleTags.script(LocaleTags.addLikelySubtags(LocaleTags.forLocale(locale)));
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(other.getCountry());
            } else if (script.equals(LocaleTags.script(LocaleTags.addLikelySubtags(LocaleTags.forLocale(other))))) {
                return true;
            }
        }
        return false;
    }
}
