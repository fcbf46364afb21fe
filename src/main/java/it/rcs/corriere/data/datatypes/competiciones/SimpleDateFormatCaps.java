package it.rcs.corriere.data.datatypes.competiciones;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format of the sports dates, built from a pattern and a locale.
 */
public class SimpleDateFormatCaps extends SimpleDateFormat {

    public SimpleDateFormatCaps(String pattern, Locale locale) {
        super(pattern, locale);
    }
}
