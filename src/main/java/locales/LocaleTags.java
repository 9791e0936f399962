package locales;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * The steps of reading a locale's likely script with ICU: maximize gives the ICU locale,
 * minimize adds the likely subtags to it, and script reads the script subtag.
 */
public final class LocaleTags {
    public static ULocale maximize(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static ULocale minimize(ULocale locale) {
        return ULocale.addLikelySubtags(locale);
    }

    public static String script(ULocale locale) {
        return locale.getScript();
    }
}
