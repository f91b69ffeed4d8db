package com.solrotro.anidbchan;

/**
 * Number checks for text read from the AniDB documents.
 */
public class NumberUtils {

    /**
     * True when the whole text is a decimal int, such as "12" or "-3"; false for "S1", "" or null.
     */
    public static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
