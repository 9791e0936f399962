package app.util;

import java.util.Locale;

import locales.LocaleTags;

public abstract class LocaleUtils {
    /**
     * A pseudo-locale never counts as equivalent to any locale other than itself.
     */
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale toLocale(String str) {
        return Locale.forLanguageTag(str);
    }

    /**
     * Returns true for equal locales, or for the same language with a matching script. When no
     * script is found, a locale without a country matches any country.
     */
    public static boolean isEquivalentLocale(Locale locale, Locale locale2) {
        if (locale.equals(locale2)) {
            return true;
        }
        if (locale.getLanguage().equals(locale2.getLanguage())) {
            for (Locale locale3 : PSEUDO_LOCALES) {
                if (locale3.equals(locale)) {
                    return false;
                }
            }
            for (Locale locale4 : PSEUDO_LOCALES) {
                if (locale4.equals(locale2)) {
                    return false;
                }
            }
            String script = LocaleTags.script(LocaleTags.addLikelySubtags(LocaleTags.forLocale(locale)));
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            } else if (script.equals(LocaleTags.script(LocaleTags.addLikelySubtags(LocaleTags.forLocale(locale2))))) {
                return true;
            }
        }
        return false;
    }
}
