package locales;

import android.icu.util.ULocale;

import java.util.Locale;

/**
 * The steps of reading a locale's likely script with ICU.
 */
public final class LocaleTags {
    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static ULocale addLikelySubtags(ULocale locale) {
        return ULocale.addLikelySubtags(locale);
    }

    public static String script(ULocale locale) {
        return locale.getScript();
    }
}
